// Stand-in for Minecraft's ComposterBlock: emptying a full composter, with the mixin point at its end.
package net.minecraft.world.level.block;

import host.Mixins;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class ComposterBlock extends Block {

    /** Vanilla also pops out bone meal; the stand-in only returns the emptied composter. */
    public static BlockState extractProduce(Entity entity, BlockState state, Level level, BlockPos pos) {
        BlockState emptied = state.getBlock().defaultBlockState();
        CallbackInfoReturnable<BlockState> callback = new CallbackInfoReturnable<>("extractProduce", false, emptied);
        Mixins.inject(ComposterBlock.class, null, "extractProduce", "RETURN", entity, state, level, pos, callback);
        return callback.getReturnValue();
    }
}
