/*
 * Carries one deposit or withdrawal request from client to server. deposit selects the direction
 * and amount is the requested number of experience points. The server handler validates both
 * before changing anything.
 */
package dev.obtalia.xpmultiplier.neoforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client -> server: deposit or withdraw {@code amount} XP. */
public record BankTransactionPayload(boolean deposit, int amount) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<BankTransactionPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("xpmultiplier", "bank_transaction"));

    /**
     * Fields are written in component order, boolean then var-int amount, and read back in that
     * order into the constructor. Both sides must use the same order.
     */
    public static final StreamCodec<FriendlyByteBuf, BankTransactionPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL,
                    BankTransactionPayload::deposit,
                    ByteBufCodecs.VAR_INT,
                    BankTransactionPayload::amount,
                    BankTransactionPayload::new
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
