package com.norratix.earbuds.hearclarity.heartest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.norratix.earbuds.hearclarity.nativeLibrary.api.LocalComputeEQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Level and gains of one ear's thresholds (125 Hz to 8 kHz), and the 16 setting gains that
 * EqUtilityWrapper spreads them over.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalComputeEQTest {

    @Test
    public void severeLossGivesLevel3AndSixteenSettingGains() {
        // mean of 500 Hz..4 kHz = 82.75, above the last threshold: level 3, DA 79
        LocalComputeEQ eq = new LocalComputeEQ(new int[]{74, 76, 79, 81, 84, 87, 89});
        assertEquals(3, eq.getLevel());
        assertArrayEquals(new double[]{-5, -3, 0, 2, 5, 8, 10}, eq.getGains(), 0);
        assertArrayEquals(new int[]{-3, 0, 2, 4, 5, 6, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10}, eq.getGainsComputed());
    }

    @Test
    public void mildLossIsLevel0AndGainsAreScaledToTen() {
        // mean 45 < 48.542: level 0, DA 48; gains -28..22 scaled by 10/28
        LocalComputeEQ eq = new LocalComputeEQ(new int[]{20, 25, 30, 40, 50, 60, 70});
        assertEquals(0, eq.getLevel());
        assertArrayEquals(new double[]{-10, -8, -6, -3, 1, 4, 8}, eq.getGains(), 0);
        assertEquals(16, eq.getGainsComputed().length);
    }
}
