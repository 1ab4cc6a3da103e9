// Stand-in for Minecraft's AbstractFurnaceBlockEntity: the orbs for the experience of a batch of
// smelted items, its fractional part paid out by chance as in vanilla.
package net.minecraft.world.level.block.entity;

import host.Mixins;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractFurnaceBlockEntity {

    public static void createExperience(ServerLevel level, Vec3 pos, int count, float experience) {
        experience = Mixins.modifyVariable(AbstractFurnaceBlockEntity.class, null, "createExperience", 0, experience);
        float total = count * experience;
        int xp = (int) Math.floor(total);
        float fraction = total - xp;
        if (fraction != 0.0F && Math.random() < fraction) {
            xp++;
        }
        ExperienceOrb.award(level, pos, xp);
    }
}
