// Stand-in for Minecraft's AgeableMob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's AgeableMob, this class is not abstract and keeps no age.
 */
public class AgeableMob extends LivingEntity {

    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }
}
