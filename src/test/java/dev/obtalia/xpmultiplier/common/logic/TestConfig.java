/*
 * Gives the logic tests a MultiplierConfig backed by package-visible fields that a test can change
 * between calls. The ore, mob and boss factors all return the global one, so a single field moves
 * them together.
 */
package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.MobKey;
import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.config.OreKey;
import dev.obtalia.xpmultiplier.common.config.RoundingMode;

/** Vanilla values unless a test sets a field or overrides a method. */
class TestConfig implements MultiplierConfig {

    boolean enabled = true;
    RoundingMode rounding = RoundingMode.NEAREST;
    int min = 0;
    /**
     * A max of -1 leaves XP uncapped, as clampsToMinAndMax shows.
     */
    int max = -1;
    float global = 1f;

    @Override public boolean enabled() { return enabled; }
    @Override public RoundingMode roundingMode() { return rounding; }
    @Override public int minXpPerEvent() { return min; }
    @Override public int maxXpPerEvent() { return max; }
    @Override public float globalMultiplier() { return global; }
    @Override public float oreMultiplier(OreKey ore) { return global; }
    @Override public float mobMultiplier(MobKey mob) { return global; }
    @Override public float bossMultiplier() { return global; }
}
