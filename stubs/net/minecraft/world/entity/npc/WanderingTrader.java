// Stand-in for Minecraft's WanderingTrader: the trade's XP orb, 3 to 6 XP from its random source.
package net.minecraft.world.entity.npc;

import host.Mixins;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

/**
 * Extends AgeableMob directly here, where Minecraft places it under AbstractVillager.
 */
public class WanderingTrader extends AgeableMob {

    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) {
        super(type, level);
    }

    public void rewardTradeXp(MerchantOffer offer) {
        if (offer.shouldRewardExp()) {
            int xp = Mixins.modifyArg(WanderingTrader.class, this, "rewardTradeXp", ExperienceOrb.NEW, 4, 3 + getRandom().nextInt(4));
            level().addFreshEntity(new ExperienceOrb(level(), getX(), getY() + 0.5, getZ(), xp));
        }
    }
}
