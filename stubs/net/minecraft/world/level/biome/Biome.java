// Stand-in for Minecraft's Biome: only its holder's key is read.
package net.minecraft.world.level.biome;

public class Biome {
}
