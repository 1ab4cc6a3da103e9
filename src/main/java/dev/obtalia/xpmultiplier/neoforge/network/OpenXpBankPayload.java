/*
 * Signals that the client wants the bank screen. The server answers with the current balance, or
 * with a chat notice if the bank is disabled.
 */
package dev.obtalia.xpmultiplier.neoforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client → server: the player wants to open the XP Bank screen. */
public record OpenXpBankPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<OpenXpBankPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("xpmultiplier", "open_xp_bank"));

    /**
     * The unit codec writes no bytes and always decodes to this one shared instance.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenXpBankPayload> STREAM_CODEC =
            StreamCodec.unit(new OpenXpBankPayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
