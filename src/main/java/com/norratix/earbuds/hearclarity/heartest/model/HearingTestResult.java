package com.norratix.earbuds.hearclarity.heartest.model;

/**
 * One saved hearing test: when it was saved and the thresholds (dB) per ear, in frequency order
 * 125 Hz to 8 kHz.
 */
public class HearingTestResult {
    public long timestamp;
    public int[] leftEarResult;
    public int[] rightEarResult;

    public HearingTestResult(long timestamp, int[] leftEarResult, int[] rightEarResult) {
        this.timestamp = timestamp;
        this.leftEarResult = leftEarResult;
        this.rightEarResult = rightEarResult;
    }
}
