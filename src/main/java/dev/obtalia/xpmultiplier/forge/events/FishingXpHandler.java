package dev.obtalia.xpmultiplier.forge.events;

import dev.obtalia.xpmultiplier.common.config.FishingCategory;
import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.forge.compat.ExperienceOrbAccess;
import dev.obtalia.xpmultiplier.forge.mapping.FishingLootMapper;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies the fishing XP multiplier when an experience orb spawns near a
 * player who is mid-catch.
 *
 * <p>{@link ItemFishedEvent} records the category of the first drop, the game
 * tick and the number of drops. XP orbs joining the level in that same tick
 * within one block of the player, carrying 1–6 XP, are attributed to the
 * catch and scaled; each matched orb consumes one from the catch's count.
 */
@Mod.EventBusSubscriber(modid = "xpmultiplier", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FishingXpHandler {

    /**
     * Squared distance, so 1.0 means within one block of the player's position.
     */
    private static final double MAX_ORB_DISTANCE_SQR = 1.0;

    /**
     * Immutable; a decrement replaces the map entry with a new record.
     */
    private record PendingCatch(FishingCategory category, long gameTime, int orbsLeft) {
        PendingCatch oneOrbLess() {
            return new PendingCatch(category, gameTime, orbsLeft - 1);
        }
    }

    /**
     * Keyed by player UUID, so a second catch by the same player in one tick replaces the first.
     */
    private static final Map<UUID, PendingCatch> PENDING = new HashMap<>();
    /**
     * Vanilla's fishing roll spawns 1–6 XP (inclusive). Orbs outside this
     * range are not the fishing roll and pass through unmultiplied rather
     * than burning a pending catch.
     */
    private static final int MIN_FISHING_XP = 1;
    private static final int MAX_FISHING_XP = 6;

    private FishingXpHandler() {}

    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        var player = event.getEntity();
        if (player == null || player.level().isClientSide()) return;

        List<ItemStack> drops = event.getDrops();
        // An empty catch queues nothing, so nearby orbs stay unmultiplied.
        if (drops.isEmpty()) return;

        long gameTime = player.level().getGameTime();
        // Evict entries from earlier ticks so they can't accumulate.
        PENDING.values().removeIf(pending -> pending.gameTime() != gameTime);
        // The whole catch is categorised by its first drop; orbsLeft starts at the drop count.
        PENDING.put(player.getUUID(), new PendingCatch(
                FishingLootMapper.getCategory(drops.get(0)), gameTime, drops.size()));
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Fast exit for every entity join while no catch is pending.
        if (PENDING.isEmpty()) return;
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof ExperienceOrb orb)) return;

        // Cheap range pre-check before looking up players: a fishing roll is
        // 1-6 xp, everything else passes through.
        int baseXp = ExperienceOrbAccess.getValue(orb);
        if (baseXp < MIN_FISHING_XP || baseXp > MAX_FISHING_XP) return;

        PendingCatch pending = takeCatchFor(event.getLevel(), orb);
        if (pending == null) return;

        int scaledXp = XPMultiplierService.applyFishingMultiplier(
                XPConfig.INSTANCE,
                pending.category(),
                baseXp);
        if (scaledXp <= 0) {
            // No XP left after scaling: keep the orb out of the level.
            event.setCanceled(true);
        } else {
            ExperienceOrbAccess.setValue(orb, scaledXp);
        }
    }

    /** Consumes one orb from a pending catch of this tick whose player is within one block of the orb. */
    private static PendingCatch takeCatchFor(Level level, ExperienceOrb orb) {
        long gameTime = level.getGameTime();
        var iterator = PENDING.entrySet().iterator();
        // If several pending players are within range, the first one in HashMap iteration order
        // takes the orb.
        while (iterator.hasNext()) {
            var entry = iterator.next();
            PendingCatch pending = entry.getValue();
            if (pending.gameTime() != gameTime) {
                // Stale: the catch is from an earlier tick.
                iterator.remove();
                continue;
            }
            var player = level.getPlayerByUUID(entry.getKey());
            // An absent or distant player doesn't match; the entry stays for another orb.
            if (player == null || player.distanceToSqr(orb.position()) > MAX_ORB_DISTANCE_SQR) continue;
            // The last orb removes the entry. With 3 drops, the first two orbs leave 2 and then 1,
            // and the third removes it.
            if (pending.orbsLeft() <= 1) iterator.remove();
            else entry.setValue(pending.oneOrbLess());
            // Returns the record from before the decrement; the caller reads only its category.
            return pending;
        }
        return null;
    }
}
