// Stand-in for Forge's TickEvent: the player and client ticks, after the game's work.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's TickEvent, this one carries no side or phase field.
 */
public abstract class TickEvent extends Event {

    public abstract static class PlayerTickEvent extends TickEvent {

        public final Player player;

        protected PlayerTickEvent(Player player) {
            this.player = player;
        }

        public static class Post extends PlayerTickEvent {
            public Post(Player player) {
                super(player);
            }
        }
    }

    public abstract static class ClientTickEvent extends TickEvent {

        public static class Post extends ClientTickEvent {
        }
    }
}
