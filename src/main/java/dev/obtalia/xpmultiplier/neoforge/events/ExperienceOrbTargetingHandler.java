package dev.obtalia.xpmultiplier.neoforge.events;

import dev.obtalia.xpmultiplier.common.config.XPConfigDefaults;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.entity.XpOrbTargetingEvent;

/**
 * Overrides the vanilla orb pickup radius (the 8-block magnet) via
 * {@link XpOrbTargetingEvent}, using the configurable
 * {@code experienceOrbPickupRadius}.
 *
 * <p>When the value is at the default 8 blocks the handler does nothing and
 * vanilla targeting applies.
 */
@EventBusSubscriber(modid = "xpmultiplier")
public final class ExperienceOrbTargetingHandler {

    private ExperienceOrbTargetingHandler() {}

    @SubscribeEvent
    public static void onTargeting(XpOrbTargetingEvent event) {
        double radius = XPConfig.INSTANCE.experienceOrbPickupRadius();
        // The comparison with 8.0 is exact: any other radius, larger or smaller, replaces vanilla
        // targeting with the nearest player in that radius, or none.
        if (!XPConfig.INSTANCE.enabled() || radius == XPConfigDefaults.DEFAULT_ORB_PICKUP_RADIUS) return;

        event.setFollowingPlayer(
                event.getXpOrb().level().getNearestPlayer(event.getXpOrb(), radius)
        );
    }
}
