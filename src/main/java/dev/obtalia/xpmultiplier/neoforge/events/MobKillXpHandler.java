package dev.obtalia.xpmultiplier.neoforge.events;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.neoforge.mapping.DifficultyMapper;
import dev.obtalia.xpmultiplier.neoforge.mapping.DimensionBiomeMapper;
import dev.obtalia.xpmultiplier.neoforge.mapping.EnchantmentMapper;
import dev.obtalia.xpmultiplier.neoforge.mapping.MobTypeMapper;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import java.util.Collection;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

/**
 * Scales XP dropped when a mob dies, using the per-mob overrides, a matching mob
 * tag, or the global fallback. Listens to {@link LivingExperienceDropEvent} and
 * replaces the dropped XP in place.
 *
 * <p>A dropped amount of 0 or less is left untouched. When a player made the kill,
 * the Experience Ripper level of their main-hand item adds its bonus after the mob
 * multiplier; dimension/biome and difficulty multipliers apply last when enabled.
 */
@EventBusSubscriber(modid = "xpmultiplier")
public final class MobKillXpHandler {

    private MobKillXpHandler() {}

    @SubscribeEvent
    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        int baseXp = event.getDroppedExperience();
        // Mobs that drop no XP are left alone, so multipliers never create XP from zero.
        if (baseXp <= 0) return;

        LivingEntity entity = event.getEntity();
        EntityType<?> type = entity.getType();
        // Tag ids are only looked up when the config has tag entries; otherwise an empty set skips
        // that work.
        Collection<String> tags = XPConfig.INSTANCE.customMobs().hasTagEntries()
                ? MobTypeMapper.tagIds(type) : Set.<String>of();
        // Order is mob multiplier, Experience Ripper bonus, dimension/biome, then difficulty; each
        // step scales the previous result.
        int xp = XPMultiplierService.applyMobKillMultiplier(XPConfig.INSTANCE, MobTypeMapper.registryId(type), tags, baseXp);

        Player killer = event.getAttackingPlayer();
        // Kills without an attacking player skip the enchantment bonus.
        if (killer != null) {
            xp = XPMultiplierService.applyExperienceRipperBonus(XPConfig.INSTANCE,
                    EnchantmentMapper.experienceRipperLevel(killer.getMainHandItem()), xp);
        }

        if (XPConfig.INSTANCE.dimensionMultiplierEnabled()) {
            // Dimension and biome come from the mob's block position at death, not the killer's.
            xp = XPMultiplierService.applyDimensionBiomeMultiplier(XPConfig.INSTANCE,
                    DimensionBiomeMapper.dimensionId(entity.level()),
                    DimensionBiomeMapper.biomeId(entity.level(), entity.blockPosition()), xp);
        }
        if (XPConfig.INSTANCE.difficultyMultiplierEnabled()) {
            xp = XPMultiplierService.applyDifficultyMultiplier(XPConfig.INSTANCE,
                    DifficultyMapper.keyFor(entity.level()), xp);
        }

        event.setDroppedExperience(xp);
    }
}
