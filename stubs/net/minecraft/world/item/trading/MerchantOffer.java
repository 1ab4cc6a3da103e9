// Stand-in for Minecraft's MerchantOffer: only whether the trade still rewards XP.
package net.minecraft.world.item.trading;

public class MerchantOffer {

    private final boolean rewardExp;

    public MerchantOffer(boolean rewardExp) {
        this.rewardExp = rewardExp;
    }

    public boolean shouldRewardExp() {
        return rewardExp;
    }
}
