package dev.obtalia.xpmultiplier.forge.mapping;

import dev.obtalia.xpmultiplier.common.config.DifficultyKey;

import net.minecraft.world.level.Level;

/**
 * Thin adapter reading the vanilla difficulty off a level. Peaceful is
 * treated the same as normal.
 */
public final class DifficultyMapper {

    public static DifficultyKey keyFor(final Level level) {
        return switch (level.getDifficulty()) {
            case EASY -> DifficultyKey.EASY;
            case HARD -> DifficultyKey.HARD;
            // Peaceful has no key of its own; it shares NORMAL, so every vanilla difficulty maps
            // to some key.
            case PEACEFUL, NORMAL -> DifficultyKey.NORMAL;
        };
    }

    private DifficultyMapper() {
    }
}
