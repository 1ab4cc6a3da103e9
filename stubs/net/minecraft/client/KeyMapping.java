// Stand-in for Minecraft's KeyMapping: a named key whose presses queue until consumeClick drains them.
// It stays bound to its default key. Its category is a translation key (1.21-era) or a Category (newer),
// and is not read here.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {

    private final int defaultKey;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        this.defaultKey = defaultKey;
    }

    public KeyMapping(String name, int defaultKey, Category category) {
        this.defaultKey = defaultKey;
    }

    /** The GLFW key code the mapping is bound to. */
    public int getDefaultKey() {
        return defaultKey;
    }

    /** The host pressing the key once. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
    }
}
