// Stand-in for NeoForge's BlockDropsEvent: a broken block's drops, here only its experience.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

/**
 * Not cancellable and gives no breaker or tool, unlike NeoForge's event, which has both and can be
 * cancelled.
 */
public class BlockDropsEvent extends Event {

    private final ServerLevel level;
    private final BlockPos pos;
    private final BlockState state;
    private int droppedExperience;

    public BlockDropsEvent(ServerLevel level, BlockPos pos, BlockState state, int droppedExperience) {
        this.level = level;
        this.pos = pos;
        this.state = state;
        this.droppedExperience = droppedExperience;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    public int getDroppedExperience() {
        return droppedExperience;
    }

    public void setDroppedExperience(int droppedExperience) {
        this.droppedExperience = droppedExperience;
    }
}
