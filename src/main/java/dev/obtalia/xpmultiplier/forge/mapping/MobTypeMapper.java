package dev.obtalia.xpmultiplier.forge.mapping;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/**
 * Thin adapter translating a live {@link EntityType} into plain strings: its
 * registry key and its entity-type tag ids.
 */
public final class MobTypeMapper {

    /**
     * Registry id of the entity type, e.g. {@code minecraft:zombie}, or
     * {@code null} if the type is null or not registered.
     */
    public static String registryId(final EntityType<?> type) {
        if (type == null) {
            return null;
        }
        // An unregistered type has no key; null is returned rather than a placeholder id.
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return id != null ? id.toString() : null;
    }

    /**
     * Ids of every entity-type tag the entity type belongs to, e.g.
     * {@code minecraft:undead}. Empty when the type is null.
     */
    public static Collection<String> tagIds(final EntityType<?> type) {
        if (type == null) {
            return Set.of();
        }
        // A fresh mutable set per call, while the null branch returns an immutable empty set, so
        // callers should not add to the result.
        Set<String> tags = new HashSet<>();
        BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(type).tags()
            .forEach(tag -> tags.add(tag.location().toString()));
        return tags;
    }

    private MobTypeMapper() {
    }
}
