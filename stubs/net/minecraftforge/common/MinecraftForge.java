// Stand-in for Forge's MinecraftForge: the game's event bus, dispatched by the NeoForge bus package.
package net.minecraftforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class MinecraftForge {

    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
