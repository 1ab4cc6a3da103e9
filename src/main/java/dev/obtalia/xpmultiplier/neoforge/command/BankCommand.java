/*
 * Registers player-only bank subcommands under /xpmultiplier bank and applies deposits and
 * withdrawals directly to the player's stored balance and principal attachments. Every check runs
 * before any state changes. A deposit takes the full typed amount from the player and credits the
 * fee-adjusted amount; a withdrawal pays out the fee-adjusted amount and debits the full typed
 * amount. XpBankService supplies fees, the cap check, principal tracking and held-XP maths.
 * Handlers return the resulting balance, or 0 when a check fails.
 */
package dev.obtalia.xpmultiplier.neoforge.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.logic.XpBankService;
import dev.obtalia.xpmultiplier.neoforge.registration.BankAttachments;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Player-facing {@code /xpmultiplier bank balance}, {@code deposit}, and
 * {@code withdraw} subcommands. Unlike {@link ReloadCommand} (op-gated)
 * these are available to every player.
 */
@EventBusSubscriber(modid = "xpmultiplier")
public final class BankCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Brigadier merges this root literal with the reload registration into one tree. The
        // amount arguments reject anything below 1 before transact runs.
        event.getDispatcher().register(
                Commands.literal("xpmultiplier")
                        .then(Commands.literal("bank")
                                .then(Commands.literal("balance")
                                        .executes(BankCommand::balance))
                                .then(Commands.literal("deposit")
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                .executes(context -> transact(context, true))))
                                .then(Commands.literal("withdraw")
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                .executes(context -> transact(context, false))))));
    }

    private static int balance(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Non-player sources such as the console make this throw, and Brigadier reports that as a
        // command error.
        ServerPlayer player = context.getSource().getPlayerOrException();
        int balance = player.getData(BankAttachments.BANK_BALANCE);
        context.getSource().sendSuccess(
                () -> Component.literal("XP Bank balance: " + balance + " XP."), false);
        // The balance doubles as the command's numeric result.
        return balance;
    }

    private static int transact(CommandContext<CommandSourceStack> context, boolean deposit)
            throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.getPlayerOrException();
        MultiplierConfig config = XPConfig.INSTANCE;

        // Only bankEnabled is checked here. With enabled false, the fee helpers pass amounts
        // through unchanged, so depositing 50 credits 50.
        if (!config.bankEnabled()) {
            source.sendFailure(Component.literal("XP Bank is disabled on this server.")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }

        int amount = IntegerArgumentType.getInteger(context, "amount");
        int balance = player.getData(BankAttachments.BANK_BALANCE);

        if (deposit) {
            // Compares against the total points implied by level and bar progress, not the level
            // count. At level 2 with 5 of 11 points the player holds 21, so a deposit of 22 is
            // refused.
            if (amount > XpBankService.heldExperience(player.experienceLevel, player.experienceProgress)) {
                source.sendFailure(Component.literal("You don't have that much XP."));
                return 0;
            }
            int credit = XpBankService.applyDepositFee(config, amount);
            // The cap applies to the credited amount after fees. With a deposit multiplier of 0.5,
            // depositing 100 adds 50, so it fits when only 50 of headroom remain.
            if (!XpBankService.withinMaxBalance(config, balance, credit)) {
                source.sendFailure(Component.literal("That would push your balance past the configured maximum."));
                return 0;
            }
            // The player loses the full typed amount while the bank gains only the credit; the
            // difference is the fee.
            player.giveExperiencePoints(-amount);
            // Principal is resolved against the pre-deposit balance, then grows by the credited amount.
            player.setData(BankAttachments.BANK_PRINCIPAL, XpBankService.principalAfterDeposit(
                    player.getData(BankAttachments.BANK_PRINCIPAL), balance, credit));
            balance += credit;
            player.setData(BankAttachments.BANK_BALANCE, balance);
            // Copied into an effectively final local because the lambda cannot capture the
            // reassigned balance.
            int finalBalance = balance;
            source.sendSuccess(() -> Component.literal(
                    "Deposited " + amount + " XP (credited " + credit + " after fees). Balance: " + finalBalance + " XP."), false);
        } else {
            // The limit is the stored balance, and the whole typed amount leaves the bank even
            // though the player receives only the fee-adjusted award.
            if (amount > balance) {
                source.sendFailure(Component.literal("Your XP Bank balance is lower than that."));
                return 0;
            }
            int award = XpBankService.applyWithdrawFee(config, amount);
            player.giveExperiencePoints(award);
            // The principal is capped at the reduced balance.
            int oldPrincipal = player.getData(BankAttachments.BANK_PRINCIPAL);
            // The balance is reduced before the principal is recomputed so that the new balance
            // bounds it. With principal 80 and balance 100, withdrawing 50 leaves a principal of
            // 50.
            balance -= amount;
            player.setData(BankAttachments.BANK_PRINCIPAL, XpBankService.principal(oldPrincipal, balance));
            player.setData(BankAttachments.BANK_BALANCE, balance);
            int finalBalance = balance;
            source.sendSuccess(() -> Component.literal(
                    "Withdrew " + amount + " XP (received " + award + " after fees). Balance: " + finalBalance + " XP."), false);
        }
        // Returns the updated balance as the command result.
        return balance;
    }

    private BankCommand() {}
}
