// Stand-in for Forge's ItemFishedEvent, with the fishing player in place of the hook.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.util.List;

public class ItemFishedEvent extends PlayerEvent {

    private final List<ItemStack> drops;

    public ItemFishedEvent(List<ItemStack> drops, Player fisher) {
        super(fisher);
        this.drops = drops;
    }

    public List<ItemStack> getDrops() {
        return drops;
    }
}
