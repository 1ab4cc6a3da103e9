/*
 * Gives a player experience each time they empty a composter: a base of 1 point goes through the
 * composting multiplier, and the result, if positive, drops as an orb at the center of the
 * composter block.
 */
package dev.obtalia.xpmultiplier.forge.mixin;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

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
 * Awards composting experience at the tail of
 * {@code ComposterBlock.extractProduce}, server-side and only when the
 * extracting entity is a player.
 */
@Mixin(ComposterBlock.class)
public abstract class ComposterExperienceMixin {

    @Inject(method = "extractProduce", at = @At("TAIL"), remap = false)
    private static void xpmultiplier$awardCompostingXp(
        Entity entity, BlockState state, Level level, BlockPos pos,
        CallbackInfoReturnable<BlockState> cir
    ) {
        // Client-side levels and extractions by non-player entities award nothing.
        if (level.isClientSide() || !(entity instanceof Player)) {
            return;
        }

        // The base of 1 is scaled by the configured multiplier, and how that rounds is decided
        // inside XPMultiplierService.
        int amount = XPMultiplierService.applyCompostingMultiplier(XPConfig.INSTANCE, 1);
        if (amount > 0) {
            // The cast relies on the client-side check above having already returned for client
            // levels.
            ExperienceOrb.award((ServerLevel) level, Vec3.atCenterOf(pos), amount);
        }
    }
}
