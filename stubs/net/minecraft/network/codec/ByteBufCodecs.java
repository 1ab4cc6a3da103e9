// Stand-in for Minecraft's ByteBufCodecs: the codecs the mod's payloads use.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {

    StreamCodec<FriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(FriendlyByteBuf buffer) {
            return buffer.readVarInt();
        }

        @Override
        public void encode(FriendlyByteBuf buffer, Integer value) {
            buffer.writeVarInt(value);
        }
    };

    StreamCodec<FriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override
        public Boolean decode(FriendlyByteBuf buffer) {
            return buffer.readBoolean();
        }

        @Override
        public void encode(FriendlyByteBuf buffer, Boolean value) {
            buffer.writeBoolean(value);
        }
    };
}
