package com.norratix.network.bean.rep;

/**
 * The answer to looking up the logged-in user's own profile.
 */
public class UserResp {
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
