/*
 * Gives out experience orbs when a player empties a composter. The injection runs at the end of
 * ComposterBlock.extractProduce. It passes a base of one point through the configured composting
 * multiplier and drops the result at the composter's block center.
 */
package dev.obtalia.xpmultiplier.neoforge.mixin;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Rewards a configurable XP amount when composter output is extracted. Intercepts
 * {@code ComposterBlock.extractProduce(entity, state, level, pos)}.
 *
 * <p>Only player-initiated extractions award XP.
 */
@Mixin(ComposterBlock.class)
public abstract class ComposterExperienceMixin {

    @Inject(
            method = "extractProduce",
            at = @At("TAIL")
    )
    private static void xpmultiplier$awardCompostingXp(
            Entity entity,
            BlockState state,
            Level level,
            BlockPos pos,
            CallbackInfoReturnable<BlockState> cir
    ) {
        // Client-side levels get nothing, and so do extractions by a non-player or absent entity,
        // since instanceof is false for null. The ServerLevel cast below relies on the side check.
        if (level.isClientSide() || !(entity instanceof Player)) {
            return;
        }
        // Each extraction is worth one point before scaling.
        int xp = XPMultiplierService.applyCompostingMultiplier(XPConfig.INSTANCE, 1);
        // A scaled result of zero or less spawns no orb.
        if (xp > 0) {
            ExperienceOrb.award((ServerLevel) level, Vec3.atCenterOf(pos), xp);
        }
    }
}
