// Stand-in for NeoForge's XpOrbTargetingEvent, posted by ExperienceOrb.scanForEntities.
package net.neoforged.neoforge.entity;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class XpOrbTargetingEvent extends Event {

    private final ExperienceOrb xpOrb;
    private Player followingPlayer;

    public XpOrbTargetingEvent(ExperienceOrb xpOrb, Player followingPlayer) {
        this.xpOrb = xpOrb;
        this.followingPlayer = followingPlayer;
    }

    public ExperienceOrb getXpOrb() {
        return xpOrb;
    }

    public Player getFollowingPlayer() {
        return followingPlayer;
    }

    public void setFollowingPlayer(Player followingPlayer) {
        this.followingPlayer = followingPlayer;
    }
}
