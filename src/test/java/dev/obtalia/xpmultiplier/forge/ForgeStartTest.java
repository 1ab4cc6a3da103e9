package dev.obtalia.xpmultiplier.forge;

import static dev.obtalia.xpmultiplier.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 1 on Forge: the loader stand-in loads the mod, which logs and writes its config file. */
class ForgeStartTest {

    @Test
    void loadingTheModLogsAndWritesEveryConfigSection() {
        String log = log(() -> start(false, null));

        assertTrue(log.contains("XP Multiplier loaded"), log);
        String config = configText();
        for (String section : CONFIG_SECTIONS) {
            assertTrue(config.contains("[" + section + "]"), section);
        }
        assertTrue(config.contains("#Fallback XP multiplier for anything not listed below."));
        assertTrue(config.contains("roundingMode = \"NEAREST\""));
    }
}
