// Stand-in host: the network between the client and its integrated server. A payload sent either way
// is encoded with its codec and decoded again before the handler registered for its type and
// direction runs. What the server sends to a player other than the client's own is not delivered.
package host;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class Loopback {

    private static final Map<String, Route<?>> ROUTES = new ConcurrentHashMap<>();

    private record Route<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, Consumer<T> handler) {

        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            codec.encode(buffer, (T) payload);
            handler.accept(codec.decode(buffer));
        }
    }

    public static <T extends CustomPacketPayload> void route(boolean toServer, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, Consumer<T> handler) {
        ROUTES.put(key(toServer, type), new Route<>(codec, handler));
    }

    /** Toward the server, or from it to {@code player}. */
    public static void send(boolean toServer, ServerPlayer player, CustomPacketPayload payload) {
        if (!toServer && player != GameHost.current().clientPlayer()) return;
        Route<?> route = ROUTES.get(key(toServer, payload.type()));
        if (route == null) {
            throw new IllegalStateException("No " + (toServer ? "serverbound" : "clientbound") + " handler for " + payload.type().id());
        }
        route.deliver(payload);
    }

    private static String key(boolean toServer, CustomPacketPayload.Type<?> type) {
        return (toServer ? "serverbound " : "clientbound ") + type.id();
    }

    private Loopback() {}
}
