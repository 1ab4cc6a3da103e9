/*
 * Tests XpBankService's static bank arithmetic. It covers fees rounded with the config's rounding
 * mode, the balance-cap check, interest limited to the room left under the cap, principal
 * tracking, and converting a level plus bar progress into total experience points.
 */
package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.RoundingMode;

import org.junit.jupiter.api.Test;

import static dev.obtalia.xpmultiplier.common.logic.XpBankService.*;
import static org.junit.jupiter.api.Assertions.*;

class XpBankServiceTest {

    @Test
    void feesAreRoundedWithTheRoundingMode() {
        TestConfig config = new TestConfig() {
            @Override public float bankDepositFeeMultiplier() { return 0.5f; }
            @Override public float bankWithdrawFeeMultiplier() { return 0.25f; }
        };
        // The result is the amount left after the fee. 15 x 0.5 = 7.5 rounds to 8 and 10 x 0.25 =
        // 2.5 rounds to 3 under NEAREST; FLOOR gives 7 and 2.
        assertEquals(8, applyDepositFee(config, 15));
        assertEquals(3, applyWithdrawFee(config, 10));
        config.rounding = RoundingMode.FLOOR;
        assertEquals(7, applyDepositFee(config, 15));
        assertEquals(2, applyWithdrawFee(config, 10));
        // The mod switched off takes no fee.
        config.enabled = false;
        assertEquals(10, applyWithdrawFee(config, 10));
    }

    @Test
    void depositsStayWithinTheCap() {
        var config = new TestConfig() {
            int cap = 100;
            @Override public int bankMaxBalance() { return cap; }
        };
        // 90 + 10 reaches the cap of 100 exactly and is allowed; one more point is refused.
        assertTrue(withinMaxBalance(config, 90, 10));
        assertFalse(withinMaxBalance(config, 90, 11));

        // A negative cap is unlimited, and the sum does not wrap around.
        config.cap = -1;
        // MAX - 1 + 1 fits exactly. MAX + 1 would wrap negative in int arithmetic, yet it is
        // refused.
        assertTrue(withinMaxBalance(config, Integer.MAX_VALUE - 1, 1));
        assertFalse(withinMaxBalance(config, Integer.MAX_VALUE, 1));
    }

    @Test
    void interestFillsAtMostTheHeadroom() {
        var config = new TestConfig() {
            int cap = 1000;
            @Override public int bankMaxBalance() { return cap; }
            @Override public float bankInterestRate() { return 0.5f; }
        };
        // 100 x 0.5 = 50 fits from a balance of 500. From 980 only 20 fits under 1000, and at or
        // above the cap nothing is paid.
        assertEquals(50, interestDue(config, 100, 500));
        assertEquals(20, interestDue(config, 100, 980));
        assertEquals(0, interestDue(config, 100, 1000));
        assertEquals(0, interestDue(config, 100, 1200));
        config.rounding = RoundingMode.FLOOR;
        // 5 x 0.5 = 2.5 floors to 2.
        assertEquals(2, interestDue(config, 5, 0));

        config.cap = -1;
        // With no cap, the full 50 is paid even from 980.
        assertEquals(50, interestDue(config, 100, 980));
    }

    @Test
    void principalIsCappedAtTheBalance() {
        // A first value of -1 gives the balance itself; otherwise the smaller of the two values is
        // kept.
        assertEquals(30, principal(-1, 30));
        assertEquals(20, principal(20, 30));
        assertEquals(30, principal(50, 30));

        // Adding 10: -1 with a balance of 30 gives 40, and a principal of 20 gives 30. At MAX,
        // adding 5 stays at MAX instead of wrapping.
        assertEquals(40, principalAfterDeposit(-1, 30, 10));
        assertEquals(30, principalAfterDeposit(20, 30, 10));
        assertEquals(Integer.MAX_VALUE, principalAfterDeposit(Integer.MAX_VALUE, Integer.MAX_VALUE, 5));
    }

    @Test
    void heldExperienceFollowsTheLevelCurve() {
        // Level 2 holds 7 + 9 = 16 points and its bar is 11 long, so 5/11 of the bar adds 5,
        // giving 21.
        assertEquals(21, heldExperience(2, 5f / 11));
        assertEquals(417, heldExperience(17, 23f / 47));
        assertEquals(1628, heldExperience(32, 0f));
        // A level whose total would overflow int gives Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, heldExperience(100_000, 0f));
        // A full bar is worth the next level, across the curve's bends at 15/16 and 30/31.
        for (int level = 0; level < 40; level++) {
            assertEquals(heldExperience(level + 1, 0f), heldExperience(level, 1f), "level " + level);
        }
    }
}
