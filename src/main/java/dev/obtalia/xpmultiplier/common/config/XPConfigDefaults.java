/*
 * Holds the section names, keys, factory defaults, allowed bounds and user-facing help text for
 * the XP multiplier settings, all as static constants, plus five helpers that build per-entry help
 * text. Nothing here reads, parses, stores or clamps a value: the LOWER_BOUND/UPPER_BOUND pairs
 * are plain numbers that the code reading the config has to apply itself. There is no state and no
 * required call order. The private constructor keeps the class a pure namespace.
 */
package dev.obtalia.xpmultiplier.common.config;

/**
 * Shared keys, factory defaults, bounds and the large block of doc comments for the mod's config
 * settings, kept in one place so every config backend uses the same values.
 */
public final class XPConfigDefaults {

	// Sections
	public static final String SECTION_GENERAL = "general";
	/**
	 * Section names double as top-level table names in the config file, and several of them
	 * ("blocks", "mobs") reappear below as key names inside the custom section.
	 */
	public static final String SECTION_ORES = "ores";
	public static final String SECTION_MOBS = "mobs";
	public static final String SECTION_FISHING = "fishing";
	public static final String SECTION_SMELTING = "smelting";
	public static final String SECTION_ENCHANTING = "enchanting";
	public static final String SECTION_BREEDING = "breeding";
	public static final String SECTION_ANVIL = "anvil";
	public static final String SECTION_GRINDSTONE = "grindstone";
	public static final String SECTION_TRADING = "trading";
	public static final String SECTION_BLOCKS = "blocks";
	public static final String SECTION_COMPOSTING = "composting";
	public static final String SECTION_EXPERIENCE_RIPPER = "experienceRipper";
	public static final String SECTION_BOTTLE = "bottle";
	public static final String SECTION_DIMENSION = "dimension";
	public static final String SECTION_DIFFICULTY = "difficulty";
	public static final String SECTION_EXPERIENCE_ORB = "experienceOrb";
	public static final String SECTION_CUSTOM = "custom";
	public static final String SECTION_BANK = "bank";
	public static final String SECTION_MILESTONES = "milestones";

	// Keys
	public static final String KEY_ENABLED = "enabled";
	/**
	 * There is only one "enabled" key name. The master switch and the dimension, difficulty, bank
	 * and milestone toggles described by the COMMENT_*_ENABLED texts below can therefore tell
	 * themselves apart only by the section they are read under.
	 */
	public static final String KEY_DEBUG_LOG = "debugLog";
	public static final String KEY_ROUNDING_MODE = "roundingMode";
	public static final String KEY_MIN_XP_PER_EVENT = "minXpPerEvent";
	public static final String KEY_MAX_XP_PER_EVENT = "maxXpPerEvent";
	public static final String KEY_GLOBAL_MULTIPLIER = "globalMultiplier";
	public static final String KEY_BOSS_MULTIPLIER = "bossMultiplier";
	public static final String KEY_FISHING_MULTIPLIER = "fishingMultiplier";

	public static final String KEY_SMELTING_MULTIPLIER = "smeltingMultiplier";
	public static final String KEY_ENCHANTING_COST_MULTIPLIER = "enchantingCostMultiplier";
	public static final String KEY_BREEDING_MULTIPLIER = "breedingMultiplier";
	public static final String KEY_ANVIL_COST_MULTIPLIER = "anvilCostMultiplier";
	public static final String KEY_GRINDSTONE_MULTIPLIER = "grindstoneMultiplier";
	public static final String KEY_TRADING_MULTIPLIER = "tradingMultiplier";
	public static final String KEY_COMPOSTING_MULTIPLIER = "compostingMultiplier";
	/**
	 * Unlike most keys here, this one carries no prefix naming its feature, so it is only
	 * unambiguous when read inside SECTION_EXPERIENCE_RIPPER.
	 */
	public static final String KEY_RIPPER_BONUS_PER_LEVEL = "bonusPerLevel";
	public static final String KEY_BOTTLE_MULTIPLIER = "bottleMultiplier";
	public static final String KEY_DIMENSION_DIMENSIONS = "dimensions";
	public static final String KEY_DIMENSION_BIOMES = "biomes";

	public static final String KEY_ORB_PICKUP_RADIUS = "pickupRadius";
	public static final String KEY_ORB_DESPAWN_TICKS = "despawnTicks";
	/**
	 * KEY_CUSTOM_BLOCKS and KEY_CUSTOM_MOBS hold the same strings as SECTION_BLOCKS and
	 * SECTION_MOBS. A lookup must be scoped to SECTION_CUSTOM, or it will hit the wrong table.
	 */
	public static final String KEY_CUSTOM_BLOCKS = "blocks";
	public static final String KEY_CUSTOM_MOBS = "mobs";
	public static final String KEY_BANK_MAX_BALANCE = "maxBalance";
	public static final String KEY_BANK_DEPOSIT_FEE_MULTIPLIER = "depositFeeMultiplier";
	public static final String KEY_BANK_WITHDRAW_FEE_MULTIPLIER = "withdrawFeeMultiplier";
	public static final String KEY_BANK_INTEREST_RATE = "interestRate";
	public static final String KEY_BANK_INTEREST_INTERVAL_TICKS = "interestIntervalTicks";
	public static final String KEY_BANK_INTEREST_ANNOUNCE = "interestAnnounce";
	public static final String KEY_MILESTONE_INTERVAL = "interval";
	public static final String KEY_MILESTONE_BONUS_XP = "bonusXp";
	public static final String KEY_MILESTONE_LEVELS = "levels";
	public static final String KEY_MILESTONE_ANNOUNCE = "announce";

	// Defaults
	public static final double DEFAULT_MULTIPLIER = 1.0D;
	/**
	 * The range 0.0 to 1000.0 applies to plain multipliers. 0.0 is inside the range on purpose,
	 * because the help texts use 0 to mean a source is switched off.
	 */
	public static final double MIN_MULTIPLIER = 0.0D;
	public static final double MAX_MULTIPLIER = 1000.0D;

	/**
	 * 0 unlike almost every other default here - vanilla gives no XP for composting, so composting doesn't
	 * fall back to {@link #DEFAULT_MULTIPLIER}/{@code globalMultiplier}.
	 */
	public static final double DEFAULT_COMPOSTING_MULTIPLIER = 0.0D;

	/** 20% more mob XP per level - a level V weapon at the defaults is a 2x multiplier on the mob's own value. */
	public static final double DEFAULT_RIPPER_BONUS_PER_LEVEL = 0.2D;

	/** Vanilla's own search radius for following/attracting an XP orb. */
	public static final double DEFAULT_ORB_PICKUP_RADIUS = 8.0D;
	/**
	 * The radius may be set anywhere from 0 blocks up to 512 blocks, with 8 as the default.
	 */
	public static final double ORB_PICKUP_RADIUS_LOWER_BOUND = 0.0D;
	public static final double ORB_PICKUP_RADIUS_UPPER_BOUND = 512.0D;
	/** 6000 ticks = 5 minutes - vanilla's own despawn timer. */
	public static final int DEFAULT_ORB_DESPAWN_TICKS = 6000;
	/** 0 = despawn the tick after it spawns. */
	public static final int ORB_DESPAWN_TICKS_LOWER_BOUND = 0;
	/**
	 * Integer.MAX_VALUE ticks is 2147483647 / 20 ≈ 107 million seconds, about 3.4 years, so in
	 * practice the upper end removes any despawn.
	 */
	public static final int ORB_DESPAWN_TICKS_UPPER_BOUND = Integer.MAX_VALUE;

	/**
	 * Default for the master switch. False here would ship the mod inert.
	 */
	public static final boolean DEFAULT_ENABLED = true;
	public static final boolean DEFAULT_DEBUG_LOG = false;
	/** Matches what every version before 1.8.9 did with {@code Math.round} - nothing changes until someone picks something else. */
	public static final RoundingMode DEFAULT_ROUNDING_MODE = RoundingMode.NEAREST;
	/** 0 = no floor - leaves "0 means disabled" alone everywhere nothing else says otherwise. */
	public static final int DEFAULT_MIN_XP_PER_EVENT = 0;
	/**
	 * The lower bound equals the default, so a floor can only be added, never set negative.
	 */
	public static final int MIN_XP_PER_EVENT_LOWER_BOUND = 0;
	public static final int MIN_XP_PER_EVENT_UPPER_BOUND = Integer.MAX_VALUE;
	/** -1 = unlimited. */
	public static final int DEFAULT_MAX_XP_PER_EVENT = -1;
	/**
	 * The lower bound is -1 rather than 0 so that the "unlimited" sentinel itself passes the range
	 * check. Every value from 0 upward is read as a real ceiling.
	 */
	public static final int MAX_XP_PER_EVENT_LOWER_BOUND = -1;
	public static final int MAX_XP_PER_EVENT_UPPER_BOUND = Integer.MAX_VALUE;

	/**
	 * Unlike the dimension and difficulty toggles, the bank starts enabled (see
	 * COMMENT_BANK_ENABLED).
	 */
	public static final boolean DEFAULT_BANK_ENABLED = true;
	/** -1 = unlimited, matching {@link #DEFAULT_MAX_XP_PER_EVENT}'s convention. */
	public static final int DEFAULT_BANK_MAX_BALANCE = -1;
	/**
	 * This follows the same -1 sentinel scheme as MAX_XP_PER_EVENT_LOWER_BOUND, so -1 is accepted
	 * and 0 upward is a real cap.
	 */
	public static final int BANK_MAX_BALANCE_LOWER_BOUND = -1;
	public static final int BANK_MAX_BALANCE_UPPER_BOUND = Integer.MAX_VALUE;
	/** 1.0 = a 1:1 transfer in both directions by default - depositing/withdrawing is a move, not a preset fee or tax. */
	public static final double DEFAULT_BANK_FEE_MULTIPLIER = 1.0D;

	/** 0 = no interest, the feature stays pure storage unless the server owner opts in. */
	public static final double DEFAULT_BANK_INTEREST_RATE = 0.0D;
	/**
	 * The rate is a fraction per interval and is capped at 1.0, i.e. at most 100 % of the
	 * deposited amount per payout. For example, 0.01 on 500 deposited XP pays 5 XP each interval.
	 */
	public static final double BANK_INTEREST_RATE_LOWER_BOUND = 0.0D;
	public static final double BANK_INTEREST_RATE_UPPER_BOUND = 1.0D;
	/** One Minecraft day of ticks, so the default reads as "per in-game day" out of the box. */
	public static final int DEFAULT_BANK_INTEREST_INTERVAL_TICKS = 24000;
	/**
	 * The shortest allowed interval is 20 ticks, one second.
	 */
	public static final int BANK_INTEREST_INTERVAL_TICKS_LOWER_BOUND = 20;
	public static final int BANK_INTEREST_INTERVAL_TICKS_UPPER_BOUND = Integer.MAX_VALUE;
	/**
	 * On by default - {@code interestRate} already defaults to 0 (no interest), so this only matters once
	 * a server owner has actually turned interest on.
	 */
	public static final boolean DEFAULT_BANK_INTEREST_ANNOUNCE = true;

	/** Ten levels per milestone. */
	public static final int DEFAULT_MILESTONE_INTERVAL = 10;
	/**
	 * 0 is allowed because COMMENT_MILESTONE_INTERVAL gives it a meaning: repeating milestones
	 * off, explicit levels only. The upper end is 10000 levels.
	 */
	public static final int MILESTONE_INTERVAL_LOWER_BOUND = 0;
	public static final int MILESTONE_INTERVAL_UPPER_BOUND = 10000;
	/**
	 * The default pays 50 XP at every 10th level. The bonus is bounded to 0 through 1,000,000 XP.
	 */
	public static final int DEFAULT_MILESTONE_BONUS_XP = 50;
	public static final int MILESTONE_BONUS_XP_LOWER_BOUND = 0;
	public static final int MILESTONE_BONUS_XP_UPPER_BOUND = 1_000_000;
	/** On, matching {@link #DEFAULT_BANK_INTEREST_ANNOUNCE} - while the whole feature is off by default the flag is moot until someone opts in. */
	public static final boolean DEFAULT_MILESTONE_ANNOUNCE = true;

	// Comments
	public static final String COMMENT_ENABLED =
			"Master switch. false stops every multiplier from doing anything, as if the mod were not installed. Meant for"
					+ " quickly ruling the mod out while debugging, not as a permanent setting.";
	/**
	 * The COMMENT_* strings are literal text that is not built from the constants above. If a
	 * default or bound changes, the numbers quoted in these strings (8 blocks, 6000 ticks, 0.2,
	 * -1, 20 ticks) have to be edited by hand to stay true.
	 */
	public static final String COMMENT_DEBUG_LOG =
			"Logs one line for every scaled XP or cost value, naming the source and showing the multiplier, the input and"
					+ " the output. Off by default - meant for answering \"does my config even apply here\", not for routine"
					+ " server logs.";
	/**
	 * As an example of the stochastic mode this text describes, a scaled value of 2.3 becomes 3
	 * with probability 0.3 and 2 otherwise.
	 */
	public static final String COMMENT_ROUNDING_MODE =
			"How a scaled value is rounded to a whole number: nearest, floor, ceil, or stochastic (rounds up with a"
					+ " probability equal to the fractional part, so it evens out over many events instead of a small"
					+ " multiplier always rounding to 0). nearest is the Math.round behaviour every version before 1.8.9"
					+ " used.";
	/**
	 * This text warns that a non-zero floor overrides a 0 multiplier. With minXpPerEvent = 1, a
	 * source set to 0 would still be described as yielding 1 per event.
	 */
	public static final String COMMENT_MIN_XP_PER_EVENT =
			"Floor for any single scaled value, XP granted and levels charged alike. 0 = no floor. A non-zero value here"
					+ " overrides the \"0 = disabled\" convention the sections above use, so leave this at 0 unless that is"
					+ " really what you want.";
	public static final String COMMENT_MAX_XP_PER_EVENT =
			"Ceiling for any single scaled value. -1 = unlimited. Mainly a safety net against a typo in a multiplier"
					+ " turning one event into an absurd amount of XP.";
	public static final String COMMENT_GLOBAL_MULTIPLIER =
			"Fallback XP multiplier for anything not listed below. 1.0 = vanilla, 0 = off.";
	public static final String COMMENT_BOSS_MULTIPLIER =
			"XP multiplier for boss kills (Wither, Ender Dragon), takes priority over the per-mob values above.";
	public static final String COMMENT_FISHING_MULTIPLIER =
			"XP multiplier for fishing. Used for every catch that has no value of its own below.";
	public static final String COMMENT_SMELTING_MULTIPLIER =
			"XP multiplier for the experience collected from a furnace, blast furnace or smoker.";
	public static final String COMMENT_ENCHANTING_COST_MULTIPLIER =
			"Multiplier for the levels an enchanting table charges. Higher = more expensive, 0 = free. The level"
					+ " requirement shown on the three slots and the lapis cost stay vanilla.";
	public static final String COMMENT_BREEDING_MULTIPLIER =
			"XP multiplier for breeding animals. Turtles are included, they drop their breeding XP when the egg is laid rather than when a baby appears.";
	public static final String COMMENT_ANVIL_COST_MULTIPLIER =
			"Multiplier for the levels an anvil charges. Higher = more expensive, 0 = free. Vanilla decides whether a repair"
					+ " is possible at all before this applies, so a value below 1.0 makes work cheaper but does not bring back"
					+ " anything that already said \"Too Expensive!\".";
	public static final String COMMENT_GRINDSTONE_MULTIPLIER =
			"XP multiplier for the experience a grindstone returns when it strips enchantments off an item.";
	public static final String COMMENT_TRADING_MULTIPLIER =
			"XP multiplier for trading with a villager. Wandering traders are included. Only trades that still reward XP are affected - a trade that has run out of stock gives none either way.";
	public static final String COMMENT_COMPOSTING_MULTIPLIER =
			"XP granted per full composter emptied by hand, in multiples of a nominal 1 XP. Vanilla gives no XP for this at"
					+ " all, so unlike almost every other value here this one does NOT fall back to globalMultiplier and"
					+ " defaults to 0 - raising globalMultiplier alone will not invent XP that did not exist before. A villager"
					+ " emptying a composter as its own job (not a player interacting by hand) never triggers this.";
	/**
	 * The figures in this text follow from DEFAULT_RIPPER_BONUS_PER_LEVEL: 5 levels × 0.2 = 1.0
	 * extra, on top of the mob's own 1.0 share, which gives 2.0.
	 */
	public static final String COMMENT_RIPPER_BONUS_PER_LEVEL =
			"Extra mob XP per level of the Experience Ripper enchantment the mod adds (5 levels, found at the enchanting"
					+ " table and on traded books, weapons only). 0.2 means a level V weapon doubles a mob's XP; 0 makes the"
					+ " enchantment do nothing. Applied on top of the mob's own multiplier, only when the killing blow comes"
					+ " from the enchanted weapon in the main hand.";
	public static final String COMMENT_BOTTLE_MULTIPLIER =
			"XP multiplier for experience bottles (vanilla rolls 3 + rnd(5) + rnd(5) on impact). Bottles are bought,"
					+ " traded and brewed rather than found lying around, so a value above 1.0 reads more like a deliberate"
					+ " XP multiplier than a balance knob.";
	public static final String COMMENT_DIMENSION_ENABLED =
			"Turns the dimension/biome multipliers below on. Off by default - while off, every lookup is skipped entirely,"
					+ " so an unused section costs nothing.";
	/**
	 * Entries use the "id=multiplier" string format. Splitting and parsing them happens outside
	 * this class.
	 */
	public static final String COMMENT_DIMENSION_DIMENSIONS =
			"Extra multiplier applied on top of a source's own value for XP earned in a given dimension, one \"id=multiplier\""
					+ " per entry: [\"minecraft:the_nether=2.0\"]. Unlike [custom], entries here are matched by registry id"
					+ " only - dimensions have no tag system of their own. Only takes effect while enabled above.";
	/**
	 * Per this text, two matches multiply. For example, a dimension at 2.0 and a biome at 1.5 give
	 * 3.0 on top of the source's own value.
	 */
	public static final String COMMENT_DIMENSION_BIOMES =
			"Same as dimensions above, but keyed by biome id: [\"minecraft:frozen_ocean=1.5\"]. If a dimension and a biome"
					+ " both match the same event, both multipliers apply on top of each other. Only takes effect while"
					+ " enabled above.";
	/**
	 * Per this text, difficulty stacks multiplicatively with dimension/biome. For example, 2.0 ×
	 * 1.5 × 0.5 = 1.5.
	 */
	public static final String COMMENT_DIFFICULTY_ENABLED =
			"Turns the difficulty multipliers below on. Off by default - while off, every lookup is skipped entirely,"
					+ " so an unused section costs nothing. Stacks multiplicatively with the dimension/biome multipliers"
					+ " above if both are enabled.";
	public static final String COMMENT_ORB_PICKUP_RADIUS =
			"Radius in blocks from which an XP orb starts following (and can be pulled toward) a player. Vanilla"
					+ " searches 8 blocks. Raising this lets orbs get collected from farther away without walking over to"
					+ " them - handy for AFK mob farms.";
	public static final String COMMENT_ORB_DESPAWN_TICKS =
			"How long an uncollected XP orb lingers before despawning, in ticks (20 = 1 second). Vanilla: 6000 (5"
					+ " minutes). 0 makes an orb despawn the tick after it spawns.";
	/**
	 * A leading # marks a tag entry. Plain ids take precedence over tags, and among several
	 * matching tags the first listed wins.
	 */
	public static final String COMMENT_CUSTOM_BLOCKS =
			"XP multipliers for blocks the sections above don't cover - modded ores above all. One \"id=multiplier\" per"
					+ " entry, and an id starting with # is a tag: [\"mekanism:osmium_ore=2.0\", \"#c:ores/lead=1.5\"]."
					+ " Entries here beat the [ores] and [blocks] sections, so a vanilla block can be overridden too. A"
					+ " plain id wins over a tag; if several tags match, the one listed first here is used.";
	public static final String COMMENT_CUSTOM_MOBS =
			"XP multipliers for mobs the [mobs] section doesn't cover, same \"id=multiplier\" format:"
					+ " [\"alexsmobs:grizzly_bear=3.0\", \"#minecraft:skeletons=0.5\"]. Entries here beat the per-mob"
					+ " values and bossMultiplier alike.";

	public static final String COMMENT_BANK_ENABLED =
			"Turns the whole XP Bank feature off - the client GUI/hotkey and the /xpmultiplier bank command alike."
					+ " On by default, unlike the dimension/difficulty toggles above: this is the feature being turned on,"
					+ " not an optional layer on top of an existing source.";
	/**
	 * The cap is described as all-or-nothing. A deposit that would exceed it is refused whole, not
	 * trimmed.
	 */
	public static final String COMMENT_BANK_MAX_BALANCE =
			"Ceiling on a player's banked XP balance. -1 = unlimited, same convention as maxXpPerEvent. A deposit that"
					+ " would push the balance past this cap is rejected rather than partially applied.";
	/**
	 * With a deposit fee multiplier of 0.9, depositing 100 XP removes 100 XP from the player but
	 * adds 90 to the balance.
	 */
	public static final String COMMENT_BANK_DEPOSIT_FEE_MULTIPLIER =
			"Multiplier applied to a deposit before it is added to the balance - the player's real XP always drops by the"
					+ " full amount deposited, but the balance only grows by this fraction of it. Above 1.0 pays a one-off"
					+ " bonus for depositing, below 1.0 taxes it, 1.0 is a plain 1:1 transfer. For interest over time, see"
					+ " interestRate.";
	/**
	 * With a withdraw fee multiplier of 0.9, withdrawing 100 from the balance gives the player 90
	 * XP.
	 */
	public static final String COMMENT_BANK_WITHDRAW_FEE_MULTIPLIER =
			"Same idea as depositFeeMultiplier, applied on withdrawal instead: the balance always drops by the full amount"
					+ " withdrawn, but the player only receives this fraction of it back as real XP.";
	/**
	 * The payout is based on deposits only, not on accumulated interest. For example, 0.05 on 200
	 * deposited XP pays 10 XP per interval no matter how much interest has already been credited.
	 */
	public static final String COMMENT_BANK_INTEREST_RATE =
			"Interest paid onto a player's balance once per interestIntervalTicks they spend online, as a fraction of what"
					+ " they deposited: 0.01 = 1 %. Simple interest - XP the balance earned as interest never earns interest"
					+ " itself, and withdrawals use up earned interest before the deposits. Offline time does not count."
					+ " Rounded with roundingMode (stochastic keeps small balances from always rounding to 0) and never"
					+ " pushes the balance past maxBalance. 0 = off. Creates XP rather than scaling it, so globalMultiplier"
					+ " does not apply.";
	public static final String COMMENT_BANK_INTEREST_INTERVAL_TICKS =
			"Online game ticks between two interest payouts (20 = 1 second, 24000 = one Minecraft day). Progress is kept"
					+ " across logouts and restarts; /tick freeze pauses it.";
	public static final String COMMENT_BANK_INTEREST_ANNOUNCE =
			"Sends the player a chat line each time interest is credited, naming the amount and the new balance. A payout"
					+ " that rounds to 0 stays silent.";

	public static final String COMMENT_MILESTONES_ENABLED =
			"Pays a one-off XP bonus when a player's level-up crosses a milestone. Off by default - this adds XP on top of"
					+ " every source rather than scaling one. Each level pays at most once per player, ever (tracked per"
					+ " player and kept across death), so losing levels and earning them back never pays the same milestone"
					+ " twice.";
	/**
	 * With the defaults (interval 10, bonus 50), reaching levels 10, 20 and 30 pays 50 XP each,
	 * 150 in total.
	 */
	public static final String COMMENT_MILESTONE_INTERVAL =
			"Every n-th level is a milestone paying bonusXp (10 = levels 10, 20, 30, ...). 0 turns the repeating"
					+ " milestones off and leaves only the levels list below.";
	public static final String COMMENT_MILESTONE_BONUS_XP =
			"XP granted for each interval milestone. A raw amount, not a multiplier - globalMultiplier, roundingMode and"
					+ " min/maxXpPerEvent do not touch it.";
	/**
	 * An explicit entry replaces the interval bonus rather than adding to it. With the defaults,
	 * "30=500" makes level 30 pay 500, not 550.
	 */
	public static final String COMMENT_MILESTONE_LEVELS =
			"Explicit milestones as \"level=bonusXp\", e.g. [\"30=500\", \"50=1000\"]. An entry replaces the interval"
					+ " bonus on that level instead of adding to it, so \"20=0\" silences one step of the interval.";
	public static final String COMMENT_MILESTONE_ANNOUNCE =
			"Sends the player a chat line naming the level reached and the bonus paid.";

	/**
	 * The note is appended after a single space only when getNote returns non-null. For a display
	 * name "Coal Ore" with no note, the result is "XP multiplier for mining Coal Ore.".
	 */
	public static String oreComment(OreKey ore) {
		String comment = "XP multiplier for mining " + ore.getDisplayName() + '.';
		return ore.getNote() != null ? comment + ' ' + ore.getNote() : comment;
	}

	/**
	 * This builds block help text in the same shape as oreComment: the display name, then the
	 * optional note after a space.
	 */
	public static String blockComment(BlockKey block) {
		String comment = "XP multiplier for mining " + block.getDisplayName() + '.';
		return block.getNote() != null ? comment + ' ' + block.getNote() : comment;
	}

	/**
	 * Mob help text has no note branch, so a MobKey contributes only its display name.
	 */
	public static String mobComment(MobKey mob) {
		return "XP multiplier for killing " + mob.getDisplayName() + '.';
	}

	/**
	 * Fishing help text uses getConfigKey rather than a display name, so the raw config key
	 * appears inside the sentence.
	 */
	public static String fishingComment(FishingCategory category) {
		return "XP multiplier for reeling in " + category.getConfigKey() + '.';
	}

	/**
	 * Every difficulty entry gets the same stacking and "enabled above" wording, with only the
	 * display name varying.
	 */
	public static String difficultyComment(DifficultyKey difficulty) {
		return "XP multiplier applied on " + difficulty.getDisplayName()
				+ " difficulty, on top of a source's own multiplier. Only takes effect while enabled above.";
	}

	private XPConfigDefaults() {
	}
}
