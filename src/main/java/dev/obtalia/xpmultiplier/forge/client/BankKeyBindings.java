/*
 * Declares the open-bank key mapping, bound to B by default, and registers it on the mod bus
 * during client setup so it appears in the controls menu; BankClientTicker reads its presses.
 */
package dev.obtalia.xpmultiplier.forge.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "xpmultiplier", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BankKeyBindings {

    public static final KeyMapping OPEN_BANK = new KeyMapping(
            "key.xpmultiplier.open_bank", GLFW.GLFW_KEY_B, "key.categories.xpmultiplier");

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_BANK);
    }

    private BankKeyBindings() {}
}
