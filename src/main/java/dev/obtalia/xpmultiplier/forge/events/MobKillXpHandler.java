/*
 * Rescales the experience a dying living entity drops by passing one running value through the
 * service calls below, each taking the previous result as its input. It starts with the per-mob
 * multiplier looked up by registry id and tags. Next comes the killer's main-hand enchantment
 * bonus, then the position and difficulty multipliers when the config enables them, and the result
 * is written back to the event.
 */
package dev.obtalia.xpmultiplier.forge.events;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.forge.mapping.DifficultyMapper;
import dev.obtalia.xpmultiplier.forge.mapping.DimensionBiomeMapper;
import dev.obtalia.xpmultiplier.forge.mapping.EnchantmentMapper;
import dev.obtalia.xpmultiplier.forge.mapping.MobTypeMapper;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import java.util.Collection;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies the mob kill XP multiplier when a living entity drops experience.
 *
 * <p>Subscribes to {@link LivingExperienceDropEvent}. The Experience Ripper
 * bonus, the dimension/biome multiplier and the difficulty multiplier are
 * applied in that order after the mob multiplier.
 */
@Mod.EventBusSubscriber(modid = "xpmultiplier", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MobKillXpHandler {

    private MobKillXpHandler() {}

    @SubscribeEvent
    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        int baseXp = event.getDroppedExperience();
        if (baseXp <= 0) return; // Nothing to multiply.

        LivingEntity entity = event.getEntity();
        EntityType<?> type = entity.getType();
        // Tag ids are resolved only when the custom mob config holds tag entries. Otherwise an
        // empty set is passed, so only the registry id can match.
        Collection<String> tags = XPConfig.INSTANCE.customMobs().hasTagEntries()
                ? MobTypeMapper.tagIds(type)
                : Set.of();

        int xp = XPMultiplierService.applyMobKillMultiplier(
                XPConfig.INSTANCE,
                MobTypeMapper.registryId(type),
                tags,
                baseXp);

        // Experience Ripper bonus from the killer's main-hand item.
        Player killer = event.getAttackingPlayer();
        // With no attacking player the enchantment step is skipped and the mob-multiplied value
        // carries straight on.
        if (killer != null) {
            xp = XPMultiplierService.applyExperienceRipperBonus(XPConfig.INSTANCE,
                    EnchantmentMapper.experienceRipperLevel(killer.getMainHandItem()),
                    xp);
        }

        // Position-keyed multipliers are applied last.
        if (XPConfig.INSTANCE.dimensionMultiplierEnabled()) {
            // The biome is read at the entity's block position at the moment of the drop, not
            // where it was killed from.
            xp = XPMultiplierService.applyDimensionBiomeMultiplier(
                    XPConfig.INSTANCE,
                    DimensionBiomeMapper.dimensionId(entity.level()),
                    DimensionBiomeMapper.biomeId(entity.level(), entity.blockPosition()),
                    xp);
        }
        if (XPConfig.INSTANCE.difficultyMultiplierEnabled()) {
            xp = XPMultiplierService.applyDifficultyMultiplier(
                    XPConfig.INSTANCE,
                    DifficultyMapper.keyFor(entity.level()),
                    xp);
        }

        // The chained value is written back as is, with no further check after the last step.
        event.setDroppedExperience(xp);
    }

}
