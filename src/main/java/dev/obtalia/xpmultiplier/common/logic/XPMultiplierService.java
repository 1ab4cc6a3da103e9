package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.BlockKey;
import dev.obtalia.xpmultiplier.common.config.DifficultyKey;
import dev.obtalia.xpmultiplier.common.config.FishingCategory;
import dev.obtalia.xpmultiplier.common.config.MobKey;
import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.config.OreKey;

import java.util.Collection;
import java.util.Set;

/**
 * Loader-agnostic multiplication logic.
 * <p>Every method takes the {@link MultiplierConfig} to apply as a parameter, so
 * the active config is passed in explicitly at the call site rather than read
 * from shared global state.</p>
 * <p>Multipliers apply to the base XP the value is called with. A null
 * {@code MultiplierConfig} is treated as a safe miss - the base XP is returned
 * unchanged (composting returns 0). Each award is logged through
 * {@link XPMultiplierLog} (debug output, gated by {@code debugLog}).</p>
 */
public final class XPMultiplierService {

    /**
     * Scales {@code baseXp} for a block break, matching the most specific rule:
     * <ul>
     *   <li>custom entries by block id or block tag;</li>
     *   <li>ores by their ore key;</li>
     *   <li>everything else by its block key, unmatched blocks by the global
     *       multiplier.</li>
     * </ul>
     */
    public static int applyBlockBreakMultiplier(MultiplierConfig config,
                                                String blockId,
                                                Collection<String> blockTags,
                                                int baseXp) {
        // A null config returns the base unchanged. A disabled config is handled later, inside
        // scale.
        if (config == null) {
            return baseXp;
        }

        // Explicit custom entries always win.
        Float custom = config.customBlocks().find(blockId, blockTags);
        if (custom != null) {
            return scale(config, "custom block " + blockId, baseXp, custom);
        }

        // Known ores use their ore multiplier; every other block goes to the block multiplier.
        OreKey ore = OreCatalog.oreFor(blockId);
        // Ores are resolved before BlockCatalog, so an id present in both maps would use the ore
        // multiplier.
        if (ore != null) {
            return applyOreMultiplier(config, ore, baseXp);
        }
        // For an unlisted block, blockFor returns null, and that null is passed on to
        // config.blockMultiplier as is.
        return applyBlockMultiplier(config, BlockCatalog.blockFor(blockId), baseXp);
    }

    /**
     * Scales {@code baseXp} for a mob kill, matching the most specific rule.
     * <p>Same principle as
     * {@link #applyBlockBreakMultiplier(MultiplierConfig, String, Collection, int)}:
     * a custom entry by id or tag wins, then bosses use their own multiplier,
     * then the mob's category; unmatched mobs use the global multiplier.</p>
     */
    public static int applyMobKillMultiplier(MultiplierConfig config,
                                             String entityId,
                                             Collection<String> entityTags,
                                             int baseXp) {
        if (config == null) {
            return baseXp;
        }

        // Explicit custom entries always win.
        Float custom = config.customMobs().find(entityId, entityTags);
        if (custom != null) {
            return scale(config, "custom mob " + entityId, baseXp, custom);
        }

        // Only a non-boss mob's category matters; a boss defers to the boss multiplier.
        boolean isBoss = MobCatalog.isBoss(entityId);
        MobKey mob = isBoss ? null : MobCatalog.mobFor(entityId);
        return applyMobMultiplier(config, mob, isBoss, baseXp);
    }

    /**
     * Scales {@code baseXp} for a mined ore, falling back to the global
     * multiplier when {@code ore} is null.
     */
    public static int applyOreMultiplier(MultiplierConfig config, OreKey ore, int baseXp) {
        if (config == null) {
            return baseXp;
        }
        // Unlike the block path, the null fallback to the global multiplier is decided here, not
        // in the config.
        float multiplier = ore != null ? config.oreMultiplier(ore) : config.globalMultiplier();
        String source = ore != null ? "ore " + ore.getConfigKey() : "ore (unmatched, global)";
        return scale(config, source, baseXp, multiplier);
    }

    /**
     * Scales {@code baseXp} for a categorized block break (spawner, sculk) by its
     * block key, falling back to the global multiplier when the block is not
     * listed as a category.
     */
    public static int applyBlockMultiplier(MultiplierConfig config, BlockKey block, int baseXp) {
        if (config == null) {
            return baseXp;
        }
        String source = block != null ? "block " + block.getConfigKey() : "block (unmatched, global)";
        // Only the log label depends on block being null. The multiplier for a null block comes
        // from config.blockMultiplier.
        return scale(config, source, baseXp, config.blockMultiplier(block));
    }

    /**
     * Scales {@code baseXp} for a mob kill. A boss uses its own dial; a
     * non-boss mob uses its category, the global multiplier for mobs the catalog
     * does not map.
     */
    public static int applyMobMultiplier(MultiplierConfig config, MobKey mob, boolean isBoss, int baseXp) {
        if (config == null) {
            return baseXp;
        }

        float multiplier;
        String source;
        // The boss flag wins over any mob key passed in alongside it.
        if (isBoss) {
            multiplier = config.bossMultiplier();
            source = "boss";
        } else if (mob != null) {
            multiplier = config.mobMultiplier(mob);
            source = "mob " + mob.getConfigKey();
        } else {
            multiplier = config.globalMultiplier();
            source = "mob (unmatched, global)";
        }
        return scale(config, source, baseXp, multiplier);
    }

    /**
     * Scales {@code baseXp} for fishing by the category of the catch:
     * {@code null} for unlisted loot, which uses the base fishing multiplier.
     */
    public static int applyFishingMultiplier(MultiplierConfig config, FishingCategory category, int baseXp) {
        if (config == null) {
            return baseXp;
        }
        String source = category != null ? "fishing " + category.getConfigKey() : "fishing (base)";
        return scale(config, source, baseXp, config.fishingMultiplier(category));
    }

    /**
     * Scales a smelting experience total.
     */
    public static float applySmeltingMultiplier(MultiplierConfig config, float baseExperience) {
        // Smelting does not go through scale. It checks enabled itself, stays a float, is not
        // rounded and ignores the per-event min and max.
        if (config == null || !config.enabled()) {
            return baseExperience;
        }
        float multiplier = config.smeltingMultiplier();
        float result = baseExperience * multiplier;
        XPMultiplierLog.log(config, "smelting: " + baseExperience + " x" + multiplier + " -> " + result);
        return result;
    }

    /**
     * Scales the XP level cost of an enchanting action.
     */
    public static int applyEnchantingCostMultiplier(MultiplierConfig config, int baseCost) {
        if (config == null) {
            return baseCost;
        }
        return scale(config, "enchanting cost", baseCost, config.enchantingCostMultiplier());
    }

    /**
     * Scales a breeding XP grant.
     */
    public static int applyBreedingMultiplier(MultiplierConfig config, int baseXp) {
        if (config == null) {
            return baseXp;
        }
        return scale(config, "breeding", baseXp, config.breedingMultiplier());
    }

    /**
     * Scales the XP level cost of an anvil action.
     */
    public static int applyAnvilCostMultiplier(MultiplierConfig config, int baseCost) {
        if (config == null) {
            return baseCost;
        }
        return scale(config, "anvil cost", baseCost, config.anvilCostMultiplier());
    }

    /**
     * Scales the XP grant from grindstone disenchanting.
     */
    public static int applyGrindstoneMultiplier(MultiplierConfig config, int baseXp) {
        if (config == null) {
            return baseXp;
        }
        return scale(config, "grindstone", baseXp, config.grindstoneMultiplier());
    }

    /**
     * Scales an XP grant from a villager trade.
     */
    public static int applyTradingMultiplier(MultiplierConfig config, int baseXp) {
        if (config == null) {
            return baseXp;
        }
        return scale(config, "trading", baseXp, config.tradingMultiplier());
    }

    /**
     * Scales an XP grant from composting. Without a config, or with the mod disabled, nothing is
     * granted: vanilla gives no XP for composting.
     */
    public static int applyCompostingMultiplier(MultiplierConfig config, int baseXp) {
        if (config == null || !config.enabled()) {
            // A null or disabled config grants nothing, unlike every other path, which returns the
            // base unchanged.
            return 0;
        }
        return scale(config, "composting", baseXp, config.compostingMultiplier());
    }

    /**
     * Scales an experience-bottle throw.
     */
    public static int applyBottleMultiplier(MultiplierConfig config, int baseXp) {
        if (config == null) {
            return baseXp;
        }
        return scale(config, "bottle", baseXp, config.bottleMultiplier());
    }

    /**
     * Scales a mob kill's XP by the killer's Experience Ripper enchantment: the
     * multiplier is {@code 1 + level * }{@link MultiplierConfig#experienceRipperBonusPerLevel()}.
     *
     * @param enchantmentLevel the Experience Ripper level on the weapon; 0 or less leaves {@code xp} unchanged
     * @param xp               the mob XP to scale
     */
    public static int applyExperienceRipperBonus(MultiplierConfig config, int enchantmentLevel, int xp) {
        // A level of 0 or less returns the XP untouched and logs nothing.
        if (config == null || enchantmentLevel <= 0) {
            return xp;
        }
        // For example, level 3 with a bonus of 0.2 gives 1 + 3 × 0.2 = 1.6, so 10 XP becomes about
        // 16 before rounding and clamping.
        float multiplier = 1f + enchantmentLevel * config.experienceRipperBonusPerLevel();
        return scale(config, "experience ripper " + enchantmentLevel, xp, multiplier);
    }

    /**
     * Scales an XP grant by combined dimension and biome multipliers.
     * The dimension and biome factors are resolved independently and their product
     * becomes the single multiplier - so both dials appear in the debug log as one line.
     *
     * @param dimensionId the level's dimension id, or {@code null} to ignore dimensions
     * @param biomeId     the biome id at the source position, or {@code null} to ignore biomes
     */
    public static int applyDimensionBiomeMultiplier(MultiplierConfig config,
                                                    String dimensionId,
                                                    String biomeId,
                                                    int xp) {
        if (config == null || !config.dimensionMultiplierEnabled()) {
            return xp;
        }

        Float dimensionFactor = dimensionId != null
                ? config.dimensionMultipliers().find(dimensionId, Set.of()) : null;
        Float biomeFactor = biomeId != null
                ? config.biomeMultipliers().find(biomeId, Set.of()) : null;

        // When neither factor matches, the XP is returned unscaled and unclamped, with no log
        // line.
        if (dimensionFactor == null && biomeFactor == null) {
            return xp;
        }

        // A missing factor counts as 1. For example, dimension 2 and biome 0.5 give a combined
        // multiplier of 1.0.
        float multiplier = (dimensionFactor != null ? dimensionFactor : 1.0f)
                * (biomeFactor != null ? biomeFactor : 1.0f);
        String source;
        if (dimensionFactor != null && biomeFactor != null) {
            source = "dimension " + dimensionId + " + biome " + biomeId;
        } else if (dimensionFactor != null) {
            source = "dimension " + dimensionId;
        } else {
            source = "biome " + biomeId;
        }

        return scale(config, source, xp, multiplier);
    }

    /**
     * Scales an XP grant by the world difficulty multiplier.
     *
     * @param difficulty the resolved difficulty key, or {@code null} to skip
     */
    public static int applyDifficultyMultiplier(MultiplierConfig config, DifficultyKey difficulty, int xp) {
        // A null difficulty skips scaling entirely, so no clamp is applied either.
        if (config == null || !config.difficultyMultiplierEnabled() || difficulty == null) {
            return xp;
        }

        float multiplier = config.difficultyMultiplier(difficulty);
        return scale(config, "difficulty " + difficulty.getConfigKey(), xp, multiplier);
    }

    /**
     * Core scaling step shared by every award path: scale by the rule's factor,
     * round via {@link MultiplierConfig#roundingMode()}, then clamp to the
     * per-event band ({@link #clamp}).
     */
    private static int scale(MultiplierConfig config, String source, int baseXp, float multiplier) {
        // A disabled config returns the base unscaled and unclamped. Every path that calls scale
        // shares this check.
        if (!config.enabled()) {
            return baseXp;
        }
        // The product is a float, and very large bases lose precision. Rounding happens before
        // clamping, so the min and max bound the final integer.
        int result = clamp(config, config.roundingMode().round(baseXp * multiplier));
        XPMultiplierLog.log(config, source + ": " + baseXp + " x" + multiplier + " -> " + result);
        return result;
    }

    /**
     * Clamps an awarded amount to {@code [minXpPerEvent, maxXpPerEvent]}. A
     * negative max means no cap. When the two are inverted (max below min) the
     * max wins - the amount becomes the cap - and the inversion is reported
     * through the debug log.
     */
    private static int clamp(MultiplierConfig config, int value) {
        int min = config.minXpPerEvent();
        int max = config.maxXpPerEvent();
        // Reported on every award while the bounds are inverted, but only when debug logging is
        // on.
        if (max >= 0 && min > max) {
            XPMultiplierLog.log(config, "minXpPerEvent (" + min + ") > maxXpPerEvent (" + max
                    + ") - max wins, the configured floor is not honoured");
        }
        // The floor is applied before the cap, so with inverted bounds the cap wins. For example,
        // min 10, max 5 and value 2 becomes 10, then 5.
        if (value < min) {
            value = min;
        }
        // The floor is always applied, while the cap applies only when max is 0 or more.
        if (max >= 0 && value > max) {
            value = max;
        }
        return value;
    }

    private XPMultiplierService() {}
}
