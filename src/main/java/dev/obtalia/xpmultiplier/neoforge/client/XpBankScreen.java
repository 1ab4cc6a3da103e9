/*
 * Client screen for the XP Bank, laid out as one centred vertical column: title, balance, amount
 * box, deposit and withdraw buttons, status line and done button. Deposit or withdraw parses the
 * box and sends a positive whole number to the server; any other input shows an invalid-amount
 * message instead. updateBalance writes to widgets built in init, so it relies on init having run
 * first.
 */
package dev.obtalia.xpmultiplier.neoforge.client;

import dev.obtalia.xpmultiplier.neoforge.network.BankTransactionPayload;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.FrameLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * The XP Bank UI: shows current balance, an amount box, and deposit /
 * withdraw buttons that send a {@link BankTransactionPayload} to the server
 * (the server, not this screen, is authoritative about the actual result).
 */
@OnlyIn(Dist.CLIENT)
public final class XpBankScreen extends Screen {

    private final LinearLayout layout = LinearLayout.vertical().spacing(8);

    /**
     * Last balance the server reported; balanceText reads it and updateBalance replaces it.
     */
    private int balance;
    private EditBox amountBox;
    private StringWidget balanceWidget;
    private StringWidget statusWidget;

    public XpBankScreen(int balance) {
        super(Component.translatable("screen.xpmultiplier.bank.title"));
        this.balance = balance;
    }

    @Override
    protected void init() {
        layout.defaultCellSetting().alignHorizontallyCenter();

        layout.addChild(new StringWidget(title, font));
        balanceWidget = layout.addChild(new StringWidget(balanceText(), font));

        amountBox = new EditBox(font, 160, 20, Component.translatable("screen.xpmultiplier.bank.amount"));
        // Starting at 1 means a click without typing sends the smallest valid amount.
        amountBox.setValue("1");
        layout.addChild(amountBox);

        LinearLayout buttons = layout.addChild(LinearLayout.horizontal().spacing(4));
        buttons.addChild(Button.builder(Component.translatable("screen.xpmultiplier.bank.deposit"),
                b -> sendTransaction(true)).build());
        buttons.addChild(Button.builder(Component.translatable("screen.xpmultiplier.bank.withdraw"),
                b -> sendTransaction(false)).build());

        statusWidget = layout.addChild(new StringWidget(Component.empty(), font));
        layout.addChild(Button.builder(Component.translatable("gui.done"), b -> onClose()).build());

        // Only widgets added here are rendered and receive input; the layout itself only positions
        // them.
        layout.visitWidgets(this::addRenderableWidget);
        repositionElements();
        setInitialFocus(amountBox);
    }

    @Override
    protected void repositionElements() {
        layout.arrangeElements();
        // Centres the column in the whole screen. It must follow arrangeElements, which computes
        // the column's size from its children.
        FrameLayout.centerInRectangle(layout, this.getRectangle());
    }

    /** Called from {@link BankClientHandler#handleStateSync} whenever a fresh snapshot arrives. */
    public void updateBalance(int newBalance) {
        this.balance = newBalance;
        balanceWidget.setMessage(balanceText());
        // Clears any stale invalid-amount message once a fresh balance arrives.
        statusWidget.setMessage(Component.empty());
    }

    private Component balanceText() {
        return Component.translatable("screen.xpmultiplier.bank.balance", balance);
    }

    private void sendTransaction(boolean deposit) {
        int amount = parseAmount();
        // Zero also covers unparsable text, and negatives are refused here as well. The server
        // still decides whether the balance or the held XP allows the request.
        if (amount <= 0) {
            statusWidget.setMessage(Component.translatable("screen.xpmultiplier.bank.invalid_amount"));
            return;
        }
        ClientPacketDistributor.sendToServer(new BankTransactionPayload(deposit, amount));
    }

    private int parseAmount() {
        try {
            // Blanks, letters, decimals or values beyond int range throw and become 0; for example
            // "12.5" gives 0.
            return Integer.parseInt(amountBox.getValue());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the bank is open.
        return false;
    }
}
