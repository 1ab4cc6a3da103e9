package dev.obtalia.xpmultiplier.neoforge.mapping;

import dev.obtalia.xpmultiplier.common.config.FishingCategory;
import dev.obtalia.xpmultiplier.common.logic.FishingCatalog;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Looks up the {@link FishingCategory} of a caught {@link ItemStack} by its item's registry id.
 */
public final class FishingLootMapper {
    private FishingLootMapper() {}

    /** Category of the catch; null for an empty stack or an unlisted item, which keep the base multiplier. */
    public static FishingCategory getCategory(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return null;
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id != null ? FishingCatalog.categoryFor(id.toString()) : null;
    }
}
