package dev.obtalia.xpmultiplier.forge.events;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.logic.LevelMilestoneService;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Pays a one-time XP reward when a player first reaches a milestone level.
 *
 * <p>The highest level already rewarded is stored in the player's persistent
 * data under {@code PlayerPersisted}, so levels below it are never rewarded
 * again. Rewards are queued on {@link PlayerXpEvent.LevelChange} and paid on
 * the player's next {@link TickEvent.PlayerTickEvent}. Pending rewards are
 * never persisted — logging out with one queued forfeits it.
 */
@Mod.EventBusSubscriber(modid = "xpmultiplier", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LevelMilestoneHandler {

    private static final String MARKER_KEY = "xpmultiplier:milestone_level";

    private LevelMilestoneHandler() {}

    /**
     * Queued reward for one player. Merging keeps the higher level for the message and adds the
     * bonuses, capped: 2,000,000,000 + 500,000,000 stays at 2,147,483,647.
     */
    private record Pending(int level, int bonus) {
        Pending plus(Pending other) {
            return new Pending(Math.max(level, other.level),
                    (int) Math.min((long) bonus + other.bonus, Integer.MAX_VALUE));
        }
    }

    /**
     * Filled on level change and drained on the player tick.
     */
    private static final Map<UUID, Pending> PENDING = new ConcurrentHashMap<>();

    /**
     * LOWEST priority runs after other handlers; a cancelled event never reaches this one because
     * receiveCanceled is not set.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLevelChange(PlayerXpEvent.LevelChange event) {
        // Only gains count; losses and zero leave the marker untouched.
        if (event.getLevels() <= 0) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MultiplierConfig config = XPConfig.INSTANCE;
        if (!config.enabled() || !config.milestonesEnabled()) return;

        // Treated as the level before the change; the long sum clamps so a huge gain can't wrap
        // negative.
        int oldLevel = player.experienceLevel;
        int newLevel = (int) Math.min((long) oldLevel + event.getLevels(), Integer.MAX_VALUE);

        int highest = highestRewarded(player);
        if (newLevel <= highest) return; // Already rewarded up to this level.

        int bonus = LevelMilestoneService.bonusFor(config, oldLevel, newLevel, highest);
        // Record the new level even when no bonus is due.
        setHighestRewarded(player, newLevel);
        if (bonus > 0) {
            // Several level-ups before the next tick collapse into one payment.
            PENDING.merge(player.getUUID(), new Pending(newLevel, bonus), Pending::plus);
        }
    }

    /** Reconciles the marker upward to the player's restored level (owed gaps are forfeited). */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only ever raises the marker: one left above the current level after losing levels is
        // kept, so those levels aren't rewarded again.
        if (player.experienceLevel > highestRewarded(player)) {
            setHighestRewarded(player, player.experienceLevel);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent.Post event) {
        if (PENDING.isEmpty()) return; // Cheap reject: no reward queued.
        if (!(event.player instanceof ServerPlayer player)) return;
        // remove() both reads and clears the entry, so each reward is paid once.
        Pending pending = PENDING.remove(player.getUUID());
        if (pending == null) return;

        if (XPConfig.INSTANCE.milestoneAnnounce()) {
            player.sendSystemMessage(Component.literal(
                            "Level " + pending.level() + " milestone reached! +" + pending.bonus() + " XP")
                    .withStyle(ChatFormatting.GOLD));
        }
        player.giveExperiencePoints(pending.bonus());
    }

    private static final String PERSISTED_KEY = "PlayerPersisted";

    private static int highestRewarded(ServerPlayer player) {
        // A missing compound or key reads as 0, so a new player has nothing rewarded yet.
        return player.getPersistentData().getCompound(PERSISTED_KEY).getInt(MARKER_KEY);
    }

    private static void setHighestRewarded(ServerPlayer player, int level) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompound(PERSISTED_KEY);
        persisted.putInt(MARKER_KEY, level);
        // Put back because getCompound on a missing key returns a new tag that isn't attached to
        // the player data.
        data.put(PERSISTED_KEY, persisted);
    }
}
