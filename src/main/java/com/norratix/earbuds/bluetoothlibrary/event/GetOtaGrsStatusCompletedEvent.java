package com.norratix.earbuds.bluetoothlibrary.event;

import com.jalbetix.ota.cmd_const.GRS_STATUS;

/**
 * The firmware update starts on the bud that the status names.
 */
public class GetOtaGrsStatusCompletedEvent {

    private final GRS_STATUS grsStatus;

    public GetOtaGrsStatusCompletedEvent(GRS_STATUS grsStatus) {
        this.grsStatus = grsStatus;
    }

    public GRS_STATUS getGrsStatus() {
        return grsStatus;
    }
}
