/*
 * Runs on the client when the server sends a balance sync. The balance reaches the screen in one
 * of two ways: through updateBalance, which also clears any error line, or as the starting balance
 * of a new XpBankScreen.
 */
package dev.obtalia.xpmultiplier.forge.client;

import dev.obtalia.xpmultiplier.forge.network.BankStateSyncPayload;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.network.CustomPayloadEvent;

/** Client-only handler for {@link BankStateSyncPayload}. */
@OnlyIn(Dist.CLIENT)
public final class BankClientHandler {

    public static void handleStateSync(BankStateSyncPayload payload, CustomPayloadEvent.Context context) {
        Minecraft client = Minecraft.getInstance();
        // Refresh the open bank screen in place, otherwise open it.
        if (client.screen instanceof XpBankScreen screen) {
            screen.updateBalance(payload.balance());
        } else {
            client.setScreen(new XpBankScreen(payload.balance()));
        }
        // Marks the payload as handled so the network layer does not treat it as unprocessed.
        context.setPacketHandled(true);
    }

    private BankClientHandler() {
    }
}
