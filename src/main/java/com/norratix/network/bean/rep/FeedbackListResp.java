/*
 * Response envelope for the feedback history. retData wraps a list, and each entry gives a
 * sender's name, phone, message and send time. There are only getters, so a reflective JSON reader
 * fills the fields. Any field missing from the answer stays null.
 */
package com.norratix.network.bean.rep;

import java.util.List;

/**
 * The consultations (feedback) the logged-in user has sent; createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class FeedbackListResp {
    private String retCode;
    private String retMsg;
    private RetDataBean retData;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public RetDataBean getRetData() {
        return retData;
    }

    public static class RetDataBean {
        /**
         * Null when the answer carries no list, so callers check it before iterating.
         */
        private List<RetData> list;

        public List<RetData> getList() {
            return list;
        }

        public static class RetData {
            private String name;
            /**
             * Kept as text in the stated format; nothing here parses it into a date.
             */
            private String createTime;
            private String iphone;
            private String message;

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getIphone() {
                return iphone;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
