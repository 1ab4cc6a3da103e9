package dev.obtalia.xpmultiplier.forge.events;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.logic.XpBankService;
import dev.obtalia.xpmultiplier.forge.registration.BankCapability;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Accrues interest on banked XP at a fixed cadence per player.
 *
 * <p>Elapsed ticks are counted per player in the bank data, and the interest
 * is computed from the principal tracked by
 * {@link XpBankService#principal(int, int)}. Ticks are only counted while the
 * server's tick rate runs normally.
 */
@Mod.EventBusSubscriber(modid = "xpmultiplier", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BankInterestHandler {

    private BankInterestHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent.Post event) {
        // Client-side player ticks are ignored; bank state only changes on the server.
        if (!(event.player instanceof ServerPlayer player)) return;
        MultiplierConfig config = XPConfig.INSTANCE;
        if (!config.enabled() || !config.bankEnabled() || config.bankInterestRate() <= 0.0F) return;
        // Skip accrual while the server's tick rate is not running normally.
        if (!player.level().tickRateManager().runsNormally()) return;

        player.getCapability(BankCapability.XP_BANK).ifPresent(bank -> {
            // Counts one per player tick and pays on the tick that reaches the interval. With an
            // interval of 1200, the 1200th tick pays and resets the counter to 0.
            int ticks = bank.getInterestTicks() + 1;
            if (ticks < config.bankInterestIntervalTicks()) {
                bank.setInterestTicks(ticks);
                return;
            }
            // Reset before computing interest, so a cycle that pays nothing still restarts the
            // interval.
            bank.setInterestTicks(0);

            int balance = bank.getBalance();
            // The principal is refreshed and stored even when no interest turns out to be due.
            int principal = XpBankService.principal(bank.getPrincipal(), balance);
            bank.setPrincipal(principal);

            int interest = XpBankService.interestDue(config, principal, balance);
            if (interest <= 0) return;

            bank.setBalance(balance + interest);
            if (config.bankInterestAnnounce()) {
                player.sendSystemMessage(Component.literal(
                                "XP Bank interest: +" + interest + " XP. Balance: " + (balance + interest) + " XP.")
                        .withStyle(ChatFormatting.GREEN));
            }
        });
    }
}
