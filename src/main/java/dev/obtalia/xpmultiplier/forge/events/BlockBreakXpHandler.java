package dev.obtalia.xpmultiplier.forge.events;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.forge.mapping.BlockTypeMapper;
import dev.obtalia.xpmultiplier.forge.mapping.DifficultyMapper;
import dev.obtalia.xpmultiplier.forge.mapping.DimensionBiomeMapper;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import java.util.Collection;
import java.util.Set;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies the block break XP multiplier when a block is broken.
 *
 * <p>Subscribes to {@link BlockEvent.BreakEvent}. The dimension/biome and
 * difficulty multipliers are applied after the block multiplier when enabled.
 */
@Mod.EventBusSubscriber(modid = "xpmultiplier", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BlockBreakXpHandler {

    private BlockBreakXpHandler() {}

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        int baseXp = event.getExpToDrop();
        // Blocks with no XP keep their value and skip the tag and position lookups.
        if (baseXp <= 0) return;

        BlockState state = event.getState();
        // Resolve tag membership only when a tag entry exists to match — the
        // registry-tag query and allocation stay off the common path otherwise.
        Collection<String> tags = XPConfig.INSTANCE.customBlocks().hasTagEntries()
                ? BlockTypeMapper.tagIds(state)
                : Set.of();

        // Each step takes the previous int result, so reordering block, dimension/biome and
        // difficulty can change the final amount.
        int xp = XPMultiplierService.applyBlockBreakMultiplier(
                XPConfig.INSTANCE,
                BlockTypeMapper.registryId(state),
                tags,
                baseXp);

        // Same position-keyed multipliers as the mob-kill event, applied over
        // the block multiplier.
        Level level = (Level) event.getLevel();
        // Dimension and biome are read at the broken block's position, not at the player's.
        if (XPConfig.INSTANCE.dimensionMultiplierEnabled()) {
            xp = XPMultiplierService.applyDimensionBiomeMultiplier(
                    XPConfig.INSTANCE,
                    DimensionBiomeMapper.dimensionId(level),
                    DimensionBiomeMapper.biomeId(level, event.getPos()),
                    xp);
        }
        if (XPConfig.INSTANCE.difficultyMultiplierEnabled()) {
            xp = XPMultiplierService.applyDifficultyMultiplier(
                    XPConfig.INSTANCE,
                    DifficultyMapper.keyFor(level),
                    xp);
        }

        // Written back unconditionally, even when every multiplier left the value unchanged.
        event.setExpToDrop(xp);
    }
}
