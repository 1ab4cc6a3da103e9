/*
 * Client request to move experience into the bank (deposit true) or out of it, with the amount
 * given in points.
 */
package dev.obtalia.xpmultiplier.forge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BankTransactionPayload(boolean deposit, int amount) implements CustomPacketPayload {

    public static final Type<BankTransactionPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("xpmultiplier", "bank_transaction"));

    /**
     * Fields are written and read in the order listed, a boolean then a VarInt; a VarInt can carry
     * negative values, which the server handler rejects.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BankTransactionPayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.BOOL, BankTransactionPayload::deposit,
        ByteBufCodecs.VAR_INT, BankTransactionPayload::amount,
        BankTransactionPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
