/*
 * Holds an optional network error message shared by subclasses; it is null until setNetworkErrMsg
 * is called.
 */
package com.norratix.network.events;

public class BaseEvent {
    protected String networkErrMsg;

    public void setNetworkErrMsg(String networkErrMsg) {
        this.networkErrMsg = networkErrMsg;
    }

    public String getNetworkErrMsg() {
        return networkErrMsg;
    }
}
