// Stand-in for Minecraft's ResourceKey: an id within a named registry, readable under both names.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, Identifier identifier) {

    public static <T> ResourceKey<T> create(ResourceLocation registry, ResourceLocation location) {
        return new ResourceKey<>(registry, (Identifier) location);
    }

    public ResourceLocation location() {
        return identifier;
    }
}
