package com.norratix.network.bean.rep;

/**
 * The answer to creating or looking up a tester: retData is the tester.
 */
public class BindTesterResp {
    private String retCode;
    private String retMsg;
    private RetUserData retData;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public RetUserData getRetData() {
        return retData;
    }
}
