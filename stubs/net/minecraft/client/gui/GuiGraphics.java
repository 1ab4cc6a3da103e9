// Stand-in for Minecraft's GuiGraphics: outlines are dropped, each text drawn is recorded as it reads and
// where, and a fill covers the text drawn before it in its area, as the panel would on screen.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {

    private final List<DrawnText> drawnText = new ArrayList<>();

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawnText.removeIf(text -> text.x() >= minX && text.x() < maxX && text.y() >= minY && text.y() < maxY);
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x, y, color);
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawnText.add(new DrawnText(text.getString(), x, y));
    }

    /** The text still showing, in the order it was drawn. */
    public List<String> getDrawnText() {
        return drawnText.stream().map(DrawnText::text).toList();
    }

    private record DrawnText(String text, int x, int y) {
    }
}
