package dev.obtalia.xpmultiplier.common.config;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic per-block / per-mob multipliers from entries like "mymod:dragon_egg=5.0" or "#minecraft:raiders=2.0".
 * A "#" prefix keys by registry tag; an id entry wins over tag entries. On a duplicate key the later entry wins
 * (warned at parse time). Immutable.
 */
public final class CustomMultipliers {

    /** Shared empty instance. */
    public static final CustomMultipliers EMPTY =
            new CustomMultipliers(Map.of(), Map.of());

    public static final char TAG_PREFIX = '#';

    private static final char SEPARATOR = '=';

    /** Key is the registry id, no leading '#'. */
    private final Map<String, Float> byId;

    /** Key is the tag id, no leading '#'. Iterated on every tag lookup. */
    private final Map<String, Float> byTag;

    private CustomMultipliers(Map<String, Float> byId, Map<String, Float> byTag) {
        this.byId = byId;
        this.byTag = byTag;
    }

    /**
     * A null or empty list, or one where no entry survives, gives the shared EMPTY. Malformed
     * entries are dropped without a log line.
     */
    public static CustomMultipliers parse(List<? extends String> entries) {
        if (entries == null || entries.isEmpty())
            return EMPTY;

        // Insertion order lets find check tags in list order. A repeated key keeps its first
        // position but takes the later value.
        Map<String, Float> ids = new LinkedHashMap<>();
        Map<String, Float> tags = new LinkedHashMap<>();
        for (String entry : entries) {
            String key = keyOf(entry);
            Float multiplier = multiplierOf(entry);
            if (key == null || multiplier == null)
                continue; // silently skip malformed / out-of-range entries

            // keyOf never returns an empty key or a bare '#', so charAt(0) is safe and tagId is
            // never empty.
            if (key.charAt(0) == TAG_PREFIX) {
                String tagId = key.substring(1);
                warnIfDuplicate(TAG_PREFIX + tagId, tags.get(tagId), multiplier);
                tags.put(tagId, multiplier);
            } else {
                warnIfDuplicate(key, ids.get(key), multiplier);
                ids.put(key, multiplier);
            }
        }
        if (ids.isEmpty() && tags.isEmpty())
            return EMPTY;
        return new CustomMultipliers(Collections.unmodifiableMap(ids), Collections.unmodifiableMap(tags));
    }

    private static void warnIfDuplicate(String key, Float previous, Float replacement) {
        if (previous != null) {
            XPMultiplierLog.warn("duplicate custom entry \"" + key + "\" (" + previous + " -> " + replacement
                    + ") - the later value in the list wins, the earlier one is ignored");
        }
    }

    /**
     * {@code true} when {@code raw} is a "key=multiplier" entry {@link #parse} keeps: a non-blank key followed by an
     * {@code =}
     * and a multiplier inside the 0..1000 range.
     */
    public static boolean isValidEntry(Object raw) {
        return raw instanceof String entry && keyOf(entry) != null && multiplierOf(entry) != null;
    }

    /**
     * The key half of {@code "key=multiplier"}, with {@link #TAG_PREFIX} intact, or {@code null} if malformed. A bare
     * {@code #} is rejected.
     */
    private static String keyOf(Object raw) {
        if (!(raw instanceof String entry))
            return null;
        // Splits at the first '=': in "a=b=2" the multiplier text is "b=2", which fails to parse.
        int separator = entry.indexOf(SEPARATOR);
        if (separator < 0)
            return null;
        String key = entry.substring(0, separator).trim();
        // && binds tighter than ||, so this rejects an empty key or a lone '#'.
        if (key.isEmpty() || key.charAt(0) == TAG_PREFIX && key.length() == 1)
            return null;
        return key;
    }

    /**
     * The multiplier half of {@code "key=multiplier"}, or {@code null} if malformed or outside the 0..1000 range.
     */
    private static Float multiplierOf(Object raw) {
        if (!(raw instanceof String entry))
            return null;
        int separator = entry.indexOf(SEPARATOR);
        if (separator < 0)
            return null;
        float multiplier;
        try {
            multiplier = Float.parseFloat(entry.substring(separator + 1).trim());
        } catch (NumberFormatException e) {
            return null;
        }
        // Both ends are inclusive, so 0 is kept. NaN fails both comparisons and Infinity fails the
        // upper one, so neither is kept.
        return multiplier >= 0.0 && multiplier <= 1000.0 ? multiplier
                : null;
    }

    /**
     * An id match beats any tag. A null id skips the id map, and a null or empty tag set ends the
     * lookup with null.
     */
    public Float find(String registryId, Collection<String> tagIds) {
        Float byRegistryId = registryId != null ? byId.get(registryId) : null;
        if (byRegistryId != null)
            return byRegistryId;

        if (tagIds == null || tagIds.isEmpty())
            return null;

        // Tag entries are checked in list order; the first matching tag wins
        for (Map.Entry<String, Float> tag : byTag.entrySet()) {
            if (tagIds.contains(tag.getKey()))
                return tag.getValue();
        }
        return null;
    }

    public boolean hasTagEntries() {
        return !byTag.isEmpty();
    }

    /** Flattened view with the "#" prefix re-added to tag ids. */
    public List<Map.Entry<String, Float>> entries() {
        // Builds a new list on each call: id entries first, then tag entries, each in list order.
        List<Map.Entry<String, Float>> all = new ArrayList<>(byId.size() + byTag.size());
        all.addAll(byId.entrySet());
        for (Map.Entry<String, Float> tag : byTag.entrySet()) {
            all.add(Map.entry(TAG_PREFIX + tag.getKey(), tag.getValue()));
        }
        return all;
    }

    public boolean isEmpty() {
        return byId.isEmpty() && byTag.isEmpty();
    }
}
