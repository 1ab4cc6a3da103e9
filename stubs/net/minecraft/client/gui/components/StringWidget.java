// Stand-in for Minecraft's StringWidget: a line of text that keeps its message.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {

    private final Font font;

    public StringWidget(Component message, Font font) {
        super(0, 0, 200, 9, message);
        this.font = font;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics) {
        graphics.drawString(font, getMessage(), getX(), getY(), 0xFFFFFF);
    }
}
