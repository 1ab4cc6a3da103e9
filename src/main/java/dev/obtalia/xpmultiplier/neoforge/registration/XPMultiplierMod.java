package dev.obtalia.xpmultiplier.neoforge.registration;

import com.mojang.logging.LogUtils;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierLog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * NeoForge entry point. Registers the synced config, the bank and milestone
 * attachments, and the logging sinks into the loader-neutral {@link XPMultiplierLog}.
 */
@Mod(XPMultiplierMod.MODID)
public class XPMultiplierMod {

    public static final String MODID = "xpmultiplier";

    private static final Logger LOGGER = LogUtils.getLogger();

    // An existing server config is copied to the synced config's file name before the
    // synced config is registered, so it is picked up instead of starting on defaults.
    public XPMultiplierMod(IEventBus modEventBus, ModContainer modContainer) {
        carryOverServerConfig();
        modContainer.registerConfig(ModConfig.Type.SYNCED, XPConfig.SPEC);
        BankAttachments.register(modEventBus);
        MilestoneAttachments.register(modEventBus);

        // Debug messages go out at info level under their own tag.
        XPMultiplierLog.setSink(m -> LOGGER.info("[debugLog] {}", m));
        XPMultiplierLog.setWarnSink(m -> LOGGER.warn("[xpmultiplier] {}", m));

        LOGGER.info("XP Multiplier loaded");
    }

    /**
     * Copies {@code xpmultiplier-server.toml} to {@code xpmultiplier-synced.toml} in the
     * config directory. Only when the new name is absent, so an existing synced config is
     * never overwritten.
     */
    private static void carryOverServerConfig() {
        Path dir = FMLPaths.CONFIGDIR.get();
        Path legacy = dir.resolve("xpmultiplier-server.toml");
        Path synced = dir.resolve("xpmultiplier-synced.toml");
        if (!Files.exists(legacy) || Files.exists(synced)) {
            return;
        }
        try {
            // A copy, not a move, so the server file stays in place. Without REPLACE_EXISTING this
            // also throws if the synced file appears after the check above, and the catch treats
            // that as a failed copy.
            Files.copy(legacy, synced);
            LOGGER.info("Copied {} to {} - NeoForge 26.3 renamed the server config type", legacy.getFileName(), synced.getFileName());
        } catch (IOException e) {
            // The failure is only logged, not rethrown, so construction goes on to register the
            // config and the attachments.
            LOGGER.warn("Could not copy {} to {}, the config starts on defaults - copy it by hand", legacy.getFileName(), synced.getFileName(), e);
        }
    }
}
