/*
 * Wraps a single hearing record list item so it can be passed as an event; getEvent returns that
 * item as given.
 */
package com.norratix.earbuds.hearclarity.events;

import com.norratix.earbuds.hearclarity.bean.HearingRecordRecycleBean;

public class HearingRecordEvent {
    private HearingRecordRecycleBean event;

    public HearingRecordEvent(HearingRecordRecycleBean event) {
        this.event = event;
    }

    public HearingRecordRecycleBean getEvent() {
        return event;
    }
}
