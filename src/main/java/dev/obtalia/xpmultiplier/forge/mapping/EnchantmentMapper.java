package dev.obtalia.xpmultiplier.forge.mapping;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Thin adapter that derives the Experience Ripper enchantment level from an item
 * stack. No enchantment effect logic is implemented here.
 */
public final class EnchantmentMapper {

    /** Namespaced registry id of the Experience Ripper enchantment. */
    private static final String EXPERIENCE_RIPPER_ID = "xpmultiplier:experience_ripper";

    /**
     * Returns the level of the Experience Ripper enchantment on {@code stack}, or
     * {@code 0} if the stack is empty or does not carry the enchantment.
     */
    public static int experienceRipperLevel(final ItemStack stack) {
        // Null and empty stacks count as level 0, so callers need no guard of their own.
        if (stack == null || stack.isEmpty()) {
            return 0;
        }
        ItemEnchantments enchants = stack.getEnchantments();
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchants.entrySet()) {
            // Compared by registered-name string, so the enchantment never has to be resolved to a
            // holder first; the first match wins.
            if (EXPERIENCE_RIPPER_ID.equals(entry.getKey().getRegisteredName())) {
                return entry.getIntValue();
            }
        }
        return 0;
    }

    private EnchantmentMapper() {
    }
}
