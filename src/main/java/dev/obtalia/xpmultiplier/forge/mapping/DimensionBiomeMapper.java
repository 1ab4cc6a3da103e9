package dev.obtalia.xpmultiplier.forge.mapping;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Thin adapter reading the current dimension / biome as registry-id strings
 * off the game API. Only the position-based biome id is used.
 */
public final class DimensionBiomeMapper {

    /** Registry id of the level's dimension, e.g. {@code minecraft:the_nether}. */
    public static String dimensionId(final Level level) {
        // Full namespaced form, so ids from other mods stay distinct from vanilla ones.
        return level.dimension().location().toString();
    }

    /**
     * Registry id of the biome at the given position, or {@code null} if it
     * cannot be resolved to a registry key.
     */
    public static String biomeId(final Level level, final BlockPos pos) {
        Holder<Biome> biome = level.getBiome(pos);
        // A biome held directly rather than through a registry key has no id; callers then get
        // null and must handle it.
        return biome.unwrapKey()
            .map(key -> key.location().toString())
            .orElse(null);
    }

    private DimensionBiomeMapper() {
    }
}
