/*
 * Pays XP interest into each server player's bank balance on a fixed tick interval. On every
 * post-tick it returns early unless the mod, the bank and a positive interest rate are all on and
 * the world's tick rate manager reports normal running. A per-player countdown attachment is
 * advanced on every qualifying tick. When the countdown reaches the configured interval, it is
 * reset and the stored principal is recomputed. The interest due from XpBankService is then added
 * to the balance attachment, and a green chat message is optionally sent.
 */
package dev.obtalia.xpmultiplier.neoforge.events;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.logic.XpBankService;
import dev.obtalia.xpmultiplier.neoforge.registration.BankAttachments;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Periodically adds interest to the bank balance. The countdown lives in the
 * {@link BankAttachments#BANK_INTEREST_TICKS} attachment.
 */
@EventBusSubscriber(modid = "xpmultiplier")
public final class BankInterestHandler {

    private BankInterestHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        MultiplierConfig cfg = XPConfig.INSTANCE;
        if (!cfg.enabled() || !cfg.bankEnabled()) return;
        if (cfg.bankInterestRate() <= 0f) return;
        // While the tick rate manager says the game is not running normally, the countdown does
        // not advance, so frozen time accrues no interest.
        if (!player.level().tickRateManager().runsNormally()) return;

        // The counter is incremented before the comparison. With an interval of 1200, a stored
        // 1198 becomes 1199 and is saved, and the next tick's 1200 triggers a payout, so interest
        // lands once every 1200 qualifying ticks.
        int ticks = player.getData(BankAttachments.BANK_INTEREST_TICKS) + 1;
        if (ticks < cfg.bankInterestIntervalTicks()) {
            player.setData(BankAttachments.BANK_INTEREST_TICKS, ticks);
            return;
        }
        // Reset happens before any interest check, so a payout of zero still starts a fresh
        // interval.
        player.setData(BankAttachments.BANK_INTEREST_TICKS, 0);

        int balance = player.getData(BankAttachments.BANK_BALANCE);
        // The principal is derived from the stored principal and the current balance, and it is
        // written back on each payout even when no interest follows.
        int principal = XpBankService.principal(player.getData(BankAttachments.BANK_PRINCIPAL), balance);
        player.setData(BankAttachments.BANK_PRINCIPAL, principal);

        int interest = XpBankService.interestDue(cfg, principal, balance);
        // With zero interest, the balance is left alone and no message is sent.
        if (interest <= 0) return;

        player.setData(BankAttachments.BANK_BALANCE, balance + interest);
        if (cfg.bankInterestAnnounce()) {
            player.sendSystemMessage(Component.literal(
                    "XP Bank interest: +" + interest + " XP. Balance: " + (balance + interest) + " XP."
            ).withStyle(ChatFormatting.GREEN));
        }
    }
}
