// Stand-in for Minecraft's Villager: the trade's XP orb, 3 to 6 XP from the villager's random source
// (vanilla also adds 5 when the trade levels the villager up, and keeps its own trade XP).
package net.minecraft.world.entity.npc;

import host.Mixins;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob {

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public void rewardTradeXp(MerchantOffer offer) {
        int xp = 3 + getRandom().nextInt(4);
        if (offer.shouldRewardExp()) {
            xp = Mixins.modifyArg(Villager.class, this, "rewardTradeXp", ExperienceOrb.NEW, 4, xp);
            level().addFreshEntity(new ExperienceOrb(level(), getX(), getY() + 0.5, getZ(), xp));
        }
    }
}
