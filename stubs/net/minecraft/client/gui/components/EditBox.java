// Stand-in for Minecraft's EditBox: a text value that refuses text its filter refuses.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import java.util.function.Predicate;

public class EditBox extends AbstractWidget {

    private final Font font;
    private String value = "";
    private Predicate<String> filter = text -> true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public EditBox(Font font, int width, int height, Component message) {
        this(font, 0, 0, width, height, message);
    }

    public void setValue(String text) {
        // Unlike Minecraft, this stub never cuts text to a maximum length, moves a cursor or calls
        // a responder.
        if (filter.test(text)) {
            value = text;
        }
    }

    public String getValue() {
        return value;
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics) {
        graphics.drawString(font, Component.literal(value), getX() + 4, getY(), 0xE0E0E0);
    }
}
