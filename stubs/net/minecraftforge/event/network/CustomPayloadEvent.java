// Stand-in for Forge's CustomPayloadEvent: only the context a payload handler is handed.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public class CustomPayloadEvent {

    public static class Context {

        private final ServerPlayer sender;

        /** The sending player on the server side, null on the client side. */
        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** The loopback runs every handler at once, so there is nothing left to mark. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
