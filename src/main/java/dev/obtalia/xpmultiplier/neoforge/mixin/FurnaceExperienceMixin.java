package dev.obtalia.xpmultiplier.neoforge.mixin;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Scales furnace-family XP (furnaces, blast furnaces, smokers) at the point vanilla awards it.
 *
 * <p>The first {@code float} parameter of {@code AbstractFurnaceBlockEntity.createExperience} is
 * the experience amount. We modify that parameter's value on entry, applying the smelting
 * multiplier, so the orb math continues to run with the scaled input.
 */
@Mixin(AbstractFurnaceBlockEntity.class)
public class FurnaceExperienceMixin {

    /**
     * argsOnly with ordinal 0 selects the first float parameter; an earlier float added to the
     * signature would shift which value gets scaled.
     */
    @ModifyVariable(
            method = "createExperience",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private static float xpmultiplier$scaleSmeltingXp(float experience) {
        // The scaled float is what vanilla multiplies by the item count and rounds into orbs.
        return XPMultiplierService.applySmeltingMultiplier(XPConfig.INSTANCE, experience);
    }
}
