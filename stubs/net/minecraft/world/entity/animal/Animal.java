// Stand-in for Minecraft's Animal: the breeding XP orb of finalizeSpawnChildFromBreeding, 1 to 7 XP
// from the parent's random source (vanilla also resets love and ages and counts the stat).
package net.minecraft.world.entity.animal;

import host.Mixins;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.Level;

public class Animal extends AgeableMob {

    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public void finalizeSpawnChildFromBreeding(ServerLevel level, Animal partner, AgeableMob baby) {
        int xp = Mixins.modifyArg(Animal.class, this, "finalizeSpawnChildFromBreeding", ExperienceOrb.NEW, 4, getRandom().nextInt(7) + 1);
        level.addFreshEntity(new ExperienceOrb(level, getX(), getY(), getZ(), xp));
    }
}
