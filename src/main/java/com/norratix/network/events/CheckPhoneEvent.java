/*
 * Carries one integer state; STATE lists the codes 100, 101 and 102, though the constructor
 * accepts any int.
 */
package com.norratix.network.events;

public class CheckPhoneEvent {

    private int state;

    public CheckPhoneEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public interface STATE {
        int UN_BIND           = 101;
        int BIND_SUCCESS      = 100;
        int REGISTERED        = 102; /*已注册*/
    }
}
