/*
 * Runs one demo session on the chosen loader. It writes a partial config file, registers a diamond
 * ore block and a zombie type, then starts the host, whose level and command dispatcher every
 * later step uses. Next it posts that loader's block and mob XP events with a base of 5 XP, and
 * runs three bank and reload commands as a joined player, printing each result. The config file
 * has to be written before the host starts, so that loading the mod reads the edit.
 */
package example;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.ForgeHost;
import host.GameHost;
import host.NeoForgeHost;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Plays the host's part: loads the mod through the Forge or NeoForge loader stand-in, in the game
 * directory run/&lt;loader&gt;, then breaks a diamond ore, kills a zombie, deposits XP in the bank
 * by command and asks for the status report, printing what comes out.
 */
public final class Example {

    public static void main(String[] args) throws IOException, CommandSyntaxException {
        // Only an exact, case-sensitive "neoforge" as the first argument picks NeoForge; no
        // argument or any other word runs Forge.
        boolean neoForge = args.length > 0 && args[0].equals("neoforge");
        // Resolved against the working directory, giving run/forge or run/neoforge.
        Path gameDir = Path.of("run", neoForge ? "neoforge" : "forge");
        // A server owner's edit: the host fills in every other section and key when it loads the file.
        Path config = gameDir.resolve("config/xpmultiplier-" + (neoForge ? "synced" : "server") + ".toml");
        // Creates the config folder and any missing parents, and does nothing if they already
        // exist.
        Files.createDirectories(config.getParent());
        // writeString truncates an existing file, so each run starts from these two sections and
        // overwrites earlier edits.
        Files.writeString(config, "[ores]\ndiamond = 2.0\n[mobs]\nzombie = 1.5\n");

        Block diamondOre = BuiltInRegistries.BLOCK.register("minecraft:diamond_ore", new Block());
        EntityType<LivingEntity> zombieType = BuiltInRegistries.ENTITY_TYPE.register("minecraft:zombie", new EntityType<>());

        GameHost host = neoForge ? NeoForgeHost.start(gameDir) : ForgeHost.start(gameDir);
        System.out.println("Loaded with " + (neoForge ? "NeoForge" : "Forge") + ", config at " + config);
        ServerPlayer player = host.join();
        // The commands at the end run from this player's source, so they carry its permission
        // level.
        player.setPermissionLevel(2);
        // Gives the player experience to draw on for the later deposit of 50.
        player.giveExperiencePoints(100);

        BlockPos pos = new BlockPos(0, 12, 0);
        int blockXp;
        // The loaders take the 5 XP differently: NeoForge's drops event gets it in its
        // constructor, while Forge's break event also takes the player and gets it through
        // setExpToDrop. In both cases the scaled amount is read back from the event that post
        // returns.
        if (neoForge) {
            blockXp = NeoForge.EVENT_BUS.post(new BlockDropsEvent(host.level, pos, diamondOre.defaultBlockState(), 5)).getDroppedExperience();
        } else {
            BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(host.level, pos, diamondOre.defaultBlockState(), player);
            event.setExpToDrop(5);
            blockXp = MinecraftForge.EVENT_BUS.post(event).getExpToDrop();
        }
        System.out.println("Diamond ore broken: 5 XP -> " + blockXp + " XP");

        LivingEntity zombie = new LivingEntity(zombieType, host.level);
        // Both loaders name this event LivingExperienceDropEvent, so they are written out in full
        // instead of imported. Each gets the zombie, the killing player and a base of 5.
        int mobXp = neoForge
                ? NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent(zombie, player, 5)).getDroppedExperience()
                : MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingExperienceDropEvent(zombie, player, 5)).getDroppedExperience();
        System.out.println("Zombie killed: 5 XP -> " + mobXp + " XP");

        run(host, player, "xpmultiplier bank deposit 50");
        run(host, player, "xpmultiplier bank balance");
        run(host, player, "xpmultiplier reload");
    }

    /**
     * Each command gets a fresh source, so the success and failure lines printed belong to that
     * command only; failures are printed with a "!" prefix.
     */
    private static void run(GameHost host, ServerPlayer player, String command) throws CommandSyntaxException {
        CommandSourceStack source = player.createCommandSourceStack();
        int result = host.dispatcher.execute(command, source);
        System.out.println("/" + command + " -> " + result);
        source.getSuccesses().forEach(line -> System.out.println("  " + line.getString()));
        source.getFailures().stream().map(Component::getString).forEach(line -> System.out.println("  ! " + line));
    }

    private Example() {}
}
