// Stand-in for Minecraft's client: the one current screen (setting one initialises it at the
// gui-scaled window size) and the font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    public void setScreenAndShow(Screen screen) {
        setScreen(screen);
    }
}
