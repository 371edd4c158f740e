/*
 * Response envelope for the tester list. retData wraps a list of testers, each with an id, name
 * and phone. Unlike the other beans, the tester entries have setters. This lets screens build
 * extra entries by hand and mix them into the same list as the server's testers.
 */
package com.norratix.network.bean.rep;

import java.util.List;

/**
 * The testers bound to the logged-in user.
 */
public class TesterListResp {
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
        private List<RetData> list;

        public List<RetData> getList() {
            return list;
        }

        /**
         * One tester. Screens also make entries of their own ("本人", "全部") that have no id.
         */
        public static class RetData {
            /**
             * Null on the hand-made entries, which is how they can be told apart from real
             * testers.
             */
            private String id;
            private String name;
            private String iphone;

            public String getId() {
                return id;
            }

            /**
             * The setters exist only for screens filling in their own entries; the server's
             * entries are filled by the JSON reader.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIphone() {
                return iphone;
            }

            public void setIphone(String iphone) {
                this.iphone = iphone;
            }
        }
    }
}
