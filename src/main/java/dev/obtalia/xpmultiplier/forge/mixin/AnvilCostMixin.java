/*
 * Rescales the anvil's level cost once vanilla has worked out the result, handing any positive
 * cost to XPMultiplierService with the live config and writing its answer back into the same slot
 * the menu shows to the player.
 */
package dev.obtalia.xpmultiplier.forge.mixin;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public class AnvilCostMixin {

    /**
     * The anvil repair/rename cost, surfaced by vanilla as a {@link DataSlot}
     * (an int wrapper with {@code get()}/{@code set(int)}).
     */
    @Shadow(remap = false)
    @Final
    private DataSlot cost;

    @Inject(method = "createResult", at = @At("RETURN"), remap = false)
    private void xpmultiplier$scaleAnvilCost(CallbackInfo ci) {
        // Read after createResult has returned, so this is the cost vanilla has just settled on.
        int base = cost.get();
        // Zero or negative costs are left as vanilla set them.
        if (base <= 0) {
            return;
        }
        cost.set(XPMultiplierService.applyAnvilCostMultiplier(XPConfig.INSTANCE, base));
    }
}
