/*
 * Defines the four blocks that have their own XP multiplier. Each constant pairs a config key and
 * a display phrase with an optional note.
 */
package dev.obtalia.xpmultiplier.common.config;

public enum BlockKey {
	SPAWNER("spawner", "a Monster Spawner", "Vanilla drops 15-43 XP for one."),
	SCULK_CATALYST("sculkCatalyst", "a Sculk Catalyst"),
	SCULK_SENSOR("sculkSensor", "a Sculk Sensor", "Calibrated sculk sensors count as the same block."),
	SCULK_SHRIEKER("sculkShrieker", "a Sculk Shrieker");

	private final String configKey;
	private final String displayName;
	private final String note;

	/**
	 * Passes a null note, so getNote returns null for SCULK_CATALYST and SCULK_SHRIEKER.
	 */
	BlockKey(String configKey, String displayName) {
		this(configKey, displayName, null);
	}

	BlockKey(String configKey, String displayName, String note) {
		this.configKey = configKey;
		this.displayName = displayName;
		this.note = note;
	}

	public String getConfigKey() {
		return this.configKey;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	/** Optional extra explanation, or {@code null}. */
	public String getNote() {
		return this.note;
	}
}
