/*
 * OtaOperator posts one on EventBus for each failure, carrying only the OtaStatus.
 */
package com.norratix.earbuds.bluetoothlibrary.event;

import com.norratix.earbuds.bluetoothlibrary.enums.OtaStatus;

public class OtaFailEvent {

    private final OtaStatus otaStatus;

    public OtaFailEvent(OtaStatus otaStatus) {
        this.otaStatus = otaStatus;
    }

    public OtaStatus getOtaStatus() {
        return otaStatus;
    }
}
