package dev.obtalia.xpmultiplier.forge.mixin;

import dev.obtalia.xpmultiplier.common.logic.XPMultiplierService;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Trading experience: scales the orb {@code rewardTradeXp} adds for the player after a trade, for
 * villagers and wandering traders alike. A trade that rewards no XP adds no orb, so it stays at none.
 */
@Mixin({Villager.class, WanderingTrader.class})
public abstract class TradingExperienceMixin {

    @ModifyArg(
        method = "rewardTradeXp",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/ExperienceOrb;<init>(Lnet/minecraft/world/level/Level;DDDI)V"),
        index = 4,
        remap = false
    )
    private int xpmultiplier$scaleTradingXp(int experience) {
        return XPMultiplierService.applyTradingMultiplier(XPConfig.INSTANCE, experience);
    }
}
