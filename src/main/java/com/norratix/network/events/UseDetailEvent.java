/*
 * Carries an event string fixed at construction, plus result details filled in afterwards through
 * setters: detail data, success flag, code, message and an integer hear type.
 */
package com.norratix.network.events;

public class UseDetailEvent {

    private String event;
    private String detailData;

    /**
     * Stays false unless setUseSuccess(true) is called, so an event built without that call reads
     * as unsuccessful.
     */
    private boolean isUseSuccess = false;
    private String code;
    private String msg;
    /**
     * Remains 0 until setHearType is called; code and msg likewise stay null until set.
     */
    private int hearType = 0;
    //bean 构造函数
    public UseDetailEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public void setDetailData(String detailData) {
        this.detailData = detailData;
    }

    public String getDetailData() {
        return detailData;
    }

    public void setUseSuccess(boolean useSuccess) {
        isUseSuccess = useSuccess;
    }

    public boolean isUseSuccess() {
        return isUseSuccess;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
    public void setHearType(int type) {
        this.hearType = type;
    }
    public int getHearType() {
        return hearType;
    }
}
