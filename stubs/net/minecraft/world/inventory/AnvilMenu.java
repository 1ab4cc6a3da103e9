// Stand-in for Minecraft's AnvilMenu, with its level cost reduced to the parts the mod sees: the
// levels of the enchantments a book or item adds, plus one for a rename; nothing in the left slot
// costs nothing. The mixin point is at the end of createResult.
package net.minecraft.world.inventory;

import host.Mixins;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class AnvilMenu {

    private final DataSlot cost = DataSlot.standalone();
    private final ItemStack[] inputs = {ItemStack.EMPTY, ItemStack.EMPTY};
    private String itemName;

    /** Slot 0 is the item worked on, slot 1 what is added to it. */
    public void setItem(int slot, ItemStack stack) {
        inputs[slot] = stack;
    }

    public boolean setItemName(String itemName) {
        this.itemName = itemName;
        return true;
    }

    public void createResult() {
        int price = 0;
        if (!inputs[0].isEmpty()) {
            for (Object2IntMap.Entry<?> enchantment : inputs[1].getEnchantments().entrySet()) {
                price += enchantment.getIntValue();
            }
            if (itemName != null) price++;
        }
        cost.set(price);
        Mixins.inject(AnvilMenu.class, this, "createResult", "RETURN", new CallbackInfo("createResult", false));
    }

    public int getCost() {
        return cost.get();
    }
}
