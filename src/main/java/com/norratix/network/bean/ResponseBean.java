package com.norratix.network.bean;

import com.google.gson.JsonElement;

/**
 * The server's common answer: retCode ("000" on success), retMsg, and retData. retData is kept as
 * raw JSON, so a caller can read it again as the type that fits its request.
 */
public class ResponseBean {
    private String retCode;
    private String retMsg;
    private JsonElement retData;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public JsonElement getRetData() {
        return retData;
    }

    @Override
    public String toString() {
        return "ResponseBean{retCode='" + retCode + "', retMsg='" + retMsg + "', retData=" + retData + "}";
    }
}
