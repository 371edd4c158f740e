/*
 * Carries a failure code and a failure message as strings, both fixed at construction and readable
 * through getters.
 */
package com.norratix.network.events;

public class UserLoginFailedEvent {

    private String failCode;
    private String failMsg;

    public UserLoginFailedEvent(String failCode, String failMsg) {
        this.failCode = failCode;
        this.failMsg = failMsg;
    }

    public String getFailCode() {
        return failCode;
    }

    public String getFailMsg() {
        return failMsg;
    }
}
