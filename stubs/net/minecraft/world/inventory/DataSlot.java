// Stand-in for Minecraft's DataSlot: an int a menu shares with the client.
package net.minecraft.world.inventory;

public class DataSlot {

    private int value;

    public static DataSlot standalone() {
        return new DataSlot();
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }
}
