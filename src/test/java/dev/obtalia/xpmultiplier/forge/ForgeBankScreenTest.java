/*
 * Drives the Forge XP bank screen through the TestGame harness. One player joins with 100 XP and
 * is shared by every test, so each test reads the balance and XP at its start. open() presses B
 * and posts a client tick so the key handler can act, and press() fills the Amount box and clicks
 * a button found by its label. Results are checked against the rendered text, the player's XP and
 * the balance command's result.
 */
package dev.obtalia.xpmultiplier.forge;

import static dev.obtalia.xpmultiplier.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.obtalia.xpmultiplier.forge.client.XpBankScreen;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 20 on Forge: the XP bank screen, from the bank key to the balance it shows. */
class ForgeBankScreenTest {

    static ServerPlayer player;

    @BeforeAll
    static void load() {
        start(false, null);
        player = host.join();
        player.giveExperiencePoints(100);
    }

    /** The bank key pressed, then a client tick: the screen it opened, or null. */
    static XpBankScreen open() {
        // Clears any screen left by an earlier test, so a null return means the key opened
        // nothing.
        Minecraft.getInstance().setScreen(null);
        host.pressKey(GLFW.GLFW_KEY_B);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent.Post());
        // A null screen casts to null; any other screen type throws ClassCastException.
        return (XpBankScreen) Minecraft.getInstance().screen;
    }

    static <T extends AbstractWidget> T widget(XpBankScreen screen, Class<T> type, String text) {
        // Returns the first renderable of that type whose message text matches, and throws
        // NoSuchElementException if there is none.
        return screen.renderables().stream().filter(w -> type.isInstance(w) && w.getMessage().getString().equals(text))
                .map(type::cast).findFirst().orElseThrow();
    }

    static void press(XpBankScreen screen, String amount, String button) {
        widget(screen, EditBox.class, "Amount").setValue(amount);
        widget(screen, Button.class, button).onPress();
    }

    static int balance() throws CommandSyntaxException {
        // The command's integer result is the bank balance.
        return run(player, "xpmultiplier bank balance").result();
    }

    @Test
    void theBankKeyOpensTheScreenWhoseButtonsMoveXp() throws CommandSyntaxException {
        // Each test sets its own config, since another test may have left the bank disabled.
        configure("");
        int bank = balance();
        int xp = player.totalExperience;
        XpBankScreen screen = open();
        assertTrue(host.render().containsAll(List.of("XP Bank", "Balance: " + bank + " XP", "1", "Deposit", "Withdraw")),
                host.render()::toString); // the panel lies under the widgets, not over them
        press(screen, "30", "Deposit");
        assertTrue(host.render().contains("Balance: " + (bank + 30) + " XP"), host.render()::toString);
        // Under this config the deposit moves exactly 30: the bank gains 30 and the player loses
        // 30.
        assertEquals(xp - 30, player.totalExperience);
        press(screen, "10", "Withdraw");
        assertTrue(host.render().contains("Balance: " + (bank + 20) + " XP"), host.render()::toString);
        assertEquals(xp - 20, player.totalExperience);
        // The screen stays open after both presses.
        assertSame(screen, Minecraft.getInstance().screen);
    }

    @Test
    void theScreenRefusesZeroNonDigitsAndAnOverdraft() throws CommandSyntaxException {
        configure("");
        int bank = balance();
        int xp = player.totalExperience;
        XpBankScreen screen = open();
        press(screen, "0", "Deposit");
        assertTrue(host.render().contains("Enter a whole amount above 0."), host.render()::toString);
        EditBox box = widget(screen, EditBox.class, "Amount");
        box.setValue("12a");
        // The box rejects "12a" and keeps the "0" it already held.
        assertEquals("0", box.getValue());
        // Asking for one more than the balance leaves the shown balance, the stored balance and
        // the player's XP all unchanged.
        press(screen, String.valueOf(bank + 1), "Withdraw");
        assertTrue(host.render().contains("Balance: " + bank + " XP"), host.render()::toString);
        assertEquals(bank, balance());
        assertEquals(xp, player.totalExperience);
    }

    @Test
    void aDisabledBankAnswersTheKeyInChatWithoutAScreen() {
        configure("[bank]\nenabled = false\n");
        assertNull(open());
        Component line = player.getMessages().get(player.getMessages().size() - 1);
        assertEquals("XP Bank is disabled on this server.", line.getString());
        // The refusal line carries the red style.
        assertEquals(ChatFormatting.RED, line.getStyle());
    }
}
