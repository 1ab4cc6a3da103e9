package dev.obtalia.xpmultiplier.forge.mixin;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Turtle breeding experience: turtles lay an egg instead of spawning a baby, and their private
 * breed goal adds the breeding orb itself, so its value is scaled there like any other breeding XP.
 */
@Mixin(targets = "net.minecraft.world.entity.animal.Turtle$TurtleBreedGoal")
public abstract class TurtleBreedingExperienceMixin {

    @ModifyArg(
        method = "breed",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/ExperienceOrb;<init>(Lnet/minecraft/world/level/Level;DDDI)V"),
        index = 4,
        remap = false
    )
    private int xpmultiplier$scaleTurtleBreedingXp(int experience) {
        return XPMultiplierService.applyBreedingMultiplier(XPConfig.INSTANCE, experience);
    }
}
