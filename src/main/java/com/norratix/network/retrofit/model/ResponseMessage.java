package com.norratix.network.retrofit.model;

/**
 * The server's answer to a request that returns no data: retCode ("000" on success) and retMsg.
 */
public class ResponseMessage {
    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    @Override
    public String toString() {
        return "ResponseMessage{retCode='" + retCode + "', retMsg='" + retMsg + "'}";
    }
}
