/*
 * Rescales the XP a broken block drops before any orbs are created. The amount from the drops
 * event goes first through the block multiplier, chosen by registry id and optionally by block
 * tags. It then goes through the dimension/biome multiplier and the difficulty multiplier, each
 * only when enabled. Each step receives the previous step's result.
 */
package dev.obtalia.xpmultiplier.neoforge.events;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.neoforge.mapping.BlockTypeMapper;
import dev.obtalia.xpmultiplier.neoforge.mapping.DifficultyMapper;
import dev.obtalia.xpmultiplier.neoforge.mapping.DimensionBiomeMapper;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import java.util.Collection;
import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

/**
 * Scales block XP at the source: {@link BlockDropsEvent} carries the XP a broken
 * block is about to drop, and the scaled amount is written back before the orbs spawn.
 */
@EventBusSubscriber(modid = "xpmultiplier")
public final class BlockBreakXpHandler {

    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        int baseXp = event.getDroppedExperience();
        // Blocks that drop no XP are skipped, so a multiplier can never create XP from nothing.
        if (baseXp <= 0) return;

        BlockState state = event.getState();
        // Block tag ids are resolved only when the custom block config has tag entries; otherwise
        // an empty set is passed, and matching relies on the registry id alone.
        Collection<String> tags = XPConfig.INSTANCE.customBlocks().hasTagEntries()
                ? BlockTypeMapper.tagIds(state) : Set.<String>of();
        int xp = XPMultiplierService.applyBlockBreakMultiplier(XPConfig.INSTANCE, BlockTypeMapper.registryId(state), tags, baseXp);

        if (XPConfig.INSTANCE.dimensionMultiplierEnabled()) {
            xp = XPMultiplierService.applyDimensionBiomeMultiplier(XPConfig.INSTANCE,
                    DimensionBiomeMapper.dimensionId(event.getLevel()),
                    DimensionBiomeMapper.biomeId(event.getLevel(), event.getPos()), xp);
        }
        if (XPConfig.INSTANCE.difficultyMultiplierEnabled()) {
            xp = XPMultiplierService.applyDifficultyMultiplier(XPConfig.INSTANCE,
                    DifficultyMapper.keyFor(event.getLevel()), xp);
        }

        // The event's amount is replaced even when it is unchanged, so the final value is whatever
        // the last enabled multiplier returned.
        event.setDroppedExperience(xp);
    }

    private BlockBreakXpHandler() {}
}
