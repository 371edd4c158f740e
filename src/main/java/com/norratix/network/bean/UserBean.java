package com.norratix.network.bean;

/**
 * The answer to binding WeChat to a phone: on "000" retData holds the account's password, which
 * the app then logs in with.
 */
public class UserBean {
    private String retCode;
    private String retMsg;
    private UserInfo retData;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public UserInfo getRetData() {
        return retData;
    }

    @Override
    public String toString() {
        return "UserBean{retCode='" + retCode + "', retMsg='" + retMsg + "'}";
    }

    public static class UserInfo {
        private String password;

        public String getPassword() {
            return password;
        }
    }
}
