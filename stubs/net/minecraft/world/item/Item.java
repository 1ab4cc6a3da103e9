// Stand-in for Minecraft's Item; ids live in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

public class Item {
}
