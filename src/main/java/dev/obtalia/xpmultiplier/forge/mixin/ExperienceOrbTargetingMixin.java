package dev.obtalia.xpmultiplier.forge.mixin;

import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import net.minecraft.world.entity.ExperienceOrb;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Experience orb pickup radius: the re-targeting scan in
 * {@code scanForEntities} hard-codes an {@code 8.0} radius. Rewrite that
 * constant from config while disabled configs continue to use the vanilla
 * radius.
 */
@Mixin(ExperienceOrb.class)
public abstract class ExperienceOrbTargetingMixin {

    @ModifyConstant(method = "scanForEntities", constant = @Constant(doubleValue = 8.0), remap = false)
    private double xpmultiplier$pickupRadius(double vanilla) {
        // Read on every scan, so config changes apply to existing orbs too; every 8.0 literal in
        // scanForEntities takes this value.
        return XPConfig.INSTANCE.enabled()
            ? XPConfig.INSTANCE.experienceOrbPickupRadius()
            : vanilla;
    }
}
