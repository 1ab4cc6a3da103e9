// Stand-in for Minecraft's Player: experience on vanilla's level curve. giveExperienceLevels posts each
// loader's PlayerXpEvent.LevelChange before the level changes.
package net.minecraft.world.entity.player;

import host.Mixins;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

public class Player extends LivingEntity {

    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    /**
     * Vanilla also adds the points to the player's score; this class keeps no score.
     */
    public void giveExperiencePoints(int xp) {
        experienceProgress += (float) xp / getXpNeededForNextLevel();
        totalExperience = (int) Math.max(0, Math.min((long) totalExperience + xp, Integer.MAX_VALUE));
        while (experienceProgress < 0.0F) {
            float points = experienceProgress * getXpNeededForNextLevel();
            if (experienceLevel > 0) {
                giveExperienceLevels(-1);
                experienceProgress = 1.0F + points / getXpNeededForNextLevel();
            } else {
                giveExperienceLevels(-1);
                experienceProgress = 0.0F;
            }
        }
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            giveExperienceLevels(1);
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public void giveExperienceLevels(int levels) {
        // Both events are posted but their outcome is ignored: unlike the loaders' Player, a
        // cancelled event does not stop the change and a changed level count is not applied.
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerXpEvent.LevelChange(this, levels));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerXpEvent.LevelChange(this, levels));
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0.0F;
            totalExperience = 0;
        }
    }

    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    /** The enchanting table's charge: the level cost is taken from the player's levels. */
    public void onEnchantmentPerformed(ItemStack enchantedItem, int levelCost) {
        // Vanilla also rerolls the enchantment seed here; this class keeps none.
        levelCost = Mixins.modifyVariable(Player.class, this, "onEnchantmentPerformed", 0, levelCost);
        experienceLevel -= levelCost;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0.0F;
            totalExperience = 0;
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("XpLevel", experienceLevel);
        tag.putFloat("XpP", experienceProgress);
        tag.putInt("XpTotal", totalExperience);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        experienceLevel = tag.getInt("XpLevel");
        experienceProgress = tag.getFloat("XpP");
        totalExperience = tag.getInt("XpTotal");
    }
}
