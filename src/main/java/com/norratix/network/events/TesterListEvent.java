/*
 * Wraps a TesterListResp plus an error message; it declares its own networkErrMsg field and
 * accessors instead of extending BaseEvent, so it is not a BaseEvent subtype.
 */
package com.norratix.network.events;

import com.norratix.network.bean.rep.TesterListResp;

public class TesterListEvent {

    private String networkErrMsg;
    private TesterListResp resp;

    public TesterListEvent(TesterListResp resp) {
        this.resp = resp;
    }

    public void setNetworkErrMsg(String networkErrMsg) {
        this.networkErrMsg = networkErrMsg;
    }

    public String getNetworkErrMsg() {
        return networkErrMsg;
    }

    public TesterListResp getResp() {
        return resp;
    }
}
