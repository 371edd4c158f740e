/*
 * Response envelope for an address lookup. retCode and retMsg carry the outcome, and retData holds
 * a single address. The address is split into province, city, area and a detailed part, under its
 * own id and the owning pid. There are only getters, so a reflective JSON reader fills the fields.
 */
package com.norratix.network.bean.rep;

/**
 * The address of the user (pid empty) or of a tester (pid the tester's id).
 */
public class AddressResp {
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

    /**
     * One address. The four place fields are separate strings, so screens join them for display as
     * they need.
     */
    public static class RetDataBean {
        private String id;
        private String pid;
        private String province;
        private String city;
        private String area;
        private String detailedadd;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getDetailedadd() {
            return detailedadd;
        }
    }
}
