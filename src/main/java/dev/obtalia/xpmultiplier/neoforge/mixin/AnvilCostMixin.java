package dev.obtalia.xpmultiplier.neoforge.mixin;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales the anvil level cost after vanilla finishes computing it.
 *
 * <p>Targets {@code AnvilMenu.createResult()}, which writes the level cost into the {@code cost}
 * DataSlot. A positive cost is replaced with the scaled value.
 */
@Mixin(AnvilMenu.class)
public class AnvilCostMixin {

    @Shadow
    @Final
    private DataSlot cost;

    /**
     * Runs at RETURN so the scaling sees vanilla's final cost after all repair, rename and enchant
     * contributions.
     */
    @Inject(method = "createResult", at = @At("RETURN"))
    private void xpmultiplier$scaleAnvilCost(CallbackInfo ci) {
        int baseCost = cost.get();
        // Zero or negative costs are left as vanilla set them, so scaling never turns a free or
        // empty result into a priced one.
        if (baseCost <= 0) {
            return;
        }
        cost.set(XPMultiplierService.applyAnvilCostMultiplier(XPConfig.INSTANCE, baseCost));
    }
}
