// Stand-in for Minecraft's ItemStack: an item, a count and its enchantments, readable under the
// 1.21-era name (getEnchantments) and the newer one (getTagEnchantments).
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;
    private final ItemEnchantments enchantments = new ItemEnchantments();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        enchantments.set(enchantment, level);
    }

    public ItemEnchantments getEnchantments() {
        return enchantments;
    }

    public ItemEnchantments getTagEnchantments() {
        return enchantments;
    }
}
