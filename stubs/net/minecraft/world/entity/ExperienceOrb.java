// Stand-in for Minecraft's ExperienceOrb: its value, its age with the despawn check of tick(), and the
// player scan that picks the player it follows (posting NeoForge's XpOrbTargetingEvent).
package net.minecraft.world.entity;

import host.Mixins;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.entity.XpOrbTargetingEvent;

public class ExperienceOrb extends Entity {

    /** The constructor and award(), as a mixin's @At target names them. */
    public static final String NEW = "Lnet/minecraft/world/entity/ExperienceOrb;<init>(Lnet/minecraft/world/level/Level;DDDI)V";
    public static final String AWARD = "Lnet/minecraft/world/entity/ExperienceOrb;award(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/phys/Vec3;I)V";

    /** Public, as the mod's access transformer (META-INF/accesstransformer.cfg) makes it. */
    public int value;
    private int age;
    private Player followingPlayer;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    /** One orb for the whole amount (vanilla splits large amounts into several orbs). */
    public static void award(ServerLevel level, Vec3 pos, int amount) {
        if (amount > 0) {
            level.addFreshEntity(new ExperienceOrb(level, pos.x(), pos.y(), pos.z(), amount));
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void tick() {
        ++age;
        if (age >= Mixins.modifyConstant(ExperienceOrb.class, this, "tick", 6000)) {
            discard();
        }
    }

    public void scanForEntities() {
        if (followingPlayer == null || followingPlayer.distanceToSqr(this) > 64.0) {
            Player nearest = level().getNearestPlayer(this, Mixins.modifyConstant(ExperienceOrb.class, this, "scanForEntities", 8.0));
            followingPlayer = NeoForge.EVENT_BUS.post(new XpOrbTargetingEvent(this, nearest)).getFollowingPlayer();
        }
    }

    public Player getFollowingPlayer() {
        return followingPlayer;
    }
}
