/*
 * Defines the nine ores that have their own XP multiplier. Each holds a config key, a display name
 * and an optional note, and OreMultipliers keys its map by these constants.
 */
package dev.obtalia.xpmultiplier.common.config;

public enum OreKey {
	COAL("coal", "Coal Ore", "Deepslate coal ore counts as the same ore."),
	IRON("iron", "Iron Ore", "Deepslate iron ore counts as the same ore."),
	GOLD("gold", "Gold Ore", "Deepslate and nether gold ore count as the same ore."),
	REDSTONE("redstone", "Redstone Ore", "Deepslate redstone ore counts as the same ore."),
	LAPIS("lapis", "Lapis Ore", "Deepslate lapis ore counts as the same ore."),
	DIAMOND("diamond", "Diamond Ore", "Deepslate diamond ore counts as the same ore."),
	EMERALD("emerald", "Emerald Ore", "Deepslate emerald ore counts as the same ore."),
	QUARTZ("quartz", "Nether Quartz Ore"),
	/**
	 * A constant added here also gets a 1.0 entry in OreMultipliers.defaults, because that method
	 * iterates values().
	 */
	ANCIENT_DEBRIS("ancientDebris", "Ancient Debris", "Vanilla ancient debris drops no XP at all, so this value only matters if another mod gives it some.");

	private final String configKey;
	private final String displayName;
	private final String note;

	/**
	 * Only QUARTZ uses this form, so it is the only constant whose getNote returns null.
	 */
	OreKey(String configKey, String displayName) {
		this(configKey, displayName, null);
	}

	OreKey(String configKey, String displayName, String note) {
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
