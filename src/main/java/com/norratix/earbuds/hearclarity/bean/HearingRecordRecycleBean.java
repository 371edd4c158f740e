package com.norratix.earbuds.hearclarity.bean;

import java.util.List;

/**
 * A page of hearing records as hearing/findDetails returns it:
 * {retCode, retMsg, retData: {list: [{id, pid, type, createTime, testName, sala, leftData, rightData}]}}.
 * leftData and rightData are JSON texts of a {db, hz} pair of comma lists.
 */
public class HearingRecordRecycleBean {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public static class RetDataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String pid;
            private int type;
            private String createTime;
            private String testName;
            private int sala;
            private String leftData;
            private String rightData;

            public String getId() {
                return id;
            }

            public String getPid() {
                return pid;
            }

            public int getType() {
                return type;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTestName() {
                return testName;
            }

            public int getSala() {
                return sala;
            }

            public String getLeftData() {
                return leftData;
            }

            public String getRightData() {
                return rightData;
            }
        }

        public static class DataBean {
            private String db;
            private String hz;

            public String getDb() {
                return db;
            }

            public String getHz() {
                return hz;
            }
        }
    }
}
