package dev.obtalia.xpmultiplier.common.config;

import java.util.concurrent.ThreadLocalRandom;

/** How a scaled, fractional XP amount is turned into an int. */
public enum RoundingMode {
	NEAREST {
		@Override
		public int round(float value) {
			// Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
			return Math.round(value);
		}
	},
	FLOOR {
		@Override
		public int round(float value) {
			// Floors before the cast, so -0.5 gives -1 where a plain cast would give 0.
			return (int) Math.floor(value);
		}
	},
	CEIL {
		@Override
		public int round(float value) {
			return (int) Math.ceil(value);
		}
	},
	/** Rounds up with a chance equal to the fractional part, so the expected value equals the unrounded amount. */
	STOCHASTIC {
		@Override
		public int round(float value) {
			float floor = (float) Math.floor(value);
			float fraction = value - floor;
			// 2.3 becomes 3 with chance 0.3 and 2 otherwise. nextFloat is never below 0, so a
			// whole number is never rounded up.
			return (int) floor + (ThreadLocalRandom.current().nextFloat() < fraction ? 1 : 0);
		}
	};

	public abstract int round(float value);
}
