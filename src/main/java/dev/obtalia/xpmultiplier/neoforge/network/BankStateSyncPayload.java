/*
 * Carries the banked balance from server to client. The server sends it as the reply to both open
 * requests and transactions. TYPE's id names the channel.
 */
package dev.obtalia.xpmultiplier.neoforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Server -> client: current banked-XP balance. */
public record BankStateSyncPayload(int balance) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<BankStateSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("xpmultiplier", "bank_state_sync"));

    /**
     * The single balance field is written as a variable-length int, which keeps small balances to
     * a byte or two.
     */
    public static final StreamCodec<FriendlyByteBuf, BankStateSyncPayload> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, BankStateSyncPayload::balance, BankStateSyncPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
