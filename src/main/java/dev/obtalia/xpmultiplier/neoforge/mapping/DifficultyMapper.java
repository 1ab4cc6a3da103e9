package dev.obtalia.xpmultiplier.neoforge.mapping;

import dev.obtalia.xpmultiplier.common.config.DifficultyKey;

import net.minecraft.world.level.Level;

/**
 * Maps {@link Level#getDifficulty()} to the engine's {@link DifficultyKey}. Easy/Normal/Hard map
 * directly; PEACEFUL also maps to {@code NORMAL}.
 */
public final class DifficultyMapper {
    private DifficultyMapper() {}

    /**
     * Peaceful has no settings of its own, so it shares the Normal entry; only three keys are ever
     * returned.
     */
    public static DifficultyKey keyFor(Level level) {
        return switch (level.getDifficulty()) {
            case PEACEFUL, NORMAL -> DifficultyKey.NORMAL;
            case EASY -> DifficultyKey.EASY;
            case HARD -> DifficultyKey.HARD;
        };
    }
}
