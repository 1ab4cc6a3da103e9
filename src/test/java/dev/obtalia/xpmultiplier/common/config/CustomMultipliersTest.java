/*
 * Tests how custom multiplier entries are parsed and looked up. An entry is "id=value" or
 * "#tag=value". Malformed entries and values outside 0 to 1000 are dropped, a repeated key warns
 * and keeps its later value, and an id match wins over tag matches.
 */
package dev.obtalia.xpmultiplier.common.config;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierLog;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class CustomMultipliersTest {

    @Test
    void skipsMalformedAndOutOfRangeEntries() {
        // Arrays.asList is used because it accepts the null entry. The list covers a missing key,
        // value or '=', an empty tag, a non-number, a second '=', a value below 0 or above 1000,
        // NaN and Infinity.
        List<String> bad = Arrays.asList(null, "a", "=2", "#=2", " # =2", "a=", "a=x", "a=b=2",
                "a=-0.5", "a=1000.5", "a=NaN", "a=Infinity");
        for (String entry : bad) {
            assertFalse(CustomMultipliers.isValidEntry(entry), entry);
        }
        // A list with only bad entries gives back the shared EMPTY instance, not a new empty one.
        assertSame(CustomMultipliers.EMPTY, CustomMultipliers.parse(bad));

        // Spaces around the key and value are trimmed, and both 0 and 1000 are accepted.
        List<String> good = List.of(" a:zero = 0 ", "a:max=1000", "#c:tag=2.5");
        assertTrue(good.stream().allMatch(CustomMultipliers::isValidEntry));
        List<String> mixed = new ArrayList<>(bad);
        mixed.addAll(good);
        CustomMultipliers parsed = CustomMultipliers.parse(mixed);
        assertEquals(0f, parsed.find("a:zero", Set.of()));
        assertEquals(1000f, parsed.find("a:max", Set.of()));
        assertEquals(2.5f, parsed.find("x", Set.of("c:tag")));
        // Only the three good entries remain.
        assertEquals(3, parsed.entries().size());
    }

    @Test
    void warnsOnARepeatedKeyAndKeepsTheLaterValue() {
        List<String> warnings = new ArrayList<>();
        // Catches warnings in a list; the finally block clears the sink so later tests are not
        // affected.
        XPMultiplierLog.setWarnSink(warnings::add);
        try {
            CustomMultipliers parsed = CustomMultipliers.parse(
                    List.of("a:b=2", "#c:t=1", "a:b=3", "bad", "#c:u=4", "#c:t=5"));
            assertEquals(3f, parsed.find("a:b", Set.of()));
            // The repeated tag keeps its first place in the list, with the later value.
            assertEquals(5f, parsed.find("x", List.of("c:u", "c:t")));
            // Only the two repeats warn; the malformed "bad" adds nothing to this sink.
            assertEquals(2, warnings.size());
            assertTrue(warnings.get(0).contains("\"a:b\""), warnings.get(0));
            assertTrue(warnings.get(1).contains("\"#c:t\""), warnings.get(1));
        } finally {
            XPMultiplierLog.setWarnSink(null);
        }
    }

    @Test
    void idBeatsTagsAndTagsMatchInListOrder() {
        CustomMultipliers parsed = CustomMultipliers.parse(List.of("#c:second=2", "#c:first=3", "a:b=4"));
        // The id match returns 4, even though the tags match too.
        assertEquals(4f, parsed.find("a:b", Set.of("c:first", "c:second")));
        // Tags are tried in config order, and c:second comes first, so the result is 2 whatever
        // order the caller passes.
        assertEquals(2f, parsed.find("a:c", List.of("c:first", "c:second")));
        // A null id can still match by tag.
        assertEquals(3f, parsed.find(null, Set.of("c:first")));
        assertNull(parsed.find("a:c", Set.of()));
        assertNull(parsed.find("a:c", Set.of("c:other")));
    }
}
