/*
 * Turns six or more hearing-test values into an equalizer level and per-value gains. The
 * constructor averages entries 2 to 5 and picks a level by placing that average among four
 * thresholds. It then subtracts the chosen threshold from every test value and scales the results
 * so none exceeds 10 in magnitude, storing level and gains in fields for the getters.
 * getGainsComputed hands those gains to EqUtilityWrapper and returns its setting gains.
 */
package com.norratix.earbuds.hearclarity.nativeLibrary.api;

import android.util.Log;

import com.norratix.earbuds.hearclarity.nativeLibrary.EqUtilityWrapper;

public class LocalComputeEQ {

    private static final String TAG = LocalComputeEQ.class.getSimpleName();


    private int[] _gains;
    private int _level;

    public LocalComputeEQ(int hParas[]) {
        float[] f = {20, 25, 30, 40};

        //计算DAVG
        float[] DAVG = new float[4];
        for (int i = 0; i < 4; i++) {
            // The thresholds come out as 48.542, 56.269, 63.996 and 79.45, e.g. 17.634 + 1.5454 ×
            // 20 = 48.542.
            DAVG[i] = 17.634F + 1.5454F * f[i];
            System.out.println("DAVG[" + i
                    + "]=" + DAVG[i]);
        }

        // The average loss is calculated with 4 frequencies only.
        float LOSSAVG = ((float) (hParas[2] + hParas[3] + hParas[4] + hParas[5])) / 4;

        Log.d(TAG, "LOSSAVG=" + LOSSAVG);

        // get the level
        _level = getLevel(DAVG, LOSSAVG);
        Log.d(TAG, "level=" + _level);

        // get the equalizer gain
        _gains = eq_gains(DAVG, _level, hParas);
    }

    public int getLevel() {
        return _level;
    }

    public int[] getGainsComputed() {
        EqUtilityWrapper wrapper = new EqUtilityWrapper();
        wrapper.init();

        wrapper.setHearingTestGains(getGains());
        int[] output = wrapper.getSettingGains();

        return output;
    }

    public double[] getGains() {
        double[] dhar = new double[_gains.length];
        for (int i = 0; i < _gains.length; i++) {
            dhar[i] = _gains[i];
        }

        return dhar;
    }

    static int[] eq_gains(float[] DAVG, int level, int[] hearing_test_paras) {
        // The threshold is truncated, so level 2 uses DA 63.
        int DA = (int) DAVG[level];
        System.out.println("DA=" + DA);
        int my_gain[] = new int[hearing_test_paras.length];
        int max_abs_gain = Integer.MIN_VALUE;
        int absgain;
        for (int j = 0; j < my_gain.length; j++) {
            // compute gain at hearing_test_freq
            my_gain[j] = hearing_test_paras[j] - DA;

            absgain = Math.abs(my_gain[j]);
            if (absgain > max_abs_gain) {
                max_abs_gain = absgain;
            }

        }

        System.out.println("max_abs_gain=" + max_abs_gain);
        // normalize to a maximum absolute gain of 10
        if (max_abs_gain > 10) {
            // A largest magnitude of 20 gives factor 0.5, and a gain of -15 becomes
            // Math.round(-7.5) = -7; gains already within 10 keep their values.
            float norm_factor = (float) 10 / max_abs_gain;
            for (int j = 0; j < my_gain.length; j++) {
                my_gain[j] = Math.round(my_gain[j] * norm_factor);
            }
        }

        Log.d(TAG, "gain=" + toStr(my_gain));

        return my_gain;
    }

    static int getLevel(float[] DAVG, float LOSSAVG) {
        // An average of 60 lies between 56.269 and 63.996, giving level 2; averages above 79.45
        // fall through to level 3.
        if (LOSSAVG < DAVG[0]) return 0;

        for (int i = 0; i < DAVG.length - 1; i++) {
            if ((LOSSAVG > DAVG[i]) && (LOSSAVG < DAVG[i + 1]))
                return (i + 1);
        }

        // default
        return DAVG.length - 1;
    }

    public static String toStr(int[] value) {
        StringBuilder sb = new StringBuilder();
        for (int v : value) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(v);
        }
        return sb.toString();
    }

}
