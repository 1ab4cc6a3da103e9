// Stand-in for Forge's PacketDistributor: to the server, or to one player.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Only SERVER and PLAYER exist, whereas Forge's distributor has more targets, such as ALL.
 */
public class PacketDistributor<T> {

    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(true);
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(false);

    private final boolean toServer;

    private PacketDistributor(boolean toServer) {
        this.toServer = toServer;
    }

    public PacketTarget noArg() {
        return new PacketTarget(toServer, null);
    }

    public PacketTarget with(T target) {
        return new PacketTarget(toServer, (ServerPlayer) target);
    }

    public record PacketTarget(boolean toServer, ServerPlayer player) {
    }
}
