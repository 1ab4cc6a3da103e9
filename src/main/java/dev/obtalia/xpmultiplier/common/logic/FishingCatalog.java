package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.FishingCategory;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps fishing loot to {@link FishingCategory} entries. Only items listed here
 * join their entry; everything unlisted has no category and is multiplied by
 * the base fishing value.
 */
public final class FishingCatalog {

    /**
     * Written only by the static initializer. Each item id holds one category, and a duplicate id
     * across register calls keeps the last one.
     */
    private static final Map<String, FishingCategory> CATEGORIES_BY_ID = new HashMap<>();

    static {
        // Ids must be full namespaced ids. A bare "cod" would miss and fall back to the base
        // fishing multiplier.
        register(FishingCategory.FISH,
                "minecraft:cod", "minecraft:salmon",
                "minecraft:tropical_fish", "minecraft:pufferfish");
        register(FishingCategory.TREASURE,
                "minecraft:bow", "minecraft:enchanted_book", "minecraft:name_tag",
                "minecraft:nautilus_shell", "minecraft:saddle");
        register(FishingCategory.JUNK,
                "minecraft:fishing_rod", "minecraft:bone", "minecraft:bowl",
                "minecraft:ink_sac", "minecraft:leather",
                "minecraft:leather_boots", "minecraft:lily_pad",
                "minecraft:potion", "minecraft:rotten_flesh",
                "minecraft:stick", "minecraft:string",
                "minecraft:tripwire_hook");
    }

    private static void register(FishingCategory key, String... itemIds) {
        for (String itemId : itemIds) {
            // A later register call with the same id replaces the earlier category.
            CATEGORIES_BY_ID.put(itemId, key);
        }
    }

    /**
     * @param itemId Minecraft item id, e.g. {@code "minecraft:nautilus_shell"};
     *               null is a safe miss
     * @return the matching entry, or null when the item keeps the base fishing multiplier
     */
    public static FishingCategory categoryFor(String itemId) {
        return itemId != null ? CATEGORIES_BY_ID.get(itemId) : null;
    }

    private FishingCatalog() {}
}
