/*
 * Starts the game with a synced config holding diamond = 3.0 and a server file holding 2.0, then
 * checks that the synced text still says 3.0 and that a 5 XP diamond ore drop gives 15 (5 × 3.0),
 * not the 10 the server value would give.
 */
package dev.obtalia.xpmultiplier.neoforge;

import static dev.obtalia.xpmultiplier.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import org.junit.jupiter.api.Test;

/** Job 1 on NeoForge: an existing synced config is never overwritten by the server config. */
class NeoForgeSyncedConfigKeptTest {

    @Test
    void theServerConfigIsNotCopiedOverAnExistingSyncedConfig() {
        Block diamondOre = block("minecraft:diamond_ore");
        start(true, "[ores]\ndiamond = 3.0\n", "xpmultiplier-server.toml", "[ores]\ndiamond = 2.0\n");

        assertTrue(configText().contains("diamond = 3.0"), configText());
        assertEquals(15, NeoForge.EVENT_BUS.post(
                new BlockDropsEvent(host.level, new BlockPos(0, 12, 0), diamondOre.defaultBlockState(), 5)).getDroppedExperience());
    }
}
