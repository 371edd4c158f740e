package com.norratix.network.bean;

/**
 * One hearing detail (a test result) as the app saves it, locally and on the server: the record
 * and tester ids, the test type, sala 1 when it is the one in use, and per ear the comma lists of
 * levels (db) and frequencies (hz).
 */
public class DetailJsonBean {
    private String id;
    private String userId;
    private String pid;
    private int sala;
    private int type;
    private String createTime;
    private DataBean leftDataBean;
    private DataBean rightDataBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getSala() {
        return sala;
    }

    public void setSala(int sala) {
        this.sala = sala;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public DataBean getLeftDataBean() {
        return leftDataBean;
    }

    public void setLeftDataBean(DataBean leftDataBean) {
        this.leftDataBean = leftDataBean;
    }

    public DataBean getRightDataBean() {
        return rightDataBean;
    }

    public void setRightDataBean(DataBean rightDataBean) {
        this.rightDataBean = rightDataBean;
    }

    public static class DataBean {
        private String hz;
        private String db;

        public String getHz() {
            return hz;
        }

        public void setHz(String hz) {
            this.hz = hz;
        }

        public String getDb() {
            return db;
        }

        public void setDb(String db) {
            this.db = db;
        }
    }
}
