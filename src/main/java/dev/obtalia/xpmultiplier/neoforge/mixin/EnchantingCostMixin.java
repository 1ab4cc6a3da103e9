package dev.obtalia.xpmultiplier.neoforge.mixin;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Scales the levels an enchanting table charges. NeoForge has no event for this cost, so the level
 * cost argument of {@code Player.onEnchantmentPerformed(ItemStack, int)} is modified on entry.
 */
@Mixin(Player.class)
public class EnchantingCostMixin {

    /**
     * argsOnly with ordinal 0 selects the first int parameter, the level cost; vanilla deducts the
     * scaled value from the player's levels.
     */
    @ModifyVariable(
            method = "onEnchantmentPerformed",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private int xpmultiplier$scaleEnchantingCost(int levelCost) {
        return XPMultiplierService.applyEnchantingCostMultiplier(XPConfig.INSTANCE, levelCost);
    }
}
