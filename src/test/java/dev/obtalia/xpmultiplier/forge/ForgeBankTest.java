/*
 * Runs the bank command, interest, saved bank data and level milestones through TestGame on Forge.
 * Each test writes its config text first, joins a new player, and reads results, successes and
 * failures from the Ran returned by each "xpmultiplier bank" command. Interest and milestone
 * payouts advance only as player tick events are posted on the Forge event bus, so tests count
 * those ticks exactly.
 */
package dev.obtalia.xpmultiplier.forge;

import static dev.obtalia.xpmultiplier.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 19, 21, 22 and 23 on Forge: the bank command, its interest, bank data kept, level milestones. */
class ForgeBankTest {

    @BeforeAll
    static void load() {
        start(false, null);
    }

    /**
     * Each call joins a new player, so balances and milestone records are not shared between
     * tests.
     */
    static ServerPlayer playerWith(int xp) {
        ServerPlayer player = host.join();
        player.giveExperiencePoints(xp);
        return player;
    }

    static Ran bank(ServerPlayer player, String command) throws CommandSyntaxException {
        return run(player, "xpmultiplier bank " + command);
    }

    static int balance(ServerPlayer player) throws CommandSyntaxException {
        return bank(player, "balance").result();
    }

    static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent.Post(player));
    }

    static List<String> chat(ServerPlayer player) {
        return player.getMessages().stream().map(Component::getString).toList();
    }

    /**
     * A refused command returns 0, and the first failure message is the text being checked.
     */
    static void assertRefused(ServerPlayer player, String command, String line) throws CommandSyntaxException {
        Ran ran = bank(player, command);
        assertEquals(0, ran.result());
        assertEquals(line, ran.source().getFailures().get(0).getString());
    }

    @Test
    void bankCommandsMoveXpWithTheFees() throws CommandSyntaxException {
        configure("[bank]\ndepositFeeMultiplier = 0.9\nwithdrawFeeMultiplier = 0.5\nmaxBalance = 26\n");
        ServerPlayer player = playerWith(100);
        Ran deposit = bank(player, "deposit 20");
        // 20 x 0.9 = 18 is credited, while the player loses the full 20.
        assertEquals(18, deposit.result());
        assertEquals("Deposited 20 XP (credited 18 after fees). Balance: 18 XP.", deposit.source().getSuccesses().get(0).getString());
        assertEquals(80, player.totalExperience);
        Ran withdraw = bank(player, "withdraw 10");
        // Withdrawing 10 leaves 8 in the bank, and the player receives 10 x 0.5 = 5, for 80 + 5 =
        // 85.
        assertEquals(8, withdraw.result());
        assertEquals("Withdrew 10 XP (received 5 after fees). Balance: 8 XP.", withdraw.source().getSuccesses().get(0).getString());
        assertEquals(85, player.totalExperience);
        assertEquals(26, bank(player, "deposit 20").result()); // the cap counts what is credited: 8 + 18
        Ran balance = bank(player, "balance");
        assertEquals(26, balance.result());
        assertEquals("XP Bank balance: 26 XP.", balance.source().getSuccesses().get(0).getString());
    }

    @Test
    void refusedBankRequestsChangeNothing() throws CommandSyntaxException {
        configure("[bank]\nmaxBalance = 50\n");
        ServerPlayer player = playerWith(100);
        bank(player, "deposit 40");
        // After banking 40 of 100, the player holds 60, so 61 fails. 40 + 11 = 51 passes the cap
        // of 50, and 41 exceeds the balance of 40.
        assertRefused(player, "deposit 61", "You don't have that much XP.");
        assertRefused(player, "deposit 11", "That would push your balance past the configured maximum.");
        assertRefused(player, "withdraw 41", "Your XP Bank balance is lower than that.");
        // An amount of 0 fails while the arguments are parsed, with CommandSyntaxException, rather
        // than returning 0.
        assertThrows(CommandSyntaxException.class, () -> bank(player, "deposit 0"));
        configure("[bank]\nenabled = false\n");
        assertRefused(player, "deposit 1", "XP Bank is disabled on this server.");
        assertRefused(player, "withdraw 1", "XP Bank is disabled on this server.");
        assertEquals(ChatFormatting.RED, bank(player, "withdraw 1").source().getFailures().get(0).getStyle());
        // None of the refusals changed the balance of 40 or the 60 XP held.
        assertEquals(40, balance(player));
        assertEquals(60, player.totalExperience);
    }

    @Test
    void aPlayerCanBankAllTheXpTheyHold() throws CommandSyntaxException {
        configure("");
        ServerPlayer player = playerWith(9); // level 1 and 2 of 9 points: a bar that does not divide evenly
        // The whole 9 points are banked and the player ends at 0, so a part-filled bar converts
        // without loss.
        assertEquals(9, bank(player, "deposit 9").result());
        assertEquals(0, player.totalExperience);
    }

    @Test
    void interestIsPaidEachIntervalWithinTheCap() throws CommandSyntaxException {
        // Sets 10% interest every 20 ticks, with the balance capped at 115.
        configure("[bank]\ninterestRate = 0.1\ninterestIntervalTicks = 20\nmaxBalance = 115\n");
        ServerPlayer player = playerWith(200);
        bank(player, "deposit 100");
        // 19 ticks pay nothing; the 20th pays 100 x 0.1 = 10.
        tick(player, 19);
        assertEquals(100, balance(player));
        tick(player, 1);
        assertEquals(110, balance(player));
        assertEquals(List.of("XP Bank interest: +10 XP. Balance: 110 XP."), chat(player));
        assertEquals(ChatFormatting.GREEN, player.getMessages().get(0).getStyle());
        // No interest is paid while the tick rate is frozen. The finally block unfreezes it so
        // later tests do not run frozen.
        host.level.tickRateManager().setFrozen(true);
        try {
            tick(player, 20);
        } finally {
            host.level.tickRateManager().setFrozen(false);
        }
        assertEquals(110, balance(player));
        tick(player, 20);
        // 110 x 0.1 = 11 would be due, but only 5 fits under the cap of 115.
        assertEquals(115, balance(player));
        assertEquals("XP Bank interest: +5 XP. Balance: 115 XP.", chat(player).get(1));
    }

    @Test
    void bankDataSurvivesRespawnAndRelog() throws CommandSyntaxException {
        configure("[bank]\ninterestRate = 0.1\ninterestIntervalTicks = 20\n");
        ServerPlayer player = playerWith(200);
        bank(player, "deposit 100");
        // The first interest falls on tick 20, before the respawn; with 4 + 12 more ticks the
        // count reaches 39, carried across both respawn and relog.
        tick(player, 23);
        player = host.respawn(player);
        tick(player, 4);
        player = host.relog(player);
        tick(player, 12);
        // Still 110 at tick 39, so the tick count kept its place rather than restarting.
        assertEquals(110, balance(player));
        tick(player, 1);
        assertEquals(120, balance(player)); // on the 20th tick, interest on the 100 deposited only
    }

    @Test
    void milestonesPayTheirBonusOnTheNextTick() {
        // The interval of 5 pays 1 XP. "x=1" and "0=3" are invalid and skipped, and level 7 is
        // listed twice, so its later 20 is kept.
        configure("[milestones]\nenabled = true\ninterval = 5\nbonusXp = 1\nlevels = [\"7=5\", \"x=1\", \"0=3\", \"7=20\"]\n");
        ServerPlayer player = host.join();
        // The duplicate warning shows up in the log captured around the level gain.
        String log = log(() -> player.giveExperienceLevels(8));
        assertTrue(log.contains("duplicate milestone entry for level 7"), log);
        // Nothing is paid yet; the payout waits for the next player tick.
        assertEquals(List.of(), chat(player));
        tick(player, 1);
        assertEquals(List.of("Level 8 milestone reached! +21 XP"), chat(player)); // level 5: 1, level 7: 20
        assertEquals(ChatFormatting.GOLD, player.getMessages().get(0).getStyle());
        // Giving levels leaves totalExperience at 0, so this 21 is the bonus alone.
        assertEquals(21, player.totalExperience);
    }

    @Test
    void aMilestonePaysOncePerPlayerAcrossDeathAndRelog() {
        configure("[milestones]\nenabled = true\ninterval = 5\nbonusXp = 1\nlevels = [\"7=20\"]\n");
        ServerPlayer player = host.join();
        // The player climbs to 8, drops to 4, and climbs back to 8 in two steps; one tick then
        // pays levels 5 and 7 only once.
        player.giveExperienceLevels(8);
        player.giveExperienceLevels(-4);
        player.giveExperienceLevels(2);
        player.giveExperienceLevels(2);
        tick(player, 1);
        assertEquals(List.of("Level 8 milestone reached! +21 XP"), chat(player));
        // After respawn and relog, reaching 8 again pays nothing. Climbing to 10 pays only the new
        // interval level, 10.
        player = host.respawn(player);
        player.giveExperienceLevels(8);
        player = host.relog(player);
        player.giveExperienceLevels(-8);
        player.giveExperienceLevels(10);
        tick(player, 1);
        assertEquals(List.of("Level 10 milestone reached! +1 XP"), chat(player));

        // Milestone records are kept per player, so another player still gets the full 21.
        ServerPlayer other = host.join();
        other.giveExperienceLevels(8);
        tick(other, 1);
        assertEquals(List.of("Level 8 milestone reached! +21 XP"), chat(other));

        ServerPlayer returning = host.join();
        // A player already at level 12 when the login event fires counts levels up to 12 as paid,
        // so dropping and regaining them pays nothing.
        returning.experienceLevel = 12;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(returning));
        returning.giveExperienceLevels(-12);
        returning.giveExperienceLevels(12);
        tick(returning, 1);
        assertEquals(List.of(), chat(returning));
    }
}
