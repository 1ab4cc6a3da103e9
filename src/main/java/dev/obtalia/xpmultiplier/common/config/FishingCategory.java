package dev.obtalia.xpmultiplier.common.config;

/** The categories of fishing loot that get their own XP multiplier. */
public enum FishingCategory {
    FISH("fish"),
    TREASURE("treasure"),
    JUNK("junk");

    /**
     * The name of this category's entry in the config.
     */
    private final String configKey;

    FishingCategory(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigKey() {
        return this.configKey;
    }
}
