/*
 * Carries the EqResponse passed at construction; it has no setter, so the reference cannot be
 * replaced.
 */
package com.norratix.network.events;

import com.norratix.network.retrofit.model.EqResponse;

public class RetrieveEqSuccessEvent {

    private EqResponse eqResponse;

    public RetrieveEqSuccessEvent(EqResponse eqResponse) {
        this.eqResponse = eqResponse;
    }

    public EqResponse getEqResponse() {
        return eqResponse;
    }
}
