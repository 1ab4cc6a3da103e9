/*
 * Exercises the NeoForge XP bank commands, interest, milestone bonuses and the reload report on
 * one test game, mostly with freshly joined players. Most tests set their config text first.
 * Commands go through run, which returns the command result along with the source's success and
 * failure lines. tick posts player tick events to drive interest and milestone payouts. Bank state
 * sits in three player data attachments (balance, principal and interest-tick progress), which the
 * checks read directly and expect to carry over through respawn and relog.
 */
package dev.obtalia.xpmultiplier.neoforge;

import static dev.obtalia.xpmultiplier.TestGame.*;
import static dev.obtalia.xpmultiplier.neoforge.registration.BankAttachments.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A NeoForge player's bank, milestones and the status report: jobs 19 and 21-24, set in the config file. */
class NeoForgeBankTest {

    /**
     * Milestones fall every 10 levels and are worth 5 XP each, except level 15, which is worth 40.
     */
    static final String MILESTONES = "[milestones]\nenabled = true\ninterval = 10\nbonusXp = 5\nlevels = [\"15=40\"]\n";

    @BeforeAll
    static void startGame() {
        start(true, null);
    }

    static void tick(ServerPlayer player, int ticks) {
        // Posts one PlayerTickEvent.Post per tick; interest and milestones advance on these.
        for (int i = 0; i < ticks; i++) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }

    static List<String> text(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    static ServerPlayer playerWith(int xp) {
        ServerPlayer player = host.join();
        player.giveExperiencePoints(xp);
        return player;
    }

    /** The command is refused with {@code line}, leaving the player's XP and bank as they were. */
    static void refused(ServerPlayer player, String command, String line) throws CommandSyntaxException {
        // Takes a snapshot before the command so that any partial change shows up.
        int xp = player.totalExperience, balance = player.getData(BANK_BALANCE), principal = player.getData(BANK_PRINCIPAL);
        Ran ran = run(player, command);
        // A refused command returns 0 and sends exactly one failure line.
        assertEquals(0, ran.result(), command);
        assertEquals(List.of(line), text(ran.source().getFailures()), command);
        assertEquals(List.of(xp, balance, principal),
                List.of(player.totalExperience, player.getData(BANK_BALANCE), player.getData(BANK_PRINCIPAL)), command);
    }

    @Test
    void bankCommandsMoveXpWithTheFees() throws CommandSyntaxException {
        configure("[bank]\ndepositFeeMultiplier = 0.8\nwithdrawFeeMultiplier = 0.5\n");
        ServerPlayer player = playerWith(100);

        Ran deposit = run(player, "xpmultiplier bank deposit 50");
        // 50 is taken from the player and 50 x 0.8 = 40 is credited; the command's result is the
        // credited 40.
        assertEquals(List.of("Deposited 50 XP (credited 40 after fees). Balance: 40 XP."),
                text(deposit.source().getSuccesses()));
        assertEquals(List.of(40, 50, 40), List.of(deposit.result(), player.totalExperience, player.getData(BANK_BALANCE)));

        Ran balance = run(player, "xpmultiplier bank balance");
        assertEquals(List.of("XP Bank balance: 40 XP."), text(balance.source().getSuccesses()));
        assertEquals(40, balance.result());

        Ran withdraw = run(player, "xpmultiplier bank withdraw 20");
        // 20 is taken from the balance and 20 x 0.5 = 10 is returned: 60 held, with balance and
        // principal both at 20.
        assertEquals(List.of("Withdrew 20 XP (received 10 after fees). Balance: 20 XP."),
                text(withdraw.source().getSuccesses()));
        assertEquals(List.of(20, 60, 20, 20), List.of(withdraw.result(), player.totalExperience,
                player.getData(BANK_BALANCE), player.getData(BANK_PRINCIPAL)));
    }

    @Test
    void refusedBankRequestsChangeNothing() throws CommandSyntaxException {
        configure("[bank]\nmaxBalance = 50\n");
        ServerPlayer player = playerWith(100);
        // Leaves 60 held and 40 banked, under a cap of 50.
        run(player, "xpmultiplier bank deposit 40");

        refused(player, "xpmultiplier bank deposit 61", "You don't have that much XP.");
        // 40 + 20 = 60 would pass the cap of 50.
        refused(player, "xpmultiplier bank deposit 20", "That would push your balance past the configured maximum.");
        refused(player, "xpmultiplier bank withdraw 41", "Your XP Bank balance is lower than that.");
        // 0 fails at parsing with an exception rather than a refusal line.
        assertThrows(CommandSyntaxException.class, () -> run(player, "xpmultiplier bank deposit 0"));
        configure("[bank]\nenabled = false\n");
        refused(player, "xpmultiplier bank deposit 1", "XP Bank is disabled on this server.");
        refused(player, "xpmultiplier bank withdraw 1", "XP Bank is disabled on this server.");
        // Refusals with the bank off also leave 40 banked and 60 held.
        assertEquals(List.of(40, 60), List.of(player.getData(BANK_BALANCE), player.totalExperience));
    }

    @Test
    void aPlayerCanBankAllTheXpTheyHold() throws CommandSyntaxException {
        configure("");
        ServerPlayer player = playerWith(9); // level 1 and 2 of 9 points: a bar that does not divide evenly
        // All 9 points must move, with none lost to the uneven bar; the result is the amount
        // banked.
        assertEquals(9, run(player, "xpmultiplier bank deposit 9").result());
        assertEquals(List.of(0, 9), List.of(player.totalExperience, player.getData(BANK_BALANCE)));
    }

    @Test
    void interestIsPaidEveryIntervalOnThePrincipalWithinTheCap() {
        configure("[bank]\ninterestRate = 0.1\ninterestIntervalTicks = 20\nmaxBalance = 125\n");
        ServerPlayer player = host.join();
        player.setData(BANK_BALANCE, 100);

        // The 20th tick pays 100 x 0.1 = 10.
        tick(player, 19);
        assertEquals(100, player.getData(BANK_BALANCE));
        tick(player, 1);
        assertEquals(110, player.getData(BANK_BALANCE));
        // While the tick rate is frozen, 40 posted ticks add nothing.
        host.level.tickRateManager().setFrozen(true);
        tick(player, 40);
        host.level.tickRateManager().setFrozen(false);
        assertEquals(110, player.getData(BANK_BALANCE), "frozen ticks count for nothing");
        tick(player, 40);
        // The next two payments are still 10 each, so the growing balance does not raise them; the
        // second would reach 130 and is cut to the cap of 125, paying +5.
        assertEquals(125, player.getData(BANK_BALANCE));
        assertEquals(List.of("XP Bank interest: +10 XP. Balance: 110 XP.", "XP Bank interest: +10 XP. Balance: 120 XP.",
                "XP Bank interest: +5 XP. Balance: 125 XP."), text(player.getMessages()));
        assertEquals(ChatFormatting.GREEN, player.getMessages().get(0).getStyle());

        configure("[bank]\ninterestRate = 0.1\ninterestIntervalTicks = 20\ninterestAnnounce = false\n");
        tick(player, 20);
        // With no cap, 125 grows by 10 to 135, and no fourth chat line is sent.
        assertEquals(List.of(135, 3), List.of(player.getData(BANK_BALANCE), player.getMessages().size()));
        configure("[general]\nenabled = false\n[bank]\ninterestRate = 0.1\ninterestIntervalTicks = 20\n");
        tick(player, 40);
        // Turning the mod off stops interest.
        assertEquals(135, player.getData(BANK_BALANCE), "no interest while the mod is off");
    }

    @Test
    void bankBalancePrincipalAndInterestProgressSurviveDeathAndRelog() {
        ServerPlayer player = host.join();
        player.setData(BANK_BALANCE, 40);
        player.setData(BANK_PRINCIPAL, 30);
        player.setData(BANK_INTEREST_TICKS, 7);

        // Respawning keeps the data, and relogging the respawned player keeps it again.
        ServerPlayer respawned = host.respawn(player), relogged = host.relog(respawned);
        for (ServerPlayer next : List.of(respawned, relogged)) {
            assertEquals(List.of(40, 30, 7),
                    List.of(next.getData(BANK_BALANCE), next.getData(BANK_PRINCIPAL), next.getData(BANK_INTEREST_TICKS)));
        }
    }

    @Test
    void milestonesPayTheirBonusOnTheNextTickWithAChatLine() {
        configure(MILESTONES);
        ServerPlayer player = playerWith(400);

        // 400 points give level 17, crossing levels 10 and 15; payment waits for a tick.
        assertEquals(List.of(17, 400), List.of(player.experienceLevel, player.totalExperience),
                "crossed 10 and 15, not paid yet");
        tick(player, 1);
        // 5 for level 10 plus 40 for level 15 gives 400 + 45 = 445, reported in one line.
        assertEquals(445, player.totalExperience);
        assertEquals(List.of("Level 15 milestone reached! +45 XP"), text(player.getMessages()));
        assertEquals(ChatFormatting.GOLD, player.getMessages().get(0).getStyle());
    }

    @Test
    void aMilestonePaysOncePerPlayerAcrossDeathAndRelogAndLoginRaisesTheMark() {
        configure(MILESTONES);
        ServerPlayer player = host.join();
        player.giveExperienceLevels(16);
        tick(player, 1);
        // Death and then relog put the level back to 0, but paid milestones are remembered.
        player = host.relog(host.respawn(player));
        assertEquals(0, player.experienceLevel);
        player.giveExperienceLevels(21);
        // Climbing to 21 crosses 10, 15 and 20; only 20 is new, paying +5.
        tick(player, 1);
        assertEquals(List.of("Level 21 milestone reached! +5 XP"), text(player.getMessages()),
                "only level 20 is new");

        ServerPlayer returning = host.join();
        returning.experienceLevel = 25;
        // Logging in at level 25 marks everything up to that level as reached.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(returning));
        returning.giveExperienceLevels(-20);
        returning.giveExperienceLevels(26);
        // Going from 5 up to 31 crosses 10 through 30, and only 30 is above the mark.
        tick(returning, 1);
        assertEquals(List.of("Level 31 milestone reached! +5 XP"), text(returning.getMessages()),
                "only level 30 is above the mark");

        configure(MILESTONES + "[general]\nenabled = false\n");
        returning.giveExperienceLevels(10);
        // Reaching 41 crosses level 40, but with the mod off no bonus is paid.
        tick(returning, 1);
        assertEquals(1, returning.getMessages().size(), "no milestone while the mod is off");
    }

    @Test
    void reloadReportsTheLiveConfigToOperatorsOnly() throws CommandSyntaxException {
        configure("""
                [general]
                minXpPerEvent = 10
                maxXpPerEvent = 5
                [ores]
                diamond = 2.0
                [mobs]
                zombie = 1.5
                [custom]
                blocks = ["minecraft:stone=2.0"]
                [dimension]
                enabled = true
                dimensions = ["minecraft:the_nether=2.0"]
                """);
        ServerPlayer operator = host.join();
        operator.setPermissionLevel(2);

        Ran report = run(operator, "xpmultiplier reload");
        assertEquals(1, report.result());
        List<Component> lines = report.source().getSuccesses();
        assertEquals(List.of("XP Multiplier config is live - 5 value(s) differ from vanilla, global multiplier x1.0.",
                "Warning: minXpPerEvent (10) is greater than maxXpPerEvent (5) - max always wins, "
                        + "the configured floor is not honoured."),
                text(lines));
        // The count is coloured green inside the first line, while the warning line is red as a
        // whole.
        assertEquals(List.of(ChatFormatting.GREEN, ChatFormatting.RED),
                List.of(lines.get(0).getSiblings().get(0).getStyle(), lines.get(1).getStyle()));

        configure("[general]\nenabled = false\n");
        lines = run(operator, "xpmultiplier reload").source().getSuccesses();
        assertEquals(List.of("XP Multiplier config is live, but general.enabled = false - every multiplier is off."),
                text(lines));
        assertEquals(ChatFormatting.RED, lines.get(0).getStyle());

        // A freshly joined player lacks operator permission and is refused.
        assertThrows(CommandSyntaxException.class, () -> run(host.join(), "xpmultiplier reload"));
    }
}
