// Stand-in for Minecraft's ServerPlayer: its chat, its permission level and the respawn copy
// (restoreFrom), which keeps Forge's PlayerPersisted data and NeoForge's copy-on-death attachments
// and posts each loader's PlayerEvent.Clone.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

import java.util.ArrayList;
import java.util.List;

public class ServerPlayer extends Player {

    private final List<Component> messages = new ArrayList<>();
    private int permissionLevel;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    /** The chat lines this player received, oldest first. */
    public List<Component> getMessages() {
        return messages;
    }

    /** 2 and up is an operator. */
    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissionLevel);
    }

    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        if (keepEverything) {
            experienceLevel = that.experienceLevel;
            experienceProgress = that.experienceProgress;
            totalExperience = that.totalExperience;
        }
        CompoundTag persisted = that.getPersistentData().getCompound("PlayerPersisted");
        if (!persisted.isEmpty()) {
            getPersistentData().put("PlayerPersisted", persisted);
        }
        copyAttachmentsFrom(that, !keepEverything);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.Clone(this, that, !keepEverything));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.Clone(this, that, !keepEverything));
    }
}
