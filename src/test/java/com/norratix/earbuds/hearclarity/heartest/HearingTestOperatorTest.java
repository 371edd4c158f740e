/*
 * Checks the in-depth test's step rules in HearingTestOperator and that a save which fails leaves
 * the database open to later writes. Three tests feed play counts and levels into
 * canProceedToNextLevel, advanceToNextLevel, proceedToNotHeard and proceedToHeard and pin each
 * exact output. The last test saves in a tight loop until one save throws, then clears the
 * database on a separate thread that must finish within two seconds.
 */
package com.norratix.earbuds.hearclarity.heartest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.norratix.earbuds.hearclarity.database.HearingTestResultOperator;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-depth test's step rules, and the save of its result.
 */
@RunWith(RobolectricTestRunner.class)
public class HearingTestOperatorTest {
    private final HearingTestOperator operator = new HearingTestOperator();

    @Test
    public void levelAdvancesAfterFourPlaysExceptAt20And45() {
        // At level 50, three plays are too few and four are enough. At levels 20 and 45, four
        // plays do not pass, while five plays at 20 do.
        assertFalse(operator.canProceedToNextLevel(3, 50));
        assertTrue(operator.canProceedToNextLevel(4, 50));
        assertFalse(operator.canProceedToNextLevel(4, 20));
        assertFalse(operator.canProceedToNextLevel(4, 45));
        assertTrue(operator.canProceedToNextLevel(5, 20));
        assertEquals(SoundFrequencyChannel.Level2, operator.advanceToNextLevel(SoundFrequencyChannel.Level1));
        assertEquals(SoundFrequencyChannel.Level7, operator.advanceToNextLevel(SoundFrequencyChannel.Level6));
        // Advancing from Level7 returns Level7 again, so a caller never gets a step past it.
        assertEquals(SoundFrequencyChannel.Level7, operator.advanceToNextLevel(SoundFrequencyChannel.Level7));
    }

    @Test
    public void notHeardJumpsUpFromTheStartingLevelsElseRisesBy5() {
        // From the starting levels a not-heard answer jumps: 50 goes to 70 (+20) and 25 goes to 35
        // (+10). Other levels, such as 70 and 35, rise by 5.
        assertEquals(70f, operator.proceedToNotHeard(50), 0);
        assertEquals(35f, operator.proceedToNotHeard(25), 0);
        assertEquals(80f, operator.proceedToNotHeard(70), 0);
        assertEquals(40f, operator.proceedToNotHeard(35), 0);
    }

    @Test
    public void heardJumpsDownFromTheStartingLevelsHoldsOnTheTableElseDropsBy5() {
        // A heard answer at 50 drops to 25, and at 25 it drops to 10. 70 gives 60, 45 stays at 45,
        // and 60 drops by 5 to 55.
        assertEquals(25f, operator.proceedToHeard(50), 0);
        assertEquals(10f, operator.proceedToHeard(25), 0);
        assertEquals(60f, operator.proceedToHeard(70), 0);
        assertEquals(45f, operator.proceedToHeard(45), 0);
        assertEquals(55f, operator.proceedToHeard(60), 0);
    }

    @Test
    public void aSaveThatFailsLeavesLaterWritesFree() throws InterruptedException {
        // The same seven thresholds of 30 serve both ears, because only the act of saving matters
        // here.
        ArrayList<Integer> levels = new ArrayList<>(Collections.nCopies(7, 30));
        // Saves within one millisecond share their key, so one of them fails.
        assertThrows(IllegalArgumentException.class, () -> {
            // assertThrows catches the exception that ends this endless loop; any other exception
            // type fails the test instead.
            while (true) {
                operator.saveTestResultToRealm(levels, levels);
            }
        });
        // Clearing runs on its own daemon thread. If the failed save kept later writes blocked,
        // the join gives up after two seconds and isAlive fails the test instead of hanging it.
        Thread clear = new Thread(() -> new HearingTestResultOperator().clearDB());
        clear.setDaemon(true);
        clear.start();
        clear.join(2000);
        assertFalse(clear.isAlive());
    }
}
