// Stand-in for NeoForge's ModContainer: what a mod's constructor is handed besides its bus.
package net.neoforged.fml;

import host.GameHost;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {

    private final GameHost host;

    public ModContainer(GameHost host) {
        this.host = host;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        host.registerConfig(type.extension(), spec);
    }
}
