/*
 * Event passing one string of detail data, given at construction and read through getDetailData.
 */
package com.norratix.earbuds.hearclarity.events;

public class SaveSuccessDetailEvent {
    private String detailData;
    public SaveSuccessDetailEvent(String detailData) {
        this.detailData=detailData;
    }

    public String getDetailData() {
        return detailData;
    }
}
