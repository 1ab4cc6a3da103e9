// Stand-in for Minecraft's Language: the translations the host loaded from the mod's en_us.json;
// a key with no entry shows as the key, as in the game.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {

    private static final Language INSTANCE = new Language();

    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public void putAll(Map<String, String> translations) {
        entries.putAll(translations);
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
