/*
 * Body for convertToHaEq: one ear's test values in a single integer array.
 */
package com.norratix.network.retrofit.model;

public class HearingTestResultOneEar {
    public int[] hearingTestResult;
}
