/*
 * A plain holder with a getter and setter for each of six string fields: mobile, password and sms,
 * plus openid, headimgurl and nickname. No setter checks, trims or defaults its value, so any
 * field left unset stays null.
 */
package com.norratix.network.bean;

/**
 * The form fields of the register, set-password, reset-password and WeChat-bind requests.
 */
public class BindServerBean {
    private String mobile;
    private String password;
    private String sms;
    private String openid;
    private String headimgurl;
    private String nickname;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
