// Stand-in for NeoForge's GrindstoneEvent: only taking the result out.
package net.neoforged.neoforge.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public abstract class GrindstoneEvent extends Event {

    public static class OnTakeItem extends GrindstoneEvent {

        private int xp;

        /**
         * Drops top and bottom; NeoForge's event keeps both.
         */
        public OnTakeItem(ItemStack top, ItemStack bottom, int xp) {
            this.xp = xp;
        }

        public int getXp() {
            return xp;
        }

        public void setXp(int xp) {
            this.xp = xp;
        }
    }
}
