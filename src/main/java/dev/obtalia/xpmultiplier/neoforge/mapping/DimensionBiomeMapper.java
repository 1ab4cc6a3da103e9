package dev.obtalia.xpmultiplier.neoforge.mapping;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Extracts string identifiers for the dimension and biome of a level.
 *
 * <ul>
 *   <li>{@code dimension().identifier().toString()} — the dimension registry key (e.g.
 *       {@code minecraft:overworld}).</li>
 *   <li>{@code level.getBiome(pos)} returns a {@link Holder Holder&lt;Biome&gt;}; when the holder
 *       carries a registry key, {@code unwrapKey()} yields it. Holders without a key are returned
 *       as {@code null}.</li>
 * </ul>
 */
public final class DimensionBiomeMapper {
    private DimensionBiomeMapper() {}

    public static String dimensionId(Level level) {
        return level.dimension().identifier().toString();
    }

    public static String biomeId(Level level, BlockPos pos) {
        Holder<Biome> biome = level.getBiome(pos);
        // Returns null when the biome holder has no registry key, so callers must handle a missing
        // biome id and not expect an empty string.
        return biome.unwrapKey()
                .map(key -> key.identifier().toString())
                .orElse(null);
    }
}
