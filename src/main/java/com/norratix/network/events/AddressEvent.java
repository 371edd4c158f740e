/*
 * Wraps one AddressResp alongside the network error message inherited from BaseEvent.
 */
package com.norratix.network.events;

import com.norratix.network.bean.rep.AddressResp;

public class AddressEvent extends BaseEvent {
    private AddressResp resp;

    public AddressEvent(AddressResp resp) {
        this.resp = resp;
    }

    public AddressResp getResp() {
        return resp;
    }
}
