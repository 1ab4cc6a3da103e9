/*
 * Drives the XP bank screen on the NeoForge test game through the client's key, text box and
 * buttons, then checks the server's player after each press. Each test starts from a respawned
 * player holding 100 XP with 12 banked, under the default config, with no screen open.
 * pressBankKey follows the key press with a client tick, after which the screen is expected to be
 * open. press types into the screen's first text box and fires the button whose label matches, so
 * the tests depend on the Deposit and Withdraw labels.
 */
package dev.obtalia.xpmultiplier.neoforge;

import static dev.obtalia.xpmultiplier.TestGame.*;
import static dev.obtalia.xpmultiplier.neoforge.registration.BankAttachments.BANK_BALANCE;
import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.xpmultiplier.neoforge.client.XpBankScreen;

import host.NeoForgeHost;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 20 on NeoForge: the bank key opens the bank screen, whose buttons move XP through the server. */
class NeoForgeBankScreenTest {

    static ServerPlayer player;

    @BeforeAll
    static void startGame() {
        start(true, null);
        player = host.join();
    }

    /** The default config; the client's player respawned with 100 XP and 12 in the bank; no screen open. */
    @BeforeEach
    void freshPlayer() {
        configure("");
        // Respawning gives a new player object, so the field is replaced and later steps use it.
        player = host.respawn(player);
        player.giveExperiencePoints(100);
        player.setData(BANK_BALANCE, 12);
        // Closes any screen a previous test left open.
        Minecraft.getInstance().setScreen(null);
    }

    static void pressBankKey() {
        host.pressKey(GLFW.GLFW_KEY_B);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Types {@code amount} in the open screen and presses the button labelled {@code button}. */
    static void press(String button, String amount) {
        List<?> widgets = Minecraft.getInstance().screen.renderables();
        // The screen's first text box is taken as the amount field.
        widgets.stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).findFirst().orElseThrow()
                .setValue(amount);
        widgets.stream().filter(Button.class::isInstance).map(Button.class::cast)
                .filter(b -> b.getMessage().getString().equals(button)).findFirst().orElseThrow().onPress();
    }

    @Test
    void theBankKeyOpensTheScreenWhoseButtonsDepositAndWithdraw() {
        // The mod registers a single key category, xpmultiplier:general.
        assertEquals(List.of(new KeyMapping.Category(Identifier.fromNamespaceAndPath("xpmultiplier", "general"))),
                ((NeoForgeHost) host).keyCategories);
        pressBankKey();
        assertInstanceOf(XpBankScreen.class, Minecraft.getInstance().gui.screen());
        assertTrue(host.render().containsAll(List.of("XP Bank", "Balance: 12 XP", "Deposit", "Withdraw")),
                host.render()::toString);

        // With no fees, 30 moves from the 100 held to the 12 banked, giving 70 and 42.
        press("Deposit", "30");
        assertTrue(host.render().contains("Balance: 42 XP"), host.render()::toString);
        assertEquals(List.of(70, 42), List.of(player.totalExperience, player.getData(BANK_BALANCE)));
        // Withdrawing 10 brings back 80 held and leaves 32 banked.
        press("Withdraw", "10");
        assertTrue(host.render().contains("Balance: 32 XP"), host.render()::toString);
        assertEquals(List.of(80, 32), List.of(player.totalExperience, player.getData(BANK_BALANCE)));
    }

    @Test
    void aZeroAmountShowsTheInvalidLineAndRequestsAboveTheBalanceOrHeldXpChangeNothing() {
        pressBankKey();
        // 0 is rejected on the client with the invalid-amount line.
        press("Deposit", "0");
        assertTrue(host.render().contains("Enter a whole amount above 0."), host.render()::toString);
        // 13 is above the balance of 12, so the server refuses and nothing moves.
        press("Withdraw", "13");
        assertTrue(host.render().contains("Balance: 12 XP"), host.render()::toString);
        assertFalse(host.render().contains("Enter a whole amount above 0."), "the server's answer clears the line");
        // 101 is above the 100 XP held.
        press("Deposit", "101");
        assertTrue(host.render().contains("Balance: 12 XP"), host.render()::toString);
        assertEquals(List.of(100, 12), List.of(player.totalExperience, player.getData(BANK_BALANCE)));
    }

    @Test
    void aDisabledBankAnswersTheKeyWithAChatLineAndNoScreen() {
        // With the bank off, the key opens nothing and a red chat line tells the player instead.
        configure("[bank]\nenabled = false\n");
        pressBankKey();
        assertNull(Minecraft.getInstance().screen);
        assertEquals(List.of("XP Bank is disabled on this server."),
                player.getMessages().stream().map(Component::getString).toList());
        assertEquals(ChatFormatting.RED, player.getMessages().get(0).getStyle());
    }
}
