/*
 * Wraps a general ResponseMessage together with the network error message inherited from
 * BaseEvent.
 */
package com.norratix.network.events;

import com.norratix.network.retrofit.model.ResponseMessage;

public class RespGeneralEvent extends BaseEvent {

    private ResponseMessage resp;

    public RespGeneralEvent(ResponseMessage resp) {
        this.resp = resp;
    }

    public ResponseMessage getResp() {
        return resp;
    }
}
