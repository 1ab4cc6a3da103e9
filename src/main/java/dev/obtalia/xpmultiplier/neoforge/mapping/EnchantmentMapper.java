package dev.obtalia.xpmultiplier.neoforge.mapping;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Looks up the Experience Ripper enchantment level on a weapon {@link ItemStack}.
 *
 * <p>The stack's enchantment holders are matched by their registered name against ours.
 */
public final class EnchantmentMapper {
    private EnchantmentMapper() {}

    private static final String EXPERIENCE_RIPPER_ID = "xpmultiplier:experience_ripper";

    /** Current Experience Ripper level on {@code stack}; 0 if absent. */
    public static int experienceRipperLevel(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return 0;
        ItemEnchantments enchantments = stack.getTagEnchantments();
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            // The enchantment is matched by its registered name, so no registry lookup for our own
            // holder is needed.
            if (EXPERIENCE_RIPPER_ID.equals(entry.getKey().getRegisteredName())) {
                // Enchantment keys in the map are unique, so the first match is the only one.
                return entry.getIntValue();
            }
        }
        return 0;
    }
}
