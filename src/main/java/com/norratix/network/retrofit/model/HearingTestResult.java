package com.norratix.network.retrofit.model;

/**
 * The output of hearing test.
 */
public class HearingTestResult {
    public int[] left;
    public int[] right;
}
