package dev.obtalia.xpmultiplier.common.config;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Exact-level bonus XP from "level=bonus" entries. */
public final class LevelMilestones {

    public static final LevelMilestones EMPTY = new LevelMilestones(Map.of());

    private static final char SEPARATOR = '=';

    /** Sorted by level. Duplicates collapse, the last entry wins. */
    private final Map<Integer, Integer> bonusByLevel;

    private LevelMilestones(Map<Integer, Integer> bonusByLevel) {
        this.bonusByLevel = bonusByLevel;
    }

    public static LevelMilestones parse(List<? extends String> entries) {
        if (entries == null || entries.isEmpty())
            return EMPTY;

        // TreeMap keeps levels ascending, so entries() comes out sorted whatever the list order.
        Map<Integer, Integer> parsed = new TreeMap<>();
        for (String entry : entries) {
            int[] pair = split(entry);
            if (pair == null)
                continue; // silently skip malformed / out-of-range entries

            // put returns the value it replaced; a non-null result means the level was already
            // listed.
            Integer previous = parsed.put(pair[0], pair[1]);
            if (previous != null) {
                XPMultiplierLog.warn("duplicate milestone entry for level " + pair[0] + " (" + previous + " -> "
                        + pair[1] + ") - the later value in the list wins, the earlier one is ignored");
            }
        }
        return parsed.isEmpty() ? EMPTY : new LevelMilestones(Collections.unmodifiableMap(parsed));
    }

    /** {@code true} when {@code raw} is a "level=bonus" pair {@link #split} keeps: positive level, zero or more bonus. */
    public static boolean isValidEntry(Object raw) {
        return raw instanceof String entry && split(entry) != null;
    }

    /** Both terms present as integers, the level positive and the bonus zero or more; otherwise {@code null}. */
    private static int[] split(String entry) {
        if (entry == null)
            return null;
        // Splits at the first '=': in "5=1=2" the bonus text is "1=2", which fails to parse.
        int separator = entry.indexOf(SEPARATOR);
        if (separator < 0)
            return null;

        int level;
        int bonus;
        try {
            // parseInt takes a leading '+' and throws for text outside the int range, so such
            // entries are skipped.
            level = Integer.parseInt(entry.substring(0, separator).trim());
            bonus = Integer.parseInt(entry.substring(separator + 1).trim());
        } catch (NumberFormatException ignored) {
            return null;
        }
        // "30=250" keeps level 30 with bonus 250, while "0=10" and "5=-1" are dropped. A bonus of
        // 0 is kept.
        if (level < 1 || bonus < 0)
            return null;
        return new int[]{ level, bonus };
    }

    /** All levels -> bonus entries, sorted by level. */
    public Set<Map.Entry<Integer, Integer>> entries() {
        // This is a view of the unmodifiable map, so the map cannot be changed through the
        // returned set.
        return this.bonusByLevel.entrySet();
    }

    /** True if no valid entry parsed. */
    public boolean isEmpty() {
        return this.bonusByLevel.isEmpty();
    }
}
