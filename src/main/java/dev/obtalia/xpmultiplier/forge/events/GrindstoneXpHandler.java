package dev.obtalia.xpmultiplier.forge.events;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import net.minecraftforge.event.GrindstoneEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies the grindstone XP multiplier when a player takes the result out.
 *
 * <p>Subscribes to {@link GrindstoneEvent.OnTakeItem}.
 */
@Mod.EventBusSubscriber(modid = "xpmultiplier", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GrindstoneXpHandler {

    private GrindstoneXpHandler() {}

    @SubscribeEvent
    public static void onGrindstoneTake(GrindstoneEvent.OnTakeItem event) {
        int baseXp = event.getXp();
        if (baseXp <= 0) return; // Nothing to multiply.

        // No enabled check happens here; the config goes straight to the service and its result
        // replaces the event's XP.
        event.setXp(XPMultiplierService.applyGrindstoneMultiplier(XPConfig.INSTANCE, baseXp));
    }
}
