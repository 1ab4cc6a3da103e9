/*
 * Client request asking the server for the current bank balance; it carries no fields.
 */
package dev.obtalia.xpmultiplier.forge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenXpBankPayload() implements CustomPacketPayload {

    public static final Type<OpenXpBankPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("xpmultiplier", "open_xp_bank"));

    /**
     * The unit codec writes nothing and decodes every message to this one shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenXpBankPayload> STREAM_CODEC = StreamCodec.unit(new OpenXpBankPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
