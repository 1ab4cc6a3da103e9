package dev.obtalia.xpmultiplier.neoforge.compat;

import net.minecraft.world.entity.ExperienceOrb;

/**
 * Keeps reads and writes of an orb's XP value in one place.
 */
public final class ExperienceOrbAccess {

    private ExperienceOrbAccess() {}

    /**
     * Returns the XP value the orb currently holds; no scaling happens in this class.
     */
    public static int getValue(ExperienceOrb orb) {
        return orb.getValue();
    }

    public static void setValue(ExperienceOrb orb, int value) {
        orb.setValue(value);
    }
}
