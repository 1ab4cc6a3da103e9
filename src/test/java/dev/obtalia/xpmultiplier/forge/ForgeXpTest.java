/*
 * Drives each XP source on one Forge test game and checks the values that the mod's listeners and
 * hooks leave behind. Block breaks, mob drops, grindstone takes and catches are posted straight to
 * the Forge event bus with a starting value. Furnace, enchanting, anvil, composter and orb
 * behaviour go through the game's own methods. Each test loads its own config text with configure
 * before its first assertion, so multipliers do not carry over between tests, though the shared
 * players and the level do. Orb checks use distinct positions because orbsAt sums every orb found
 * at an exact spot.
 */
package dev.obtalia.xpmultiplier.forge;

import static dev.obtalia.xpmultiplier.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.GrindstoneEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.level.BlockEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 2-13, 17, 18, 24 and 25 on Forge: every XP source the mod scales, its settings and its status report. */
class ForgeXpTest {

    /**
     * Shared block and mob types, resolved once and reused by several tests.
     */
    static final Block STONE = block("minecraft:stone");
    static final Block DIAMOND = block("minecraft:diamond_ore");
    static final EntityType<LivingEntity> ZOMBIE = mob("minecraft:zombie");
    /**
     * Breaks here fall outside the desert set at (30, 64, 30), so the dimension test gets 10 x 2.0
     * = 20 with no biome factor.
     */
    static final BlockPos AT = new BlockPos(0, 12, 0);
    static ServerPlayer player;
    /**
     * A second player kept apart from the origin, where player stands and most orbs are spawned.
     */
    static ServerPlayer far;
    /**
     * ItemStack.enchant takes a holder, so the mod's Experience Ripper is wrapped once in load.
     */
    static Holder<Enchantment> ripper;

    @BeforeAll
    static void load() {
        start(false, null);
        player = host.join();
        far = host.join();
        // With the far player at x 1015, the orb that orbReachAndLife makes at x 1000 is 15 blocks
        // from them.
        far.setPos(1015, 0, 0);
        ripper = BuiltInRegistries.ENCHANTMENT.wrapAsHolder(
                BuiltInRegistries.ENCHANTMENT.getValue(ResourceLocation.parse("xpmultiplier:experience_ripper")));
    }

    /**
     * Posts a break event preset to xp and returns the value the listeners leave in it.
     */
    static int breakBlock(Block block, BlockPos pos, int xp) {
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(host.level, pos, block.defaultBlockState(), player);
        event.setExpToDrop(xp);
        return MinecraftForge.EVENT_BUS.post(event).getExpToDrop();
    }

    static int kill(LivingEntity mob, Player killer, int xp) {
        // killer may be null for a death with no player, which the ripper check relies on.
        return MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(mob, killer, xp)).getDroppedExperience();
    }

    static int kill(EntityType<LivingEntity> type, Player killer, int xp) {
        // Builds a fresh mob of the type in the level at its default position.
        return kill(new LivingEntity(type, host.level), killer, xp);
    }

    static int grind(int xp) {
        // Both item slots are empty; only the xp carried by the event matters to the checks.
        return MinecraftForge.EVENT_BUS.post(new GrindstoneEvent.OnTakeItem(ItemStack.EMPTY, ItemStack.EMPTY, xp)).getXp();
    }

    /**
     * Serves both the held sword and the anvil book, each carrying Experience Ripper at
     * ripperLevel.
     */
    static ItemStack enchanted(String id, int ripperLevel) {
        ItemStack stack = new ItemStack(item(id));
        stack.enchant(ripper, ripperLevel);
        return stack;
    }

    /** A player holding a sword with Experience Ripper at {@code level}. */
    static ServerPlayer armed(int level) {
        // Each call joins a new player, so the shared player never holds the enchanted sword.
        ServerPlayer killer = host.join();
        killer.setItemInHand(enchanted("minecraft:diamond_sword", level));
        return killer;
    }

    static void fished(String... items) {
        // Records a catch for the shared player; the fishing tests show that the first listed item
        // picks the multiplier and the item count sets how many following orbs the catch covers.
        MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(Arrays.stream(items).map(id -> new ItemStack(item(id))).toList(), player));
    }

    /** An orb added {@code dx} blocks from the player (at the origin): its value in the level, 0 if it was kept out. */
    static int orb(double dx, int xp) {
        ExperienceOrb orb = new ExperienceOrb(host.level, dx, 0, 0, xp);
        // addFreshEntity returns false when the orb is refused, and 0 stands for that.
        return host.level.addFreshEntity(orb) ? orb.getValue() : 0;
    }

    static List<Integer> orbsAt(Vec3 pos) {
        // Compares exact positions, so orbs from other checks must sit elsewhere to keep the sums
        // apart.
        return host.level.getEntities().stream().filter(e -> e instanceof ExperienceOrb && e.position().equals(pos))
                .map(e -> ((ExperienceOrb) e).getValue()).toList();
    }

    static int smelt(Vec3 pos, int count, float xpEach) {
        // Spawns the orbs for count items at xpEach each, then sums them: 4 x 1.0 gives 4 in
        // vanilla and 10 at x2.5.
        AbstractFurnaceBlockEntity.createExperience(host.level, pos, count, xpEach);
        return orbsAt(pos).stream().mapToInt(Integer::intValue).sum();
    }

    static int anvilCost(ItemStack left, ItemStack right) {
        AnvilMenu anvil = new AnvilMenu();
        anvil.setItem(0, left);
        anvil.setItem(1, right);
        anvil.setItemName("Ripper");
        // createResult computes the cost that the mod's anvil hook scales; with an empty left slot
        // no result is made and the cost stays 0.
        anvil.createResult();
        return anvil.getCost();
    }

    /** Whether an orb 15 blocks from a lone player follows them, and whether it outlives one tick. */
    static boolean[] orbReachAndLife() {
        // The orb is never added to the level: scanForEntities alone picks a target and tick ages
        // it once.
        ExperienceOrb orb = new ExperienceOrb(host.level, 1000, 0, 0, 5);
        orb.scanForEntities();
        orb.tick();
        // A true first value needs a reach of at least 15 blocks; the vanilla run in
        // disabledModLeavesValuesVanilla gives false.
        return new boolean[]{orb.getFollowingPlayer() == far, !orb.isRemoved()};
    }

    static List<String> report(ServerPlayer op) throws CommandSyntaxException {
        // reload is an operator command whose success lines form the status report.
        return run(op, "xpmultiplier reload").source().getSuccesses().stream().map(Component::getString).toList();
    }

    @Test
    void blockXpTakesTheFirstMatchingRule() {
        configure("""
                [general]
                globalMultiplier = 1.5
                [ores]
                diamond = 2.0
                [blocks]
                spawner = 0.5
                [custom]
                blocks = ["minecraft:emerald_ore=5.0", "#c:ores/lead=3.0"]
                """);
        // The first matching custom entry replaces the global 1.5 rather than stacking with it:
        // emerald ore gives 10 x 5.0 = 50, not 75.
        assertEquals(50, breakBlock(block("minecraft:emerald_ore", "c:ores/lead"), AT, 10));
        // Coal ore matches only the lead tag entry: 10 x 3.0 = 30.
        assertEquals(30, breakBlock(block("minecraft:coal_ore", "c:ores/lead"), AT, 10));
        // The diamond rule also covers the deepslate form: 10 x 2.0 = 20.
        assertEquals(20, breakBlock(block("minecraft:deepslate_diamond_ore"), AT, 10));
        assertEquals(5, breakBlock(block("minecraft:spawner"), AT, 10));
        // Stone matches no rule and takes the global 1.5: 15.
        assertEquals(15, breakBlock(STONE, AT, 10));
    }

    @Test
    void mobXpTakesTheFirstMatchingRule() {
        configure("""
                [general]
                globalMultiplier = 0.5
                [mobs]
                zombie = 2.0
                bossMultiplier = 3.0
                [custom]
                mobs = ["minecraft:wither=10.0", "#minecraft:raiders=4.0"]
                """);
        // For the wither the custom 10.0 wins over the boss rule, giving 100; the dragon gets only
        // bossMultiplier, giving 30.
        assertEquals(100, kill(mob("minecraft:wither"), null, 10));
        assertEquals(30, kill(mob("minecraft:ender_dragon"), null, 10));
        // Tag entries reach a mob through its tags: pillager 10 x 4.0 = 40.
        assertEquals(40, kill(mob("minecraft:pillager", "minecraft:raiders"), null, 10));
        assertEquals(20, kill(ZOMBIE, null, 10));
        // A mob with no rule falls back to the global 0.5: 5.
        assertEquals(5, kill(mob("mymod:beast"), null, 10));
    }

    @Test
    void experienceRipperInTheKillersMainHandAddsItsBonus() {
        configure("[mobs]\nzombie = 2.0\n[experienceRipper]\nbonusPerLevel = 0.5\n");
        assertEquals(5, ripper.value().getMaxLevel());
        // Level 3 at 0.5 per level scales the zombie's 20 by 1 + 1.5 = 2.5, giving 50.
        assertEquals(50, kill(ZOMBIE, armed(3), 10));
        // No bonus without the enchanted sword in hand, and none without a killer.
        assertEquals(20, kill(ZOMBIE, player, 10));
        assertEquals(20, kill(ZOMBIE, null, 10));
    }

    @Test
    void dimensionAndBiomeMultiplyWhileEnabled() {
        BlockPos desert = new BlockPos(30, 64, 30);
        host.level.setBiome(desert, "minecraft:desert");
        String lists = "dimensions = [\"minecraft:the_nether=9.0\", \"minecraft:overworld=2.0\"]\nbiomes = [\"minecraft:desert=1.5\"]\n";
        configure("[dimension]\nenabled = true\n" + lists);
        // Overworld 2.0 times desert 1.5 gives 10 x 3.0 = 30; the nether entry does not apply in
        // this level.
        assertEquals(30, breakBlock(STONE, desert, 10));
        assertEquals(20, breakBlock(STONE, AT, 10));
        LivingEntity zombie = new LivingEntity(ZOMBIE, host.level);
        // The zombie stands inside the desert block, so its kill takes the same two factors.
        zombie.setPos(30.5, 64.2, 30.5);
        assertEquals(30, kill(zombie, null, 10));
        configure("[dimension]\nenabled = false\n" + lists);
        // Once disabled, both lists are ignored even though they stay in the file.
        assertEquals(10, breakBlock(STONE, desert, 10));
    }

    @Test
    void difficultyMultipliesWhileEnabledPeacefulAsNormal() {
        configure("[difficulty]\nenabled = true\neasy = 0.5\nnormal = 2.0\nhard = 3.0\n");
        // The finally block puts the shared level back on NORMAL for later tests.
        try {
            host.level.setDifficulty(Difficulty.EASY);
            // Easy gives 10 x 0.5 = 5; hard below gives 10 x 3.0 = 30.
            assertEquals(5, breakBlock(STONE, AT, 10));
            host.level.setDifficulty(Difficulty.HARD);
            assertEquals(30, kill(ZOMBIE, null, 10));
            host.level.setDifficulty(Difficulty.PEACEFUL);
            // Peaceful takes the normal 2.0: 20.
            assertEquals(20, breakBlock(STONE, AT, 10));
        } finally {
            host.level.setDifficulty(Difficulty.NORMAL);
        }
    }

    @Test
    void fishingScalesTheCatchsOrbsByItsFirstDrop() {
        configure("[fishing]\nfishingMultiplier = 1.5\nfish = 2.0\ntreasure = 3.0\njunk = 0.0\n");
        fished("minecraft:cod", "minecraft:name_tag");
        // Cod is the first drop, so fish 2.0 applies alone and fishingMultiplier does not: 4 x 2.0
        // = 8.
        assertEquals(8, orb(0.5, 4));
        assertEquals(6, orb(0, 3));
        assertEquals(3, orb(0, 3)); // two drops, two orbs
        fished("minecraft:kelp");
        // Kelp takes the plain 1.5: 4 x 1.5 = 6.
        assertEquals(6, orb(0, 4));
        fished("minecraft:bone");
        // The bone's x0.0 leaves an orb of no value, which orb reports as 0.
        assertEquals(0, orb(0, 4));
    }

    @Test
    void fishingLeavesOrbsThatAreNotTheCatchsAlone() {
        configure("[fishing]\nfishingMultiplier = 2.0\n");
        fished("minecraft:kelp");
        // Neither an orb worth 7 nor an orb 1.5 blocks away is taken as the catch's.
        assertEquals(7, orb(0, 7));
        assertEquals(1, orb(1.5, 1));
        assertEquals(6, orb(1, 3)); // neither orb above used the catch up
        fished("minecraft:kelp");
        // A level tick between the catch and the orb ends the catch, so the orb stays at 3.
        host.level.tickTime();
        assertEquals(3, orb(0, 3));
    }

    @Test
    void furnaceEnchantingAnvilAndGrindstoneAreScaled() {
        configure("""
                [general]
                minXpPerEvent = 2
                [smelting]
                smeltingMultiplier = 2.5
                [enchanting]
                enchantingCostMultiplier = 2.0
                [anvil]
                anvilCostMultiplier = 1.5
                [grindstone]
                grindstoneMultiplier = 3.0
                """);
        // 4 items x 1.0 = 4, then x 2.5 = 10, which is already above the floor of 2.
        assertEquals(10, smelt(new Vec3(50, 0, 0), 4, 1.0F));
        player.experienceLevel = 10;
        // Cost 3 doubled takes 6 levels: 10 - 6 = 4.
        player.onEnchantmentPerformed(new ItemStack(item("minecraft:book")), 3);
        assertEquals(4, player.experienceLevel);
        ItemStack book = enchanted("minecraft:enchanted_book", 3);
        assertEquals(6, anvilCost(new ItemStack(item("minecraft:diamond_sword")), book)); // (3 + 1 for the name) x 1.5
        assertEquals(0, anvilCost(ItemStack.EMPTY, book)); // a cost of 0 stays 0, floor or not
        // 5 x 3.0 = 15.
        assertEquals(15, grind(5));
    }

    @Test
    void composterGivesAnOrbWhenSetAndOnlyToAPlayer() {
        configure("");
        BlockPos pos = new BlockPos(60, 64, 0);
        Vec3 top = Vec3.atCenterOf(pos);
        ComposterBlock composter = new ComposterBlock();
        ComposterBlock.extractProduce(player, composter.defaultBlockState(), host.level, pos);
        assertEquals(List.of(), orbsAt(top)); // none by default
        configure("[composting]\ncompostingMultiplier = 3.0\n");
        // A villager emptying the composter gets no orb even with a multiplier set.
        ComposterBlock.extractProduce(new LivingEntity(mob("minecraft:villager"), host.level), composter.defaultBlockState(), host.level, pos);
        assertEquals(List.of(), orbsAt(top));
        ComposterBlock.extractProduce(player, composter.defaultBlockState(), host.level, pos);
        // A player gets one orb, worth 3, at the block's centre.
        assertEquals(List.of(3), orbsAt(top));
    }

    @Test
    void orbsFollowFromThePickupRadiusAndDespawnAfterTheirTicks() {
        configure("[experienceOrb]\npickupRadius = 20.0\ndespawnTicks = 3\n");
        // A radius of 20 covers the far player, who is 15 blocks from the orb.
        assertTrue(orbReachAndLife()[0]);
        ExperienceOrb orb = new ExperienceOrb(host.level, 70, 0, 0, 5);
        host.level.addFreshEntity(orb);
        // Two ticks leave the orb in place; the third reaches despawnTicks = 3 and removes it.
        orb.tick();
        orb.tick();
        assertTrue(host.level.getEntities().contains(orb));
        orb.tick();
        assertFalse(host.level.getEntities().contains(orb));
    }

    @Test
    void settingsOutOfRangeFallBackMalformedEntriesAreSkippedRepeatsWarned() {
        configure("""
                [ores]
                diamond = 1001.0
                [dimension]
                enabled = true
                dimensions = ["minecraft:overworld", "minecraft:overworld=2.0"]
                [custom]
                blocks = ["nonsense", "mymod:a=abc", "mymod:b=2000", "=2.0", "#=2.0", "mymod:c=3.0"]
                """);
        // 1001 is out of range, so diamond falls back to its default; the 20 comes from the
        // overworld 2.0, and the bare overworld entry with no value is skipped.
        assertEquals(20, breakBlock(DIAMOND, AT, 10));
        // mymod:b=2000 is out of range and skipped, leaving only the dimension 2.0 for 20; mymod:c
        // gives 10 x 3.0 x 2.0 = 60.
        assertEquals(20, breakBlock(block("mymod:b"), AT, 10));
        assertEquals(60, breakBlock(block("mymod:c"), AT, 10));
        configure("[custom]\nmobs = [\"minecraft:zombie=2.0\", \"minecraft:zombie=3.0\"]\n");
        // With a repeated id the later entry wins, 10 x 3.0 = 30, and the log names the duplicate.
        String log = log(() -> assertEquals(30, kill(ZOMBIE, null, 10)));
        assertTrue(log.contains("duplicate custom entry \"minecraft:zombie\""), log);
    }

    @Test
    void roundingAndPerEventBoundsApplyToEveryScaledValue() {
        configure("[general]\nroundingMode = \"FLOOR\"\nglobalMultiplier = 1.5\n");
        // FLOOR turns 7.5 into 7; CEIL below turns 0.5 into 1.
        assertEquals(7, breakBlock(STONE, AT, 5));
        configure("[general]\nroundingMode = \"CEIL\"\n[mobs]\nzombie = 0.1\n");
        assertEquals(1, kill(ZOMBIE, null, 5));
        configure("[general]\nminXpPerEvent = 5\nmaxXpPerEvent = 20\n[grindstone]\ngrindstoneMultiplier = 10.0\n");
        // The floor of 5 lifts 1 to 5, and the cap of 20 cuts the zombie's 100 and the
        // grindstone's 10 x 10.0 = 100 to 20.
        assertEquals(5, breakBlock(STONE, AT, 1));
        assertEquals(0, breakBlock(STONE, AT, 0)); // a block with no XP keeps none
        assertEquals(20, kill(ZOMBIE, null, 100));
        assertEquals(20, grind(10));
        player.experienceLevel = 30;
        player.onEnchantmentPerformed(new ItemStack(item("minecraft:book")), 1);
        // Enchanting obeys the same bounds: a cost of 1 is lifted to 5 levels, so 30 - 5 = 25.
        assertEquals(25, player.experienceLevel);
    }

    @Test
    void debugLogWritesALinePerScaledValue() {
        configure("[general]\ndebugLog = true\n[mobs]\nzombie = 2.0\n");
        ServerPlayer killer = armed(1);
        String log = log(() -> kill(ZOMBIE, killer, 10));
        // Counts occurrences of the tag; the limit of -1 keeps a trailing empty piece, so a tag at
        // the very end still counts.
        assertEquals(2, log.split("\\[debugLog]", -1).length - 1, log);
        assertTrue(log.contains("[debugLog] mob zombie: 10 x2.0 -> 20"), log);
        // The default bonus at level 1 is x1.2 on the zombie's 20, giving 24.
        assertTrue(log.contains("[debugLog] experience ripper 1: 20 x1.2 -> 24"), log);
        configure("[mobs]\nzombie = 2.0\n");
        // With debugLog unset, no debug line is written.
        assertFalse(log(() -> kill(ZOMBIE, killer, 10)).contains("[debugLog]"));
    }

    @Test
    void disabledModLeavesValuesVanilla() {
        configure("""
                [general]
                enabled = false
                globalMultiplier = 3.0
                minXpPerEvent = 50
                [ores]
                diamond = 2.0
                [smelting]
                smeltingMultiplier = 2.0
                [composting]
                compostingMultiplier = 3.0
                [experienceOrb]
                pickupRadius = 20.0
                despawnTicks = 0
                """);
        // With the mod off, diamond stays at 10 and the floor of 50 is not applied.
        assertEquals(10, breakBlock(DIAMOND, AT, 10));
        assertEquals(4, smelt(new Vec3(80, 0, 0), 4, 1.0F));
        BlockPos composter = new BlockPos(90, 64, 0);
        ComposterBlock.extractProduce(player, new ComposterBlock().defaultBlockState(), host.level, composter);
        assertEquals(List.of(), orbsAt(Vec3.atCenterOf(composter)));
        // Vanilla reach falls short of 15 blocks, and despawnTicks 0 does not remove the orb after
        // one tick.
        assertArrayEquals(new boolean[]{false, true}, orbReachAndLife());
    }

    @Test
    void reloadReportsTheLiveConfigToOperatorsOnly() throws CommandSyntaxException {
        ServerPlayer op = host.join();
        op.setPermissionLevel(2);
        configure("");
        // An empty file reports no differences.
        assertEquals(List.of("XP Multiplier config is live - 0 value(s) differ from vanilla, global multiplier x1.0."), report(op));
        configure("""
                [general]
                minXpPerEvent = 10
                maxXpPerEvent = 5
                [ores]
                diamond = 2.0
                [experienceOrb]
                pickupRadius = 10.0
                [bank]
                enabled = false
                """);
        // A floor above the cap adds a warning line after the count.
        assertEquals(List.of("XP Multiplier config is live - 3 value(s) differ from vanilla, global multiplier x1.0.",
                "Warning: minXpPerEvent (10) is greater than maxXpPerEvent (5) - max always wins, the configured floor is not honoured."),
                report(op));
        configure("[general]\nenabled = false\n");
        Component line = run(op, "xpmultiplier reload").source().getSuccesses().get(0);
        // With the mod off, the first line says so in red.
        assertEquals("XP Multiplier config is live, but general.enabled = false - every multiplier is off.", line.getString());
        assertEquals(ChatFormatting.RED, line.getStyle());
        // The shared player has no operator permission and is refused.
        assertThrows(CommandSyntaxException.class, () -> run(player, "xpmultiplier reload"));
    }
}
