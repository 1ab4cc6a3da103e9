/*
 * Registers the bank's three payload types and handles the two sent to the server. An open request
 * is answered with the player's stored balance. A transaction moves experience between the player
 * and a balance and principal kept in player data attachments. Each transaction from a server
 * player ends with a state-sync reply carrying the resulting balance, whether it was applied or
 * refused, so the client's view is corrected after rejections too.
 */
package dev.obtalia.xpmultiplier.neoforge.network;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.logic.XpBankService;
import dev.obtalia.xpmultiplier.neoforge.client.BankClientHandler;
import dev.obtalia.xpmultiplier.neoforge.registration.BankAttachments;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * NeoForge custom-payload registration for the bank protocol. Server-bound handlers run their
 * logic inline. The client-bound handler delegates to {@link BankClientHandler} on the physical
 * client and does nothing on a dedicated server.
 */
@EventBusSubscriber(modid = "xpmultiplier")
public final class BankNetworking {
    private BankNetworking() {}

    private static final String PROTOCOL_VERSION = "1";

    @SubscribeEvent
    public static void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // optional() marks the channel as not required, so a connection to a side lacking it does
        // not fail on that account.
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION).optional();

        registrar.playToServer(
                OpenXpBankPayload.TYPE,
                OpenXpBankPayload.STREAM_CODEC,
                BankNetworking::handleOpen
        );
        registrar.playToServer(
                BankTransactionPayload.TYPE,
                BankTransactionPayload.STREAM_CODEC,
                BankNetworking::handleTransaction
        );

        // Only the physical client hands state syncs to the client-side handler.
        final IPayloadHandler<BankStateSyncPayload> stateSyncHandler =
                FMLEnvironment.getDist().isClient()
                        ? BankClientHandler::handleStateSync
                        : (payload, context) -> { /* dedicated server: no-op */ };
        registrar.playToClient(
                BankStateSyncPayload.TYPE,
                BankStateSyncPayload.STREAM_CODEC,
                stateSyncHandler
        );
    }

    private static void handleOpen(OpenXpBankPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        if (!XPConfig.INSTANCE.bankEnabled()) {
            player.sendSystemMessage(
                    Component.literal("XP Bank is disabled on this server.").withStyle(ChatFormatting.RED)
            );
            return;
        }
        // Replies with the stored balance, which the client-side sync handler receives.
        context.reply(new BankStateSyncPayload(player.getData(BankAttachments.BANK_BALANCE)));
    }

    private static void handleTransaction(BankTransactionPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        MultiplierConfig config = XPConfig.INSTANCE;
        // The balance is read once. Every check below uses this snapshot, and it is written back
        // only after a successful deposit or withdrawal.
        int balance = player.getData(BankAttachments.BANK_BALANCE);

        // A disabled bank and zero or negative amounts are refused by echoing the unchanged
        // balance.
        if (!config.bankEnabled() || payload.amount() <= 0) {
            context.reply(new BankStateSyncPayload(balance));
            return;
        }

        if (payload.deposit()) {
            // Only deposit experience the player actually has on them.
            if (payload.amount() > XpBankService.heldExperience(player.experienceLevel, player.experienceProgress)) {
                context.reply(new BankStateSyncPayload(balance));
                return;
            }
            // The deposit fee applies on the way in. If the fee leaves 90 of a 100-point request,
            // the bank is credited 90 while the player below loses the full 100.
            int credited = XpBankService.applyDepositFee(config, payload.amount());
            // The cap is checked against the credited amount, and before any experience is taken,
            // so a refused deposit leaves the player untouched.
            if (!XpBankService.withinMaxBalance(config, balance, credited)) {
                context.reply(new BankStateSyncPayload(balance));
                return;
            }
            // Negative points remove experience from the player.
            player.giveExperiencePoints(-payload.amount());
            // Principal is recomputed from its old value, the pre-deposit balance and the credit,
            // so it must run before balance is increased.
            player.setData(
                    BankAttachments.BANK_PRINCIPAL,
                    XpBankService.principalAfterDeposit(player.getData(BankAttachments.BANK_PRINCIPAL), balance, credited)
            );
            balance += credited;
        } else {
            // Withdrawals are limited by the banked balance itself, not by the fee-adjusted
            // payout.
            if (payload.amount() > balance) {
                context.reply(new BankStateSyncPayload(balance));
                return;
            }
            // The player receives the fee-adjusted amount while the bank is debited the full
            // request.
            player.giveExperiencePoints(XpBankService.applyWithdrawFee(config, payload.amount()));
            balance -= payload.amount();
            // Principal is recalculated against the already reduced balance.
            player.setData(
                    BankAttachments.BANK_PRINCIPAL,
                    XpBankService.principal(player.getData(BankAttachments.BANK_PRINCIPAL), balance)
            );
        }

        // Only an applied deposit or withdrawal reaches this write.
        player.setData(BankAttachments.BANK_BALANCE, balance);
        context.reply(new BankStateSyncPayload(balance));
    }
}
