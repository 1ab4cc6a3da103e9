package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;

import java.util.Map;

/**
 * Bonus XP each time a player crosses configured experience levels. The bonus
 * is granted once per level boundary, counting from the higher of the old level
 * and the highest level already rewarded.
 */
public final class LevelMilestoneService {

    /** Bonus XP for levelling up from {@code oldLevel} to {@code newLevel}. */
    public static int bonusFor(MultiplierConfig config, int oldLevel, int newLevel, int highestRewarded) {
        if (config == null || !config.enabled() || !config.milestonesEnabled()) {
            return 0;
        }

        // Counting from the highest rewarded level means losing and regaining levels never pays a
        // milestone twice. For example, old 3, rewarded 10 and new 12 pays only for 11 and 12.
        int from = Math.max(oldLevel, highestRewarded);
        if (newLevel <= from) {
            return 0;
        }

        int interval = config.milestoneInterval();
        // Counts multiples of the interval in (from, newLevel]. With interval 5, from 7 and new
        // 21: 4 - 1 = 3 (levels 10, 15, 20).
        long intervalHits = interval > 0 ? newLevel / interval - from / interval : 0;

        long total = 0;
        for (Map.Entry<Integer, Integer> entry : config.milestoneLevels().entries()) {
            int level = entry.getKey();
            if (level > from && level <= newLevel) {
                total += entry.getValue();
                if (interval > 0 && level % interval == 0) {
                    intervalHits--; // that level's owner is the list, not the interval
                }
            }
        }
        total += intervalHits * config.milestoneBonusXp();

        // The sum is kept in a long and capped at Integer.MAX_VALUE, so it cannot wrap negative.
        int result = (int) Math.min(total, Integer.MAX_VALUE);
        if (result > 0) {
            XPMultiplierLog.log(config, "level milestone " + from + " -> " + newLevel + ": +" + result);
        }
        return result;
    }

    private LevelMilestoneService() {}
}
