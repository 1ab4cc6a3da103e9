// Stand-in for NeoForge's IPayloadContext: the player on this side of the loopback, and the reply.
package net.neoforged.neoforge.network.handling;

import host.Loopback;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class IPayloadContext {

    private final ServerPlayer player;
    private final boolean serverSide;

    public IPayloadContext(ServerPlayer player, boolean serverSide) {
        this.player = player;
        this.serverSide = serverSide;
    }

    public Player player() {
        return player;
    }

    /** Sends the payload back the way this one came. */
    public void reply(CustomPacketPayload payload) {
        Loopback.send(!serverSide, player, payload);
    }
}
