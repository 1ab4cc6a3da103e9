package dev.obtalia.xpmultiplier.forge.compat;

import net.minecraft.world.entity.ExperienceOrb;

/**
 * Reads and writes the XP value carried by an {@link ExperienceOrb}.
 */
public final class ExperienceOrbAccess {

    private ExperienceOrbAccess() {}

    public static int getValue(ExperienceOrb orb) {
        return orb.getValue();
    }

    /**
     * Replaces the orb's XP outright; callers pass the already-scaled value.
     */
    public static void setValue(ExperienceOrb orb, int value) {
        orb.value = value;
    }
}
