/*
 * Holds the per-mob multipliers and a separate boss multiplier as a record. The compact
 * constructor swaps the given map for a filtered, read-only copy. Lookups fall back to a value the
 * caller supplies.
 */
package dev.obtalia.xpmultiplier.common.config;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/** Per-mob multipliers keyed by {@link MobKey}, plus the boss multiplier. */
public record MobMultipliers(
        Map<MobKey, Float> values,
        float bossMultiplier) {
    public MobMultipliers {
        // Reassigning the parameter stores the copy in the record field, so later changes to the
        // caller's map do not reach it.
        values = copyOf(values);
    }

    private static Map<MobKey, Float> copyOf(Map<MobKey, Float> values) {
        if (values == null || values.isEmpty())
            return Map.of();
        Map<MobKey, Float> copy = new EnumMap<>(MobKey.class);
        for (Map.Entry<MobKey, Float> entry : values.entrySet()) {
            // Entries with a null key or null value are dropped, so a present key never maps to
            // null.
            if (entry.getKey() != null && entry.getValue() != null)
                copy.put(entry.getKey(), entry.getValue());
        }
        return Collections.unmodifiableMap(copy);
    }

    public static MobMultipliers defaults() {
        Map<MobKey, Float> defaults = new EnumMap<>(MobKey.class);
        for (MobKey mob : MobKey.values()) {
            defaults.put(mob, 1f);
        }
        return new MobMultipliers(defaults, 1f);
    }

    /**
     * Returns fallback for a null mob or a missing entry. For example, with an empty map,
     * multiplierOr(ZOMBIE, 2f) returns 2.0.
     */
    public float multiplierOr(MobKey mob, float fallback) {
        if (mob == null)
            return fallback;
        Float value = this.values.get(mob);
        return value != null ? value : fallback;
    }
}
