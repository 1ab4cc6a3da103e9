/*
 * Builds lists of configured values that differ from their baseline, grouped per config tab, each
 * as a label and value pair. Most list methods walk an enum or a fixed set of settings and pass
 * each value through addIfNotDefault, which keeps it only when it differs from the given neutral.
 * The custom, dimension and biome lists instead copy every configured entry through toEntries.
 * Nothing is cached or shared, so each call builds a fresh list from the config it is given.
 */
package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.BlockKey;
import dev.obtalia.xpmultiplier.common.config.CustomMultipliers;
import dev.obtalia.xpmultiplier.common.config.DifficultyKey;
import dev.obtalia.xpmultiplier.common.config.MobKey;
import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.config.OreKey;
import dev.obtalia.xpmultiplier.common.config.XPConfigDefaults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Non-default values of a {@link MultiplierConfig}, split per config tab.
 */
public final class XPMultiplierDiff {

    /**
     * Baseline for most multipliers: a factor of 1 leaves XP unchanged, so it is left out of the
     * lists.
     */
    private static final float NEUTRAL = 1.0F;
    /**
     * Composting, ripper and interest are compared against their own baselines instead of 1, so
     * only values different from these are listed.
     */
    private static final float NEUTRAL_COMPOSTING = 0.0F;
    private static final float NEUTRAL_RIPPER = 0.2F;
    private static final float NEUTRAL_INTEREST = 0.0F;

    /** One non-default value: the human-readable name and the multiplier itself. */
    public record Entry(String label, float value) {}

    /**
     * @return true when the per-event max is configured below the min - the
     *         invalid clamp combination that is resolved in favour of the
     *         max (a negative max is not inverted, it disables capping)
     */
    public static boolean eventClampInverted(MultiplierConfig config) {
        // Same test as XPMultiplierService.clamp, e.g. min 5 and max 3 gives true; a max of -1
        // means no cap, so the result is false whatever the min.
        int max = config.maxXpPerEvent();
        return max >= 0 && config.minXpPerEvent() > max;
    }

    public static List<Entry> nonDefaultOres(MultiplierConfig config) {
        List<Entry> entries = new ArrayList<>();
        for (OreKey ore : OreKey.values()) {
            // Every OreKey is checked in enum order, so the list order follows the enum.
            addIfNotDefault(entries, ore.getDisplayName(), config.oreMultiplier(ore), NEUTRAL);
        }
        return entries;
    }

    public static List<Entry> nonDefaultMobs(MultiplierConfig config) {
        List<Entry> entries = new ArrayList<>();
        for (MobKey mob : MobKey.values()) {
            addIfNotDefault(entries, mob.getDisplayName(), config.mobMultiplier(mob), NEUTRAL);
        }
        // The boss multiplier is a single value outside MobKey, added after the per-mob entries so
        // it always comes last when it is listed.
        addIfNotDefault(entries, "Bosses (Wither, Ender Dragon)", config.bossMultiplier(), NEUTRAL);
        return entries;
    }

    /**
     * @return non-default spawner and sculk multipliers
     */
    public static List<Entry> nonDefaultBlocks(MultiplierConfig config) {
        List<Entry> entries = new ArrayList<>();
        for (BlockKey block : BlockKey.values()) {
            addIfNotDefault(entries, block.getDisplayName(), config.blockMultiplier(block), NEUTRAL);
        }
        return entries;
    }

    /**
     * @return the flat multipliers outside the ore/mob/boss/block tables
     */
    public static List<Entry> nonDefaultOther(MultiplierConfig config) {
        List<Entry> entries = new ArrayList<>();
        // A null category asks the config for the base fishing multiplier, the one the service
        // uses for unlisted loot.
        addIfNotDefault(entries, "Fishing (base)", config.fishingMultiplier(null), NEUTRAL);
        addIfNotDefault(entries, "Smelting", config.smeltingMultiplier(), NEUTRAL);
        addIfNotDefault(entries, "Enchanting cost", config.enchantingCostMultiplier(), NEUTRAL);
        addIfNotDefault(entries, "Breeding", config.breedingMultiplier(), NEUTRAL);
        addIfNotDefault(entries, "Anvil cost", config.anvilCostMultiplier(), NEUTRAL);
        addIfNotDefault(entries, "Grindstone", config.grindstoneMultiplier(), NEUTRAL);
        addIfNotDefault(entries, "Trading", config.tradingMultiplier(), NEUTRAL);
        addIfNotDefault(entries, "Composting", config.compostingMultiplier(), NEUTRAL_COMPOSTING);
        addIfNotDefault(entries, "Exp. Ripper (per level)", config.experienceRipperBonusPerLevel(), NEUTRAL_RIPPER);
        addIfNotDefault(entries, "Bottle", config.bottleMultiplier(), NEUTRAL);
        return entries;
    }

    /**
     * @return non-default bank fee and interest values
     */
    public static List<Entry> nonDefaultBank(MultiplierConfig config) {
        List<Entry> entries = new ArrayList<>();
        addIfNotDefault(entries, "Bank deposit fee", config.bankDepositFeeMultiplier(), NEUTRAL);
        addIfNotDefault(entries, "Bank withdraw fee", config.bankWithdrawFeeMultiplier(), NEUTRAL);
        addIfNotDefault(entries, "Bank interest rate", config.bankInterestRate(), NEUTRAL_INTEREST);
        // The interval is listed only while interest is positive, so a changed interval is not
        // shown while interest is off.
        if (config.bankInterestRate() > 0f) {
            // The int tick values are widened to float for the comparison in addIfNotDefault.
            addIfNotDefault(entries, "Bank interest interval (ticks)", config.bankInterestIntervalTicks(), XPConfigDefaults.DEFAULT_BANK_INTEREST_INTERVAL_TICKS);
        }
        return entries;
    }

    /**
     * @return how many level milestone values are active (the toggle as one,
     *         each listed level bonus, and the every-interval bonus), or 0 when
     *         milestones are disabled
     */
    public static int activeMilestoneValues(MultiplierConfig config) {
        if (!config.milestonesEnabled()) {
            return 0;
        }
        // Counts the toggle plus each listed level, e.g. two listed levels and an active interval
        // bonus give 1 + 2 + 1 = 4.
        int count = 1 + config.milestoneLevels().entries().size();
        // The interval bonus counts only when both interval and bonus are positive; with a zero
        // bonus, bonusFor still finds interval hits but each one adds 0 XP.
        if (config.milestoneInterval() > 0 && config.milestoneBonusXp() > 0) {
            count++;
        }
        return count;
    }

    /**
     * @return per-block-id custom multipliers
     */
    public static List<Entry> customBlocks(MultiplierConfig config) {
        // Custom entries are listed even when their value is 1, since a configured id overrides
        // the catalog rules.
        return toEntries(config.customBlocks());
    }

    /**
     * @return per-entity-id custom multipliers
     */
    public static List<Entry> customMobs(MultiplierConfig config) {
        return toEntries(config.customMobs());
    }

    /**
     * @return per-dimension-id multipliers
     */
    public static List<Entry> nonDefaultDimensions(MultiplierConfig config) {
        return toEntries(config.dimensionMultipliers());
    }

    /**
     * @return per-biome-id multipliers
     */
    public static List<Entry> nonDefaultBiomes(MultiplierConfig config) {
        return toEntries(config.biomeMultipliers());
    }

    /**
     * @return non-default per-difficulty multipliers
     */
    public static List<Entry> nonDefaultDifficulties(MultiplierConfig config) {
        List<Entry> entries = new ArrayList<>();
        for (DifficultyKey difficulty : DifficultyKey.values()) {
            addIfNotDefault(entries, difficulty.getDisplayName(), config.difficultyMultiplier(difficulty), NEUTRAL);
        }
        return entries;
    }

    private static List<Entry> toEntries(CustomMultipliers custom) {
        List<Entry> entries = new ArrayList<>();
        // Keeps the order that custom.entries() returns, one Entry per configured id or tag.
        for (Map.Entry<String, Float> entry : custom.entries()) {
            entries.add(new Entry(entry.getKey(), entry.getValue()));
        }
        return entries;
    }

    private static void addIfNotDefault(List<Entry> entries, String label, float value, float neutral) {
        // Exact float comparison, so a value such as 1.0001 counts as changed and is listed.
        if (value != neutral) {
            entries.add(new Entry(label, value));
        }
    }

    private XPMultiplierDiff() {}
}
