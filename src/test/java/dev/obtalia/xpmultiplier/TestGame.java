package dev.obtalia.xpmultiplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.ForgeHost;
import host.GameHost;
import host.NeoForgeHost;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The game a loader test class plays in: the mod loaded by the loader's stand-in host, in a fresh
 * game directory. Surefire forks a JVM per test class, so each class starts one.
 */
public final class TestGame {

    /** Every section of the mod's config file. */
    public static final List<String> CONFIG_SECTIONS = List.of("general", "ores", "mobs", "fishing", "smelting",
            "enchanting", "breeding", "anvil", "grindstone", "trading", "composting", "experienceRipper", "bottle",
            "dimension", "difficulty", "experienceOrb", "blocks", "custom", "bank", "milestones");

    public static GameHost host;
    private static Path configFile;

    /**
     * Writes {@code toml} as the mod's config file and {@code otherFiles} (name, text, name, text ...)
     * in its config folder, then loads the mod with the given loader.
     */
    public static GameHost start(boolean neoForge, String toml, String... otherFiles) {
        try {
            Path gameDir = Files.createTempDirectory("xpmultiplier-game");
            configFile = gameDir.resolve("config/xpmultiplier-" + (neoForge ? "synced" : "server") + ".toml");
            Files.createDirectories(configFile.getParent());
            if (toml != null) Files.writeString(configFile, toml);
            for (int i = 0; i < otherFiles.length; i += 2) Files.writeString(configFile.resolveSibling(otherFiles[i]), otherFiles[i + 1]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        host = neoForge ? NeoForgeHost.start(configFile.getParent().getParent()) : ForgeHost.start(configFile.getParent().getParent());
        return host;
    }

    /** A server owner editing the config file: every value not in {@code toml} is back to its default. */
    public static void configure(String toml) {
        try {
            Files.writeString(configFile, toml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        host.loadConfigs();
    }

    public static String configText() {
        try {
            return Files.readString(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Block block(String id, String... tags) {
        Block block = BuiltInRegistries.BLOCK.register(id, new Block());
        for (String tag : tags) BuiltInRegistries.BLOCK.bindTag(tag, block);
        return block;
    }

    public static Item item(String id) {
        return BuiltInRegistries.ITEM.register(id, new Item());
    }

    public static EntityType<LivingEntity> mob(String id, String... tags) {
        EntityType<LivingEntity> type = BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType<>());
        for (String tag : tags) BuiltInRegistries.ENTITY_TYPE.bindTag(tag, type);
        return type;
    }

    /** The command's result and the source that ran it, holding the lines sent back. */
    public record Ran(int result, CommandSourceStack source) {
    }

    public static Ran run(ServerPlayer player, String command) throws CommandSyntaxException {
        CommandSourceStack source = player.createCommandSourceStack();
        return new Ran(host.dispatcher.execute(command, source), source);
    }

    /** What the mod logged while {@code action} ran. */
    public static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    private TestGame() {}
}
