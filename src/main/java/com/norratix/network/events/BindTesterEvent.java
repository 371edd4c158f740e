/*
 * Wraps one BindTesterResp set at construction, with the error message inherited from BaseEvent.
 */
package com.norratix.network.events;

import com.norratix.network.bean.rep.BindTesterResp;

public class BindTesterEvent extends BaseEvent {

    private BindTesterResp resp;

    public BindTesterEvent(BindTesterResp resp) {
        this.resp = resp;
    }

    public BindTesterResp getResp() {
        return resp;
    }
}
