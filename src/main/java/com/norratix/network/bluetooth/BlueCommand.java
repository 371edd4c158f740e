/*
 * Averages four integer readings, maps the mean onto one of four DA values or a level 0..3 using
 * the DAVG thresholds, and rescales a gain array in place into -10..10. The gain and flag arrays
 * are held here and returned by reference, so callers edit them directly.
 */
package com.norratix.network.bluetooth;

public class BlueCommand {

    private float[] DAVG = new float[]{48.542f, 56.269f, 63.996f, 79.450f};
    private int[] DA = new int[]{49, 56, 63, 79};

    private double[] l_Gain = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
    private double[] r_Gain = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};

    private int[] coarseFlags = new int[]{1, 1, 1, 1, 1, 1, 1};
    private int[] hearingTestFlags = new int[]{1, 1, 1, 1, 1, 1, 1};

    /**
     * Divides by 4.0f so the fraction survives: 50, 55, 60, 65 gives 57.5.
     */
    public float calcAVGLoss(int ll_500, int l_1000, int l_2000, int l_4000) {
        return (ll_500 + l_1000 + l_2000 + l_4000) / 4.0f;
    }

    /**
     * Thresholds are exclusive upper bounds tried in order: 57.5 is not below 48.542 or 56.269 but
     * is below 63.996, so 63 is returned.
     */
    public int getDA(float f) {
        if (f < DAVG[0]) {
            return DA[0];
        } else if (f < DAVG[1]) {
            return DA[1];
        } else if (f < DAVG[2]) {
            return DA[2];
        } else {
            return DA[3];
        }
    }

    /**
     * Uses the same thresholds as getDA and returns the index of the DA value that getDA would
     * pick.
     */
    public int getLevel(float f) {
        if (f < DAVG[0]) {
            return 0;
        } else if (f < DAVG[1]) {
            return 1;
        } else if (f < DAVG[2]) {
            return 2;
        } else {
            return 3;
        }
    }

    // Scales the gains down to the range -10..10 when any value lies outside it
    public double[] normalize(double[] lhs) {
        Result result = new Result();
        getMaxAndMin(lhs, result);
        if (result.max > 10 || result.min < -10) {
            double[] abs = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
            for (int i = 0; i < lhs.length; i++) {
                abs[i] = Math.abs(lhs[i]);
            }
            getMaxAndMin(abs, result);

            // The largest magnitude is truncated to int first: for 20 and -5 the factor is 0.5,
            // giving 10 and Math.round(-2.5) = -2.
            float factor = (int) result.max;

            factor = 10.0f / factor;
            for (int i = 0; i < lhs.length; i++) {
                lhs[i] = Math.round((int) lhs[i] * factor);
            }
        }
        return lhs;
    }

    /**
     * Both bounds are seeded from lhs[0], so an empty array throws.
     */
    public void getMaxAndMin(double[] lhs, Result result) {
        result.max = lhs[0];
        result.min = lhs[0];

        for (int i = 0; i < lhs.length; i++) {
            if (result.max < lhs[i]) {
                result.max = lhs[i];
            }
            if (result.min > lhs[i]) {
                result.min = lhs[i];
            }
        }
    }

    public double[] getL_Gain() {
        return l_Gain;
    }

    public double[] getR_Gain() {
        return r_Gain;
    }

    public int[] getCoarseFlags() {
        return coarseFlags;
    }

    public int[] getHearingTestFlags() {
        return hearingTestFlags;
    }

    class Result {
        public double max;
        public double min;
    }
}
