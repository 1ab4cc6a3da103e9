/*
 * Wraps the per-ore multipliers in a record. Construction replaces the given map with a read-only
 * EnumMap copy that skips null keys and values. Lookups fall back to a value the caller supplies.
 */
package dev.obtalia.xpmultiplier.common.config;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/** Per-ore multipliers keyed by {@link OreKey}. */
public record OreMultipliers(Map<OreKey, Float> values) {
	public OreMultipliers {
		values = copyOf(values);
	}

	private static Map<OreKey, Float> copyOf(Map<OreKey, Float> values) {
		if (values == null || values.isEmpty())
			return Map.of();
		Map<OreKey, Float> copy = new EnumMap<>(OreKey.class);
		for (Map.Entry<OreKey, Float> entry : values.entrySet()) {
			if (entry.getKey() != null && entry.getValue() != null)
				copy.put(entry.getKey(), entry.getValue());
		}
		return Collections.unmodifiableMap(copy);
	}

	/**
	 * Seeds 1.0 for every ore. With these defaults, multiplierOr(DIAMOND, 3f) returns 1.0, not 3.
	 */
	public static OreMultipliers defaults() {
		Map<OreKey, Float> defaults = new EnumMap<>(OreKey.class);
		for (OreKey ore : OreKey.values()) {
			defaults.put(ore, 1f);
		}
		return new OreMultipliers(defaults);
	}

	/** The ore's multiplier, or {@code fallback} when the ore is null or has no entry. */
	public float multiplierOr(OreKey ore, float fallback) {
		if (ore == null)
			return fallback;
		Float value = this.values.get(ore);
		return value != null ? value : fallback;
	}
}
