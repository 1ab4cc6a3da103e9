// Stand-in for Forge's FMLJavaModLoadingContext: what a mod's constructor is handed.
package net.minecraftforge.fml.javafmlmod;

import host.GameHost;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.neoforged.bus.api.IEventBus;

public class FMLJavaModLoadingContext {

    private final GameHost host;
    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(GameHost host, IEventBus modEventBus) {
        this.host = host;
        this.modEventBus = modEventBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        host.registerConfig(type.extension(), spec);
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
