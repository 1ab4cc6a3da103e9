// Stand-in for Minecraft's FloatTag.
package net.minecraft.nbt;

public record FloatTag(float getAsFloat) implements Tag {

    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }
}
