// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission level, and
// the lines sent back to them.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class CommandSourceStack {

    private final ServerPlayer player;
    private final int permissionLevel;
    private final List<Component> successes = new ArrayList<>();
    private final List<Component> failures = new ArrayList<>();

    /** A null player is the server console. */
    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        // The message is only recorded and allowLogging is ignored; Minecraft sends it to the
        // source and, when logging is allowed, to operators as well.
        successes.add(message.get());
    }

    public void sendFailure(Component message) {
        failures.add(message);
    }

    public List<Component> getSuccesses() {
        return successes;
    }

    public List<Component> getFailures() {
        return failures;
    }
}
