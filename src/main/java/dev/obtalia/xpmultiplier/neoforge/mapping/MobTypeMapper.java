package dev.obtalia.xpmultiplier.neoforge.mapping;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

/**
 * Extracts registry id and tag ids from an {@link EntityType}.
 */
public final class MobTypeMapper {
    private MobTypeMapper() {}

    /** Registry key, as a string — e.g. {@code minecraft:zombie}. Null if there is none. */
    public static String registryId(EntityType<?> type) {
        if (type == null) return null;
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return id != null ? id.toString() : null;
    }

    /**
     * Tag ids this entity type belongs to — e.g. {@code minecraft:raiders}. Empty set when
     * {@code type} is null. Ordering is implementation-defined.
     */
    public static Collection<String> tagIds(EntityType<?> type) {
        // This empty set is immutable, while the non-null path returns a new mutable HashSet;
        // callers must not rely on being able to modify the result.
        if (type == null) return Set.of();
        Set<String> tags = new HashSet<>();
        // Tag ids use the namespace:path form.
        BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(type).tags().forEach(key ->
                tags.add(key.location().toString())
        );
        return tags;
    }
}
