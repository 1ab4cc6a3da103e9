// Stand-in for Forge's ChannelBuilder: a named payload channel.
package net.minecraftforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.payload.PayloadConnection;

public class ChannelBuilder {

    /**
     * The name, version and optional flag are all ignored, whereas Forge matches channels on them.
     */
    public static ChannelBuilder named(ResourceLocation name) {
        return new ChannelBuilder();
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        return this;
    }

    public ChannelBuilder optional() {
        return this;
    }

    public PayloadConnection<CustomPacketPayload> payloadChannel() {
        return new PayloadConnection<>();
    }
}
