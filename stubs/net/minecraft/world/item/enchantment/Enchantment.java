// Stand-in for Minecraft's data-driven Enchantment: its definition as the data file gives it.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonObject;

public record Enchantment(JsonObject definition) {

    public int getMaxLevel() {
        return definition.get("max_level").getAsInt();
    }
}
