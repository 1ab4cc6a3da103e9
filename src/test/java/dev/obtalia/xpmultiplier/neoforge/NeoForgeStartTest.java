/*
 * Starts the NeoForge game with only a server config file present, then checks the startup: the
 * load message is logged, the server file is still there, and the synced config holds every
 * section header in CONFIG_SECTIONS plus the global-multiplier comment.
 */
package dev.obtalia.xpmultiplier.neoforge;

import static dev.obtalia.xpmultiplier.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Job 1 on NeoForge: the mod loads, copying an existing server config to its synced config first. */
class NeoForgeStartTest {

    @Test
    void loadingTheModCopiesTheServerConfigAndWritesEverySection() {
        Block diamondOre = block("minecraft:diamond_ore");
        // log runs the start and returns the text it logged, which the first assertion searches.
        String log = log(() -> start(true, null, "xpmultiplier-server.toml", "[ores]\ndiamond = 2.0\n"));

        assertTrue(log.contains("XP Multiplier loaded"), log);
        assertTrue(Files.exists(host.configDir().resolve("xpmultiplier-server.toml")), "a copy, not a move");
        String config = configText();
        for (String section : CONFIG_SECTIONS) {
            assertTrue(config.contains("[" + section + "]"), section);
        }
        assertTrue(config.contains("#Fallback XP multiplier for anything not listed below."));
        // 5 XP times the copied diamond 2.0 gives 10, so the synced config carries the server
        // file's values.
        assertEquals(10, NeoForge.EVENT_BUS.post(
                new BlockDropsEvent(host.level, new BlockPos(0, 12, 0), diamondOre.defaultBlockState(), 5)).getDroppedExperience());
    }
}
