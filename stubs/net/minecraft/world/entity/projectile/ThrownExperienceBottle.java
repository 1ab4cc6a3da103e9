// Stand-in for Minecraft's ThrownExperienceBottle: on impact it awards 3 + rnd(5) + rnd(5) XP, rolled
// from its random source, and is gone. What it hit does not matter to the XP, so onHit takes nothing.
package net.minecraft.world.entity.projectile;

import host.Mixins;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.Level;

public class ThrownExperienceBottle extends Entity {

    public ThrownExperienceBottle(EntityType<? extends ThrownExperienceBottle> type, Level level) {
        super(type, level);
    }

    public void onHit() {
        if (level() instanceof ServerLevel level) {
            int xp = 3 + getRandom().nextInt(5) + getRandom().nextInt(5);
            ExperienceOrb.award(level, position(), Mixins.modifyArg(ThrownExperienceBottle.class, this, "onHit", ExperienceOrb.AWARD, 2, xp));
            discard();
        }
    }
}
