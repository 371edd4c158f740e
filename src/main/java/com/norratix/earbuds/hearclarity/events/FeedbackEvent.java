/*
 * Event that carries one feedback list response, returned unchanged by getResp; it extends
 * BaseEvent.
 */
package com.norratix.earbuds.hearclarity.events;

import com.norratix.network.bean.rep.FeedbackListResp;
import com.norratix.network.events.BaseEvent;

public class FeedbackEvent extends BaseEvent {
    private FeedbackListResp resp;

    public FeedbackEvent(FeedbackListResp resp) {
        this.resp = resp;
    }

    public FeedbackListResp getResp() {
        return resp;
    }
}
