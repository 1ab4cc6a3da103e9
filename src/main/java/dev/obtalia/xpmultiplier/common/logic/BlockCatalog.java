package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.BlockKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps Minecraft block ids to misc {@link BlockKey} entries (spawners, sculk
 * blocks). Ores are mapped by {@link OreCatalog}.
 *
 * <p>Ids not listed match no entry and are scaled as unmatched blocks.</p>
 *
 * <h2>Adding a block</h2>
 * <p>One {@code register(...)} line.</p>
 */
public final class BlockCatalog {

    /**
     * Filled only by the static initializer and only read afterwards. Lookups are exact string
     * matches, so an id must carry its namespace, as in "minecraft:spawner".
     */
    private static final Map<String, BlockKey> BLOCKS_BY_ID = new HashMap<>();

    static {
        register(BlockKey.SPAWNER, "minecraft:spawner");
        register(BlockKey.SCULK_CATALYST, "minecraft:sculk_catalyst");
        register(BlockKey.SCULK_SENSOR,
                "minecraft:sculk_sensor", "minecraft:calibrated_sculk_sensor");
        register(BlockKey.SCULK_SHRIEKER, "minecraft:sculk_shrieker");
    }

    private static void register(BlockKey key, String... blockIds) {
        for (String blockId : blockIds) {
            // A repeated id overwrites the earlier key, so each block id maps to at most one
            // entry.
            BLOCKS_BY_ID.put(blockId, key);
        }
    }

    /**
     * @param blockId Minecraft block id, e.g. {@code "minecraft:sculk_sensor"};
     *                null is a safe miss
     * @return the matching entry, or null when the block is not specifically set up
     */
    public static BlockKey blockFor(String blockId) {
        return blockId != null ? BLOCKS_BY_ID.get(blockId) : null;
    }

    private BlockCatalog() {}
}
