// Stand-in for Minecraft's ItemEnchantments: enchantment holders with their levels.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.core.Holder;

import java.util.Set;

public class ItemEnchantments {

    private final Object2IntOpenHashMap<Holder<Enchantment>> levels = new Object2IntOpenHashMap<>();

    /**
     * Zero or negative levels are stored, where the game's mutable set removes them.
     */
    public void set(Holder<Enchantment> enchantment, int level) {
        levels.put(enchantment, level);
    }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
        return levels.object2IntEntrySet();
    }
}
