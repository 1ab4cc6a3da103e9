// Stand-in for Minecraft's CompoundTag: named tags; a missing int reads 0 and a missing compound
// reads as a new empty one, not attached to this tag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public void putInt(String key, int value) {
        put(key, IntTag.valueOf(value));
    }

    public void putFloat(String key, float value) {
        put(key, FloatTag.valueOf(value));
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public int getInt(String key) {
        return tags.get(key) instanceof IntTag tag ? tag.getAsInt() : 0;
    }

    public float getFloat(String key) {
        return tags.get(key) instanceof FloatTag tag ? tag.getAsFloat() : 0f;
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }
}
