/*
 * Polls the bank key once per client tick, in the Post phase, and turns each buffered press into
 * an OpenXpBankPayload sent to the server.
 */
package dev.obtalia.xpmultiplier.forge.client;

import dev.obtalia.xpmultiplier.forge.network.BankNetworking;
import dev.obtalia.xpmultiplier.forge.network.OpenXpBankPayload;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xpmultiplier", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class BankClientTicker {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        // Each press of the bank key asks the server to open the bank.
        while (BankKeyBindings.OPEN_BANK.consumeClick()) {
            // consumeClick drains one buffered press per call, so two presses within a single tick
            // send two requests.
            BankNetworking.sendToServer(new OpenXpBankPayload());
        }
    }

    private BankClientTicker() {
    }
}
