/*
 * Carries a tester's profile as a request body, covering identity, hearing history, aid use and
 * address, with every value held as a String. Each field has a plain getter and setter with no
 * checks, so null and empty values pass through unchanged. The only preset value is countrie, and
 * toString prints every field.
 */
package com.norratix.network.bean;

import java.io.Serializable;

/**
 * 测试者信息
 */

public class TesterInfoReq implements Serializable{

    /**
     * Stays null until setUserId is called, like every field other than countrie.
     */
    private String userId;
    private String name;
    private String iphone;
    private String gender;
    private String birthday;
    private String hearingLoss;//听力损失程度
    private String family;
    /**
     * Each ear has a main value and an "Others" companion, and condition has one too. The bean
     * keeps each pair separate and does not check that one matches the other.
     */
    private String leftEar;
    private String leftEarOthers;
    private String rightEar;
    private String rightEarOthers;
    /**
     * isUsed, isHearingLoss, isNoise, family and comorbidity are Strings here, while
     * MedicalResp.RetDataBean holds the same names as int, so their values must be converted when
     * moving between the two.
     */
    private String isUsed;
    /**
     * useEffect, useType and useTime are free strings, and no format or unit is enforced here.
     */
    private String useEffect;
    private String useType;
    private String useTime;
    private String condition;
    private String conditionOthers;
    private String isHearingLoss;
    private String isNoise;
    private String earsDisease;
    private String comorbidity;
    /**
     * This is the one default: a new bean already carries "中国" as countrie, and setCountrie with
     * any value, null included, replaces it.
     */
    private String countrie = "中国";
    /**
     * The address is split into province, city, area and street plus detailedAdd, and no field is
     * built from the others.
     */
    private String province;
    private String city;
    private String area;
    private String street;
    private String detailedAdd;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHearingLoss() {
        return hearingLoss;
    }

    public void setHearingLoss(String hearingLoss) {
        this.hearingLoss = hearingLoss;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getLeftEar() {
        return leftEar;
    }

    public void setLeftEar(String leftEar) {
        this.leftEar = leftEar;
    }

    public String getRightEar() {
        return rightEar;
    }

    public void setRightEar(String rightEar) {
        this.rightEar = rightEar;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getComorbidity() {
        return comorbidity;
    }

    public void setComorbidity(String comorbidity) {
        this.comorbidity = comorbidity;
    }

    public String getCountrie() {
        return countrie;
    }

    /**
     * Overrides the preset. Passing null leaves countrie null, and toString then prints it as
     * 'null'.
     */
    public void setCountrie(String countrie) {
        this.countrie = countrie;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDetailedAdd() {
        return detailedAdd;
    }

    public void setDetailedAdd(String detailedAdd) {
        this.detailedAdd = detailedAdd;
    }

    public String getLeftEarOthers() {
        return leftEarOthers;
    }

    public void setLeftEarOthers(String leftEarOthers) {
        this.leftEarOthers = leftEarOthers;
    }

    public String getRightEarOthers() {
        return rightEarOthers;
    }

    public void setRightEarOthers(String rightEarOthers) {
        this.rightEarOthers = rightEarOthers;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public String getUseEffect() {
        return useEffect;
    }

    public void setUseEffect(String useEffect) {
        this.useEffect = useEffect;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getConditionOthers() {
        return conditionOthers;
    }

    public void setConditionOthers(String conditionOthers) {
        this.conditionOthers = conditionOthers;
    }

    public String getIsHearingLoss() {
        return isHearingLoss;
    }

    public void setIsHearingLoss(String isHearingLoss) {
        this.isHearingLoss = isHearingLoss;
    }

    public String getIsNoise() {
        return isNoise;
    }

    public void setIsNoise(String isNoise) {
        this.isNoise = isNoise;
    }

    public String getEarsDisease() {
        return earsDisease;
    }

    public void setEarsDisease(String earsDisease) {
        this.earsDisease = earsDisease;
    }

    /**
     * Lists all 27 fields in declaration order. String concatenation turns a null field into the
     * text null, so an unset name prints as name='null', which looks the same as a name literally
     * set to "null". The output includes personal values such as name, birthday and the address
     * fields.
     */
    @Override
    public String toString() {
        return "TesterInfoReq{" +
                "userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", iphone='" + iphone + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", hearingLoss='" + hearingLoss + '\'' +
                ", family='" + family + '\'' +
                ", leftEar='" + leftEar + '\'' +
                ", leftEarOthers='" + leftEarOthers + '\'' +
                ", rightEar='" + rightEar + '\'' +
                ", rightEarOthers='" + rightEarOthers + '\'' +
                ", isUsed='" + isUsed + '\'' +
                ", useEffect='" + useEffect + '\'' +
                ", useType='" + useType + '\'' +
                ", useTime='" + useTime + '\'' +
                ", condition='" + condition + '\'' +
                ", conditionOthers='" + conditionOthers + '\'' +
                ", isHearingLoss='" + isHearingLoss + '\'' +
                ", isNoise='" + isNoise + '\'' +
                ", earsDisease='" + earsDisease + '\'' +
                ", comorbidity='" + comorbidity + '\'' +
                ", countrie='" + countrie + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", street='" + street + '\'' +
                ", detailedAdd='" + detailedAdd + '\'' +
                '}';
    }
}
