package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.LevelMilestones;

import org.junit.jupiter.api.Test;

import java.util.List;

import static dev.obtalia.xpmultiplier.common.logic.LevelMilestoneService.bonusFor;
import static org.junit.jupiter.api.Assertions.*;

class LevelMilestoneServiceTest {

    /** Milestones on, 50 XP every {@code interval} levels, plus the listed levels. */
    private static TestConfig milestones(int interval, String... levels) {
        return new TestConfig() {
            @Override public boolean milestonesEnabled() { return true; }
            @Override public int milestoneInterval() { return interval; }
            @Override public LevelMilestones milestoneLevels() { return LevelMilestones.parse(List.of(levels)); }
        };
    }

    @Test
    void paysIntervalAndListedLevels() {
        TestConfig config = milestones(10, "15=100", "20=300");
        assertEquals(0, bonusFor(config, 0, 9, 0));
        assertEquals(50, bonusFor(config, 0, 10, 0));
        assertEquals(150, bonusFor(config, 0, 15, 0));
        // Level 20 pays its listed 300 instead of the interval's 50.
        assertEquals(300, bonusFor(config, 19, 20, 0));
        assertEquals(500, bonusFor(config, 0, 30, 0));
        // An interval of 0 pays the listed levels only.
        assertEquals(100, bonusFor(milestones(0, "15=100"), 0, 30, 0));
    }

    @Test
    void neverPaysALevelTwice() {
        TestConfig config = milestones(10, "15=100", "20=300");
        // Levels up to 10 were paid already: only 15 and 20 pay.
        assertEquals(400, bonusFor(config, 3, 20, 10));
        assertEquals(0, bonusFor(config, 5, 20, 20));
        assertEquals(0, bonusFor(config, 25, 15, 0));
    }

    @Test
    void paysNothingWhenOff() {
        assertEquals(0, bonusFor(new TestConfig(), 0, 30, 0));
        TestConfig config = milestones(10);
        config.enabled = false;
        assertEquals(0, bonusFor(config, 0, 30, 0));
    }
}
