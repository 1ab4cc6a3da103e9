/*
 * An immutable snapshot of the core multipliers that answers MultiplierConfig queries. Ore and mob
 * lookups receive globalMultiplier as their second argument, while boss and fishing values come
 * only from their own sub-objects.
 */
package dev.obtalia.xpmultiplier.common.config;

/**
 * Settings snapshot for the core ore/mob/fishing/smelting/enchanting/breeding multipliers (plain values,
 * no lookup overhead). Missing ore/mob/fishing sections fall back to their defaults.
 */
public record XPMultiplierSettings(float globalMultiplier,
								   OreMultipliers ores, MobMultipliers mobs, FishingMultipliers fishing,
								   float smeltingMultiplier, float enchantingCostMultiplier,
								   float breedingMultiplier) implements MultiplierConfig {

	/**
	 * Null sub-objects are replaced here, so the lookup methods below can call ores, mobs and
	 * fishing without null checks.
	 */
	public XPMultiplierSettings {
		ores = ores != null ? ores : OreMultipliers.defaults();
		mobs = mobs != null ? mobs : MobMultipliers.defaults();
		fishing = fishing != null ? fishing : FishingMultipliers.defaults();
	}

	/**
	 * All four plain floats are 1.0, the documented vanilla rate.
	 */
	public static XPMultiplierSettings defaults() {
		return new XPMultiplierSettings(1.0f,
				OreMultipliers.defaults(), MobMultipliers.defaults(), FishingMultipliers.defaults(),
				1.0f, 1.0f, 1.0f);
	}

	@Override
	public float oreMultiplier(OreKey ore) {
		// globalMultiplier is passed to multiplierOr on every call.
		return ores.multiplierOr(ore, globalMultiplier);
	}

	@Override
	public float mobMultiplier(MobKey mob) {
		return mobs.multiplierOr(mob, globalMultiplier);
	}

	@Override
	public float bossMultiplier() {
		return mobs.bossMultiplier();
	}

	@Override
	public float fishingMultiplier(FishingCategory category) {
		// Unlike ores and mobs, fishing receives no globalMultiplier argument.
		return fishing.multiplierFor(category);
	}
}
