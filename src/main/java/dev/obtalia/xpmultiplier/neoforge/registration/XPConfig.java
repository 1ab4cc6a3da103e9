/*
 * Declares every XP setting of the mod on one NeoForge ModConfigSpec and serves it through the
 * shared MultiplierConfig interface. The static block opens one named section at a time on a
 * single builder, defines that section's values, closes it, and then builds SPEC. The handles the
 * builder returns are kept in static fields and in enum-keyed maps, and each getter reads its
 * handle when it is called. The four "id=multiplier" lists and the milestone list are different:
 * small wrappers parse each one into CustomMultipliers or LevelMilestones and reuse the result
 * until the config hands back another list object. Static initialisers run in textual order, so
 * the builder and maps are set up first, then the static block, then the parse wrappers, and
 * INSTANCE is created last.
 */
package dev.obtalia.xpmultiplier.neoforge.registration;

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

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * NeoForge-side implementation of MultiplierConfig. Everything is built in the static block and
 * exposed through one INSTANCE, whose getters read the live config values on every call.
 */
public final class XPConfig implements MultiplierConfig {

    /**
     * Shared by every section. Each push must be matched by a pop before the next section starts,
     * or every later key lands under the wrong path. It is declared above the static block so that
     * it already exists when that block runs.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Handles for the "general" section. Calling get() on one returns the current config value,
     * which is why the getters below keep the handle rather than copying its value into a plain
     * field.
     */
    private static final ModConfigSpec.BooleanValue ENABLED;
    private static final ModConfigSpec.BooleanValue DEBUG_LOG;
    private static final ModConfigSpec.EnumValue<RoundingMode> ROUNDING_MODE;
    private static final ModConfigSpec.IntValue MIN_XP_PER_EVENT;
    private static final ModConfigSpec.IntValue MAX_XP_PER_EVENT;
    private static final ModConfigSpec.DoubleValue GLOBAL_MULTIPLIER;

    /**
     * The ore loop in the static block gives every OreKey constant an entry, so only a null key
     * misses. The map is created here, above the static block, so that it exists before that loop
     * fills it.
     */
    private static final Map<OreKey, ModConfigSpec.DoubleValue> ORE_MULTIPLIERS =
            new EnumMap<>(OreKey.class);

    /**
     * Filled in the same way as the ore map, with one entry for each MobKey constant.
     */
    private static final Map<MobKey, ModConfigSpec.DoubleValue> MOB_MULTIPLIERS =
            new EnumMap<>(MobKey.class);

    /**
     * Kept outside the mob map. mobMultiplier never reads it, so the order in which the boss value
     * and the per-mob value apply is decided by whoever calls both getters.
     */
    private static final ModConfigSpec.DoubleValue BOSS_MULTIPLIER;

    /**
     * General fishing value. The loop gives every FishingCategory its own entry in the map below,
     * so fishingMultiplier falls back to this value only when it is passed a null category.
     */
    private static final ModConfigSpec.DoubleValue FISHING_MULTIPLIER;
    private static final Map<FishingCategory, ModConfigSpec.DoubleValue> FISHING_MULTIPLIERS =
            new EnumMap<>(FishingCategory.class);

    private static final ModConfigSpec.DoubleValue SMELTING_MULTIPLIER;

    private static final ModConfigSpec.DoubleValue ENCHANTING_COST_MULTIPLIER;

    private static final ModConfigSpec.DoubleValue BREEDING_MULTIPLIER;

    private static final ModConfigSpec.DoubleValue ANVIL_COST_MULTIPLIER;

    private static final ModConfigSpec.DoubleValue GRINDSTONE_MULTIPLIER;

    private static final ModConfigSpec.DoubleValue TRADING_MULTIPLIER;

    private static final ModConfigSpec.DoubleValue COMPOSTING_MULTIPLIER;

    /**
     * Read through experienceRipperBonusPerLevel. It shares the multipliers' MIN_MULTIPLIER and
     * MAX_MULTIPLIER bounds but has its own default constant.
     */
    private static final ModConfigSpec.DoubleValue RIPPER_BONUS_PER_LEVEL;

    private static final ModConfigSpec.DoubleValue BOTTLE_MULTIPLIER;

    /**
     * The toggle and the two raw string lists are returned by separate getters. Neither list
     * getter checks DIMENSION_ENABLED, so honouring the toggle is up to the caller.
     */
    private static final ModConfigSpec.BooleanValue DIMENSION_ENABLED;
    /**
     * Raw "id=multiplier" strings. Callers never receive this list directly; they get it through
     * DIMENSION_DIMENSIONS_PARSED, declared after the static block.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> DIMENSION_DIMENSIONS;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> DIMENSION_BIOMES;

    /**
     * difficultyMultiplier does not consult this toggle either, so callers test
     * difficultyMultiplierEnabled themselves.
     */
    private static final ModConfigSpec.BooleanValue DIFFICULTY_ENABLED;
    private static final Map<DifficultyKey, ModConfigSpec.DoubleValue> DIFFICULTY_MULTIPLIERS =
            new EnumMap<>(DifficultyKey.class);

    /**
     * The radius is a double and the despawn time an int. Both getters pass these values on
     * unchanged rather than narrowing them to float like the multipliers.
     */
    private static final ModConfigSpec.DoubleValue ORB_PICKUP_RADIUS;
    private static final ModConfigSpec.IntValue ORB_DESPAWN_TICKS;

    private static final Map<BlockKey, ModConfigSpec.DoubleValue> BLOCK_MULTIPLIERS =
            new EnumMap<>(BlockKey.class);

    /**
     * Raw lists in the same "id=multiplier" format as the dimension lists, with "#" marking a tag.
     * They are reached only through the parse wrappers declared further down.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> CUSTOM_BLOCKS;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> CUSTOM_MOBS;

    /**
     * Bank settings. Max balance and interval are ints; the fee and interest values are doubles
     * that the getters narrow to float.
     */
    private static final ModConfigSpec.BooleanValue BANK_ENABLED;
    private static final ModConfigSpec.IntValue BANK_MAX_BALANCE;
    private static final ModConfigSpec.DoubleValue BANK_DEPOSIT_FEE_MULTIPLIER;
    private static final ModConfigSpec.DoubleValue BANK_WITHDRAW_FEE_MULTIPLIER;
    private static final ModConfigSpec.DoubleValue BANK_INTEREST_RATE;
    private static final ModConfigSpec.IntValue BANK_INTEREST_INTERVAL_TICKS;
    private static final ModConfigSpec.BooleanValue BANK_INTEREST_ANNOUNCE;

    /**
     * Milestone settings. interval and bonusXp are plain ints, while levels is a string list
     * parsed into LevelMilestones on demand.
     */
    private static final ModConfigSpec.BooleanValue MILESTONES_ENABLED;
    private static final ModConfigSpec.IntValue MILESTONE_INTERVAL;
    private static final ModConfigSpec.IntValue MILESTONE_BONUS_XP;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> MILESTONE_LEVELS;
    private static final ModConfigSpec.BooleanValue MILESTONE_ANNOUNCE;

    /**
     * Assigned at the very end of the static block, after every define call, because only keys
     * defined before build() become part of the spec.
     */
    public static final ModConfigSpec SPEC;

    static {
        // Opens the "general" path segment. Keys below become general.enabled and so on, which
        // lets the dimension, difficulty, bank and milestones sections each reuse the key
        // "enabled" without clashing.
        BUILDER.push("general");

        // define takes the key and its default. The BooleanValue handle returned here is what
        // enabled() reads on each call.
        ENABLED = BUILDER
                .comment(
                    "Master switch. false stops every multiplier from doing anything, as if the "
                    + "mod were not installed. Meant for quickly ruling the mod out while debugging, "
                    + "not as a permanent setting."
                )
                .define("enabled", true);

        DEBUG_LOG = BUILDER
                .comment(
                    "Logs one line for every scaled XP or cost value, naming the source and showing "
                    + "the multiplier, the input and the output. Off by default - meant for answering "
                    + "\"does my config even apply here\", not for routine server logs."
                )
                .define("debugLog", false);

        // defineEnum stores the constant's name in the file, and get() hands back the matching
        // RoundingMode constant.
        ROUNDING_MODE = BUILDER
                .comment(
                    "How a scaled value is rounded to a whole number: nearest, floor, ceil, or "
                    + "stochastic (rounds up with a probability equal to the fractional part, so it "
                    + "evens out over many events instead of a small multiplier always rounding to "
                    + "0). nearest is the Math.round behaviour every version before 1.8.9 used."
                )
                .defineEnum("roundingMode", XPConfigDefaults.DEFAULT_ROUNDING_MODE);

        // The default and both bounds come from XPConfigDefaults, so changing the allowed range
        // happens there and not here. A value outside the bounds fails the spec's range check.
        MIN_XP_PER_EVENT = BUILDER
                .comment(
                    "Floor for any single scaled value, XP granted and levels charged alike. 0 = no "
                    + "floor. A non-zero value here overrides the \"0 = disabled\" convention the "
                    + "sections above use, so leave this at 0 unless that is really what you want."
                )
                .defineInRange("minXpPerEvent", XPConfigDefaults.DEFAULT_MIN_XP_PER_EVENT, XPConfigDefaults.MIN_XP_PER_EVENT_LOWER_BOUND, XPConfigDefaults.MIN_XP_PER_EVENT_UPPER_BOUND);

        MAX_XP_PER_EVENT = BUILDER
                .comment(
                    "Ceiling for any single scaled value. -1 = unlimited. Mainly a safety net against "
                    + "a typo in a multiplier turning one event into an absurd amount of XP."
                )
                .defineInRange("maxXpPerEvent", XPConfigDefaults.DEFAULT_MAX_XP_PER_EVENT, XPConfigDefaults.MAX_XP_PER_EVENT_LOWER_BOUND, XPConfigDefaults.MAX_XP_PER_EVENT_UPPER_BOUND);

        // Every multiplier below is defined with the same DEFAULT_MULTIPLIER, MIN_MULTIPLIER and
        // MAX_MULTIPLIER, so all of them share one range. Exceptions are noted where they occur.
        GLOBAL_MULTIPLIER = BUILDER
                .comment(
                    "Fallback XP multiplier for anything not listed below. "
                    + "1.0 = vanilla, 0 = off."
                )
                .defineInRange("globalMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);

        // Closes "general" before the next push, keeping later keys out of its path.
        BUILDER.pop();

        BUILDER.push("ores");
        // Visits every OreKey constant, using its config key as the entry name and a comment built
        // for that constant. A constant added to the enum therefore gets its own config line and
        // map entry with no edit here.
        for (OreKey ore : OreKey.values()) {
            ORE_MULTIPLIERS.put(
                    ore,
                    BUILDER
                            .comment(XPConfigDefaults.oreComment(ore))
                            .defineInRange(ore.getConfigKey(), XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER)
            );
        }
        BUILDER.pop();

        BUILDER.push("mobs");
        // Same pattern as the ores: one range-checked entry per MobKey constant, named by
        // getConfigKey.
        for (MobKey mob : MobKey.values()) {
            MOB_MULTIPLIERS.put(
                    mob,
                    BUILDER
                            .comment(XPConfigDefaults.mobComment(mob))
                            .defineInRange(mob.getConfigKey(), XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER)
            );
        }
        // Defined after the loop but before the pop, so its path sits inside "mobs" next to the
        // per-mob keys.
        BOSS_MULTIPLIER = BUILDER
                .comment("XP multiplier for boss kills (Wither, Ender Dragon), takes priority over the per-mob values above.")
                .defineInRange("bossMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("fishing");
        // Defined before the per-category loop and under its own fixed key, so it lives in the
        // same section as the category entries.
        FISHING_MULTIPLIER = BUILDER
                .comment("XP multiplier for fishing. Used for every catch that has no value of its own below.")
                .defineInRange("fishingMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        // Gives every FishingCategory an entry, each defaulting to DEFAULT_MULTIPLIER rather than
        // to the value of fishingMultiplier.
        for (FishingCategory category : FishingCategory.values()) {
            FISHING_MULTIPLIERS.put(
                    category,
                    BUILDER
                            .comment(XPConfigDefaults.fishingComment(category))
                            .defineInRange(category.getConfigKey(), XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER)
            );
        }
        BUILDER.pop();

        BUILDER.push("smelting");
        SMELTING_MULTIPLIER = BUILDER
                .comment("XP multiplier for the experience collected from a furnace, blast furnace or smoker.")
                .defineInRange("smeltingMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("enchanting");
        // Only this factor is stored here. How it is applied to a level cost is left to the caller
        // of enchantingCostMultiplier.
        ENCHANTING_COST_MULTIPLIER = BUILDER
                .comment(
                    "Multiplier for the levels an enchanting table charges. Higher = more expensive, "
                    + "0 = free. The level requirement shown on the three slots and the lapis cost "
                    + "stay vanilla."
                )
                .defineInRange("enchantingCostMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("breeding");
        BREEDING_MULTIPLIER = BUILDER
                .comment(
                    "XP multiplier for breeding animals. Turtles are included, they drop their "
                    + "breeding XP when the egg is laid rather than when a baby appears."
                )
                .defineInRange("breedingMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("anvil");
        ANVIL_COST_MULTIPLIER = BUILDER
                .comment(
                    "Multiplier for the levels an anvil charges. Higher = more expensive, 0 = free. "
                    + "Vanilla decides whether a repair is possible at all before this applies, so a "
                    + "value below 1.0 makes work cheaper but does not bring back anything that "
                    + "already said \"Too Expensive!\"."
                )
                .defineInRange("anvilCostMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("grindstone");
        GRINDSTONE_MULTIPLIER = BUILDER
                .comment("XP multiplier for the experience a grindstone returns when it strips enchantments off an item.")
                .defineInRange("grindstoneMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("trading");
        TRADING_MULTIPLIER = BUILDER
                .comment(
                    "XP multiplier for trading with a villager. Wandering traders are included. Only "
                    + "trades that still reward XP are affected - a trade that has run out of stock "
                    + "gives none either way."
                )
                .defineInRange("tradingMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("composting");
        // The only multiplier in this group whose default comes from DEFAULT_COMPOSTING_MULTIPLIER
        // instead of DEFAULT_MULTIPLIER. Its range is still MIN_MULTIPLIER to MAX_MULTIPLIER.
        COMPOSTING_MULTIPLIER = BUILDER
                .comment(
                    "XP granted per full composter emptied by hand, in multiples of a nominal 1 XP. "
                    + "Vanilla gives no XP for this at all, so unlike almost every other value here "
                    + "this one does NOT fall back to globalMultiplier and defaults to 0 - raising "
                    + "globalMultiplier alone will not invent XP that did not exist before. A "
                    + "villager emptying a composter as its own job (not a player interacting by "
                    + "hand) never triggers this."
                )
                .defineInRange("compostingMultiplier", XPConfigDefaults.DEFAULT_COMPOSTING_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("experienceRipper");
        // The key is bonusPerLevel, so its full path is experienceRipper.bonusPerLevel. The
        // default is DEFAULT_RIPPER_BONUS_PER_LEVEL, while the bounds are the multiplier bounds.
        RIPPER_BONUS_PER_LEVEL = BUILDER
                .comment(
                    "Extra mob XP per level of the Experience Ripper enchantment the mod adds (5 "
                    + "levels, found at the enchanting table and on traded books, weapons only). 0.2 "
                    + "means a level V weapon doubles a mob's XP; 0 makes the enchantment do nothing. "
                    + "Applied on top of the mob's own multiplier, only when the killing blow comes "
                    + "from the enchanted weapon in the main hand."
                )
                .defineInRange("bonusPerLevel", XPConfigDefaults.DEFAULT_RIPPER_BONUS_PER_LEVEL, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("bottle");
        BOTTLE_MULTIPLIER = BUILDER
                .comment(
                    "XP multiplier for experience bottles (vanilla rolls 3 + rnd(5) + rnd(5) on "
                    + "impact). Bottles are bought, traded and brewed rather than found lying around, "
                    + "so a value above 1.0 reads more like a deliberate XP multiplier than a balance "
                    + "knob."
                )
                .defineInRange("bottleMultiplier", XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BUILDER.pop();

        BUILDER.push("dimension");
        DIMENSION_ENABLED = BUILDER
                .comment(
                    "Turns the dimension/biome multipliers below on. Off by default - while off, every "
                    + "lookup is skipped entirely, so an unused section costs nothing."
                )
                .define("enabled", false);
        // Defaults to an empty immutable List.of(). The supplier gives the sample element offered
        // when a new entry is added, and every element must pass CustomMultipliers.isValidEntry,
        // the same validator the biome and custom lists use.
        DIMENSION_DIMENSIONS = BUILDER
                .comment(
                    "Extra multiplier applied on top of a source's own value for XP earned in a given "
                    + "dimension, one \"id=multiplier\" per entry: [\"minecraft:the_nether=2.0\"]. Unlike "
                    + "[custom], entries here are matched by registry id only - dimensions have no tag "
                    + "system of their own. Only takes effect while enabled above."
                )
                .defineListAllowEmpty("dimensions", List.of(), () -> "minecraft:the_nether=2.0", CustomMultipliers::isValidEntry);
        // Same validator and empty default as the dimension list, so both parse into the same
        // CustomMultipliers shape.
        DIMENSION_BIOMES = BUILDER
                .comment(
                    "Same as dimensions above, but keyed by biome id: [\"minecraft:frozen_ocean=1.5\"]. "
                    + "If a dimension and a biome both match the same event, both multipliers apply on "
                    + "top of each other. Only takes effect while enabled above."
                )
                .defineListAllowEmpty("biomes", List.of(), () -> "minecraft:frozen_ocean=1.5", CustomMultipliers::isValidEntry);
        BUILDER.pop();

        BUILDER.push("difficulty");
        DIFFICULTY_ENABLED = BUILDER
                .comment(
                    "Turns the difficulty multipliers below on. Off by default - while off, every "
                    + "lookup is skipped entirely, so an unused section costs nothing. Stacks "
                    + "multiplicatively with the dimension/biome multipliers above if both are enabled."
                )
                .define("enabled", false);
        // One entry per DifficultyKey constant, each defaulting to DEFAULT_MULTIPLIER, so a
        // non-null key always hits the map.
        for (DifficultyKey difficulty : DifficultyKey.values()) {
            DIFFICULTY_MULTIPLIERS.put(
                    difficulty,
                    BUILDER
                            .comment(XPConfigDefaults.difficultyComment(difficulty))
                            .defineInRange(difficulty.getConfigKey(), XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER)
            );
        }
        BUILDER.pop();

        BUILDER.push("experienceOrb");
        // Uses its own pair of bounds from XPConfigDefaults, not the multiplier range.
        ORB_PICKUP_RADIUS = BUILDER
                .comment(
                    "Radius in blocks from which an XP orb starts following (and can be pulled toward) "
                    + "a player. Vanilla searches 8 blocks. Raising this lets orbs get collected from "
                    + "farther away without walking over to them - handy for AFK mob farms."
                )
                .defineInRange("pickupRadius", XPConfigDefaults.DEFAULT_ORB_PICKUP_RADIUS, XPConfigDefaults.ORB_PICKUP_RADIUS_LOWER_BOUND, XPConfigDefaults.ORB_PICKUP_RADIUS_UPPER_BOUND);
        // The lower bound comes from ORB_DESPAWN_TICKS_LOWER_BOUND. Per the text, 0 is meant to
        // mean the orb goes on the next tick.
        ORB_DESPAWN_TICKS = BUILDER
                .comment(
                    "How long an uncollected XP orb lingers before despawning, in ticks (20 = 1 "
                    + "second). Vanilla: 6000 (5 minutes). 0 makes an orb despawn the tick after it "
                    + "spawns."
                )
                .defineInRange("despawnTicks", XPConfigDefaults.DEFAULT_ORB_DESPAWN_TICKS, XPConfigDefaults.ORB_DESPAWN_TICKS_LOWER_BOUND, XPConfigDefaults.ORB_DESPAWN_TICKS_UPPER_BOUND);
        BUILDER.pop();

        BUILDER.push("blocks");
        // One entry per BlockKey constant, so blockMultiplier falls back to the global value only
        // for a null key.
        for (BlockKey block : BlockKey.values()) {
            BLOCK_MULTIPLIERS.put(
                    block,
                    BUILDER
                            .comment(XPConfigDefaults.blockComment(block))
                            .defineInRange(block.getConfigKey(), XPConfigDefaults.DEFAULT_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER)
            );
        }
        BUILDER.pop();

        BUILDER.push("custom");
        // The path becomes custom.blocks, so it does not clash with the "blocks" section pushed
        // above.
        CUSTOM_BLOCKS = BUILDER
                .comment(
                    "XP multipliers for blocks the sections above don't cover - modded ores above "
                    + "all. One \"id=multiplier\" per entry, and an id starting with # is a tag: "
                    + "[\"mekanism:osmium_ore=2.0\", \"#c:ores/lead=1.5\"]. Entries here beat the "
                    + "[ores] and [blocks] sections, so a vanilla block can be overridden too. A "
                    + "plain id wins over a tag; if several tags match, the one listed first here is "
                    + "used."
                )
                .defineListAllowEmpty("blocks", List.of(), () -> "modid:block=1.0", CustomMultipliers::isValidEntry);
        CUSTOM_MOBS = BUILDER
                .comment(
                    "XP multipliers for mobs the [mobs] section doesn't cover, same \"id=multiplier\" "
                    + "format: [\"alexsmobs:grizzly_bear=3.0\", \"#minecraft:skeletons=0.5\"]. Entries "
                    + "here beat the per-mob values and bossMultiplier alike."
                )
                .defineListAllowEmpty("mobs", List.of(), () -> "modid:mob=1.0", CustomMultipliers::isValidEntry);
        BUILDER.pop();

        BUILDER.push("bank");
        BANK_ENABLED = BUILDER
                .comment(
                    "Turns the whole XP Bank feature off - the client GUI/hotkey and the "
                    + "/xpmultiplier bank command alike. On by default, unlike the dimension/"
                    + "difficulty toggles above: this is the feature being turned on, not an optional "
                    + "layer on top of an existing source."
                )
                .define("enabled", true);
        // An int with its own bounds from XPConfigDefaults. The -1 "unlimited" meaning is applied
        // by whoever reads bankMaxBalance, not here.
        BANK_MAX_BALANCE = BUILDER
                .comment(
                    "Ceiling on a player's banked XP balance. -1 = unlimited, same convention as "
                    + "maxXpPerEvent. A deposit that would push the balance past this cap is rejected "
                    + "rather than partially applied."
                )
                .defineInRange("maxBalance", XPConfigDefaults.DEFAULT_BANK_MAX_BALANCE, XPConfigDefaults.BANK_MAX_BALANCE_LOWER_BOUND, XPConfigDefaults.BANK_MAX_BALANCE_UPPER_BOUND);
        // Both fee multipliers default to DEFAULT_BANK_FEE_MULTIPLIER and share the general
        // multiplier range.
        BANK_DEPOSIT_FEE_MULTIPLIER = BUILDER
                .comment(
                    "Multiplier applied to a deposit before it is added to the balance - the player's "
                    + "real XP always drops by the full amount deposited, but the balance only grows by "
                    + "this fraction of it. Above 1.0 pays a one-off bonus for depositing, below 1.0 "
                    + "taxes it, 1.0 is a plain 1:1 transfer. For interest over time, see interestRate."
                )
                .defineInRange("depositFeeMultiplier", XPConfigDefaults.DEFAULT_BANK_FEE_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        BANK_WITHDRAW_FEE_MULTIPLIER = BUILDER
                .comment(
                    "Same idea as depositFeeMultiplier, applied on withdrawal instead: the balance "
                    + "always drops by the full amount withdrawn, but the player only receives this "
                    + "fraction of it back as real XP."
                )
                .defineInRange("withdrawFeeMultiplier", XPConfigDefaults.DEFAULT_BANK_FEE_MULTIPLIER, XPConfigDefaults.MIN_MULTIPLIER, XPConfigDefaults.MAX_MULTIPLIER);
        // Bounded by BANK_INTEREST_RATE_LOWER_BOUND and BANK_INTEREST_RATE_UPPER_BOUND instead of
        // the multiplier range, since it is a rate and not a scale factor.
        BANK_INTEREST_RATE = BUILDER
                .comment(
                    "Interest paid onto a player's balance once per interestIntervalTicks they spend "
                    + "online, as a fraction of what they deposited: 0.01 = 1 %. Simple interest - XP "
                    + "the balance earned as interest never earns interest itself, and withdrawals "
                    + "use up earned interest before the deposits. Offline time does not count. "
                    + "Rounded with roundingMode (stochastic keeps small balances from always "
                    + "rounding to 0) and never pushes the balance past maxBalance. 0 = off. Creates "
                    + "XP rather than scaling it, so globalMultiplier does not apply."
                )
                .defineInRange("interestRate", XPConfigDefaults.DEFAULT_BANK_INTEREST_RATE, XPConfigDefaults.BANK_INTEREST_RATE_LOWER_BOUND, XPConfigDefaults.BANK_INTEREST_RATE_UPPER_BOUND);
        // Integer tick count within its own bounds. The payout schedule that uses it is not kept
        // in this class.
        BANK_INTEREST_INTERVAL_TICKS = BUILDER
                .comment(
                    "Online game ticks between two interest payouts (20 = 1 second, 24000 = one "
                    + "Minecraft day). Progress is kept across logouts and restarts; /tick freeze "
                    + "pauses it."
                )
                .defineInRange("interestIntervalTicks", XPConfigDefaults.DEFAULT_BANK_INTEREST_INTERVAL_TICKS, XPConfigDefaults.BANK_INTEREST_INTERVAL_TICKS_LOWER_BOUND, XPConfigDefaults.BANK_INTEREST_INTERVAL_TICKS_UPPER_BOUND);
        BANK_INTEREST_ANNOUNCE = BUILDER
                .comment(
                    "Sends the player a chat line each time interest is credited, naming the amount "
                    + "and the new balance. A payout that rounds to 0 stays silent."
                )
                .define("interestAnnounce", true);
        BUILDER.pop();

        BUILDER.push("milestones");
        MILESTONES_ENABLED = BUILDER
                .comment(
                    "Pays a one-off XP bonus when a player's level-up crosses a milestone. Off by "
                    + "default - this adds XP on top of every source rather than scaling one. Each "
                    + "level pays at most once per player, ever (tracked per player and kept across "
                    + "death), so losing levels and earning them back never pays the same milestone "
                    + "twice."
                )
                .define("enabled", false);
        // Default and bounds come from the MILESTONE_INTERVAL_* constants, and a value of 0 is
        // within range.
        MILESTONE_INTERVAL = BUILDER
                .comment(
                    "Every n-th level is a milestone paying bonusXp (10 = levels 10, 20, 30, ...). "
                    + "0 turns the repeating milestones off and leaves only the levels list below."
                )
                .defineInRange("interval", XPConfigDefaults.DEFAULT_MILESTONE_INTERVAL, XPConfigDefaults.MILESTONE_INTERVAL_LOWER_BOUND, XPConfigDefaults.MILESTONE_INTERVAL_UPPER_BOUND);
        MILESTONE_BONUS_XP = BUILDER
                .comment(
                    "XP granted for each interval milestone. A raw amount, not a multiplier - "
                    + "globalMultiplier, roundingMode and min/maxXpPerEvent do not touch it."
                )
                .defineInRange("bonusXp", XPConfigDefaults.DEFAULT_MILESTONE_BONUS_XP, XPConfigDefaults.MILESTONE_BONUS_XP_LOWER_BOUND, XPConfigDefaults.MILESTONE_BONUS_XP_UPPER_BOUND);
        // Validated by LevelMilestones.isValidEntry rather than the CustomMultipliers check,
        // because entries are "level=bonusXp" and not "id=multiplier".
        MILESTONE_LEVELS = BUILDER
                .comment(
                    "Explicit milestones as \"level=bonusXp\", e.g. [\"30=500\", \"50=1000\"]. An "
                    + "entry replaces the interval bonus on that level instead of adding to it, so "
                    + "\"20=0\" silences one step of the interval."
                )
                .defineListAllowEmpty("levels", List.of(), () -> "30=500", LevelMilestones::isValidEntry);
        MILESTONE_ANNOUNCE = BUILDER
                .comment("Sends the player a chat line naming the level reached and the bonus paid.")
                .define("announce", true);
        BUILDER.pop();

        // Must stay after the last pop and the last define, so the finished spec holds every
        // section above.
        SPEC = BUILDER.build();
    }

    /**
     * Private so that INSTANCE, created at the end of static initialisation, is the only object of
     * this class.
     */
    private XPConfig() {}

    /**
     * Each one-liner unboxes the current Boolean, enum or Integer from its handle on every call.
     */
    @Override public boolean enabled()                           { return ENABLED.get(); }
    @Override public boolean debugLog()                          { return DEBUG_LOG.get(); }
    @Override public RoundingMode roundingMode()                 { return ROUNDING_MODE.get(); }
    @Override public int minXpPerEvent()                         { return MIN_XP_PER_EVENT.get(); }
    @Override public int maxXpPerEvent()                         { return MAX_XP_PER_EVENT.get(); }

    /**
     * The (double) cast unboxes the Double and the (float) cast narrows it. For example, 1.5 stays
     * exactly 1.5, while 0.1 becomes the nearest float, about 0.100000001.
     */
    @Override
    public float globalMultiplier() {
        return (float) (double) GLOBAL_MULTIPLIER.get();
    }

    @Override
    public float oreMultiplier(OreKey ore) {
        // Because every OreKey has an entry, the global fallback only runs for a null ore;
        // EnumMap.get(null) returns null rather than throwing.
        ModConfigSpec.DoubleValue value = ORE_MULTIPLIERS.get(ore);
        return value != null
                ? (float) (double) value.get()
                : globalMultiplier();
    }

    @Override
    public float mobMultiplier(MobKey mob) {
        // Same lookup and fallback as oreMultiplier, applied to the mob map.
        ModConfigSpec.DoubleValue value = MOB_MULTIPLIERS.get(mob);
        return value != null
                ? (float) (double) value.get()
                : globalMultiplier();
    }

    @Override
    public float blockMultiplier(BlockKey block) {
        // The explicit null check gives the same result EnumMap.get would give for null. Either
        // way a null block falls through to globalMultiplier.
        ModConfigSpec.DoubleValue value =
                block != null
                        ? BLOCK_MULTIPLIERS.get(block)
                        : null;
        return value != null
                ? (float) (double) value.get()
                : globalMultiplier();
    }

    /**
     * Returned as stored, with no fallback to the global or per-mob values.
     */
    @Override public float bossMultiplier() { return (float) (double) BOSS_MULTIPLIER.get(); }

    @Override
    public float fishingMultiplier(FishingCategory category) {
        // Unlike the ore, mob and block lookups, a missing entry falls back to FISHING_MULTIPLIER
        // and not to globalMultiplier.
        ModConfigSpec.DoubleValue overridden =
                category != null
                        ? FISHING_MULTIPLIERS.get(category)
                        : null;
        return overridden != null
                ? (float) (double) overridden.get()
                : (float) (double) FISHING_MULTIPLIER.get();
    }

    /**
     * Each of these one-liners reads its handle once and narrows the result to float, with no
     * fallback to globalMultiplier.
     */
    @Override public float smeltingMultiplier() { return (float) (double) SMELTING_MULTIPLIER.get(); }
    @Override public float enchantingCostMultiplier() { return (float) (double) ENCHANTING_COST_MULTIPLIER.get(); }
    @Override public float breedingMultiplier() { return (float) (double) BREEDING_MULTIPLIER.get(); }
    @Override public float anvilCostMultiplier() { return (float) (double) ANVIL_COST_MULTIPLIER.get(); }
    @Override public float grindstoneMultiplier() { return (float) (double) GRINDSTONE_MULTIPLIER.get(); }
    @Override public float tradingMultiplier() { return (float) (double) TRADING_MULTIPLIER.get(); }
    @Override public float compostingMultiplier() { return (float) (double) COMPOSTING_MULTIPLIER.get(); }
    @Override public float experienceRipperBonusPerLevel() { return (float) (double) RIPPER_BONUS_PER_LEVEL.get(); }
    @Override public float bottleMultiplier() { return (float) (double) BOTTLE_MULTIPLIER.get(); }

    @Override public boolean dimensionMultiplierEnabled() { return DIMENSION_ENABLED.get(); }
    /**
     * Returns the parsed list whether or not DIMENSION_ENABLED is set. Parsing only happens when
     * the underlying list object has changed.
     */
    @Override public CustomMultipliers dimensionMultipliers() { return DIMENSION_DIMENSIONS_PARSED.get(); }
    @Override public CustomMultipliers biomeMultipliers() { return DIMENSION_BIOMES_PARSED.get(); }

    @Override public boolean difficultyMultiplierEnabled() { return DIFFICULTY_ENABLED.get(); }

    @Override
    public float difficultyMultiplier(DifficultyKey difficulty) {
        // A missing entry, which only a null key can produce, yields 1.0F. That value leaves a
        // product unchanged, which is why it is used instead of globalMultiplier.
        var value = DIFFICULTY_MULTIPLIERS.get(difficulty);
        return value != null ? (float) (double) value.get() : 1.0F;
    }

    /**
     * Returned as a double with no narrowing, unlike the multiplier getters.
     */
    @Override public double experienceOrbPickupRadius() { return ORB_PICKUP_RADIUS.get(); }
    @Override public int experienceOrbDespawnTicks() { return ORB_DESPAWN_TICKS.get(); }

    /**
     * Both lists go through their own wrapper, so each keeps a separate cached parse.
     */
    @Override public CustomMultipliers customBlocks() { return CUSTOM_BLOCKS_PARSED.get(); }
    @Override public CustomMultipliers customMobs() { return CUSTOM_MOBS_PARSED.get(); }

    @Override public boolean bankEnabled() { return BANK_ENABLED.get(); }
    /**
     * The raw int is returned; interpreting -1 is left to the caller.
     */
    @Override public int bankMaxBalance() { return BANK_MAX_BALANCE.get(); }

    /**
     * Narrowed from double to float like the other multipliers, with no fallback.
     */
    @Override
    public float bankDepositFeeMultiplier() {
        return (float) (double) BANK_DEPOSIT_FEE_MULTIPLIER.get();
    }

    @Override
    public float bankWithdrawFeeMultiplier() {
        // Same unbox-and-narrow as the deposit fee; the two fees are read independently.
        return (float) (double) BANK_WITHDRAW_FEE_MULTIPLIER.get();
    }

    @Override
    public float bankInterestRate() {
        // A fraction such as 0.01, narrowed to float like the multipliers.
        return (float) (double) BANK_INTEREST_RATE.get();
    }

    @Override public int bankInterestIntervalTicks() { return BANK_INTEREST_INTERVAL_TICKS.get(); }
    @Override public boolean bankInterestAnnounce()  { return BANK_INTEREST_ANNOUNCE.get(); }

    @Override public boolean milestonesEnabled()             { return MILESTONES_ENABLED.get(); }
    @Override public int milestoneInterval()                 { return MILESTONE_INTERVAL.get(); }
    @Override public int milestoneBonusXp()                  { return MILESTONE_BONUS_XP.get(); }
    /**
     * Parsed through MILESTONE_LEVELS_PARSED, so repeated calls reuse one LevelMilestones until
     * the list object changes.
     */
    @Override public LevelMilestones milestoneLevels()       { return MILESTONE_LEVELS_PARSED.get(); }
    @Override public boolean milestoneAnnounce()             { return MILESTONE_ANNOUNCE.get(); }

    /** Re-parses the backing config list only when the config hands back a different list instance. */
    private static final class ParsedCustomList {

        /**
         * The config handle whose current list is compared against parsedFrom on every call.
         */
        private final ModConfigSpec.ConfigValue<List<? extends String>> value;
        /**
         * The list object the cached result was built from. It is compared by reference, so a new
         * list with the same contents still causes a re-parse.
         */
        private volatile List<? extends String> parsedFrom;
        /**
         * Starts as EMPTY. If the config ever hands back null, that null equals the initial
         * parsedFrom, and EMPTY is returned without calling parse.
         */
        private volatile CustomMultipliers parsed = CustomMultipliers.EMPTY;

        ParsedCustomList(ModConfigSpec.ConfigValue<List<? extends String>> value) {
            this.value = value;
        }

        /**
         * On the first call parsedFrom is null, so any non-null list is parsed. parsed is written
         * before parsedFrom: because both are volatile, a thread that reads the new parsedFrom is
         * guaranteed to also see the parsed value written before it.
         */
        CustomMultipliers get() {
            List<? extends String> raw = value.get();
            if (raw != parsedFrom) {
                parsed = CustomMultipliers.parse(raw);
                parsedFrom = raw;
            }
            return parsed;
        }
    }

    /**
     * These wrappers must follow the static block, where the handles they wrap are assigned; a
     * Java initialiser cannot read a blank static final before its assignment.
     */
    private static final ParsedCustomList CUSTOM_BLOCKS_PARSED =
            new ParsedCustomList(CUSTOM_BLOCKS);
    private static final ParsedCustomList CUSTOM_MOBS_PARSED =
            new ParsedCustomList(CUSTOM_MOBS);
    /**
     * One wrapper per list, so the dimension and biome caches change independently of each other.
     */
    private static final ParsedCustomList DIMENSION_DIMENSIONS_PARSED =
            new ParsedCustomList(DIMENSION_DIMENSIONS);
    private static final ParsedCustomList DIMENSION_BIOMES_PARSED =
            new ParsedCustomList(DIMENSION_BIOMES);

    /** Parsed once per change to the backing config list. */
    private static final class ParsedMilestoneList {

        /**
         * Same caching scheme as ParsedCustomList, but it produces LevelMilestones.
         */
        private final ModConfigSpec.ConfigValue<List<? extends String>> value;
        private volatile List<? extends String> parsedFrom;
        private volatile LevelMilestones parsed = LevelMilestones.EMPTY;

        ParsedMilestoneList(ModConfigSpec.ConfigValue<List<? extends String>> value) {
            this.value = value;
        }

        /**
         * Re-parses only when the handle returns a different list object. Writing parsed before
         * parsedFrom gives the same visibility ordering as in the custom list wrapper.
         */
        LevelMilestones get() {
            List<? extends String> raw = value.get();
            if (raw != parsedFrom) {
                parsed = LevelMilestones.parse(raw);
                parsedFrom = raw;
            }
            return parsed;
        }
    }

    /**
     * Declared after the static block for the same reason as the custom list wrappers:
     * MILESTONE_LEVELS is assigned there.
     */
    private static final ParsedMilestoneList MILESTONE_LEVELS_PARSED =
            new ParsedMilestoneList(MILESTONE_LEVELS);

    /**
     * The last static initialiser. By the time any code can reach INSTANCE, SPEC, every handle and
     * every parse wrapper already exist.
     */
    public static final XPConfig INSTANCE = new XPConfig();
}
