package dev.obtalia.xpmultiplier.forge.mixin;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Breeding experience: scales the value of the orb that
 * {@code Animal.finalizeSpawnChildFromBreeding} adds when a baby is born via
 * {@link XPMultiplierService#applyBreedingMultiplier}.
 */
@Mixin(Animal.class)
public abstract class BreedingExperienceMixin {

    @ModifyArg(
        method = "finalizeSpawnChildFromBreeding",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/ExperienceOrb;<init>(Lnet/minecraft/world/level/Level;DDDI)V"),
        index = 4,
        remap = false
    )
    private int xpmultiplier$scaleBreedingXp(int experience) {
        // Argument 4 of the orb's constructor is its value, vanilla's 1-7 roll.
        return XPMultiplierService.applyBreedingMultiplier(XPConfig.INSTANCE, experience);
    }
}
