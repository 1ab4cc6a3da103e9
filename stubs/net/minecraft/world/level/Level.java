// Stand-in for Minecraft's Level: a dimension with its entities, difficulty, game time, tick rate and
// biomes (plains unless the host set one at a position). Adding an entity posts each loader's
// EntityJoinLevelEvent; a cancelled entity is not added.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Difficulty;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Unlike Minecraft's Level, this class is not abstract.
 */
public class Level {

    private static final ResourceLocation DIMENSION = ResourceLocation.parse("minecraft:dimension");
    private static final ResourceLocation BIOME = ResourceLocation.parse("minecraft:worldgen/biome");

    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.parse("minecraft:overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, ResourceLocation.parse("minecraft:the_nether"));

    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    private final TickRateManager tickRateManager = new TickRateManager();
    private Difficulty difficulty = Difficulty.NORMAL;
    private long gameTime;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    /**
     * Fixed to false here, where the game's field is true on client levels.
     */
    public boolean isClientSide() {
        return false;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void tickTime() {
        gameTime++;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public TickRateManager tickRateManager() {
        return tickRateManager;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return biomes.getOrDefault(pos, biome("minecraft:plains"));
    }

    public void setBiome(BlockPos pos, String biomeId) {
        biomes.put(pos, biome(biomeId));
    }

    private static Holder<Biome> biome(String id) {
        return new Holder.Reference<>(new Biome(), ResourceKey.create(BIOME, ResourceLocation.parse(id)), Set.of());
    }

    public boolean addFreshEntity(Entity entity) {
        boolean forgeCancelled = MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.EntityJoinLevelEvent(entity, this)).isCanceled();
        boolean neoForgeCancelled = NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.EntityJoinLevelEvent(entity, this)).isCanceled();
        if (forgeCancelled || neoForgeCancelled) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public List<Player> players() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public Player getPlayerByUUID(UUID uuid) {
        return players().stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /** The nearest player closer than {@code distance}. */
    public Player getNearestPlayer(Entity entity, double distance) {
        // Unlike the game, a negative distance does not mean unlimited range, since its square
        // still bounds the search, and spectators are not skipped.
        return players().stream()
                .filter(player -> player.distanceToSqr(entity) < distance * distance)
                .min(Comparator.comparingDouble(player -> player.distanceToSqr(entity)))
                .orElse(null);
    }
}
