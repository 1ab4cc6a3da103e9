// Stand-in for Minecraft's RandomSource: the rolls the game's XP awards draw.
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource {

    /** 0 inclusive to {@code bound} exclusive. */
    int nextInt(int bound);

    static RandomSource create() {
        return new Random()::nextInt;
    }
}
