package com.norratix.network.retrofit.model;

/**
 * The answer to a password login: on "000" retData holds the user id and the session token.
 */
public class LoginResponse {
    private String retCode;
    private String retMsg;
    private RetData retData;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public RetData getRetData() {
        return retData;
    }

    public static class RetData {
        private String userId;
        private String token;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }
    }
}
