// Stand-in for Minecraft's LayoutElement: something a layout can place.
package net.minecraft.client.gui.layouts;

import net.minecraft.client.gui.components.AbstractWidget;

import java.util.function.Consumer;

public interface LayoutElement {

    int getX();

    int getY();

    int getWidth();

    int getHeight();

    void setX(int x);

    void setY(int y);

    void visitWidgets(Consumer<AbstractWidget> visitor);
}
