package dev.obtalia.xpmultiplier.common.config;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/** Per-category fishing multipliers. A category with no entry falls back to the base one. */
public record FishingMultipliers(
        float baseMultiplier,
        Map<FishingCategory, Float> values) {
    /**
     * Replaces values with a filtered, unmodifiable copy, so later changes to the caller's map
     * don't show through.
     */
    public FishingMultipliers {
        values = copyOf(values);
    }

    private static Map<FishingCategory, Float> copyOf(Map<FishingCategory, Float> values) {
        // Null or empty gives Map.of(), and entries with a null key or value are dropped, so
        // values is never null.
        if (values == null || values.isEmpty())
            return Map.of();
        Map<FishingCategory, Float> copy = new EnumMap<>(FishingCategory.class);
        for (Map.Entry<FishingCategory, Float> entry : values.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null)
                copy.put(entry.getKey(), entry.getValue());
        }
        return Collections.unmodifiableMap(copy);
    }

    public static FishingMultipliers defaults() {
        Map<FishingCategory, Float> defaults = new EnumMap<>(FishingCategory.class);
        for (FishingCategory category : FishingCategory.values()) {
            defaults.put(category, 1f);
        }
        // Every category and the base multiplier are set to 1.0, so XP is left unchanged.
        return new FishingMultipliers(1f, defaults);
    }

    /** The category's multiplier, or the base one when the category is null or has no entry. */
    public float multiplierFor(FishingCategory category) {
        if (category == null)
            return this.baseMultiplier;
        Float value = this.values.get(category);
        return value != null ? value : this.baseMultiplier;
    }
}
