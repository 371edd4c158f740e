/*
 * Result of convertToHaEq: an array of setting gains plus an integer level.
 */
package com.norratix.network.retrofit.model;

public class HaEqResponse {
    public int[] settingGains;
    public int level;
}
