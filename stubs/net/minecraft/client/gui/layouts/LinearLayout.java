// Stand-in for Minecraft's LinearLayout: children in a row or a column with spacing between them.
package net.minecraft.client.gui.layouts;

import net.minecraft.client.gui.components.AbstractWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class LinearLayout implements LayoutElement {

    private final boolean vertical;
    private final List<LayoutElement> children = new ArrayList<>();
    private final LayoutSettings defaultCellSetting = new LayoutSettings();
    private int spacing;
    private int x;
    private int y;
    private int width;
    private int height;

    private LinearLayout(boolean vertical) {
        this.vertical = vertical;
    }

    public static LinearLayout vertical() {
        return new LinearLayout(true);
    }

    public static LinearLayout horizontal() {
        return new LinearLayout(false);
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public LayoutSettings defaultCellSetting() {
        return defaultCellSetting;
    }

    public <T extends LayoutElement> T addChild(T child) {
        children.add(child);
        return child;
    }

    /** Sizes this layout to its children and places them from its own position. */
    public void arrangeElements() {
        width = 0;
        height = 0;
        for (LayoutElement child : children) {
            if (child instanceof LinearLayout layout) layout.arrangeElements();
            width = vertical ? Math.max(width, child.getWidth()) : width + child.getWidth();
            height = vertical ? height + child.getHeight() : Math.max(height, child.getHeight());
        }
        int gaps = Math.max(0, children.size() - 1) * spacing;
        if (vertical) height += gaps; else width += gaps;
        place();
    }

    private void place() {
        int offset = 0;
        for (LayoutElement child : children) {
            if (vertical) {
                child.setX(defaultCellSetting.centeredHorizontally ? x + (width - child.getWidth()) / 2 : x);
                child.setY(y + offset);
                offset += child.getHeight() + spacing;
            } else {
                child.setX(x + offset);
                child.setY(y);
                offset += child.getWidth() + spacing;
            }
        }
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(child -> child.visitWidgets(visitor));
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setX(int x) {
        this.x = x;
        // The children are laid out again from the new position and the last arranged size,
        // whereas Minecraft shifts each child by the change in x; before arrangeElements runs,
        // that size is zero.
        place();
    }

    @Override
    public void setY(int y) {
        this.y = y;
        place();
    }
}
