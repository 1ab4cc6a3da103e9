/*
 * Turns a bank state sync from the server into screen state. If an XP Bank screen is already open,
 * its balance is refreshed in place; otherwise a new screen opens showing the synced balance.
 */
package dev.obtalia.xpmultiplier.neoforge.client;

import dev.obtalia.xpmultiplier.neoforge.network.BankStateSyncPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client-only handler for {@link BankStateSyncPayload}. */
@OnlyIn(Dist.CLIENT)
public final class BankClientHandler {

    public static void handleStateSync(BankStateSyncPayload payload, IPayloadContext context) {
        Minecraft client = Minecraft.getInstance();
        // Updating in place keeps whatever the player typed, because a new screen resets the
        // amount box to 1.
        if (client.gui.screen() instanceof XpBankScreen screen) {
            screen.updateBalance(payload.balance());
        } else {
            client.setScreenAndShow(new XpBankScreen(payload.balance()));
        }
    }

    private BankClientHandler() {}
}
