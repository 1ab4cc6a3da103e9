// Stand-in for Minecraft's Registry: ids and tags of registered values. The host registers the
// values and binds the tags that the game's data would.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;

public class Registry<T> {

    private final ResourceLocation name;
    private final Map<T, Holder.Reference<T>> holders = new IdentityHashMap<>();
    private final Map<ResourceLocation, T> byId = new HashMap<>();

    public Registry(String name) {
        this.name = ResourceLocation.parse(name);
    }

    public <V extends T> V register(String id, V value) {
        ResourceKey<T> key = ResourceKey.create(name, ResourceLocation.parse(id));
        // Registering an id again silently replaces the earlier entry, whereas Minecraft's
        // registries refuse a duplicate key.
        holders.put(value, new Holder.Reference<>(value, key, new HashSet<>()));
        byId.put(key.location(), value);
        return value;
    }

    public void bindTag(String tagId, T value) {
        holders.get(value).tagSet().add(new TagKey<>(name, ResourceLocation.parse(tagId)));
    }

    public Identifier getKey(T value) {
        Holder.Reference<T> holder = holders.get(value);
        return holder != null ? holder.key().identifier() : null;
    }

    public T getValue(ResourceLocation id) {
        return byId.get(id);
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = holders.get(value);
        return holder != null ? holder : Holder.direct(value);
    }
}
