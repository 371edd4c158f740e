package com.norratix.network.bean;

/**
 * A successful SMS-code or WeChat login as the server answers it: retData holds the account.
 */
public class LoginBean {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public static class RetDataBean {
        private String userId;
        private String token;
        private String mobile;
        private String img;
        private String openId;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getImg() {
            return img;
        }

        public String getOpenId() {
            return openId;
        }
    }
}
