/*
 * Registers the player-facing /xpmultiplier bank subcommands and carries out balance queries,
 * deposits and withdrawals on the server. Each transaction reads the player's stored balance from
 * the XP_BANK capability and checks it against the player's held XP or bank balance. It then
 * applies the configured fee through XpBankService, moves experience on the player, and writes a
 * new principal and balance back to the capability. Deposits and withdrawals are refused while the
 * bank is disabled in the live config.
 */
package dev.obtalia.xpmultiplier.forge.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.logic.XpBankService;
import dev.obtalia.xpmultiplier.forge.registration.BankCapability;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xpmultiplier", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BankCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // No permission requirement: any player can use their own bank.
        dispatcher.register(Commands.literal("xpmultiplier")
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
        ServerPlayer player = context.getSource().getPlayerOrException();
        int balance = currentBalance(player);
        context.getSource().sendSuccess(() -> Component.literal("XP Bank balance: " + balance + " XP."), false);
        // Returning the balance makes it the command's result value, as seen by callers such as
        // command blocks.
        return balance;
    }

    private static int transact(CommandContext<CommandSourceStack> context, boolean deposit) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.getPlayerOrException();
        MultiplierConfig config = XPConfig.INSTANCE;
        if (!config.bankEnabled()) {
            source.sendFailure(Component.literal("XP Bank is disabled on this server.").withStyle(ChatFormatting.RED));
            return 0;
        }

        int amount = IntegerArgumentType.getInteger(context, "amount");
        int balance = currentBalance(player);

        if (deposit) {
            // Converts the player's level and progress into total held points, so the comparison
            // uses the same unit as amount.
            int held = XpBankService.heldExperience(player.experienceLevel, player.experienceProgress);
            if (amount > held) {
                source.sendFailure(Component.literal("You don't have that much XP."));
                return 0;
            }
            // The fee is taken from the deposit; only what remains is credited.
            int credited = XpBankService.applyDepositFee(config, amount);
            if (!XpBankService.withinMaxBalance(config, balance, credited)) {
                source.sendFailure(Component.literal("That would push your balance past the configured maximum."));
                return 0;
            }
            // The full amount leaves the player even though only credited reaches the bank. This
            // runs only after both checks have passed, so a refused deposit costs nothing.
            player.giveExperiencePoints(-amount);
            // Copied into effectively final locals so the capability lambda and the chat message
            // can use them.
            int balanceBefore = balance;
            // principalAfterDeposit receives the balance before this deposit together with the
            // credited amount, never the gross amount.
            player.getCapability(BankCapability.XP_BANK).ifPresent(bank ->
                    bank.setPrincipal(XpBankService.principalAfterDeposit(bank.getPrincipal(), balanceBefore, credited)));
            balance += credited;
            setBalance(player, balance);
            int finalBalance = balance;
            source.sendSuccess(() -> Component.literal(
                    "Deposited " + amount + " XP (credited " + credited + " after fees). Balance: " + finalBalance + " XP."), false);
        } else {
            if (amount > balance) {
                source.sendFailure(Component.literal("Your XP Bank balance is lower than that."));
                return 0;
            }
            // The fee burns XP on top: the player always loses the full `amount` from the bank.
            int paidOut = XpBankService.applyWithdrawFee(config, amount);
            player.giveExperiencePoints(paidOut);
            balance -= amount;
            int balanceAfter = balance;
            // For withdrawals the principal is recomputed from the balance after the full amount
            // is removed, unlike the deposit path, which passes the earlier balance.
            player.getCapability(BankCapability.XP_BANK).ifPresent(
                    bank -> bank.setPrincipal(XpBankService.principal(bank.getPrincipal(), balanceAfter)));
            setBalance(player, balance);
            int finalBalance = balance;
            source.sendSuccess(() -> Component.literal(
                    "Withdrew " + amount + " XP (received " + paidOut + " after fees). Balance: " + finalBalance + " XP."), false);
        }
        return balance;
    }

    private static int currentBalance(ServerPlayer player) {
        // A player without the capability reads as a zero balance, and setBalance then does
        // nothing for them.
        return player.getCapability(BankCapability.XP_BANK).map(BankCapability.IXpBankData::getBalance).orElse(0);
    }

    private static void setBalance(ServerPlayer player, int balance) {
        player.getCapability(BankCapability.XP_BANK).ifPresent(bank -> bank.setBalance(balance));
    }

    private BankCommand() {
    }
}
