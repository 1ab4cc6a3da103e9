package dev.obtalia.xpmultiplier.common.config;

/**
 * The effective config values read when scaling XP.
 */
public interface MultiplierConfig {

    // --- Globals ---

    /** Whether any scaling runs at all. */
    default boolean enabled() {
        return true;
    }

    /** How a scaled XP amount is rounded to an int. */
    default RoundingMode roundingMode() {
        return RoundingMode.NEAREST;
    }

    /** Per-event lower bound of the rounded XP. */
    default int minXpPerEvent() {
        return XPConfigDefaults.DEFAULT_MIN_XP_PER_EVENT;
    }

    /**
     * Counterpart of minXpPerEvent; defaults to -1.
     */
    default int maxXpPerEvent() {
        return XPConfigDefaults.DEFAULT_MAX_XP_PER_EVENT;
    }

    /** Logs each adjusted event. */
    default boolean debugLog() {
        return false;
    }

    /** The flat multiplier, used as the default for most per-source multipliers. */
    float globalMultiplier();

    /** Multiplier for one ore. */
    float oreMultiplier(OreKey ore);

    /** Multiplier for one mob. */
    float mobMultiplier(MobKey mob);

    /**
     * Defaults to globalMultiplier for every block, whichever one is passed.
     */
    default float blockMultiplier(BlockKey block) {
        return this.globalMultiplier();
    }

    /** Multiplier for bosses. */
    float bossMultiplier();

    /** Multiplier for one fishing category. Defaults to {@code globalMultiplier()}. */
    default float fishingMultiplier(FishingCategory category) {
        return this.globalMultiplier();
    }

    /**
     * Defaults to globalMultiplier, as breeding and bottle XP do.
     */
    default float smeltingMultiplier() {
        return this.globalMultiplier();
    }

    /** XP level cost multiplier for enchanting. Defaults to 1.0. */
    default float enchantingCostMultiplier() {
        // Cost multipliers default to 1 rather than to globalMultiplier, so raising the global
        // value leaves enchanting and anvil costs alone.
        return 1f;
    }

    default float breedingMultiplier() {
        return this.globalMultiplier();
    }

    /** XP level cost multiplier for anvils. */
    default float anvilCostMultiplier() {
        return 1f;
    }

    /** Multiplier for grindstone XP. */
    default float grindstoneMultiplier() {
        return this.globalMultiplier();
    }

    /** Multiplier for villager trading XP. */
    default float tradingMultiplier() {
        return this.globalMultiplier();
    }

    /** Multiplier for composting XP, 0 by default. */
    default float compostingMultiplier() {
        // Unlike most sources, this default does not follow globalMultiplier.
        return 0f;
    }

    // --- Per-target custom maps ---
    // Defaults return EMPTY rather than null.

    default CustomMultipliers customBlocks() {
        return CustomMultipliers.EMPTY;
    }

    default CustomMultipliers customMobs() {
        return CustomMultipliers.EMPTY;
    }

    /** Bonus per level of the Experience Ripper. */
    default float experienceRipperBonusPerLevel() {
        // The bonus is per level, so three levels give 0.6 at this default.
        return 0.2f;
    }

    default float bottleMultiplier() {
        return this.globalMultiplier();
    }

    /** Off by default. */
    default boolean dimensionMultiplierEnabled() {
        return false;
    }

    default CustomMultipliers dimensionMultipliers() {
        return CustomMultipliers.EMPTY;
    }

    /** Biome counterpart of {@link #dimensionMultipliers}. */
    default CustomMultipliers biomeMultipliers() {
        return CustomMultipliers.EMPTY;
    }

    /** Difficulty-scaled XP, off by default like the dimension one. */
    default boolean difficultyMultiplierEnabled() {
        return false;
    }

    /** Multiplier for a difficulty, only read while {@link #difficultyMultiplierEnabled()} is on. Defaults to 1. */
    default float difficultyMultiplier(DifficultyKey difficulty) {
        // Ignores the difficulty passed in and returns 1 for all of them.
        return 1f;
    }

    // --- XP orb behavior ---

    /** Radius within which XP orbs are picked up. */
    default double experienceOrbPickupRadius() {
        return XPConfigDefaults.DEFAULT_ORB_PICKUP_RADIUS;
    }

    /** Ticks before an XP orb despawns. */
    default int experienceOrbDespawnTicks() {
        // 6000 ticks is five minutes at the game's 20 ticks per second.
        return XPConfigDefaults.DEFAULT_ORB_DESPAWN_TICKS;
    }

    // --- Level milestones ---

    /** Master toggle for the recurring every {@link #milestoneInterval()} levels component. Off by default. */
    default boolean milestonesEnabled() {
        return false;
    }

    /** The interval N for the recurring component. Multiples of N hand {@link #milestoneBonusXp()}. */
    default int milestoneInterval() {
        // With an interval of 10 and a bonus of 50, levels 10, 20, 30 and so on each add 50 XP.
        return XPConfigDefaults.DEFAULT_MILESTONE_INTERVAL;
    }

    /** The flat bonus for a multiple of {@link #milestoneInterval()}. */
    default int milestoneBonusXp() {
        return XPConfigDefaults.DEFAULT_MILESTONE_BONUS_XP;
    }

    /** Exact-level bonuses like {@code "30=250"}. Independent of interval. */
    default LevelMilestones milestoneLevels() {
        return LevelMilestones.EMPTY;
    }

    /** Whether to send a chat line when a milestone fires. */
    default boolean milestoneAnnounce() {
        return true;
    }

    // --- XP bank ---

    /** Master toggle for the XP bank. */
    default boolean bankEnabled() {
        return true;
    }

    /** Cap on the banked total. -1 = unlimited. */
    default int bankMaxBalance() {
        return XPConfigDefaults.DEFAULT_BANK_MAX_BALANCE;
    }

    /** Fee multiplier for deposits. */
    default float bankDepositFeeMultiplier() {
        return 1f;
    }

    /** Fee multiplier for withdrawals. */
    default float bankWithdrawFeeMultiplier() {
        return 1f;
    }

    /** Interest rate applied each interest interval. 0 = no interest. */
    default float bankInterestRate() {
        return 0f;
    }

    /** Ticks between interest applications. */
    default int bankInterestIntervalTicks() {
        // 24000 ticks is one full in-game day.
        return XPConfigDefaults.DEFAULT_BANK_INTEREST_INTERVAL_TICKS;
    }

    /** Whether to send a chat line when interest is applied. */
    default boolean bankInterestAnnounce() {
        return true;
    }
}
