// Stand-in for Forge's PayloadConnection: each play payload is routed through the host's loopback to
// its handler, with the server player as the sender of what the client sends.
package net.minecraftforge.network.payload;

import host.GameHost;
import host.Loopback;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.Channel;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class PayloadConnection<B extends CustomPacketPayload> {

    public void play(Consumer<PayloadProtocol<B>> protocol) {
        protocol.accept(new PayloadProtocol<>());
    }

    public static class PayloadProtocol<B extends CustomPacketPayload> {

        public PayloadFlow<B> serverbound() {
            return new PayloadFlow<>(true);
        }

        public PayloadFlow<B> clientbound() {
            return new PayloadFlow<>(false);
        }
    }

    public static class PayloadFlow<B extends CustomPacketPayload> {

        private final boolean toServer;

        private PayloadFlow(boolean toServer) {
            this.toServer = toServer;
        }

        public <T extends B> PayloadFlow<B> addMain(CustomPacketPayload.Type<T> type,
                                                   StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                   BiConsumer<T, CustomPayloadEvent.Context> handler) {
            Loopback.route(toServer, type, codec, payload -> handler.accept(payload,
                    new CustomPayloadEvent.Context(toServer ? GameHost.current().clientPlayer() : null)));
            return this;
        }

        /**
         * Every built channel is the same stateless sender; payloads find their handler by type
         * through the loopback, not through the channel.
         */
        public Channel<B> build() {
            return new Channel<>();
        }
    }
}
