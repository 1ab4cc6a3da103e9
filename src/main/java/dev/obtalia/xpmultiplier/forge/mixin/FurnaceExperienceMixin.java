package dev.obtalia.xpmultiplier.forge.mixin;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Furnace smelting experience: scales the base XP argument at the head of the
 * static {@code createExperience} via
 * {@link XPMultiplierService#applySmeltingMultiplier}.
 */
@Mixin(AbstractFurnaceBlockEntity.class)
public class FurnaceExperienceMixin {

    @ModifyVariable(
        method = "createExperience",
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 0,
        remap = false
    )
    private static float xpmultiplier$scaleSmeltingXp(float experience) {
        // The first float argument is per-item experience; scaling it here, before vanilla
        // multiplies by the count and rounds, keeps fractional results.
        return XPMultiplierService.applySmeltingMultiplier(XPConfig.INSTANCE, experience);
    }
}
