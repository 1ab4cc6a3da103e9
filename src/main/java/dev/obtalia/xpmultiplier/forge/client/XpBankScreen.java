/*
 * Draws a centred, fixed-size bank panel that shows the last balance the server sent and lets the
 * player enter an amount and request a deposit or withdrawal. The screen never changes the balance
 * itself: the buttons only send a BankTransactionPayload, and the shown figure moves only when
 * BankClientHandler calls updateBalance. Input errors are reported locally in a status line that
 * the next balance update clears.
 */
package dev.obtalia.xpmultiplier.forge.client;

import dev.obtalia.xpmultiplier.forge.network.BankNetworking;
import dev.obtalia.xpmultiplier.forge.network.BankTransactionPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class XpBankScreen extends Screen {

    private static final int PANEL_WIDTH = 200;
    private static final int PANEL_HEIGHT = 150;

    /**
     * Display value only; it is replaced on each server sync.
     */
    private int balance;
    private EditBox amountBox;
    /**
     * Empty means nothing is drawn; render tests the text, not null.
     */
    private Component statusLine = Component.empty();

    public XpBankScreen(int initialBalance) {
        super(Component.translatable("screen.xpmultiplier.bank.title"));
        this.balance = initialBalance;
    }

    @Override
    protected void init() {
        int x = (this.width - PANEL_WIDTH) / 2;
        int y = (this.height - PANEL_HEIGHT) / 2;
        // Width of each of the two side-by-side buttons: (200 - 50) / 2 = 75. Deposit spans x+20
        // to x+95, and withdraw starts at x+105 after a 10 pixel gap and ends at x+180, leaving 20
        // pixels on both sides.
        int half = (PANEL_WIDTH - 50) / 2;

        this.amountBox = new EditBox(this.font, x + 20, y + 50, PANEL_WIDTH - 40, 20,
                Component.translatable("screen.xpmultiplier.bank.amount"));
        this.amountBox.setValue("1");
        // The filter rejects any edit that would leave a non-digit, so the box holds only digits
        // or nothing; signs and spaces cannot be typed.
        this.amountBox.setFilter(value -> value.isEmpty() || value.matches("[0-9]+"));
        this.addRenderableWidget(this.amountBox);
        this.setInitialFocus(this.amountBox);

        this.addRenderableWidget(Button.builder(
                        Component.translatable("screen.xpmultiplier.bank.deposit"), button -> sendTransaction(true))
                .bounds(x + 20, y + 80, half, 20).build());
        this.addRenderableWidget(Button.builder(
                        Component.translatable("screen.xpmultiplier.bank.withdraw"), button -> sendTransaction(false))
                .bounds(x + 20 + half + 10, y + 80, half, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> this.onClose())
                .bounds(x + 20, y + 110, PANEL_WIDTH - 40, 20).build());
    }

    public void updateBalance(int newBalance) {
        this.balance = newBalance;
        this.statusLine = Component.empty();
    }

    private void sendTransaction(boolean deposit) {
        int amount = parseAmount();
        // Zero, an empty box and values too large for an int all arrive here as 0 and are stopped
        // before anything is sent.
        if (amount <= 0) {
            this.statusLine = Component.translatable("screen.xpmultiplier.bank.invalid_amount");
            return;
        }
        BankNetworking.sendToServer(new BankTransactionPayload(deposit, amount));
    }

    private int parseAmount() {
        try {
            // Digits-only input can still overflow: "3000000000" exceeds Integer.MAX_VALUE and
            // throws, which falls through to 0, as does an empty box.
            return Integer.parseInt(this.amountBox.getValue());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = (this.width - PANEL_WIDTH) / 2;
        int y = (this.height - PANEL_HEIGHT) / 2;
        graphics.fill(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, 0xC0101018);
        graphics.renderOutline(x, y, PANEL_WIDTH, PANEL_HEIGHT, 0xFFFFD700);
        // The widgets go on top of the panel.
        super.render(graphics, mouseX, mouseY, partialTick);

        graphics.drawCenteredString(this.font, this.title, this.width / 2, y + 10, 0xFFFFFF);
        graphics.drawCenteredString(this.font,
                Component.translatable("screen.xpmultiplier.bank.balance", this.balance),
                this.width / 2, y + 30, 0xFFFF55);

        // The error line sits 12 pixels above the panel's bottom edge.
        if (!this.statusLine.getString().isEmpty()) {
            graphics.drawCenteredString(this.font, this.statusLine,
                    this.width / 2, y + PANEL_HEIGHT - 12, 0xFF5555);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running behind the screen in singleplayer.
        return false;
    }
}
