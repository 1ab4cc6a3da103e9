package dev.obtalia.xpmultiplier.neoforge.mixin;

import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import net.minecraft.world.entity.ExperienceOrb;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Replaces the vanilla orb despawn age ({@code 6000} ticks) with the configured value while the
 * mod is enabled. Targets the {@code tick()} constant via a
 * {@link ModifyConstant @ModifyConstant} injection.
 */
@Mixin(ExperienceOrb.class)
public abstract class ExperienceOrbDespawnMixin {

    /**
     * Only the literal 6000 in tick() is replaced. The config is read on every tick, so a changed
     * value also applies to orbs already in the world.
     */
    @ModifyConstant(
            method = "tick",
            constant = @Constant(intValue = 6000)
    )
    private int xpmultiplier$despawnTicks(int vanilla) {
        return XPConfig.INSTANCE.enabled() ? XPConfig.INSTANCE.experienceOrbDespawnTicks() : vanilla;
    }
}
