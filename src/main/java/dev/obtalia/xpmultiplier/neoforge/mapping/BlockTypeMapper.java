package dev.obtalia.xpmultiplier.neoforge.mapping;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Extracts registry id and tag ids from the block of a {@link BlockState}.
 */
public final class BlockTypeMapper {
    private BlockTypeMapper() {}

    /** Registry key of the block, as a string — e.g. {@code minecraft:diamond_ore}. Null if there is none. */
    public static String registryId(BlockState state) {
        if (state == null) return null;
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return id != null ? id.toString() : null;
    }

    /**
     * Tag ids the block belongs to — e.g. {@code c:ores}. Empty set when {@code state} is null.
     */
    public static Collection<String> tagIds(BlockState state) {
        if (state == null) return Set.of();
        Set<String> tags = new HashSet<>();
        BuiltInRegistries.BLOCK.wrapAsHolder(state.getBlock()).tags().forEach(key ->
                tags.add(key.location().toString())
        );
        return tags;
    }
}
