/*
 * Declares every setting of the mod as a Forge config spec and exposes the live values through the
 * MultiplierConfig getters. One static initializer walks the builder section by section: it pushes
 * a named group, defines its values, pops back out, and builds SPEC only once every value exists.
 * The per-key sections are generated by looping over each key enum, and the resulting handles are
 * stored in EnumMaps. Getters read those handles on every call, narrow doubles to float, and fall
 * back to another value where a key has no handle. The five list settings are stored as strings
 * and turned into CustomMultipliers or LevelMilestones by small caches that re-parse only when the
 * list object they read changes.
 */
package dev.obtalia.xpmultiplier.forge.registration;

import dev.obtalia.xpmultiplier.common.config.BlockKey;
import dev.obtalia.xpmultiplier.common.config.CustomMultipliers;
import dev.obtalia.xpmultiplier.common.config.DifficultyKey;
import dev.obtalia.xpmultiplier.common.config.FishingCategory;
import dev.obtalia.xpmultiplier.common.config.LevelMilestones;
import dev.obtalia.xpmultiplier.common.config.MobKey;
import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.config.OreKey;
import dev.obtalia.xpmultiplier.common.config.RoundingMode;
import dev.obtalia.xpmultiplier.common.config.XPConfigDefaults;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Typed views over the live config spec. Every value is a {@link ForgeConfigSpec.ConfigValue},
 * so the getters always return the current state without any manual refresh or caching
 * (except for the list settings, see {@code ParsedCustomList} and {@code ParsedMilestoneList}).
 */
public final class XPConfig implements MultiplierConfig {

    /**
     * Used only while the static initializer runs. Every push below is matched by a pop before
     * build, so each value lands under exactly one section path such as general.enabled. Several
     * sections reuse the key "enabled" without clashing because their paths differ.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Each handle is assigned exactly once inside the static block below, which is why these
     * fields can be final without an initializer.
     */
    private static final ForgeConfigSpec.BooleanValue ENABLED;
    private static final ForgeConfigSpec.BooleanValue DEBUG_LOG;
    private static final ForgeConfigSpec.EnumValue<RoundingMode> ROUNDING_MODE;
    private static final ForgeConfigSpec.IntValue MIN_XP_PER_EVENT;
    private static final ForgeConfigSpec.IntValue MAX_XP_PER_EVENT;
    private static final ForgeConfigSpec.DoubleValue GLOBAL_MULTIPLIER;

    /**
     * These EnumMaps must be created before the static block runs, and Java runs static
     * initializers in textual order. Declaring them below the block would make the put calls in
     * the loops hit null. Every constant of the key enum gets an entry, so a lookup only misses
     * for a null key, since EnumMap.get(null) returns null rather than throwing.
     */
    private static final Map<OreKey, ForgeConfigSpec.DoubleValue> ORE_MULTIPLIERS =
            new EnumMap<>(OreKey.class);
    private static final Map<MobKey, ForgeConfigSpec.DoubleValue> MOB_MULTIPLIERS =
            new EnumMap<>(MobKey.class);
    private static final ForgeConfigSpec.DoubleValue BOSS_MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue FISHING_MULTIPLIER;
    private static final Map<FishingCategory, ForgeConfigSpec.DoubleValue> FISHING_MULTIPLIERS =
            new EnumMap<>(FishingCategory.class);
    private static final ForgeConfigSpec.DoubleValue SMELTING_MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue ENCHANTING_COST_MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue BREEDING_MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue ANVIL_COST_MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue GRINDSTONE_MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue TRADING_MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue COMPOSTING_MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue RIPPER_BONUS_PER_LEVEL;
    private static final ForgeConfigSpec.DoubleValue BOTTLE_MULTIPLIER;

    private static final ForgeConfigSpec.BooleanValue DIMENSION_ENABLED;
    /**
     * List settings are stored as raw "id=multiplier" strings. The spec checks each entry with a
     * validator, and the typed form comes from the parsed caches declared after the static block.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> DIMENSION_DIMENSIONS;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> DIMENSION_BIOMES;

    private static final ForgeConfigSpec.BooleanValue DIFFICULTY_ENABLED;
    private static final Map<DifficultyKey, ForgeConfigSpec.DoubleValue> DIFFICULTY_MULTIPLIERS =
            new EnumMap<>(DifficultyKey.class);

    private static final ForgeConfigSpec.DoubleValue ORB_PICKUP_RADIUS;
    private static final ForgeConfigSpec.IntValue ORB_DESPAWN_TICKS;

    private static final Map<BlockKey, ForgeConfigSpec.DoubleValue> BLOCK_MULTIPLIERS =
            new EnumMap<>(BlockKey.class);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_BLOCKS;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_MOBS;

    private static final ForgeConfigSpec.BooleanValue BANK_ENABLED;
    private static final ForgeConfigSpec.IntValue BANK_MAX_BALANCE;
    private static final ForgeConfigSpec.DoubleValue BANK_DEPOSIT_FEE_MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue BANK_WITHDRAW_FEE_MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue BANK_INTEREST_RATE;
    private static final ForgeConfigSpec.IntValue BANK_INTEREST_INTERVAL_TICKS;
    private static final ForgeConfigSpec.BooleanValue BANK_INTEREST_ANNOUNCE;

    private static final ForgeConfigSpec.BooleanValue MILESTONES_ENABLED;
    private static final ForgeConfigSpec.IntValue MILESTONE_INTERVAL;
    private static final ForgeConfigSpec.IntValue MILESTONE_BONUS_XP;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> MILESTONE_LEVELS;
    private static final ForgeConfigSpec.BooleanValue MILESTONE_ANNOUNCE;

    /**
     * Built at the very end of the static block. Only values defined before that build call are
     * part of the spec.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // Each push opens a nested table in the config file, and the matching pop returns to the
        // root. A missing pop would nest every later section inside this one.
        BUILDER.push("general");
        ENABLED = BUILDER
                .comment("Master switch. false stops every multiplier from doing anything, as if the mod were not installed. Meant for quickly ruling the mod out while debugging, not as a permanent setting.")
                .define("enabled", true);
        DEBUG_LOG = BUILDER
                .comment("Logs one line for every scaled XP or cost value, naming the source and showing the multiplier, the input and the output. Off by default - meant for answering \"does my config even apply here\", not for routine server logs.")
                .define("debugLog", false);
        // defineEnum ties the allowed values to the RoundingMode constants, so the file can only
        // hold one of their names.
        ROUNDING_MODE = BUILDER
                .comment("How a scaled value is rounded to a whole number: nearest, floor, ceil, or stochastic (rounds up with a probability equal to the fractional part, so it evens out over many events instead of a small multiplier always rounding to 0). nearest is the Math.round behaviour every version before 1.8.9 used.")
                .defineEnum("roundingMode", XPConfigDefaults.DEFAULT_ROUNDING_MODE);
        // defineInRange makes the spec enforce the lower and upper bounds taken from
        // XPConfigDefaults. A getter on an IntValue therefore only ever returns a value inside
        // them.
        MIN_XP_PER_EVENT = BUILDER
                .comment("Floor for any single scaled value, XP granted and levels charged alike. 0 = no floor. A non-zero value here overrides the \"0 = disabled\" convention the sections above use, so leave this at 0 unless that is really what you want.")
                .defineInRange("minXpPerEvent", XPConfigDefaults.DEFAULT_MIN_XP_PER_EVENT, XPConfigDefaults.MIN_XP_PER_EVENT_LOWER_BOUND, XPConfigDefaults.MIN_XP_PER_EVENT_UPPER_BOUND);
        MAX_XP_PER_EVENT = BUILDER
                .comment("Ceiling for any single scaled value. -1 = unlimited. Mainly a safety net against a typo in a multiplier turning one event into an absurd amount of XP.")
                .defineInRange("maxXpPerEvent", XPConfigDefaults.DEFAULT_MAX_XP_PER_EVENT, XPConfigDefaults.MAX_XP_PER_EVENT_LOWER_BOUND, XPConfigDefaults.MAX_XP_PER_EVENT_UPPER_BOUND);
        GLOBAL_MULTIPLIER = BUILDER
                .comment("Fallback XP multiplier for anything not listed below. 1.0 = vanilla, 0 = off.")
                .defineInRange("globalMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("ores");
        // One config key per OreKey constant, named by getConfigKey. Adding a constant adds a
        // setting with no change here, but two constants returning the same config key would
        // collide in the same section.
        for (OreKey ore : OreKey.values()) {
            ORE_MULTIPLIERS.put(ore, BUILDER
                    .comment(XPConfigDefaults.oreComment(ore))
                    .defineInRange(ore.getConfigKey(), XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER));
        }
        BUILDER.pop();

        BUILDER.push("mobs");
        for (MobKey mob : MobKey.values()) {
            MOB_MULTIPLIERS.put(mob, BUILDER
                    .comment(XPConfigDefaults.mobComment(mob))
                    .defineInRange(mob.getConfigKey(), XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER));
        }
        // Defined after the loop but still inside the mobs section, so its path is
        // mobs.bossMultiplier.
        BOSS_MULTIPLIER = BUILDER
                .comment("XP multiplier for boss kills (Wither, Ender Dragon), takes priority over the per-mob values above.")
                .defineInRange("bossMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("fishing");
        // Defined before the per-category loop. fishingMultiplier(category) falls back to this
        // value, not to globalMultiplier, when a category has no entry.
        FISHING_MULTIPLIER = BUILDER
                .comment("XP multiplier for fishing. Used for every catch that has no value of its own below.")
                .defineInRange("fishingMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        for (FishingCategory category : FishingCategory.values()) {
            FISHING_MULTIPLIERS.put(category, BUILDER
                    .comment(XPConfigDefaults.fishingComment(category))
                    .defineInRange(category.getConfigKey(), XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER));
        }
        BUILDER.pop();

        BUILDER.push("smelting");
        SMELTING_MULTIPLIER = BUILDER
                .comment("XP multiplier for the experience collected from a furnace, blast furnace or smoker.")
                .defineInRange("smeltingMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("enchanting");
        ENCHANTING_COST_MULTIPLIER = BUILDER
                .comment("Multiplier for the levels an enchanting table charges. Higher = more expensive, 0 = free. The level requirement shown on the three slots and the lapis cost stay vanilla.")
                .defineInRange("enchantingCostMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("breeding");
        BREEDING_MULTIPLIER = BUILDER
                .comment("XP multiplier for breeding animals. Turtles are included, they drop their breeding XP when the egg is laid rather than when a baby appears.")
                .defineInRange("breedingMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("anvil");
        ANVIL_COST_MULTIPLIER = BUILDER
                .comment("Multiplier for the levels an anvil charges. Higher = more expensive, 0 = free. Vanilla decides whether a repair is possible at all before this applies, so a value below 1.0 makes work cheaper but does not bring back anything that already said \"Too Expensive!\".")
                .defineInRange("anvilCostMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("grindstone");
        GRINDSTONE_MULTIPLIER = BUILDER
                .comment("XP multiplier for the experience a grindstone returns when it strips enchantments off an item.")
                .defineInRange("grindstoneMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("trading");
        TRADING_MULTIPLIER = BUILDER
                .comment("XP multiplier for trading with a villager. Wandering traders are included. Only trades that still reward XP are affected - a trade that has run out of stock gives none either way.")
                .defineInRange("tradingMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("composting");
        // Unlike every other default above this one is seeded at 0 rather than 1.0, because
        // vanilla grants no XP here and there is no existing value to scale.
        COMPOSTING_MULTIPLIER = BUILDER
                .comment("XP granted per full composter emptied by hand, in multiples of a nominal 1 XP. Vanilla gives no XP for this at all, so unlike almost every other value here this one does NOT fall back to globalMultiplier and defaults to 0 - raising globalMultiplier alone will not invent XP that did not exist before. A villager emptying a composter as its own job (not a player interacting by hand) never triggers this.")
                .defineInRange("compostingMultiplier", XPConfigDefaults.DEFAULT_COMPOSTING_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("experienceRipper");
        // The file key is bonusPerLevel under experienceRipper. The field and getter names differ
        // from that key, so renaming either side does not change the file.
        RIPPER_BONUS_PER_LEVEL = BUILDER
                .comment("Extra mob XP per level of the Experience Ripper enchantment the mod adds (5 levels, found at the enchanting table and on traded books, weapons only). 0.2 means a level V weapon doubles a mob's XP; 0 makes the enchantment do nothing. Applied on top of the mob's own multiplier, only when the killing blow comes from the enchanted weapon in the main hand.")
                .defineInRange("bonusPerLevel", XPConfigDefaults.DEFAULT_RIPPER_BONUS_PER_LEVEL, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("bottle");
        BOTTLE_MULTIPLIER = BUILDER
                .comment("XP multiplier for experience bottles (vanilla rolls 3 + rnd(5) + rnd(5) on impact). Bottles are bought, traded and brewed rather than found lying around, so a value above 1.0 reads more like a deliberate XP multiplier than a balance knob.")
                .defineInRange("bottleMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("dimension");
        DIMENSION_ENABLED = BUILDER
                .comment("Turns the dimension/biome multipliers below on. Off by default - while off, every lookup is skipped entirely, so an unused section costs nothing.")
                .define("enabled", false);
        // An empty default list means no dimension has an extra multiplier. Every entry must pass
        // CustomMultipliers.isValidEntry, the same check the custom lists use, because all of them
        // are parsed by CustomMultipliers.parse.
        DIMENSION_DIMENSIONS = BUILDER
                .comment("Extra multiplier applied on top of a source's own value for XP earned in a given dimension, one \"id=multiplier\" per entry: [\"minecraft:the_nether=2.0\"]. Unlike [custom], entries here are matched by registry id only - dimensions have no tag system of their own. Only takes effect while enabled above.")
                .defineListAllowEmpty("dimensions", List.of(), CustomMultipliers::isValidEntry);
        DIMENSION_BIOMES = BUILDER
                .comment("Same as dimensions above, but keyed by biome id: [\"minecraft:frozen_ocean=1.5\"]. If a dimension and a biome both match the same event, both multipliers apply on top of each other. Only takes effect while enabled above.")
                .defineListAllowEmpty("biomes", List.of(), CustomMultipliers::isValidEntry);
        BUILDER.pop();

        BUILDER.push("difficulty");
        DIFFICULTY_ENABLED = BUILDER
                .comment("Turns the difficulty multipliers below on. Off by default - while off, every lookup is skipped entirely, so an unused section costs nothing. Stacks multiplicatively with the dimension/biome multipliers above if both are enabled.")
                .define("enabled", false);
        // Generated like the ores, one key per DifficultyKey constant. difficultyMultiplier falls
        // back to a neutral 1.0 rather than globalMultiplier for a key with no entry.
        for (DifficultyKey difficulty : DifficultyKey.values()) {
            DIFFICULTY_MULTIPLIERS.put(difficulty, BUILDER
                    .comment(XPConfigDefaults.difficultyComment(difficulty))
                    .defineInRange(difficulty.getConfigKey(), XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER));
        }
        BUILDER.pop();

        BUILDER.push("experienceOrb");
        // Unlike most other doubles here, this one is returned as a double without narrowing to
        // float, and its bounds come from the orb-specific constants.
        ORB_PICKUP_RADIUS = BUILDER
                .comment("Radius in blocks from which an XP orb starts following (and can be pulled toward) a player. Vanilla searches 8 blocks. Raising this lets orbs get collected from farther away without walking over to them - handy for AFK mob farms.")
                .defineInRange("pickupRadius", XPConfigDefaults.DEFAULT_ORB_PICKUP_RADIUS, XPConfigDefaults.ORB_PICKUP_RADIUS_LOWER_BOUND, XPConfigDefaults.ORB_PICKUP_RADIUS_UPPER_BOUND);
        ORB_DESPAWN_TICKS = BUILDER
                .comment("How long an uncollected XP orb lingers before despawning, in ticks (20 = 1 second). Vanilla: 6000 (5 minutes). 0 makes an orb despawn the tick after it spawns.")
                .defineInRange("despawnTicks", XPConfigDefaults.DEFAULT_ORB_DESPAWN_TICKS, XPConfigDefaults.ORB_DESPAWN_TICKS_LOWER_BOUND, XPConfigDefaults.ORB_DESPAWN_TICKS_UPPER_BOUND);
        BUILDER.pop();

        BUILDER.push("blocks");
        for (BlockKey block : BlockKey.values()) {
            BLOCK_MULTIPLIERS.put(block, BUILDER
                    .comment(XPConfigDefaults.blockComment(block))
                    .defineInRange(block.getConfigKey(), XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER));
        }
        BUILDER.pop();

        BUILDER.push("custom");
        // Both custom lists share the id=multiplier validator. Their precedence over the ores,
        // blocks and mobs sections is a rule of the code that consults customBlocks and
        // customMobs, not of this class.
        CUSTOM_BLOCKS = BUILDER
                .comment("XP multipliers for blocks the sections above don't cover - modded ores above all. One \"id=multiplier\" per entry, and an id starting with # is a tag: [\"mekanism:osmium_ore=2.0\", \"#c:ores/lead=1.5\"]. Entries here beat the [ores] and [blocks] sections, so a vanilla block can be overridden too. A plain id wins over a tag; if several tags match, the one listed first here is used.")
                .defineListAllowEmpty("blocks", List.of(), CustomMultipliers::isValidEntry);
        CUSTOM_MOBS = BUILDER
                .comment("XP multipliers for mobs the [mobs] section doesn't cover, same \"id=multiplier\" format: [\"alexsmobs:grizzly_bear=3.0\", \"#minecraft:skeletons=0.5\"]. Entries here beat the per-mob values and bossMultiplier alike.")
                .defineListAllowEmpty("mobs", List.of(), CustomMultipliers::isValidEntry);
        BUILDER.pop();

        BUILDER.push("bank");
        BANK_ENABLED = BUILDER
                .comment("Turns the whole XP Bank feature off - the client GUI/hotkey and the /xpmultiplier bank command alike. On by default, unlike the dimension/difficulty toggles above: this is the feature being turned on, not an optional layer on top of an existing source.")
                .define("enabled", true);
        BANK_MAX_BALANCE = BUILDER
                .comment("Ceiling on a player's banked XP balance. -1 = unlimited, same convention as maxXpPerEvent. A deposit that would push the balance past this cap is rejected rather than partially applied.")
                .defineInRange("maxBalance", XPConfigDefaults.DEFAULT_BANK_MAX_BALANCE, XPConfigDefaults.BANK_MAX_BALANCE_LOWER_BOUND, XPConfigDefaults.BANK_MAX_BALANCE_UPPER_BOUND);
        BANK_DEPOSIT_FEE_MULTIPLIER = BUILDER
                .comment("Multiplier applied to a deposit before it is added to the balance - the player's real XP always drops by the full amount deposited, but the balance only grows by this fraction of it. Above 1.0 pays a one-off bonus for depositing, below 1.0 taxes it, 1.0 is a plain 1:1 transfer. For interest over time, see interestRate.")
                .defineInRange("depositFeeMultiplier", XPConfigDefaults.DEFAULT_BANK_FEE_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BANK_WITHDRAW_FEE_MULTIPLIER = BUILDER
                .comment("Same idea as depositFeeMultiplier, applied on withdrawal instead: the balance always drops by the full amount withdrawn, but the player only receives this fraction of it back as real XP.")
                .defineInRange("withdrawFeeMultiplier", XPConfigDefaults.DEFAULT_BANK_FEE_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BANK_INTEREST_RATE = BUILDER
                .comment("Interest paid onto a player's balance once per interestIntervalTicks they spend online, as a fraction of what they deposited: 0.01 = 1 %. Simple interest - XP the balance earned as interest never earns interest itself, and withdrawals use up earned interest before the deposits. Offline time does not count. Rounded with roundingMode (stochastic keeps small balances from always rounding to 0) and never pushes the balance past maxBalance. 0 = off. Creates XP rather than scaling it, so globalMultiplier does not apply.")
                .defineInRange("interestRate", XPConfigDefaults.DEFAULT_BANK_INTEREST_RATE, XPConfigDefaults.BANK_INTEREST_RATE_LOWER_BOUND, XPConfigDefaults.BANK_INTEREST_RATE_UPPER_BOUND);
        BANK_INTEREST_INTERVAL_TICKS = BUILDER
                .comment("Online game ticks between two interest payouts (20 = 1 second, 24000 = one Minecraft day). Progress is kept across logouts and restarts; /tick freeze pauses it.")
                .defineInRange("interestIntervalTicks", XPConfigDefaults.DEFAULT_BANK_INTEREST_INTERVAL_TICKS, XPConfigDefaults.BANK_INTEREST_INTERVAL_TICKS_LOWER_BOUND, XPConfigDefaults.BANK_INTEREST_INTERVAL_TICKS_UPPER_BOUND);
        BANK_INTEREST_ANNOUNCE = BUILDER
                .comment("Sends the player a chat line each time interest is credited, naming the amount and the new balance. A payout that rounds to 0 stays silent.")
                .define("interestAnnounce", true);
        BUILDER.pop();

        BUILDER.push("milestones");
        MILESTONES_ENABLED = BUILDER
                .comment("Pays a one-off XP bonus when a player's level-up crosses a milestone. Off by default - this adds XP on top of every source rather than scaling one. Each level pays at most once per player, ever (tracked per player and kept across death), so losing levels and earning them back never pays the same milestone twice.")
                .define("enabled", false);
        MILESTONE_INTERVAL = BUILDER
                .comment("Every n-th level is a milestone paying bonusXp (10 = levels 10, 20, 30, ...). 0 turns the repeating milestones off and leaves only the levels list below.")
                .defineInRange("interval", XPConfigDefaults.DEFAULT_MILESTONE_INTERVAL, XPConfigDefaults.MILESTONE_INTERVAL_LOWER_BOUND, XPConfigDefaults.MILESTONE_INTERVAL_UPPER_BOUND);
        MILESTONE_BONUS_XP = BUILDER
                .comment("XP granted for each interval milestone. A raw amount, not a multiplier - globalMultiplier, roundingMode and min/maxXpPerEvent do not touch it.")
                .defineInRange("bonusXp", XPConfigDefaults.DEFAULT_MILESTONE_BONUS_XP, XPConfigDefaults.MILESTONE_BONUS_XP_LOWER_BOUND, XPConfigDefaults.MILESTONE_BONUS_XP_UPPER_BOUND);
        // Uses LevelMilestones.isValidEntry rather than the CustomMultipliers check, because
        // entries here are "level=bonusXp" and are parsed by LevelMilestones.parse.
        MILESTONE_LEVELS = BUILDER
                .comment("Explicit milestones as \"level=bonusXp\", e.g. [\"30=500\", \"50=1000\"]. An entry replaces the interval bonus on that level instead of adding to it, so \"20=0\" silences one step of the interval.")
                .defineListAllowEmpty("levels", List.of(), LevelMilestones::isValidEntry);
        MILESTONE_ANNOUNCE = BUILDER
                .comment("Sends the player a chat line naming the level reached and the bonus paid.")
                .define("announce", true);
        BUILDER.pop();

        // Assigned last, after every define and pop, so the built spec holds all sections.
        SPEC = BUILDER.build();
    }

    // The two custom multiplier lists are parsed lazily and re-parsed only when the
    // underlying config value's identity changes.
    private static final ParsedCustomList CUSTOM_BLOCKS_PARSED = new ParsedCustomList(CUSTOM_BLOCKS);
    /**
     * These caches sit after the static block because they capture the ConfigValue handles in
     * their constructors. If they were declared above the block, they would capture null and every
     * get would fail.
     */
    private static final ParsedCustomList CUSTOM_MOBS_PARSED = new ParsedCustomList(CUSTOM_MOBS);
    // The dimension/biome lists share the exact same "id=multiplier" format.
    private static final ParsedCustomList DIMENSION_DIMENSIONS_PARSED = new ParsedCustomList(DIMENSION_DIMENSIONS);
    private static final ParsedCustomList DIMENSION_BIOMES_PARSED = new ParsedCustomList(DIMENSION_BIOMES);

    // Parsed and cached like the other list settings above. The rest of the milestone
    // config is plain typed values and read live.
    private static final ParsedMilestoneList MILESTONE_LEVELS_PARSED = new ParsedMilestoneList(MILESTONE_LEVELS);

    /**
     * Created after every static field and cache is set. All state is static, so this single
     * instance is just the MultiplierConfig view over it, and the private constructor keeps it the
     * only one.
     */
    public static final XPConfig INSTANCE = new XPConfig();

    private XPConfig() {}

    @Override
    public boolean enabled() {
        return ENABLED.get();
    }

    @Override
    public boolean debugLog() {
        return DEBUG_LOG.get();
    }

    @Override
    public RoundingMode roundingMode() {
        return ROUNDING_MODE.get();
    }

    @Override
    public int minXpPerEvent() {
        return MIN_XP_PER_EVENT.get();
    }

    @Override
    public int maxXpPerEvent() {
        return MAX_XP_PER_EVENT.get();
    }

    @Override
    public float globalMultiplier() {
        // The spec stores a double. The narrowing cast keeps the nearest float, so for example 0.1
        // becomes 0.1f, which is close enough for a multiplier.
        return (float) GLOBAL_MULTIPLIER.get().doubleValue();
    }

    @Override
    public float oreMultiplier(OreKey ore) {
        // Falls back to globalMultiplier only when the map has no handle. Every OreKey is
        // registered, so in practice that means a null ore.
        ForgeConfigSpec.DoubleValue value = ORE_MULTIPLIERS.get(ore);
        return value != null ? (float) value.get().doubleValue() : globalMultiplier();
    }

    @Override
    public float mobMultiplier(MobKey mob) {
        ForgeConfigSpec.DoubleValue value = MOB_MULTIPLIERS.get(mob);
        return value != null ? (float) value.get().doubleValue() : globalMultiplier();
    }

    @Override
    public float blockMultiplier(BlockKey block) {
        // The explicit null check yields globalMultiplier for a null block. The BlockKey map is
        // filled with every constant, so any non-null key has a handle.
        ForgeConfigSpec.DoubleValue value = block != null ? BLOCK_MULTIPLIERS.get(block) : null;
        return value != null ? (float) value.get().doubleValue() : globalMultiplier();
    }

    @Override
    public float bossMultiplier() {
        return (float) BOSS_MULTIPLIER.get().doubleValue();
    }

    @Override
    public float fishingMultiplier(FishingCategory category) {
        // Two-level fallback: the category's own value if it has one, otherwise the section-wide
        // fishingMultiplier. A null category goes straight to fishingMultiplier, and
        // globalMultiplier is never consulted.
        ForgeConfigSpec.DoubleValue value = category != null ? FISHING_MULTIPLIERS.get(category) : null;
        return value != null ? (float) value.get().doubleValue() : (float) FISHING_MULTIPLIER.get().doubleValue();
    }

    @Override
    public float smeltingMultiplier() {
        return (float) SMELTING_MULTIPLIER.get().doubleValue();
    }

    @Override
    public float enchantingCostMultiplier() {
        return (float) ENCHANTING_COST_MULTIPLIER.get().doubleValue();
    }

    @Override
    public float breedingMultiplier() {
        return (float) BREEDING_MULTIPLIER.get().doubleValue();
    }

    @Override
    public float anvilCostMultiplier() {
        return (float) ANVIL_COST_MULTIPLIER.get().doubleValue();
    }

    @Override
    public float grindstoneMultiplier() {
        return (float) GRINDSTONE_MULTIPLIER.get().doubleValue();
    }

    @Override
    public float tradingMultiplier() {
        return (float) TRADING_MULTIPLIER.get().doubleValue();
    }

    @Override
    public float compostingMultiplier() {
        return (float) COMPOSTING_MULTIPLIER.get().doubleValue();
    }

    @Override
    public float experienceRipperBonusPerLevel() {
        return (float) RIPPER_BONUS_PER_LEVEL.get().doubleValue();
    }

    @Override
    public float bottleMultiplier() {
        return (float) BOTTLE_MULTIPLIER.get().doubleValue();
    }

    @Override
    public boolean dimensionMultiplierEnabled() {
        return DIMENSION_ENABLED.get();
    }

    @Override
    public CustomMultipliers dimensionMultipliers() {
        // Returns the parsed list whether or not the dimension section is enabled. The on/off flag
        // is exposed separately through dimensionMultiplierEnabled.
        return DIMENSION_DIMENSIONS_PARSED.get();
    }

    @Override
    public CustomMultipliers biomeMultipliers() {
        return DIMENSION_BIOMES_PARSED.get();
    }

    @Override
    public boolean difficultyMultiplierEnabled() {
        return DIFFICULTY_ENABLED.get();
    }

    @Override
    public float difficultyMultiplier(DifficultyKey difficulty) {
        ForgeConfigSpec.DoubleValue value = DIFFICULTY_MULTIPLIERS.get(difficulty);
        // The 1.0 fallback is neutral under multiplication. A missing difficulty key therefore
        // leaves the value unchanged instead of pulling in globalMultiplier.
        return value != null ? (float) value.get().doubleValue() : 1.0f;
    }

    @Override
    public double experienceOrbPickupRadius() {
        return ORB_PICKUP_RADIUS.get();
    }

    @Override
    public int experienceOrbDespawnTicks() {
        return ORB_DESPAWN_TICKS.get();
    }

    @Override
    public CustomMultipliers customBlocks() {
        // Each call compares the current raw list against the cached one and parses only after a
        // change. Repeated calls with an unchanged config return the same CustomMultipliers
        // object.
        return CUSTOM_BLOCKS_PARSED.get();
    }

    @Override
    public CustomMultipliers customMobs() {
        return CUSTOM_MOBS_PARSED.get();
    }

    @Override
    public boolean bankEnabled() {
        return BANK_ENABLED.get();
    }

    @Override
    public int bankMaxBalance() {
        // An int bounded by the bank constants. The -1 "unlimited" case is passed through as is,
        // so callers must test for it before comparing a balance against the cap.
        return BANK_MAX_BALANCE.get();
    }

    @Override
    public float bankDepositFeeMultiplier() {
        return (float) BANK_DEPOSIT_FEE_MULTIPLIER.get().doubleValue();
    }

    @Override
    public float bankWithdrawFeeMultiplier() {
        return (float) BANK_WITHDRAW_FEE_MULTIPLIER.get().doubleValue();
    }

    @Override
    public float bankInterestRate() {
        // Narrowed to float like the multipliers. Rates are small fractions such as 0.01, so the
        // cast changes them only in the last float digits.
        return (float) BANK_INTEREST_RATE.get().doubleValue();
    }

    @Override
    public int bankInterestIntervalTicks() {
        return BANK_INTEREST_INTERVAL_TICKS.get();
    }

    @Override
    public boolean bankInterestAnnounce() {
        return BANK_INTEREST_ANNOUNCE.get();
    }

    @Override
    public boolean milestonesEnabled() {
        return MILESTONES_ENABLED.get();
    }

    @Override
    public int milestoneInterval() {
        return MILESTONE_INTERVAL.get();
    }

    @Override
    public int milestoneBonusXp() {
        return MILESTONE_BONUS_XP.get();
    }

    @Override
    public LevelMilestones milestoneLevels() {
        // Goes through the milestone cache, so the "level=bonusXp" strings are parsed only after
        // the list changes. The interval and bonus above are read live on each call.
        return MILESTONE_LEVELS_PARSED.get();
    }

    @Override
    public boolean milestoneAnnounce() {
        return MILESTONE_ANNOUNCE.get();
    }

    /**
     * Caches the parse result of one list setting, keyed by the identity of the list object the
     * config value last returned.
     */
    private static final class ParsedCustomList {
        private final ForgeConfigSpec.ConfigValue<List<? extends String>> value;
        /**
         * Starts null, so the first get parses any non-null list. If value.get() ever returned
         * null, it would equal this null and get would return EMPTY without calling parse.
         */
        private volatile List<? extends String> parsedFrom;
        /**
         * EMPTY until the first successful parse, so get never returns null even when no parse has
         * happened.
         */
        private volatile CustomMultipliers parsed = CustomMultipliers.EMPTY;

        ParsedCustomList(ForgeConfigSpec.ConfigValue<List<? extends String>> value) {
            this.value = value;
        }

        CustomMultipliers get() {
            // Unsynchronized: a race just means the same raw list is parsed twice.
            List<? extends String> raw = value.get();
            // A reference comparison is constant time, whereas equals would walk every entry on
            // each lookup. A different list object with the same contents just triggers one extra,
            // harmless parse.
            if (raw != parsedFrom) {
                // parsed is written before parsedFrom. A thread that sees the new parsedFrom then
                // sees the new result through volatile ordering. Swapping the two writes could
                // pair a fresh parsedFrom with a stale parsed result.
                parsed = CustomMultipliers.parse(raw);
                parsedFrom = raw;
            }

            return parsed;
        }
    }

    /**
     * Same identity-keyed cache as ParsedCustomList, but it parses "level=bonusXp" entries into
     * LevelMilestones and starts from LevelMilestones.EMPTY.
     */
    private static final class ParsedMilestoneList {
        private final ForgeConfigSpec.ConfigValue<List<? extends String>> value;
        private volatile List<? extends String> parsedFrom;
        private volatile LevelMilestones parsed = LevelMilestones.EMPTY;

        ParsedMilestoneList(ForgeConfigSpec.ConfigValue<List<? extends String>> value) {
            this.value = value;
        }

        LevelMilestones get() {
            // Same as ParsedCustomList.get - a race only re-parses the same list.
            List<? extends String> raw = value.get();
            // Reparses only when the config hands back a different list object. A null list
            // matches the initial null parsedFrom and keeps EMPTY.
            if (raw != parsedFrom) {
                // The result is stored before parsedFrom for the same ordering reason as in
                // ParsedCustomList. Readers that match parsedFrom must see the matching parsed
                // value.
                parsed = LevelMilestones.parse(raw);
                parsedFrom = raw;
            }

            return parsed;
        }
    }
}
