/*
 * Event carrying only an integer page type, fixed at construction and read back through
 * getPageType.
 */
package com.norratix.earbuds.hearclarity.events;

public class LocalDetailEvent {
    private int pageType;
    public LocalDetailEvent(int pageType) {
        this.pageType=pageType;
    }

    public int getPageType() {
        return pageType;
    }
}
