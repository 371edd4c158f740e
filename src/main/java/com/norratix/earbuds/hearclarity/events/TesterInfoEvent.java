/*
 * Event that carries the result of either a tester binding or a user request. Each constructor
 * fills only its own response, so the other getter returns null.
 */
package com.norratix.earbuds.hearclarity.events;

import com.norratix.network.bean.rep.BindTesterResp;
import com.norratix.network.bean.rep.UserResp;

public class TesterInfoEvent {
    private BindTesterResp resp;
    private UserResp userResp;

    /**
     * Optional error text, null unless setNetworkErrMsg is called after construction.
     */
    private String networkErrMsg;
    public TesterInfoEvent(BindTesterResp resp) {
        this.resp = resp;
    }

    public TesterInfoEvent(UserResp userResp) {
        this.userResp = userResp;
    }

    public BindTesterResp getResp() {
        return resp;
    }

    public void setNetworkErrMsg(String networkErrMsg) {
        this.networkErrMsg = networkErrMsg;
    }

    public String getNetworkErrMsg() {
        return networkErrMsg;
    }

    public UserResp getUserResp() {
        return userResp;
    }

}
