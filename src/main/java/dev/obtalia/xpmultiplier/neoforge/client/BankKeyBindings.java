/*
 * Registers a client key mapping under the mod's own controls category, with B as the default key.
 * After each client tick, every recorded press becomes a request asking the server to open the XP
 * Bank. The category and the mapping are registered in the same key-mapping event, because the
 * mapping refers to the category.
 */
package dev.obtalia.xpmultiplier.neoforge.client;

import dev.obtalia.xpmultiplier.neoforge.network.OpenXpBankPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only {@link net.minecraft.client.KeyMapping} registration and tick
 * polling for the XP Bank screen.
 */
@EventBusSubscriber(modid = "xpmultiplier", value = Dist.CLIENT)
public final class BankKeyBindings {

    // The mod's own "general" controls-menu category, registered below.
    private static final KeyMapping.Category CATEGORY = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath("xpmultiplier", "general"));

    public static final KeyMapping OPEN_BANK = new KeyMapping(
            "key.xpmultiplier.open_bank",
            GLFW.GLFW_KEY_B,
            CATEGORY);

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        event.register(OPEN_BANK);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // The loop drains every click queued since the last tick, so two presses within one tick
        // send two requests rather than one.
        while (OPEN_BANK.consumeClick()) {
            ClientPacketDistributor.sendToServer(new OpenXpBankPayload());
        }
    }

    private BankKeyBindings() {}
}
