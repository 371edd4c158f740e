/*
 * Models a server reply, with retCode and retMsg as Strings and retData holding one tester's
 * record in RetDataBean. The outer class has only plain accessors and is not Serializable, while
 * RetDataBean is, so the record can be serialized on its own. An unset retData is null, and unset
 * int fields in the record read 0.
 */
package com.norratix.network.bean.rep;

import java.io.Serializable;

/**
 * 获取测试者信息
 */

public class MedicalResp {

    /**
     * retCode is a String, so it has to be compared with equals rather than as a number.
     */
    private String retCode;
    /**
     * retData is null when never set, and getRetData does not substitute an empty record.
     */
    private RetDataBean retData;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Shares names with TesterInfoReq for the medical fields, but family, isUsed, isHearingLoss,
     * isNoise and comorbidity are int here. id, pid and delet have no counterpart there, and name,
     * gender, birthday and the address fields don't appear here.
     */
    public static class RetDataBean implements Serializable{

        private int comorbidity;//是否有并发疾病
        private String condition;//使用者病史
        private String conditionOthers;//使用者病史其他备注
        /**
         * delet carries no remark. Like the other int fields it reads 0 when unset, so an absent
         * value cannot be told apart from an explicit 0.
         */
        private int delet;
        private String earsDisease;//耳部患病情况
        private int family;//家庭中使用人数
        private String hearingLoss;//听力损失程度
        /**
         * Kept apart from userId, which is a separate field at the end.
         */
        private String id;//用户信息ID
        private int isHearingLoss;//是否听残
        private int isNoise;//是否噪音工作
        private int isUsed;//之前是否使用过
        private String leftEar;//左耳听力损失类型
        private String leftEarOthers;//左耳听力损失其他备注
        private String pid;//上一个人员ID
        private String rightEar;//右耳听力损失类型
        private String rightEarOthers;//右耳听力损失类型其他备注
        private String useEffect;//适配前期使用体验（主诉）
        private String useTime;//使用时长
        private String useType;//使用类型
        /**
         * Set and read independently of id, and nothing ties the two together.
         */
        private String userId;

        public int getComorbidity() {
            return comorbidity;
        }

        public void setComorbidity(int comorbidity) {
            this.comorbidity = comorbidity;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getConditionOthers() {
            return conditionOthers;
        }

        public void setConditionOthers(String conditionOthers) {
            this.conditionOthers = conditionOthers;
        }

        public int getDelet() {
            return delet;
        }

        public void setDelet(int delet) {
            this.delet = delet;
        }

        public String getEarsDisease() {
            return earsDisease;
        }

        public void setEarsDisease(String earsDisease) {
            this.earsDisease = earsDisease;
        }

        /**
         * There is no range check: any int, including 0 or a negative value, is stored as given.
         */
        public int getFamily() {
            return family;
        }

        public void setFamily(int family) {
            this.family = family;
        }

        public String getHearingLoss() {
            return hearingLoss;
        }

        public void setHearingLoss(String hearingLoss) {
            this.hearingLoss = hearingLoss;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the raw int, and the bean gives no meaning to particular values.
         */
        public int getIsHearingLoss() {
            return isHearingLoss;
        }

        public void setIsHearingLoss(int isHearingLoss) {
            this.isHearingLoss = isHearingLoss;
        }

        public int getIsNoise() {
            return isNoise;
        }

        public void setIsNoise(int isNoise) {
            this.isNoise = isNoise;
        }

        public int getIsUsed() {
            return isUsed;
        }

        public void setIsUsed(int isUsed) {
            this.isUsed = isUsed;
        }

        public String getLeftEar() {
            return leftEar;
        }

        public void setLeftEar(String leftEar) {
            this.leftEar = leftEar;
        }

        public String getLeftEarOthers() {
            return leftEarOthers;
        }

        public void setLeftEarOthers(String leftEarOthers) {
            this.leftEarOthers = leftEarOthers;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getRightEar() {
            return rightEar;
        }

        public void setRightEar(String rightEar) {
            this.rightEar = rightEar;
        }

        public String getRightEarOthers() {
            return rightEarOthers;
        }

        public void setRightEarOthers(String rightEarOthers) {
            this.rightEarOthers = rightEarOthers;
        }

        public String getUseEffect() {
            return useEffect;
        }

        public void setUseEffect(String useEffect) {
            this.useEffect = useEffect;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getUseType() {
            return useType;
        }

        public void setUseType(String useType) {
            this.useType = useType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
