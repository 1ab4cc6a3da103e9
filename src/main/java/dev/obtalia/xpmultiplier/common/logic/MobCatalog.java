package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.MobKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps Minecraft entity ids to mob categories. Mobs not listed match no
 * category and are scaled as unmatched mobs.
 *
 * <h2>Adding a mob</h2>
 * <p>One {@code register(...)} line.</p>
 */
public final class MobCatalog {

    /**
     * Written only by the static initializer. Each entity id maps to one MobKey, and a duplicate
     * id keeps the last one registered.
     */
    private static final Map<String, MobKey> MOBS_BY_ID = new HashMap<>();

    /**
     * Boss entities, checked before {@link #MOBS_BY_ID}. Kept apart so bosses get
     * their own multiplier.
     */
    private static final Set<String> BOSS_IDS = Set.of(
            "minecraft:wither",
            "minecraft:ender_dragon"
    );

    static {
        // Undead
        register(MobKey.ZOMBIE, "minecraft:zombie");
        register(MobKey.HUSK, "minecraft:husk");
        register(MobKey.DROWNED, "minecraft:drowned");
        register(MobKey.SKELETON, "minecraft:skeleton");
        register(MobKey.STRAY, "minecraft:stray");
        register(MobKey.WITHER_SKELETON, "minecraft:wither_skeleton");
        register(MobKey.SPIDER, "minecraft:spider");
        register(MobKey.CAVE_SPIDER, "minecraft:cave_spider");
        register(MobKey.CREEPER, "minecraft:creeper");
        register(MobKey.ENDERMAN, "minecraft:enderman");
        register(MobKey.WITCH, "minecraft:witch");
        register(MobKey.SLIME, "minecraft:slime");
        register(MobKey.MAGMA_CUBE, "minecraft:magma_cube");
        // Nether
        register(MobKey.BLAZE, "minecraft:blaze");
        register(MobKey.GHAST, "minecraft:ghast");
        register(MobKey.PILLAGER, "minecraft:pillager");
        register(MobKey.VINDICATOR, "minecraft:vindicator");
        register(MobKey.EVOKER, "minecraft:evoker");
        register(MobKey.RAVAGER, "minecraft:ravager");
        register(MobKey.GUARDIAN, "minecraft:guardian");
        register(MobKey.ELDER_GUARDIAN, "minecraft:elder_guardian");
        register(MobKey.SHULKER, "minecraft:shulker");
        register(MobKey.PHANTOM, "minecraft:phantom");
        // Piglins and hoglins
        register(MobKey.PIGLIN, "minecraft:piglin");
        register(MobKey.PIGLIN_BRUTE, "minecraft:piglin_brute");
        register(MobKey.HOGLIN, "minecraft:hoglin");
        register(MobKey.ZOGLIN, "minecraft:zoglin");
        // The warden is a category here, not a boss, so it uses its own mob multiplier rather than
        // the boss multiplier.
        register(MobKey.WARDEN, "minecraft:warden");
    }

    private static void register(MobKey key, String... entityIds) {
        for (String entityId : entityIds) {
            // A repeated id overwrites its earlier key.
            MOBS_BY_ID.put(entityId, key);
        }
    }

    /**
     * @param entityId Minecraft entity id, e.g. {@code "minecraft:zombie"};
     *                 null is a safe miss
     * @return the matching category, or null when the mob is not specifically set up.
     *         Bosses are not categories - see {@link #isBoss}
     */
    public static MobKey mobFor(String entityId) {
        // Boss ids are not registered in this map, so a boss returns null here. Callers check
        // isBoss first, as applyMobKillMultiplier does.
        return entityId != null ? MOBS_BY_ID.get(entityId) : null;
    }

    /** @return true when {@code entityId} is a boss (wither, ender dragon) */
    public static boolean isBoss(String entityId) {
        // Immutable Set.of collections throw NullPointerException on contains(null), so the null
        // guard is required, not just a shortcut.
        return entityId != null && BOSS_IDS.contains(entityId);
    }

    private MobCatalog() {}
}
