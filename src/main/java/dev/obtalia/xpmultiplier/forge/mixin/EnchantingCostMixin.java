/*
 * Changes how many levels enchanting costs a player by rewriting the cost argument of
 * Player.onEnchantmentPerformed before its body runs.
 */
package dev.obtalia.xpmultiplier.forge.mixin;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Player.class)
public class EnchantingCostMixin {

    /**
     * Scales the enchanting level cost argument at the head of
     * {@code onEnchantmentPerformed} via
     * {@link XPMultiplierService#applyEnchantingCostMultiplier}.
     */
    @ModifyVariable(
        method = "onEnchantmentPerformed",
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 0,
        remap = false
    )
    private int xpmultiplier$scaleEnchantingCost(int levelCost) {
        // ordinal 0 selects the first int parameter, so this result is the cost the vanilla method
        // goes on to charge.
        return XPMultiplierService.applyEnchantingCostMultiplier(XPConfig.INSTANCE, levelCost);
    }
}
