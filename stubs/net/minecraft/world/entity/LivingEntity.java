// Stand-in for Minecraft's LivingEntity: a mob with the item in its main hand.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {

    private ItemStack mainHand = ItemStack.EMPTY;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    /** The main hand's item (the game takes the hand as well). */
    public void setItemInHand(ItemStack stack) {
        mainHand = stack;
    }
}
