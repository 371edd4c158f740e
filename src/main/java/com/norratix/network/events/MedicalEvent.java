/*
 * Wraps one MedicalResp with the network error message inherited from BaseEvent.
 */
package com.norratix.network.events;

import com.norratix.network.bean.rep.MedicalResp;

public class MedicalEvent extends BaseEvent {

    private MedicalResp resp;

    public MedicalEvent(MedicalResp resp) {
        this.resp = resp;
    }

    public MedicalResp getResp() {
        return resp;
    }
}
