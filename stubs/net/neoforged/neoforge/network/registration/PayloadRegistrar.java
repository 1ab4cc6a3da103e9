// Stand-in for NeoForge's PayloadRegistrar: play payloads routed through the host's loopback, the
// server side handed the client's server player.
package net.neoforged.neoforge.network.registration;

import host.GameHost;
import host.Loopback;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {

    /**
     * Returns itself unchanged; NeoForge returns a copy marking payloads optional.
     */
    public PayloadRegistrar optional() {
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return play(true, type, codec, handler);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return play(false, type, codec, handler);
    }

    private <T extends CustomPacketPayload> PayloadRegistrar play(boolean toServer, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        Loopback.route(toServer, type, codec, payload ->
                handler.handle(payload, new IPayloadContext(GameHost.current().clientPlayer(), toServer)));
        return this;
    }
}
