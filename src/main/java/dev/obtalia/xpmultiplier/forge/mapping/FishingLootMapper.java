package dev.obtalia.xpmultiplier.forge.mapping;

import dev.obtalia.xpmultiplier.common.config.FishingCategory;
import dev.obtalia.xpmultiplier.common.logic.FishingCatalog;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Thin adapter reading the fishing category of a caught {@link ItemStack}
 * from its item's registry id.
 */
public final class FishingLootMapper {

    /**
     * Category of the caught item, or {@code null} when the stack is empty or
     * its item is not listed, so the base fishing multiplier applies.
     */
    public static FishingCategory getCategory(final ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return null;
        }
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id != null ? FishingCatalog.categoryFor(id.toString()) : null;
    }

    private FishingLootMapper() {
    }
}
