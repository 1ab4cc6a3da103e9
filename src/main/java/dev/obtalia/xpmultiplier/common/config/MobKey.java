/*
 * Lists the 28 mobs that have their own XP multiplier. Each constant carries a camelCase config
 * key and a plural display name, and MobMultipliers keys its map by these constants. There is no
 * note field as in OreKey and BlockKey, so every constant takes exactly two arguments.
 */
package dev.obtalia.xpmultiplier.common.config;

public enum MobKey {
	ZOMBIE("zombie", "Zombies"),
	HUSK("husk", "Husks"),
	DROWNED("drowned", "Drowned"),
	SKELETON("skeleton", "Skeletons"),
	STRAY("stray", "Strays"),
	WITHER_SKELETON("witherSkeleton", "Wither Skeletons"),
	SPIDER("spider", "Spiders"),
	CAVE_SPIDER("caveSpider", "Cave Spiders"),
	CREEPER("creeper", "Creepers"),
	ENDERMAN("enderman", "Endermen"),
	WITCH("witch", "Witches"),
	SLIME("slime", "Slimes"),
	MAGMA_CUBE("magmaCube", "Magma Cubes"),
	BLAZE("blaze", "Blazes"),
	GHAST("ghast", "Ghasts"),
	PILLAGER("pillager", "Pillagers"),
	VINDICATOR("vindicator", "Vindicators"),
	EVOKER("evoker", "Evokers"),
	RAVAGER("ravager", "Ravagers"),
	GUARDIAN("guardian", "Guardians"),
	ELDER_GUARDIAN("elderGuardian", "Elder Guardians"),
	SHULKER("shulker", "Shulkers"),
	PHANTOM("phantom", "Phantoms"),
	PIGLIN("piglin", "Piglins"),
	PIGLIN_BRUTE("piglinBrute", "Piglin Brutes"),
	HOGLIN("hoglin", "Hoglins"),
	ZOGLIN("zoglin", "Zoglins"),
	/**
	 * A constant added here also gets a 1.0 entry in MobMultipliers.defaults, because that method
	 * loops over values().
	 */
	WARDEN("warden", "Wardens");

	private final String configKey;
	private final String displayName;

	MobKey(String configKey, String displayName) {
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
