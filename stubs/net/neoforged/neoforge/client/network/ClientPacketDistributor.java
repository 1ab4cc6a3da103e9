// Stand-in for NeoForge's ClientPacketDistributor: sends through the host's loopback.
package net.neoforged.neoforge.client.network;

import host.Loopback;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPacketDistributor {

    public static void sendToServer(CustomPacketPayload payload) {
        Loopback.send(true, null, payload);
    }
}
