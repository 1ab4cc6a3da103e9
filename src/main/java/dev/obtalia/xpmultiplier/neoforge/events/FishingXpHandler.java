/*
 * Links a fishing catch to the XP orbs it spawns and rescales those orbs by catch category. The
 * catch event stores a per-player record stamped with the current game time and an orb count. Orb
 * join events in the same tick then look up that record through takeCatchFor. Both paths share the
 * static PENDING map and prune entries from other ticks. As a result, only catches and orbs within
 * a single game tick are ever matched.
 */
package dev.obtalia.xpmultiplier.neoforge.events;

import dev.obtalia.xpmultiplier.common.config.FishingCategory;
import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.neoforge.compat.ExperienceOrbAccess;
import dev.obtalia.xpmultiplier.neoforge.mapping.FishingLootMapper;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

/**
 * Scales fishing XP on a per {@link FishingCategory category} basis.
 *
 * <p>{@link ItemFishedEvent} records the category of the catch for the current tick;
 * {@link EntityJoinLevelEvent} then scales small orbs (1–6 XP) that spawn within one
 * block of that player in the same tick. An orb whose scaled value is 0 is removed.
 */
@EventBusSubscriber(modid = "xpmultiplier")
public final class FishingXpHandler {

    /**
     * Compared against a squared distance, so an orb matches only within 1 block of the fisher.
     */
    private static final double MAX_ORB_DISTANCE_SQR = 1.0D * 1.0D;
    private static final int MIN_FISHING_XP = 1;
    private static final int MAX_FISHING_XP = 6;
    /**
     * One entry per player UUID; a second catch by the same player in the same tick replaces the
     * first.
     */
    private static final Map<UUID, PendingCatch> PENDING = new HashMap<>();

    private FishingXpHandler() {
    }

    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        Player player = event.getEntity();
        if (player == null || player.level().isClientSide()) return;

        List<ItemStack> drops = event.getDrops();
        if (drops.isEmpty()) return;

        long gameTime = player.level().getGameTime();
        // Records from any other tick are stale and are dropped here, so the map never grows
        // beyond the current tick's catches.
        PENDING.values().removeIf(pending -> pending.gameTime() != gameTime);
        // The category comes from the first drop only, and the drop count is the number of orbs to
        // claim. For example, 2 drops give orbsLeft 2: the first matching orb stores 1, and the
        // second removes the entry.
        PENDING.put(player.getUUID(), new PendingCatch(
                FishingLootMapper.getCategory(drops.get(0)),
                gameTime,
                drops.size()
        ));
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Cheap early exit, since most entities join while no catch is pending.
        if (PENDING.isEmpty() || event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof ExperienceOrb orb)) return;

        int baseXp = ExperienceOrbAccess.getValue(orb);
        // Orbs outside 1 to 6 XP are never treated as fishing XP and keep their value.
        if (baseXp < MIN_FISHING_XP || baseXp > MAX_FISHING_XP) return;

        PendingCatch pending = takeCatchFor(event.getLevel(), orb);
        if (pending == null) return;

        int scaledXp = XPMultiplierService.applyFishingMultiplier(XPConfig.INSTANCE, pending.category(), baseXp);
        if (scaledXp <= 0) {
            // Cancelling the join keeps the orb out of the world, which is how a scaled value of 0
            // or less removes it.
            event.setCanceled(true);
        } else {
            ExperienceOrbAccess.setValue(orb, scaledXp);
        }
    }

    /**
     * Returns the first same-tick catch whose fisher is in this level and within range, using up
     * one orb from it; returns null when none matches. Because iteration follows HashMap order, an
     * orb near two fishers goes to whichever entry comes first.
     */
    private static PendingCatch takeCatchFor(Level level, ExperienceOrb orb) {
        long gameTime = level.getGameTime();
        Iterator<Map.Entry<UUID, PendingCatch>> entries = PENDING.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<UUID, PendingCatch> entry = entries.next();
            PendingCatch pending = entry.getValue();
            if (pending.gameTime() != gameTime) {
                entries.remove();
                continue;
            }

            Player fisher = level.getPlayerByUUID(entry.getKey());
            if (fisher == null || fisher.distanceToSqr(orb.position()) > MAX_ORB_DISTANCE_SQR) {
                continue;
            }

            if (pending.orbsLeft() <= 1) {
                entries.remove();
            } else {
                entry.setValue(pending.oneOrbLess());
            }
            // The record from before the decrement is returned; only its category is used by the
            // caller.
            return pending;
        }

        return null;
    }

    /**
     * The record is immutable, so each claimed orb stores a new copy with one fewer orb left.
     */
    private record PendingCatch(FishingCategory category, long gameTime, int orbsLeft) {
        PendingCatch oneOrbLess() {
            return new PendingCatch(category, gameTime, orbsLeft - 1);
        }
    }
}
