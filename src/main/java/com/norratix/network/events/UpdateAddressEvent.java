/*
 * Wraps a ResponseMessage with the inherited network error message, the same shape as
 * RespGeneralEvent.
 */
package com.norratix.network.events;

import com.norratix.network.retrofit.model.ResponseMessage;

public class UpdateAddressEvent extends BaseEvent {

    private ResponseMessage resp;

    public UpdateAddressEvent(ResponseMessage resp) {
        this.resp = resp;
    }

    public ResponseMessage getResp() {
        return resp;
    }
}
