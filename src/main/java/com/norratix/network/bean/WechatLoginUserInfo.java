package com.norratix.network.bean;

import java.io.Serializable;

/**
 * A WeChat user's profile as WeChat's userinfo call answers it; screens hand it on in intents.
 */
public class WechatLoginUserInfo implements Serializable {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
