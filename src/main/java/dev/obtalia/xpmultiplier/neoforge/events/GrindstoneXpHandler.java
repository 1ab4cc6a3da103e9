/*
 * Applies the grindstone multiplier to the XP that the take-item event will hand back.
 */
package dev.obtalia.xpmultiplier.neoforge.events;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.GrindstoneEvent;

/**
 * Scales the experience a grindstone hands back when a stack is taken from it.
 */
@EventBusSubscriber(modid = "xpmultiplier")
public final class GrindstoneXpHandler {

    private GrindstoneXpHandler() {}

    @SubscribeEvent
    public static void onGrindstoneTake(GrindstoneEvent.OnTakeItem event) {
        int baseXp = event.getXp();
        // Zero or negative amounts are left untouched, so removing a stack with no enchantments
        // never gains XP.
        if (baseXp <= 0) return;
        event.setXp(XPMultiplierService.applyGrindstoneMultiplier(XPConfig.INSTANCE, baseXp));
    }
}
