// Stand-in for Minecraft's LayoutSettings: only horizontal centring.
package net.minecraft.client.gui.layouts;

public class LayoutSettings {

    boolean centeredHorizontally;

    public LayoutSettings alignHorizontallyCenter() {
        centeredHorizontally = true;
        return this;
    }
}
