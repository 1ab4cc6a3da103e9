// Stand-in for Minecraft's KeyMapping: a named key whose presses queue until consumeClick drains them.
// Its category is a translation key (1.21-era) or a Category (newer); neither the default key nor the
// category is read here.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {

    private final String name;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
    }

    public KeyMapping(String name, int defaultKey, Category category) {
        this.name = name;
    }

    public String getName() {
        return name;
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
