package dev.obtalia.xpmultiplier.forge.mapping;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Thin adapter translating a live {@link BlockState} into plain strings: its
 * block's registry key and its block tag ids.
 */
public final class BlockTypeMapper {

    /**
     * Registry id of the state's block, e.g. {@code minecraft:diamond_ore}, or
     * {@code null} if the state is null or its block is not registered.
     */
    public static String registryId(final BlockState state) {
        if (state == null) {
            return null;
        }
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return id != null ? id.toString() : null;
    }

    /**
     * Ids of every block tag the state's block belongs to, e.g.
     * {@code minecraft:mineable/pickaxe}. Empty when the state is null.
     */
    public static Collection<String> tagIds(final BlockState state) {
        if (state == null) {
            return Set.of();
        }
        Set<String> tags = new HashSet<>();
        BuiltInRegistries.BLOCK.wrapAsHolder(state.getBlock()).tags()
            .forEach(tag -> tags.add(tag.location().toString()));
        return tags;
    }

    private BlockTypeMapper() {
    }
}
