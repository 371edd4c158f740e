/*
 * Event carrying one int list position, fixed at construction.
 */
package com.norratix.earbuds.hearclarity.events;

public class OnDeviceItemLongClicked {
    private final int position;

    public OnDeviceItemLongClicked(int position) {
        this.position = position;
    }
}
