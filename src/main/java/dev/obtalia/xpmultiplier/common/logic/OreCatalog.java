package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.OreKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps Minecraft block ids to {@link OreKey} entries. Each ore covers its
 * deepslate and nether variants; blocks not listed map to no ore.
 *
 * <h2>Adding an ore</h2>
 * <p>One {@code register(...)} line.</p>
 */
public final class OreCatalog {

    /**
     * Written only by the static initializer. Each block id maps to one ore, and a duplicate id
     * keeps the last one registered.
     */
    private static final Map<String, OreKey> ORES_BY_ID = new HashMap<>();

    static {
        register(OreKey.COAL, "minecraft:coal_ore", "minecraft:deepslate_coal_ore");
        register(OreKey.IRON, "minecraft:iron_ore", "minecraft:deepslate_iron_ore");
        register(OreKey.GOLD,
                "minecraft:gold_ore", "minecraft:deepslate_gold_ore",
                "minecraft:nether_gold_ore");
        register(OreKey.REDSTONE, "minecraft:redstone_ore", "minecraft:deepslate_redstone_ore");
        register(OreKey.LAPIS, "minecraft:lapis_ore", "minecraft:deepslate_lapis_ore");
        register(OreKey.DIAMOND, "minecraft:diamond_ore", "minecraft:deepslate_diamond_ore");
        register(OreKey.EMERALD, "minecraft:emerald_ore", "minecraft:deepslate_emerald_ore");
        // Quartz has only the nether id and ancient debris only its own id. Matching is exact, so
        // an unlisted variant gets no ore.
        register(OreKey.QUARTZ, "minecraft:nether_quartz_ore");
        register(OreKey.ANCIENT_DEBRIS, "minecraft:ancient_debris");
    }

    private static void register(OreKey key, String... blockIds) {
        for (String blockId : blockIds) {
            // A repeated id overwrites the earlier ore.
            ORES_BY_ID.put(blockId, key);
        }
    }

    /**
     * @param blockId Minecraft block id, e.g. {@code "minecraft:diamond_ore"};
     *                null is a safe miss
     * @return the matching ore, or null when the block is not an ore listed here
     */
    public static OreKey oreFor(String blockId) {
        // applyBlockBreakMultiplier checks this map before BlockCatalog, so an id listed here
        // never reaches the block multipliers.
        return blockId != null ? ORES_BY_ID.get(blockId) : null;
    }

    private OreCatalog() {}
}
