// Stand-in for Minecraft's Screen: a title, the widgets init() adds and rendering them in order.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen {

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
    }

    protected void init() {
    }

    /**
     * Does nothing here, where Minecraft's default rebuilds the screen's widgets.
     */
    protected void repositionElements() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    /** The widgets in the order they were added. */
    public List<AbstractWidget> renderables() {
        return List.copyOf(renderables);
    }

    /** Focus is not modelled: the host works the widgets directly. */
    protected void setInitialFocus(AbstractWidget widget) {
    }

    public ScreenRectangle getRectangle() {
        return new ScreenRectangle(0, 0, width, height);
    }

    /**
     * Draws only the widgets; Minecraft's Screen also draws its background first.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderables.forEach(widget -> widget.render(graphics, mouseX, mouseY, partialTick));
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
