package dev.obtalia.xpmultiplier.common.config;

/**
 * World difficulties with their own XP multiplier. configKey names the entry in the difficulty
 * section and displayName reads as "... on Easy difficulty". Peaceful has no entry of its own.
 */
public enum DifficultyKey {
	EASY("easy", "Easy"),
	NORMAL("normal", "Normal"),
	HARD("hard", "Hard");

	private final String configKey;
	private final String displayName;

	DifficultyKey(String configKey, String displayName) {
		this.configKey = configKey;
		this.displayName = displayName;
	}

	public String getConfigKey() {
		return this.configKey;
	}

	public String getDisplayName() {
		return this.displayName;
	}
}
