package dev.obtalia.xpmultiplier.forge.mixin;

import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import net.minecraft.world.entity.ExperienceOrb;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Experience orb lifetime: vanilla despawns orbs after a hard-coded
 * {@code 6000} age ticks. Rewrite that constant from config while disabled
 * configs continue to use the vanilla lifetime.
 */
@Mixin(ExperienceOrb.class)
public abstract class ExperienceOrbDespawnMixin {

    @ModifyConstant(method = "tick", constant = @Constant(intValue = 6000), remap = false)
    private int xpmultiplier$despawnTicks(int vanilla) {
        // Read on every tick, so toggling enabled also affects orbs already in the world; every
        // 6000 literal in tick takes this value.
        return XPConfig.INSTANCE.enabled()
            ? XPConfig.INSTANCE.experienceOrbDespawnTicks()
            : vanilla;
    }
}
