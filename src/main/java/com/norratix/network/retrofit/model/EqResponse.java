/*
 * Integer arrays for each ear, returned by convertToEqFromDb.
 */
package com.norratix.network.retrofit.model;

public class EqResponse {
    public int[] left;
    public int[] right;
}
