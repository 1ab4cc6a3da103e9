// Stand-in for Minecraft's Identifier, the newer name of ResourceLocation.
package net.minecraft.resources;

public class Identifier extends ResourceLocation {

    Identifier(String namespace, String path) {
        super(namespace, path);
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier parse(String id) {
        return (Identifier) ResourceLocation.parse(id);
    }
}
