// Stand-in for Forge's Channel: sends through the host's loopback.
package net.minecraftforge.network;

import host.Loopback;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class Channel<B extends CustomPacketPayload> {

    public void send(B payload, PacketDistributor.PacketTarget target) {
        Loopback.send(target.toServer(), target.player(), payload);
    }
}
