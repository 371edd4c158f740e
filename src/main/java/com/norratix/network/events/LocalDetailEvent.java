/*
 * Carries an integer page type; the constructor always overwrites the initial 0.
 */
package com.norratix.network.events;

public class LocalDetailEvent {

    private int pageType = 0;

    public LocalDetailEvent(int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }
}
