// Stand-in for Minecraft's Holder: a value with its registry key (none for a direct holder) and tags.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface Holder<T> {

    T value();

    Optional<ResourceKey<T>> unwrapKey();

    Stream<TagKey<T>> tags();

    default String getRegisteredName() {
        return unwrapKey().map(key -> key.location().toString()).orElse("[unregistered]");
    }

    static <T> Holder<T> direct(T value) {
        // A direct holder is a Reference with no key here; Minecraft uses a separate Direct kind.
        return new Reference<>(value, null, Set.of());
    }

    record Reference<T>(T value, ResourceKey<T> key, Set<TagKey<T>> tagSet) implements Holder<T> {

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.ofNullable(key);
        }

        @Override
        public Stream<TagKey<T>> tags() {
            return tagSet.stream();
        }
    }
}
