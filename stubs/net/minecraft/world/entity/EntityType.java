// Stand-in for Minecraft's EntityType; ids and tags live in BuiltInRegistries.ENTITY_TYPE, where the
// host registers the mobs it plays with.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {

    public static final EntityType<Player> PLAYER = BuiltInRegistries.ENTITY_TYPE.register("minecraft:player", new EntityType<>());
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB =
            BuiltInRegistries.ENTITY_TYPE.register("minecraft:experience_orb", new EntityType<>());
}
