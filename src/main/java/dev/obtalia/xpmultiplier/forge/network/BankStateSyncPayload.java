/*
 * Carries the server's current bank balance to the client as a single VarInt.
 */
package dev.obtalia.xpmultiplier.forge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BankStateSyncPayload(int balance) implements CustomPacketPayload {

    public static final Type<BankStateSyncPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("xpmultiplier", "bank_state_sync"));

    /**
     * A one-field composite: decoding reads one VarInt and passes it to the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BankStateSyncPayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, BankStateSyncPayload::balance,
        BankStateSyncPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returning the shared TYPE lets the channel match this payload to its codec.
        return TYPE;
    }
}
