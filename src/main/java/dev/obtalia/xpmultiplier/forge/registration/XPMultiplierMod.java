/*
 * Mod entry point: its constructor registers the server config, initializes bank networking and
 * routes the shared log's debug and warning messages into this mod's logger.
 */
package dev.obtalia.xpmultiplier.forge.registration;

import com.mojang.logging.LogUtils;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierLog;
import dev.obtalia.xpmultiplier.forge.network.BankNetworking;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(XPMultiplierMod.MODID)
public class XPMultiplierMod {

    public static final String MODID = "xpmultiplier";

    private static final Logger LOGGER = LogUtils.getLogger();

    public XPMultiplierMod(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.SERVER, XPConfig.SPEC);
        BankNetworking.init();
        // Debug messages are written at info level with a "[debugLog]" prefix, while the warning
        // sink below logs at warn level.
        XPMultiplierLog.setSink(msg -> LOGGER.info("[debugLog] {}", msg));
        XPMultiplierLog.setWarnSink(msg -> LOGGER.warn("[xpmultiplier] {}", msg));
        LOGGER.info("XP Multiplier loaded");
    }
}
