/*
 * Checks how LevelMilestones turns "level=bonus" strings into entries sorted by level.
 * isValidEntry rejects each malformed or out-of-range string, and a list with nothing valid parses
 * to the shared EMPTY instance. A repeated level keeps its later bonus and sends exactly one
 * warning through XPMultiplierLog's warn sink.
 */
package dev.obtalia.xpmultiplier.common.config;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierLog;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class LevelMilestonesTest {

    @Test
    void skipsMalformedAndOutOfRangeEntries() {
        List<String> bad = Arrays.asList(null, "5", "=5", "5=", "x=5", "5=x", "1.5=10", "5=1=2",
                "0=10", "-1=10", "5=-1", "99999999999=1");
        for (String entry : bad) {
            assertFalse(LevelMilestones.isValidEntry(entry), entry);
        }
        // assertSame rather than assertEquals: an all-rejected list must give back the EMPTY
        // instance itself, not an equal empty one.
        assertSame(LevelMilestones.EMPTY, LevelMilestones.parse(bad));

        List<String> mixed = new ArrayList<>(bad);
        mixed.addAll(List.of("30=250", " 7 = 0 "));
        // Spaces around the level and the bonus are tolerated, and a bonus of 0 is valid even
        // though a level of 0 is rejected.
        assertTrue(LevelMilestones.isValidEntry(" 7 = 0 "));
        // Sorted by level, whatever the list order.
        assertEquals(List.of(Map.entry(7, 0), Map.entry(30, 250)), List.copyOf(LevelMilestones.parse(mixed).entries()));
    }

    @Test
    void warnsOnARepeatedLevelAndKeepsTheLaterBonus() {
        List<String> warnings = new ArrayList<>();
        // The warn sink is shared by every caller, so the finally block resets it to null to stop
        // later tests writing into this list.
        XPMultiplierLog.setWarnSink(warnings::add);
        try {
            LevelMilestones parsed = LevelMilestones.parse(List.of("5=10", "8=1", "5=20"));
            assertEquals(List.of(Map.entry(5, 20), Map.entry(8, 1)), List.copyOf(parsed.entries()));
            assertEquals(1, warnings.size());
            assertTrue(warnings.get(0).contains("level 5"), warnings.get(0));
        } finally {
            XPMultiplierLog.setWarnSink(null);
        }
    }
}
