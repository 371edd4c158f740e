package com.norratix.network.bean;

/**
 * WeChat's answer to exchanging a sign-in code: the access token and the user's openid.
 */
public class WeChatUserInfo {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
