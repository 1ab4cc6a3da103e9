// Stand-in for Minecraft's GuiGraphics: shapes are dropped, each text drawn is recorded as it reads.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {

    private final List<String> drawnText = new ArrayList<>();

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x, y, color);
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawnText.add(text.getString());
    }

    public List<String> getDrawnText() {
        return drawnText;
    }
}
