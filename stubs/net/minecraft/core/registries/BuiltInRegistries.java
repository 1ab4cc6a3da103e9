// Stand-in for Minecraft's BuiltInRegistries. Enchantments are data-driven in the game; here the host
// fills ENCHANTMENT from the mod's data files.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {

    public static final Registry<Block> BLOCK = new Registry<>("minecraft:block");
    public static final Registry<Item> ITEM = new Registry<>("minecraft:item");
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>("minecraft:entity_type");
    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>("minecraft:enchantment");

    private BuiltInRegistries() {}
}
