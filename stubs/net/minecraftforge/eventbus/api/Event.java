// Stand-in for Forge's Event. Forge's bus is not served; its events ride on the NeoForge bus package.
package net.minecraftforge.eventbus.api;

public abstract class Event extends net.neoforged.bus.api.Event {
}
