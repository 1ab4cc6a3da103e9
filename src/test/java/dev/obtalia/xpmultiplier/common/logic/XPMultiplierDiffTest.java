/*
 * Tests XPMultiplierDiff's summaries of a config: which mob and other multipliers sit off their
 * neutral value, which bank settings are listed, how many milestone values count as active, and
 * when the min/max event clamp counts as inverted. Each test builds a TestConfig subclass, often
 * with mutable fields, and changes one field between calls to show each case.
 */
package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.LevelMilestones;
import dev.obtalia.xpmultiplier.common.logic.XPMultiplierDiff.Entry;

import org.junit.jupiter.api.Test;

import java.util.List;

import static dev.obtalia.xpmultiplier.common.logic.XPMultiplierDiff.*;
import static org.junit.jupiter.api.Assertions.*;

class XPMultiplierDiffTest {

    @Test
    void listsValuesOffTheirNeutral() {
        TestConfig vanilla = new TestConfig();
        assertEquals(List.of(), nonDefaultMobs(vanilla));
        assertEquals(List.of(), nonDefaultOther(vanilla));

        // The smallest float above 1, so even the least possible drift from neutral must be
        // listed.
        float justAboveOne = Math.nextUp(1f);
        TestConfig changed = new TestConfig() {
            // A boss factor of 0 is listed, so a zero factor counts as off-neutral rather than
            // being skipped.
            @Override public float bossMultiplier() { return 0f; }
            @Override public float smeltingMultiplier() { return justAboveOne; }
            // 1 is off the neutral for these two: 0 for composting, 0.2 for the ripper.
            @Override public float compostingMultiplier() { return 1f; }
            @Override public float experienceRipperBonusPerLevel() { return 1f; }
        };
        assertEquals(List.of(new Entry("Bosses (Wither, Ender Dragon)", 0f)), nonDefaultMobs(changed));
        assertEquals(List.of(new Entry("Smelting", justAboveOne), new Entry("Composting", 1f),
                new Entry("Exp. Ripper (per level)", 1f)), nonDefaultOther(changed));
    }

    @Test
    void listsTheInterestIntervalOnlyWhileTheRateIsPositive() {
        // var keeps the anonymous subclass type, so the test can assign rate and interval
        // directly.
        var config = new TestConfig() {
            float rate = 0f;
            int interval = 100;
            @Override public float bankInterestRate() { return rate; }
            @Override public int bankInterestIntervalTicks() { return interval; }
        };
        // With a rate of 0, nothing is listed, not even the interval of 100.
        assertEquals(List.of(), nonDefaultBank(config));
        config.rate = 0.01f;
        Entry rate = new Entry("Bank interest rate", 0.01f);
        assertEquals(List.of(rate, new Entry("Bank interest interval (ticks)", 100f)), nonDefaultBank(config));
        // An interval of 24000 drops out of the list, so that value counts as the interval's
        // neutral.
        config.interval = 24000;
        assertEquals(List.of(rate), nonDefaultBank(config));
    }

    @Test
    void countsActiveMilestoneValues() {
        var config = new TestConfig() {
            boolean on = true;
            int interval = 10;
            int bonus = 50;
            @Override public boolean milestonesEnabled() { return on; }
            @Override public int milestoneInterval() { return interval; }
            @Override public int milestoneBonusXp() { return bonus; }
            @Override public LevelMilestones milestoneLevels() { return LevelMilestones.parse(List.of("5=0", "30=250")); }
        };
        // The toggle, two listed levels and the interval.
        assertEquals(4, activeMilestoneValues(config));
        // A zero bonus removes the interval from the count, taking it from 4 to 3.
        config.bonus = 0;
        assertEquals(3, activeMilestoneValues(config));
        config.bonus = 50;
        // An interval of 0 removes it as well, even with the bonus back at 50.
        config.interval = 0;
        assertEquals(3, activeMilestoneValues(config));
        // With milestones off, nothing counts, not even the toggle itself.
        config.on = false;
        assertEquals(0, activeMilestoneValues(config));
    }

    @Test
    void clampIsInvertedOnlyBelowANonNegativeMax() {
        TestConfig config = new TestConfig();
        config.min = 10;
        config.max = 5;
        // A min of 10 over a max of 5 is inverted. Equal bounds are not, and a max of -1 means no
        // cap, so it can never invert.
        assertTrue(eventClampInverted(config));
        config.max = 10;
        assertFalse(eventClampInverted(config));
        config.max = -1;
        assertFalse(eventClampInverted(config));
    }
}
