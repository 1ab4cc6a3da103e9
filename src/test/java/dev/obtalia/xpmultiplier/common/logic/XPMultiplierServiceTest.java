/*
 * Tests XPMultiplierService's static apply methods, each taking a config and a base XP and
 * returning the scaled, rounded and clamped result. Blocks and mobs are matched in a fixed
 * priority: custom id, then custom tag, then a built-in category, then the global factor. Further
 * tests cover the rounding modes, min/max clamping, the disabled switch, dimension, biome and
 * difficulty factors, and composting's zero default.
 */
package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.BlockKey;
import dev.obtalia.xpmultiplier.common.config.CustomMultipliers;
import dev.obtalia.xpmultiplier.common.config.DifficultyKey;
import dev.obtalia.xpmultiplier.common.config.MobKey;
import dev.obtalia.xpmultiplier.common.config.OreKey;
import dev.obtalia.xpmultiplier.common.config.RoundingMode;

import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static dev.obtalia.xpmultiplier.common.logic.XPMultiplierService.*;
import static org.junit.jupiter.api.Assertions.*;

class XPMultiplierServiceTest {

    // Block and mob XP for a base of 10.
    private static int block(TestConfig config, String id, String... tags) {
        // Ids get the "minecraft:" namespace and the tags become a set. With a base of 10, each
        // result is ten times whichever factor matched.
        return applyBlockBreakMultiplier(config, "minecraft:" + id, Set.of(tags), 10);
    }

    private static int mob(TestConfig config, String id, String... tags) {
        return applyMobKillMultiplier(config, "minecraft:" + id, Set.of(tags), 10);
    }

    @Test
    void blockMatchesCustomIdThenTagThenOreThenBlockThenGlobal() {
        // Each step of the chain has its own factor: custom id 7, custom tag 5, ore 3, block 4 and
        // global 2. Each result therefore shows which step matched.
        TestConfig config = new TestConfig() {
            @Override public float oreMultiplier(OreKey ore) { return 3f; }
            // Only a non-null BlockKey gets 4. Stone's 20 shows that a block with no key falls
            // through to the global 2.
            @Override public float blockMultiplier(BlockKey block) {
                return block != null ? 4f : super.blockMultiplier(null);
            }
            @Override public CustomMultipliers customBlocks() {
                return CustomMultipliers.parse(List.of("minecraft:diamond_ore=7", "#c:ores=5"));
            }
        };
        config.global = 2f;
        // diamond_ore matches both its id (7) and the c:ores tag (5); the result of 70 shows the
        // id wins.
        assertEquals(70, block(config, "diamond_ore", "c:ores"));
        assertEquals(50, block(config, "iron_ore", "c:ores"));
        // With no tag, the ore category's 3 applies, giving 30.
        assertEquals(30, block(config, "deepslate_iron_ore"));
        // Not an ore but a known block, so it gets the block factor: 4 x 10 = 40.
        assertEquals(40, block(config, "calibrated_sculk_sensor"));
        assertEquals(20, block(config, "stone"));
    }

    @Test
    void mobMatchesCustomThenBossThenMobThenGlobal() {
        // Mob factors are 7 for the custom id, 6 for the custom tag, 5 for bosses, 3 for the mob
        // category and 2 global, so each result names its match.
        TestConfig config = new TestConfig() {
            @Override public float mobMultiplier(MobKey mob) { return 3f; }
            @Override public float bossMultiplier() { return 5f; }
            @Override public CustomMultipliers customMobs() {
                return CustomMultipliers.parse(List.of("minecraft:zombie=7", "#c:undead=6"));
            }
        };
        config.global = 2f;
        assertEquals(70, mob(config, "zombie", "c:undead"));
        // The wither carries the undead tag (6) and is also a boss (5); the result of 60 shows the
        // tag wins.
        assertEquals(60, mob(config, "wither", "c:undead"));
        // With no tag, the ender dragon gets the boss factor: 5 x 10 = 50.
        assertEquals(50, mob(config, "ender_dragon"));
        // The warden is a mob category, not a boss.
        assertEquals(30, mob(config, "warden"));
        assertEquals(20, mob(config, "cow"));
    }

    @Test
    void roundingModesRoundTheProduct() {
        TestConfig config = new TestConfig();
        config.global = 0.25f;
        // 9 x 0.25 = 2.25 and 11 x 0.25 = 2.75
        RoundingMode[] modes = { RoundingMode.NEAREST, RoundingMode.FLOOR, RoundingMode.CEIL };
        // Each row follows its mode. NEAREST gives 2 and 3, FLOOR gives 2 for both, and CEIL gives
        // 3 for both.
        int[][] expected = { { 2, 3 }, { 2, 2 }, { 3, 3 } };
        for (int i = 0; i < modes.length; i++) {
            config.rounding = modes[i];
            assertEquals(expected[i][0], applyGrindstoneMultiplier(config, 9), modes[i].name());
            assertEquals(expected[i][1], applyGrindstoneMultiplier(config, 11), modes[i].name());
        }
    }

    @Test
    void stochasticRoundingLandsOnFloorOrFloorPlusOne() {
        TestConfig config = new TestConfig();
        config.rounding = RoundingMode.STOCHASTIC;
        config.global = 0.5f;
        // Collects the results of 5 x 0.5 = 2.5, which stochastic rounding may send either way.
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            // 8 x 0.5 = 4 is exact, so stochastic rounding must never move it.
            assertEquals(4, applyGrindstoneMultiplier(config, 8));
            seen.add(applyGrindstoneMultiplier(config, 5));
        }
        // 2.5 rounds up half the time: missing either value has odds of 2^-199.
        assertEquals(Set.of(2, 3), seen);
    }

    @Test
    void clampsToMinAndMax() {
        TestConfig config = new TestConfig();
        config.min = 5;
        config.max = 20;
        // 1 is raised to the min of 5, 12 passes through unchanged, and 100 is cut to the max of
        // 20.
        assertEquals(5, applyGrindstoneMultiplier(config, 1));
        assertEquals(12, applyGrindstoneMultiplier(config, 12));
        assertEquals(20, applyGrindstoneMultiplier(config, 100));
        // Inverted bounds: the max wins.
        config.min = 10;
        config.max = 5;
        // 2 lies below the min of 10, yet the result is 5.
        assertEquals(5, applyGrindstoneMultiplier(config, 2));
        // A max of 0 caps, a negative one does not; the floor holds either way.
        config.min = 0;
        config.max = 0;
        assertEquals(0, applyGrindstoneMultiplier(config, 7));
        config.min = 5;
        config.max = -1;
        assertEquals(5, applyGrindstoneMultiplier(config, 1));
        // With a negative max, 100000 passes through unchanged.
        assertEquals(100_000, applyGrindstoneMultiplier(config, 100_000));
    }

    @Test
    void disabledConfigLeavesValuesVanilla() {
        TestConfig config = new TestConfig();
        config.enabled = false;
        // A global factor of 3 and a min of 50 would turn 10 into 50; while disabled, neither the
        // factor nor the clamp applies.
        config.global = 3f;
        config.min = 50;
        assertEquals(10, block(config, "diamond_ore"));
        // Smelting XP is a float in and out; here 0.7 comes back exactly.
        assertEquals(0.7f, applySmeltingMultiplier(config, 0.7f));
    }

    @Test
    void dimensionAndBiomeFactorsMultiply() {
        // The on field lets this one config be switched off partway through the test.
        var config = new TestConfig() {
            boolean on = true;
            @Override public boolean dimensionMultiplierEnabled() { return on; }
            @Override public CustomMultipliers dimensionMultipliers() {
                return CustomMultipliers.parse(List.of("the_nether=2"));
            }
            @Override public CustomMultipliers biomeMultipliers() {
                return CustomMultipliers.parse(List.of("desert=1.5"));
            }
        };
        // The two factors multiply: 10 x 2 x 1.5 = 30. An unlisted dimension or biome counts as 1.
        assertEquals(30, applyDimensionBiomeMultiplier(config, "the_nether", "desert", 10));
        assertEquals(20, applyDimensionBiomeMultiplier(config, "the_nether", "plains", 10));
        assertEquals(15, applyDimensionBiomeMultiplier(config, "overworld", "desert", 10));
        assertEquals(10, applyDimensionBiomeMultiplier(config, "overworld", "plains", 10));
        config.on = false;
        // With the switch off, the biome's 1.5 is dropped as well as the dimension's 2.
        assertEquals(10, applyDimensionBiomeMultiplier(config, "the_nether", "desert", 10));
    }

    @Test
    void difficultyScalesByItsEntry() {
        var config = new TestConfig() {
            boolean on = true;
            @Override public boolean difficultyMultiplierEnabled() { return on; }
            @Override public float difficultyMultiplier(DifficultyKey difficulty) {
                return difficulty == DifficultyKey.EASY ? 0.5f : difficulty == DifficultyKey.HARD ? 2f : 1f;
            }
        };
        assertEquals(5, applyDifficultyMultiplier(config, DifficultyKey.EASY, 10));
        assertEquals(20, applyDifficultyMultiplier(config, DifficultyKey.HARD, 10));
        // A null difficulty leaves the 10 unchanged.
        assertEquals(10, applyDifficultyMultiplier(config, null, 10));
        config.on = false;
        assertEquals(10, applyDifficultyMultiplier(config, DifficultyKey.HARD, 10));
    }

    @Test
    void compostingGrantsNothingByDefaultWithoutConfigOrWhileDisabled() {
        // A null config gives 0, not the base of 1. The default TestConfig also gives 0, so
        // composting's neutral is 0.
        assertEquals(0, applyCompostingMultiplier(null, 1));
        assertEquals(0, applyCompostingMultiplier(new TestConfig(), 1));
        TestConfig disabled = new TestConfig() {
            @Override public float compostingMultiplier() { return 3f; }
        };
        // A factor of 3 on a base of 1 gives 3.
        assertEquals(3, applyCompostingMultiplier(disabled, 1));
        disabled.enabled = false;
        // Once the config is switched off, composting falls back to 0, not to the base.
        assertEquals(0, applyCompostingMultiplier(disabled, 1));
    }
}
