package dev.obtalia.xpmultiplier.neoforge.events;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.logic.LevelMilestoneService;
import dev.obtalia.xpmultiplier.neoforge.registration.MilestoneAttachments;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Pays one-time bonus XP when a player first reaches certain levels.
 *
 * <p>Hooks {@link PlayerXpEvent.LevelChange} at {@code LOWEST} priority so it runs
 * after other listeners of the same event.
 *
 * <p>Rewards are granted on the player's next server tick, not inside the
 * level-change event, so the bonus XP is not given while the call that raised the
 * level is still running. The pending reward is a single accumulating slot per
 * player so several level-ups before the next tick grant one combined bonus.
 */
@EventBusSubscriber(modid = "xpmultiplier")
public final class LevelMilestoneHandler {

    /** Players granted a bonus on the LevelChange event, paid out on their next tick. */
    // Keyed by UUID, not the Player object, so the lookup still matches after the
    // server player object is replaced (e.g. on respawn).
    private static final Map<UUID, Pending> PENDING = new ConcurrentHashMap<>();

    private LevelMilestoneHandler() {}

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLevelChange(PlayerXpEvent.LevelChange event) {
        // Only level gains count.
        if (event.getLevels() <= 0) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        MultiplierConfig cfg = XPConfig.INSTANCE;
        if (!cfg.enabled() || !cfg.milestonesEnabled()) return;

        // Read as the level before the gain; the event only supplies how many levels are added.
        int oldLevel = player.experienceLevel;
        // Clamp: the event only carries the delta, so adding it to the current
        // level could overflow the int.
        int newLevel = (int) Math.min((long) oldLevel + event.getLevels(), Integer.MAX_VALUE);
        int highest = player.getData(MilestoneAttachments.HIGHEST_REWARDED_LEVEL);

        // Levels at or below the mark were already rewarded, e.g. dying at 30 and climbing back to
        // 25 pays nothing.
        if (newLevel <= highest) return;

        int bonus = LevelMilestoneService.bonusFor(cfg, oldLevel, newLevel, highest);
        // Advance the high-water mark even when no bonus is due.
        player.setData(MilestoneAttachments.HIGHEST_REWARDED_LEVEL, newLevel);
        if (bonus > 0) {
            // A second gain before the next tick folds into the same slot, e.g. pending 100 and 50
            // become one 150 payout at the higher level.
            PENDING.merge(player.getUUID(), new Pending(newLevel, bonus), Pending::plus);
        }
    }

    /**
     * Raises the high-water mark to the player's current level on login, so levels
     * already held never pay a bonus. No bonus XP is granted here.
     */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        int level = player.experienceLevel;
        // Only raises the mark; logging in at a lower level keeps an earlier, higher mark.
        if (level > player.getData(MilestoneAttachments.HIGHEST_REWARDED_LEVEL)) {
            player.setData(MilestoneAttachments.HIGHEST_REWARDED_LEVEL, level);
        }
    }

    /** Pay out any pending milestone bonus for this player, once per tick. */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (PENDING.isEmpty()) return; // fast path: no milestone crossed anywhere
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // remove takes the slot atomically, so a bonus is paid once; a merge arriving after this
        // starts a new slot for a later tick.
        Pending pending = PENDING.remove(player.getUUID());
        if (pending == null) return;
        // Queued bonuses are paid even if enabled() was turned off after queuing; only the message
        // depends on the config.
        if (XPConfig.INSTANCE.milestoneAnnounce()) {
            player.sendSystemMessage(Component.literal(
                    "Level " + pending.level + " milestone reached! +" + pending.bonus + " XP"
            ).withStyle(ChatFormatting.GOLD));
        }
        player.giveExperiencePoints(pending.bonus);
    }

    /** A coalesced, not-yet-granted bonus: the highest milestone level and its total bonus XP. */
    private record Pending(int level, int bonus) {
        Pending plus(Pending other) {
            // Widen before adding so two near-cap rewards can't int-wrap into a
            // negative bonus (giveExperiencePoints would then take XP instead of
            // granting), matching the Math.min clamp on newLevel above.
            return new Pending(Math.max(level, other.level), (int) Math.min((long) bonus + other.bonus, Integer.MAX_VALUE));
        }
    }
}
