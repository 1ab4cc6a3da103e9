// Stand-in for Minecraft's KeyMapping: a named key whose presses queue until consumeClick drains them.
// Its category is a translation key (1.21-era) or a Category (newer).
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {

    private final String name;
    private final int defaultKey;
    private final Object category;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        this(name, defaultKey, (Object) category);
    }

    public KeyMapping(String name, int defaultKey, Category category) {
        this(name, defaultKey, (Object) category);
    }

    private KeyMapping(String name, int defaultKey, Object category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public int getDefaultKey() {
        return defaultKey;
    }

    public Object getCategory() {
        return category;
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
