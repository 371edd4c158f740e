/*
 * Pairs an occupation index with its name; a new instance starts at index 0 with an empty name.
 */
package com.norratix.network.retrofit.model;

public class Occupation {
    public int occupationIndex = 0;
    public String occupationName = "";
}
