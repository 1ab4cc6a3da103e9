/*
 * Runs the XP bank over one optional payload channel: the client sends open and transaction
 * requests, and the server checks them against the config and the player's bank capability, moves
 * experience, updates the stored balance and principal, and answers with a state sync holding the
 * resulting balance. Every transaction path, rejected or not, ends with such a sync, so the
 * balance the client shows is corrected after each request. The channel is built once during class
 * initialization.
 */
package dev.obtalia.xpmultiplier.forge.network;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.logic.XpBankService;
import dev.obtalia.xpmultiplier.forge.client.BankClientHandler;
import dev.obtalia.xpmultiplier.forge.registration.BankCapability;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.payload.PayloadConnection;

public final class BankNetworking {

    private static final Channel<CustomPacketPayload> CHANNEL = build();

    private static Channel<CustomPacketPayload> build() {
        PayloadConnection<CustomPacketPayload> connection = ChannelBuilder
            .named(ResourceLocation.fromNamespaceAndPath("xpmultiplier", "bank"))
            .networkProtocolVersion(1)
            .optional()
            .payloadChannel();

        // The state-sync handler is referenced only on the client so the logical server
        // never links client-only classes.
        final BiConsumer<BankStateSyncPayload, CustomPayloadEvent.Context> stateSyncHandler =
            FMLEnvironment.dist.isClient()
                ? BankClientHandler::handleStateSync
                : (payload, context) -> { };

        // A lambda cannot assign a local, so this one-element array carries the channel built
        // inside the callback out to the return below; it is filled only if play runs the callback
        // before returning.
        final Channel<CustomPacketPayload>[] built = new Channel[1];
        connection.play(protocol -> {
            protocol.serverbound().addMain(OpenXpBankPayload.TYPE, OpenXpBankPayload.STREAM_CODEC, BankNetworking::handleOpen);
            protocol.serverbound().addMain(BankTransactionPayload.TYPE, BankTransactionPayload.STREAM_CODEC, BankNetworking::handleTransaction);
            built[0] = protocol.clientbound().addMain(BankStateSyncPayload.TYPE, BankStateSyncPayload.STREAM_CODEC, stateSyncHandler).build();
        });
        return built[0];
    }

    /**
     * The empty body exists so that calling it forces class initialization, which builds and
     * registers CHANNEL exactly once.
     */
    public static void init() {
    }

    public static void sendToServer(final CustomPacketPayload payload) {
        CHANNEL.send(payload, PacketDistributor.SERVER.noArg());
    }

    private static void sendToPlayer(final CustomPacketPayload payload, final ServerPlayer player) {
        CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
    }

    private static void handleOpen(final OpenXpBankPayload payload, final CustomPayloadEvent.Context context) {
        final ServerPlayer player = context.getSender();
        if (player == null) {
            return;
        }
        // With the bank disabled, the player gets a red chat notice and no state sync.
        if (!XPConfig.INSTANCE.bankEnabled()) {
            player.sendSystemMessage(Component.literal("XP Bank is disabled on this server.")
                .withStyle(ChatFormatting.RED));
            return;
        }
        sendToPlayer(new BankStateSyncPayload(currentBalance(player)), player);
    }

    private static void handleTransaction(final BankTransactionPayload payload, final CustomPayloadEvent.Context context) {
        final ServerPlayer player = context.getSender();
        if (player == null) {
            return;
        }
        final MultiplierConfig config = XPConfig.INSTANCE;
        // Read once up front; a player without the bank capability counts as 0.
        int balance = currentBalance(player);

        // Disabled banks and non-positive amounts leave everything unchanged and only resync the
        // client.
        if (!config.bankEnabled() || payload.amount() <= 0) {
            sendToPlayer(new BankStateSyncPayload(balance), player);
            return;
        }

        if (payload.deposit()) {
            // A deposit may not exceed the experience the player currently holds.
            if (payload.amount() > XpBankService.heldExperience(player.experienceLevel, player.experienceProgress)) {
                sendToPlayer(new BankStateSyncPayload(balance), player);
                return;
            }
            // The bank is credited the fee-adjusted amount, while the player below loses the full
            // requested amount; if applyDepositFee returned 90 for 100, the player would lose 100
            // points and the balance would grow by 90.
            int credited = XpBankService.applyDepositFee(config, payload.amount());
            // Checked before any change, so a deposit over the cap leaves both player and bank as
            // they were.
            if (!XpBankService.withinMaxBalance(config, balance, credited)) {
                sendToPlayer(new BankStateSyncPayload(balance), player);
                return;
            }
            player.giveExperiencePoints(-payload.amount());
            // Update the tracked principal for the credited deposit.
            final int balanceBefore = balance;
            // The principal is worked out from the balance before this credit, hence the copy into
            // a final local for the lambda.
            player.getCapability(BankCapability.XP_BANK).ifPresent(bank -> bank.setPrincipal(
                XpBankService.principalAfterDeposit(bank.getPrincipal(), balanceBefore, credited)));
            balance += credited;
        } else {
            // Withdrawals larger than the stored balance are rejected whole rather than capped.
            if (payload.amount() > balance) {
                sendToPlayer(new BankStateSyncPayload(balance), player);
                return;
            }
            // The player receives the fee-adjusted amount, but the balance drops by the full
            // amount requested.
            player.giveExperiencePoints(XpBankService.applyWithdrawFee(config, payload.amount()));
            balance -= payload.amount();
            // Recompute the tracked principal against the reduced balance.
            final int balanceAfter = balance;
            player.getCapability(BankCapability.XP_BANK).ifPresent(bank -> bank.setPrincipal(
                XpBankService.principal(bank.getPrincipal(), balanceAfter)));
        }

        // Written after the principal update, then echoed to the client.
        setBalance(player, balance);
        sendToPlayer(new BankStateSyncPayload(balance), player);
    }

    private static int currentBalance(final ServerPlayer player) {
        return player.getCapability(BankCapability.XP_BANK).map(BankCapability.IXpBankData::getBalance).orElse(0);
    }

    private static void setBalance(final ServerPlayer player, final int balance) {
        player.getCapability(BankCapability.XP_BANK).ifPresent(bank -> bank.setBalance(balance));
    }

    private BankNetworking() {
    }
}
