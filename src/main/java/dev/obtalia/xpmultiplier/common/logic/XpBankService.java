package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;

/**
 * Pure-Java XP Bank arithmetic. No Minecraft imports - kept separate from
 * whatever actually moves the stored int around (attachment, packet,
 * command).
 */
public final class XpBankService {

    private XpBankService() {}

    /** Whole XP actually credited to the bank balance for {@code amount} deposited. */
    public static int applyDepositFee(MultiplierConfig config, int amount) {
        // A null config, or the mod or bank switched off, skips the fee and credits the full
        // amount.
        if (config == null || !config.enabled() || !config.bankEnabled()) return amount;
        float fee = config.bankDepositFeeMultiplier();
        // The configured rounding mode decides what happens to the fractional part, so with a 0.9
        // fee a 15 XP deposit yields 13 or 14 depending on the mode.
        int credited = config.roundingMode().round(amount * fee);
        XPMultiplierLog.log(config, "bank deposit: " + amount + " x" + fee + " -> " + credited);
        return credited;
    }

    /** Whole XP actually awarded to the player's level bar for {@code amount} withdrawn. */
    public static int applyWithdrawFee(MultiplierConfig config, int amount) {
        if (config == null || !config.enabled() || !config.bankEnabled()) return amount;
        float fee = config.bankWithdrawFeeMultiplier();
        int paidOut = config.roundingMode().round(amount * fee);
        XPMultiplierLog.log(config, "bank withdraw: " + amount + " x" + fee + " -> " + paidOut);
        return paidOut;
    }

    /**
     * {@code true} if depositing {@code creditedAmount} on top of
     * {@code currentBalance} stays within the configured bank cap. A negative cap
     * means "no limit".
     */
    public static boolean withinMaxBalance(MultiplierConfig config, int currentBalance, int creditedAmount) {
        // This check ignores the enabled flags: a null config or a negative cap falls back to
        // Integer.MAX_VALUE.
        long max = (config == null || config.bankMaxBalance() < 0)
                ? Integer.MAX_VALUE : config.bankMaxBalance();
        // Widened to long so that a balance near Integer.MAX_VALUE plus a large credit cannot wrap
        // negative and pass.
        return (long) currentBalance + creditedAmount <= max;
    }

    /**
     * Resolves a stored principal against the live bank balance: a negative
     * {@code storedPrincipal} means "never set" and falls back to the balance,
     * otherwise the principal is capped at the balance.
     */
    public static int principal(int storedPrincipal, int balance) {
        // Stored 50 with a balance of 30 resolves to 30, and stored -1 with a balance of 30 also
        // resolves to 30.
        return storedPrincipal < 0 ? balance : Math.min(storedPrincipal, balance);
    }

    /** The principal after crediting a fresh {@code credited} on top of {@code balanceBefore}. */
    public static int principalAfterDeposit(int storedPrincipal, int balanceBefore, int credited) {
        // The sum is taken in long and clamped, so it never overflows past Integer.MAX_VALUE.
        return (int) Math.min((long) principal(storedPrincipal, balanceBefore) + credited, Integer.MAX_VALUE);
    }

    /**
     * Interest credited for the elapsed period: {@code bankInterestRate} share
     * of {@code principal}, clamped so {@code currentBalance} never exceeds the
     * bank cap. Returns 0 (not just "less than asked") once the cap is fully
     * reached.
     */
    public static int interestDue(MultiplierConfig config, int principal, int currentBalance) {
        // A principal of zero or less earns nothing.
        if (config == null || !config.enabled() || !config.bankEnabled() || principal <= 0) return 0;
        float rate = config.bankInterestRate();
        if (rate <= 0.0f) return 0;
        long max = config.bankMaxBalance() < 0 ? Integer.MAX_VALUE : config.bankMaxBalance();
        long raw = config.roundingMode().round(principal * rate);
        // Headroom is negative if the balance is already above the cap, for example after the cap
        // was lowered. The max(0, ...) then returns 0, never a negative amount.
        long headroom = max - currentBalance;
        // With a cap of 1000, a balance of 980 and 50 raw interest, 20 is credited.
        int interest = (int) Math.max(0, Math.min(raw, headroom));
        XPMultiplierLog.log(config, "bank interest: " + principal + " x" + rate + " -> " + interest);
        return interest;
    }

    /**
     * Total XP a player is currently holding, derived from their whole-level
     * count and fractional bar progress against vanilla's level curve.
     */
    public static int heldExperience(int level, float progress) {
        // The bar holds whole points, but its float progress can read a hair low (1.9999999 of 9),
        // so it is rounded: at level 2 with 5 of 11 points, this is 16 plus round(0.4545 * 11) = 21.
        long xp = experienceForLevel(level) + Math.round(progress * experienceToNextLevel(level));
        // The result is clamped to the range 0..Integer.MAX_VALUE.
        return (int) Math.min(Math.max(xp, 0L), Integer.MAX_VALUE);
    }

    // Vanilla's total XP needed to reach a given level.
    private static long experienceForLevel(int level) {
        // Negative levels are treated as level 0.
        long l = Math.max(level, 0);
        if (l <= 16L) return l * l + 6L * l;
        // The pieces meet at the boundaries, so level 16 gives 352 from either formula.
        if (l <= 31L) return (5L * l * l - 81L * l + 720L) / 2L;
        return (9L * l * l - 325L * l + 4440L) / 2L;
    }

    private static int experienceToNextLevel(int level) {
        if (level >= 30) return 112 + (level - 30) * 9;
        return level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }
}
