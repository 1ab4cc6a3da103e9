// Stand-in for Minecraft's FrameLayout: only centring an element in a rectangle.
package net.minecraft.client.gui.layouts;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public class FrameLayout {

    public static void centerInRectangle(LayoutElement element, ScreenRectangle rectangle) {
        element.setX(rectangle.left() + (rectangle.width() - element.getWidth()) / 2);
        element.setY(rectangle.top() + (rectangle.height() - element.getHeight()) / 2);
    }
}
