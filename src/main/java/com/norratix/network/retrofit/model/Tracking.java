/*
 * Body for trackActivity: an activity key and an enable flag that starts as true.
 */
package com.norratix.network.retrofit.model;

public class Tracking {
    public String key;
    public boolean enable = true;
}
