package dev.obtalia.xpmultiplier.neoforge.mixin;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import net.minecraft.world.entity.projectile.ThrownExperienceBottle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Experience bottles: scales the amount {@code ThrownExperienceBottle.onHit} passes to
 * {@code ExperienceOrb.award} via {@link XPMultiplierService#applyBottleMultiplier}.
 */
@Mixin(ThrownExperienceBottle.class)
public abstract class BottleExperienceMixin {

    @ModifyArg(
            method = "onHit",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/ExperienceOrb;award(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/phys/Vec3;I)V"),
            index = 2
    )
    private int xpmultiplier$scaleBottleXp(int amount) {
        // Argument 2 of award is the amount, vanilla's 3 + rnd(5) + rnd(5) roll.
        return XPMultiplierService.applyBottleMultiplier(XPConfig.INSTANCE, amount);
    }
}
