/*
 * Checks how the mod scales XP on NeoForge in two ways. Some tests post a game event on
 * NeoForge.EVENT_BUS and read the amount its listeners leave: block drops, mob drops, grindstone,
 * fishing and player tick. Others drive game objects directly: anvil, furnace, composter,
 * enchanting and experience orbs. The game starts once for the class, and each test rewrites the
 * config with configure before its checks, so a result depends on the config written last.
 * host.level is shared by all tests, which use separate x coordinates for their furnace,
 * composter, fishers and orbs, and the difficulty test restores NORMAL when it is done.
 */
package dev.obtalia.xpmultiplier.neoforge;

import static dev.obtalia.xpmultiplier.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GrindstoneEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The XP a NeoForge game gives and charges: jobs 2-13, 17, 18 and 25, each set in the config file. */
class NeoForgeXpTest {

    /**
     * Block drops default to this overworld spot; the dimension test compares it with a
     * desert-biome position.
     */
    static final BlockPos AT = new BlockPos(0, 64, 0);
    /**
     * The second argument of block puts the block in that tag. Diamond and gold ore are in c:ores,
     * while the deepslate and nether variants are not, so the custom-tag rule and the ore-group
     * rule can be told apart.
     */
    static final Block STONE = block("minecraft:stone"), SPAWNER = block("minecraft:spawner"),
            DIAMOND_ORE = block("minecraft:diamond_ore", "c:ores"), GOLD_ORE = block("minecraft:gold_ore", "c:ores"),
            DEEPSLATE_DIAMOND_ORE = block("minecraft:deepslate_diamond_ore"), NETHER_GOLD_ORE = block("minecraft:nether_gold_ore");
    /**
     * As with blocks, only the pillager carries a tag, minecraft:raiders.
     */
    static final EntityType<LivingEntity> ZOMBIE = mob("minecraft:zombie"), PIG = mob("minecraft:pig"),
            PILLAGER = mob("minecraft:pillager", "minecraft:raiders"), WITHER = mob("minecraft:wither"),
            ENDER_DRAGON = mob("minecraft:ender_dragon");
    static final Item SWORD = item("minecraft:diamond_sword"), BOOK = item("minecraft:enchanted_book"),
            COD = item("minecraft:cod"), SHELL = item("minecraft:nautilus_shell"), BONE = item("minecraft:bone"),
            PUMPKIN = item("minecraft:pumpkin");

    @BeforeAll
    static void startGame() {
        // The tests reconfigure this one game rather than restarting it.
        start(true, null);
    }

    /**
     * The event is built with xp as the vanilla amount; after posting, getDroppedExperience is
     * what the mod's listener left, the value every block assertion compares.
     */
    static int blockXp(ServerLevel level, BlockPos pos, Block block, int xp) {
        return NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, pos, block.defaultBlockState(), xp))
                .getDroppedExperience();
    }

    static int blockXp(Block block, int xp) {
        return blockXp(host.level, AT, block, xp);
    }

    static LivingEntity spawn(EntityType<LivingEntity> type) {
        return new LivingEntity(type, host.level);
    }

    /**
     * A null killer stands for a kill with no player, so no held Experience Ripper can add its
     * bonus.
     */
    static int mobXp(LivingEntity mob, Player killer, int xp) {
        return NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(mob, killer, xp)).getDroppedExperience();
    }

    static int grindstoneXp(int xp) {
        // Both stacks are empty; only the xp matters to the grindstone multiplier.
        return NeoForge.EVENT_BUS.post(new GrindstoneEvent.OnTakeItem(ItemStack.EMPTY, ItemStack.EMPTY, xp)).getXp();
    }

    static ItemStack ripper(Item item, int level) {
        // Looks up xpmultiplier:experience_ripper in the enchantment registry and enchants the
        // stack at level, for a held weapon or for a book on the anvil.
        ItemStack stack = new ItemStack(item);
        stack.enchant(BuiltInRegistries.ENCHANTMENT.wrapAsHolder(BuiltInRegistries.ENCHANTMENT.getValue(
                ResourceLocation.parse("xpmultiplier:experience_ripper"))), level);
        return stack;
    }

    /** The anvil's cost for a sword with a book of Experience Ripper {@code level}, renamed. */
    static int anvilCost(int level) {
        // Both inputs and the new name must be set before createResult works out the cost that
        // getCost returns. With the mod disabled this cost is 4, so a multiplier of 2.0 gives 8.
        AnvilMenu anvil = new AnvilMenu();
        anvil.setItem(0, new ItemStack(SWORD));
        anvil.setItem(1, ripper(BOOK, level));
        anvil.setItemName("Ripper");
        anvil.createResult();
        return anvil.getCost();
    }

    /** The values of the orbs that {@code action} added to the level. */
    static List<Integer> orbsFrom(Runnable action) {
        // Entities not in before once the action has run count as new. Each is cast to
        // ExperienceOrb, so an action that adds anything else throws ClassCastException.
        List<Entity> before = host.level.getEntities();
        action.run();
        return host.level.getEntities().stream().filter(entity -> !before.contains(entity))
                .map(entity -> ((ExperienceOrb) entity).getValue()).toList();
    }

    static void smelt(int count, float xpPerItem) {
        // Vanilla experience for 4 items at 1.0 each is 4, as the disabled test shows; the mod's
        // scaling decides the value of the orb that orbsFrom collects.
        AbstractFurnaceBlockEntity.createExperience(host.level, new Vec3(-500, 64, 0), count, xpPerItem);
    }

    static void compost(Entity by) {
        // The entity passed in is the one composting; the composting test shows that a player gets
        // an orb and a pig does not.
        ComposterBlock.extractProduce(by, new ComposterBlock().defaultBlockState(), host.level, new BlockPos(-600, 64, 0));
    }

    static ServerPlayer playerAt(double x) {
        ServerPlayer player = host.join();
        player.setPos(x, 64, 0);
        return player;
    }

    /** A catch in a new tick. */
    static void fish(ServerPlayer fisher, Item... drops) {
        // Advancing the tick first gives each catch a tick of its own; a catch only affects orbs
        // added in its same tick, as the later-tick check shows.
        host.level.tickTime();
        NeoForge.EVENT_BUS.post(new ItemFishedEvent(Arrays.stream(drops).map(ItemStack::new).toList(), fisher));
    }

    /** The value of an orb of {@code xp} added {@code dx} blocks from the fisher, 0 when it was kept out. */
    static int orb(ServerPlayer fisher, double dx, int xp) {
        Vec3 at = fisher.position();
        // The orb sits at the fisher's position moved dx along x, so dx is its distance from the
        // fisher.
        ExperienceOrb orb = new ExperienceOrb(host.level, at.x() + dx, at.y(), at.z(), xp);
        // getValue is read after addFreshEntity because the mod may rescale the orb as it is
        // added; a false return means the orb was refused.
        return host.level.addFreshEntity(orb) ? orb.getValue() : 0;
    }

    @Test
    void blockXpTakesTheFirstMatchOfCustomIdCustomTagOreBlockAndGlobal() {
        configure("""
                [general]
                globalMultiplier = 3.0
                [ores]
                diamond = 2.0
                gold = 4.0
                [blocks]
                spawner = 0.5
                [custom]
                blocks = ["minecraft:diamond_ore=5.0", "#c:ores=1.5"]
                """);
        // Tracing 10 XP: diamond ore matches its custom id 5.0, giving 50, before the tag; gold
        // ore matches #c:ores 1.5, giving 15, ahead of gold 4.0; deepslate diamond falls to the
        // ore group diamond 2.0, giving 20; nether gold falls to gold 4.0, giving 40; spawner to
        // 0.5, giving 5; stone to the global 3.0, giving 30. A matched rule replaces the global
        // value rather than stacking with it.
        assertEquals(List.of(50, 15, 20, 40, 5, 30), List.of(blockXp(DIAMOND_ORE, 10), blockXp(GOLD_ORE, 10),
                blockXp(DEEPSLATE_DIAMOND_ORE, 10), blockXp(NETHER_GOLD_ORE, 10), blockXp(SPAWNER, 10),
                blockXp(STONE, 10)));
    }

    @Test
    void mobXpTakesTheFirstMatchOfCustomIdCustomTagBossMobAndGlobal() {
        configure("""
                [general]
                globalMultiplier = 3.0
                [mobs]
                zombie = 2.0
                pillager = 7.0
                bossMultiplier = 4.0
                [custom]
                mobs = ["minecraft:ender_dragon=5.0", "#minecraft:raiders=1.5"]
                """);
        // Tracing 10 XP: ender dragon matches its custom id 5.0, giving 50; pillager matches
        // #minecraft:raiders 1.5, giving 15, ahead of pillager 7.0; wither takes bossMultiplier
        // 4.0, giving 40; zombie takes 2.0, giving 20; pig takes the global 3.0, giving 30.
        assertEquals(List.of(50, 15, 40, 20, 30), List.of(mobXp(spawn(ENDER_DRAGON), null, 10),
                mobXp(spawn(PILLAGER), null, 10), mobXp(spawn(WITHER), null, 10), mobXp(spawn(ZOMBIE), null, 10),
                mobXp(spawn(PIG), null, 10)));
    }

    @Test
    void experienceRipperInTheKillersMainHandAddsItsBonusPerLevel() {
        configure("[mobs]\nzombie = 2.0\n[experienceRipper]\nbonusPerLevel = 0.5\n");
        ServerPlayer killer = host.join();
        killer.setItemInHand(ripper(SWORD, 3));

        // 10 × zombie 2.0 × (1 + 3 levels × 0.5) = 10 × 2.0 × 2.5 = 50, so the bonus multiplies
        // rather than adding 1.5 to the 2.0.
        assertEquals(50, mobXp(spawn(ZOMBIE), killer, 10));
        // With no killer there is no bonus: 10 × 2.0 = 20.
        assertEquals(20, mobXp(spawn(ZOMBIE), null, 10));
    }

    @Test
    void dimensionAndBiomeMultipliersStackOnBlocksAndMobs() {
        configure("""
                [dimension]
                enabled = true
                dimensions = ["minecraft:the_nether=2.0"]
                biomes = ["minecraft:desert=1.5"]
                """);
        ServerLevel nether = new ServerLevel(Level.NETHER);
        BlockPos desert = new BlockPos(40, 64, 40);
        nether.setBiome(desert, "minecraft:desert");
        host.level.setBiome(desert, "minecraft:desert");
        LivingEntity zombie = spawn(ZOMBIE);
        zombie.setPos(40.5, 64, 40.5);

        // Tracing 10 XP: nether at AT takes 2.0, giving 20; nether desert takes 2.0 × 1.5, giving
        // 30; overworld desert takes 1.5, giving 15; overworld plain has no entry and stays 10.
        assertEquals(List.of(20, 30, 15, 10), List.of(blockXp(nether, AT, STONE, 10),
                blockXp(nether, desert, STONE, 10), blockXp(host.level, desert, STONE, 10), blockXp(STONE, 10)));
        // The zombie stands in the overworld desert, so 10 × 1.5 = 15.
        assertEquals(15, mobXp(zombie, host.join(), 10), "the mob's position counts, not the killer's");
    }

    @Test
    void difficultyMultipliesBlocksAndMobsWithPeacefulAsNormal() {
        configure("[difficulty]\nenabled = true\neasy = 0.5\nnormal = 2.0\nhard = 3.0\n");
        // The finally block puts the shared level back to NORMAL for the tests that follow.
        try {
            host.level.setDifficulty(Difficulty.EASY);
            assertEquals(List.of(5, 5), List.of(blockXp(STONE, 10), mobXp(spawn(PIG), null, 10)));
            host.level.setDifficulty(Difficulty.HARD);
            assertEquals(List.of(30, 30), List.of(blockXp(STONE, 10), mobXp(spawn(PIG), null, 10)));
            host.level.setDifficulty(Difficulty.PEACEFUL);
            // Peaceful uses normal's 2.0, so 10 gives 20.
            assertEquals(20, blockXp(STONE, 10));
        } finally {
            host.level.setDifficulty(Difficulty.NORMAL);
        }
    }

    @Test
    void fishingScalesTheCatchsOrbsByItsFirstDropAndDropsAnOrbScaledToZero() {
        configure("[fishing]\nfishingMultiplier = 3.0\nfish = 2.0\ntreasure = 4.0\njunk = 0.0\n");
        ServerPlayer fisher = playerAt(500);

        fish(fisher, COD);
        // The cod's fish 2.0 takes the place of fishingMultiplier 3.0: 5 × 2.0 = 10, not 30.
        assertEquals(10, orb(fisher, 0.5, 5));
        fish(fisher, SHELL, COD);
        // Only the first drop counts: the shell's treasure 4.0 gives 5 × 4.0 = 20 even though a
        // cod follows.
        assertEquals(20, orb(fisher, 0, 5));
        fish(fisher, PUMPKIN);
        // A pumpkin is in no listed group, so fishingMultiplier applies: 5 × 3.0 = 15.
        assertEquals(15, orb(fisher, 0, 5));
        fish(fisher, BONE);
        List<Entity> before = host.level.getEntities();
        // The bone's junk 0.0 scales the orb to 0, and the unchanged entity list shows the orb
        // never joined the level.
        assertEquals(0, orb(fisher, 0, 5));
        assertEquals(before, host.level.getEntities());
    }

    @Test
    void fishingLeavesOrbsAloneOutsideOneToSixXpFartherThanABlockOrInALaterTick() {
        configure("[fishing]\nfishingMultiplier = 3.0\n");
        ServerPlayer fisher = playerAt(600);

        fish(fisher, PUMPKIN);
        // Against the pumpkin catch and fishingMultiplier 3.0: 7 XP is above 6 and 1.5 blocks is
        // beyond 1, so both orbs stay as they are. The 5 XP orb at 0.5 blocks becomes 15, and the
        // next 5 XP orb, with the catch spent, stays 5.
        assertEquals(List.of(7, 5, 15, 5),
                List.of(orb(fisher, 0, 7), orb(fisher, 1.5, 5), orb(fisher, 0.5, 5), orb(fisher, 0, 5)),
                "the 7 XP and the far orb use up no catch, the near one does");
        fish(fisher, PUMPKIN);
        // The tick advances after the catch, so the orb arrives in a later tick and keeps its 5.
        host.level.tickTime();
        assertEquals(5, orb(fisher, 0, 5));
    }

    @Test
    void smeltingOrbsAreWorthTheScaledExperience() {
        configure("[smelting]\nsmeltingMultiplier = 2.5\n");
        // 4 items × 1.0 = 4 XP, and × 2.5 = 10, given as one orb.
        assertEquals(List.of(10), orbsFrom(() -> smelt(4, 1.0F)));
    }

    @Test
    void enchantingChargesTheScaledLevelCost() {
        configure("[enchanting]\nenchantingCostMultiplier = 2.0\n");
        ServerPlayer player = host.join();
        player.giveExperienceLevels(30);
        player.onEnchantmentPerformed(new ItemStack(SWORD), 3);
        // A level cost of 3 × 2.0 charges 6 levels: 30 − 6 = 24.
        assertEquals(24, player.experienceLevel);
    }

    @Test
    void anvilCostIsScaledAndAZeroCostStaysZero() {
        configure("[general]\nminXpPerEvent = 5\n[anvil]\nanvilCostMultiplier = 2.0\n");
        // Vanilla cost 4 × 2.0 = 8.
        assertEquals(8, anvilCost(3));
        AnvilMenu empty = new AnvilMenu();
        empty.createResult();
        // With no inputs the cost is 0 and stays 0 even with minXpPerEvent 5, so the lower bound
        // is not applied to a zero cost.
        assertEquals(0, empty.getCost());
    }

    @Test
    void grindstoneXpIsScaled() {
        configure("[grindstone]\ngrindstoneMultiplier = 3.0\n");
        // 4 × 3.0 = 12.
        assertEquals(12, grindstoneXp(4));
    }

    @Test
    void compostingByAPlayerGivesAnOrbOnlyWhenConfigured() {
        ServerPlayer player = host.join();
        // An empty config leaves composting unset, and then no orb appears.
        configure("");
        assertEquals(List.of(), orbsFrom(() -> compost(player)));
        configure("[composting]\ncompostingMultiplier = 4.0\n");
        // With 4.0, a player's composting yields one orb worth 4; a pig doing the same yields
        // none.
        assertEquals(List.of(4), orbsFrom(() -> compost(player)));
        assertEquals(List.of(), orbsFrom(() -> compost(spawn(PIG))));
    }

    @Test
    void orbsFollowTheNearestPlayerWithinThePickupRadius() {
        ServerPlayer far = host.join(), near = host.join();
        far.setPos(1015, 64, 0);
        near.setPos(1005, 64, 100);
        ExperienceOrb orb = new ExperienceOrb(host.level, 1000, 64, 0, 3);
        ExperienceOrb nearOrb = new ExperienceOrb(host.level, 1000, 64, 100, 3);
        // The orbs exist before the radius is configured, so scanForEntities must read the radius
        // at scan time.
        configure("[experienceOrb]\npickupRadius = 20.0\n");
        orb.scanForEntities();
        // far is 15 blocks from this orb and near about 100, so with radius 20 only far is in
        // reach.
        assertSame(far, orb.getFollowingPlayer());
        configure("[experienceOrb]\npickupRadius = 2.0\n");
        // near is 5 blocks from nearOrb.
        nearOrb.scanForEntities();
        assertNull(nearOrb.getFollowingPlayer(), "5 blocks is within vanilla's 8, not within 2");
    }

    @Test
    void orbsDespawnAfterTheConfiguredTicks() {
        configure("[experienceOrb]\ndespawnTicks = 3\n");
        ExperienceOrb orb = new ExperienceOrb(host.level, -700, 64, 0, 3);
        host.level.addFreshEntity(orb);
        orb.tick();
        orb.tick();
        assertFalse(orb.isRemoved());
        // Two ticks leave the orb in place; the third reaches despawnTicks 3 and removes it, from
        // the level's entity list as well.
        orb.tick();
        assertTrue(orb.isRemoved());
        assertFalse(host.level.getEntities().contains(orb));
    }

    @Test
    void roundingModeAndPerEventBoundsApplyToEveryScaledValueAndDebugLogTracesEach() {
        configure("[general]\ndebugLog = true\nroundingMode = \"FLOOR\"\nglobalMultiplier = 1.5\n"
                + "[grindstone]\ngrindstoneMultiplier = 1.5\n");
        // FLOOR with 1.5: stone 5 × 1.5 = 7.5 gives 7, and grindstone 5 × 1.5 = 7.5 gives 7. The
        // grindstone's own 1.5 is not compounded with the global 1.5, since 5 × 2.25 would floor
        // to 11.
        String log = log(() -> assertEquals(List.of(7, 7), List.of(blockXp(STONE, 5), grindstoneXp(5))));
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of [debugLog] markers: one line per scaled value.
        assertEquals(2, log.split("\\[debugLog]", -1).length - 1, log);
        assertTrue(log.contains("block (unmatched, global): 5 x1.5 -> 7"), log);

        configure("[general]\nroundingMode = \"CEIL\"\nglobalMultiplier = 1.25\nminXpPerEvent = 10\nmaxXpPerEvent = 20\n");
        ServerPlayer player = host.join();
        player.giveExperienceLevels(30);
        log = log(() -> {
            // CEIL with 1.25 and bounds 10 to 20: pig 9 × 1.25 = 11.25 gives 12; stone 1 × 1.25
            // gives 2, raised to 10; stone 100 × 1.25 = 125, capped at 20.
            assertEquals(List.of(12, 10, 20),
                    List.of(mobXp(spawn(PIG), null, 9), blockXp(STONE, 1), blockXp(STONE, 100)));
            // A cost of 1 level is raised to the minimum of 10, leaving 20 of 30 levels.
            player.onEnchantmentPerformed(new ItemStack(SWORD), 1);
        });
        assertEquals(20, player.experienceLevel, "levels charged are bounded alike");
        // debugLog is off in this config, so no trace lines appear.
        assertFalse(log.contains("[debugLog]"), log);
    }

    @Test
    void settingsOutOfRangeFallBackMalformedEntriesAreSkippedAndRepeatsWarned() {
        configure("""
                [general]
                globalMultiplier = -2.0
                [ores]
                diamond = 5000.0
                [custom]
                blocks = ["minecraft:stone=abc", "minecraft:stone", "=2.0", "minecraft:stone=2000",
                        "minecraft:spawner=2.0", "minecraft:spawner=3.0"]
                [dimension]
                enabled = true
                dimensions = ["minecraft:overworld", "minecraft:overworld=-1", "minecraft:overworld=x"]
                [milestones]
                enabled = true
                interval = 0
                levels = ["abc", "5=-1", "4=x", "3=7"]
                """);
        // Diamond ore and stone both give 10. Global -2.0 and diamond 5000.0 are out of range, and
        // each stone entry is malformed or out of range: no number, no '=', no id, or 2000. The
        // dimension entries leave the overworld unscaled too. Of the two spawner entries the later
        // 3.0 wins, so 10 × 3.0 = 30.
        String log = log(() -> assertEquals(List.of(10, 10, 30),
                List.of(blockXp(DIAMOND_ORE, 10), blockXp(STONE, 10), blockXp(SPAWNER, 10))));
        assertTrue(log.contains("duplicate custom entry \"minecraft:spawner\" (2.0 -> 3.0)"), log);

        ServerPlayer player = host.join();
        player.giveExperienceLevels(5);
        // Milestones are checked on the player's post-tick event, so one is posted after the
        // levels are given.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        // Reaching level 5 passes level 3, and totalExperience ends at exactly the 7 of 3=7; the
        // other entries are malformed or negative, and interval 0 adds nothing.
        assertEquals(7, player.totalExperience, "only 3=7 is a milestone");
    }

    @Test
    void generalEnabledFalseLeavesEveryValueVanilla() {
        configure("""
                [general]
                enabled = false
                globalMultiplier = 5.0
                minXpPerEvent = 50
                [mobs]
                zombie = 2.0
                [fishing]
                fishingMultiplier = 3.0
                [smelting]
                smeltingMultiplier = 2.5
                [enchanting]
                enchantingCostMultiplier = 2.0
                [anvil]
                anvilCostMultiplier = 2.0
                [grindstone]
                grindstoneMultiplier = 3.0
                [dimension]
                enabled = true
                dimensions = ["minecraft:overworld=2.0"]
                [difficulty]
                enabled = true
                normal = 2.0
                [composting]
                compostingMultiplier = 3.0
                [experienceOrb]
                pickupRadius = 20.0
                despawnTicks = 1
                """);
        ServerPlayer player = playerAt(2015);
        player.setItemInHand(ripper(SWORD, 5));
        player.giveExperienceLevels(30);

        // Every value stays vanilla with no minXpPerEvent 50 floor: stone and a zombie killed with
        // Experience Ripper V give 10, the grindstone gives 4 and the anvil costs 4.
        assertEquals(List.of(10, 10, 4, 4),
                List.of(blockXp(STONE, 10), mobXp(spawn(ZOMBIE), player, 10), grindstoneXp(4), anvilCost(3)));
        // Smelting gives the vanilla 4, and enchanting then charges the plain 3 levels, leaving
        // 27.
        assertEquals(List.of(4), orbsFrom(() -> smelt(4, 1.0F)));
        player.onEnchantmentPerformed(new ItemStack(SWORD), 3);
        assertEquals(27, player.experienceLevel);
        fish(player, PUMPKIN);
        // The pumpkin catch leaves the 5 XP orb unscaled.
        assertEquals(5, orb(player, 0, 5));
        ExperienceOrb orb = new ExperienceOrb(host.level, 2000, 64, 0, 3);
        orb.scanForEntities();
        orb.tick();
        // The player at 2015 is 15 blocks from the orb, and despawnTicks 1 is ignored, so one tick
        // does not remove it.
        assertNull(orb.getFollowingPlayer(), "15 blocks is beyond vanilla's 8");
        assertFalse(orb.isRemoved());
        // Composting yields no orb, as with an empty config.
        assertEquals(List.of(), orbsFrom(() -> compost(player)));
    }
}
