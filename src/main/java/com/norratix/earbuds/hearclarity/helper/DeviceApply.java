/*
 * Holds a hearing test's left and right measurements together with record ids, and turns them into
 * a DetailJsonBean or its Gson JSON. buildDetailsBean walks the seven frequency labels and joins
 * each ear's decibel and frequency values into comma-separated strings. It then copies the ids,
 * type and sala onto the bean. makeDetailsBean and makeDetailsJson each build a fresh bean through
 * it.
 */
package com.norratix.earbuds.hearclarity.helper;

import com.norratix.earbuds.hearclarity.bean.LeftAndRightListening;
import com.norratix.network.bean.DetailJsonBean;
import com.google.gson.Gson;

import java.io.Serializable;

public class DeviceApply implements Serializable {
    private String id;
    private String pid;
    private final String userId;
    private final int type;
    private LeftAndRightListening mLeftAndRightListening;
    /**
     * Seven labels; their count, not their text, decides how many entries buildDetailsBean reads
     * from each ear's parameter lists.
     */
    private final String[] COORDINATES_X = {"125", "250", "500", "1k", "2k", "4k", "8k"};


    public DeviceApply(int type, String id, String userId, LeftAndRightListening mLeftAndRightListening) {
        this.type = type;
        this.id = id;
        this.userId = userId;
        this.mLeftAndRightListening = mLeftAndRightListening;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Returns the array itself, not a copy.
     */
    public String[] getCoordinatesX() {
        return COORDINATES_X;
    }

    public LeftAndRightListening getLeftAndRightListening() {
        return mLeftAndRightListening;
    }

    public DetailJsonBean makeDetailsBean(int sala, String pid) {
        return buildDetailsBean(sala, pid);
    }

    public String makeDetailsJson(int sala, String pid) {
        DetailJsonBean detailsBean = buildDetailsBean(sala, pid);

        Gson gson = new Gson();
        return gson.toJson(detailsBean);
    }

    /**
     * Each ear's lists must hold at least seven entries because index i runs from 0 to 6, and any
     * extra entries are ignored. The pid argument, not the pid field, is what goes on the bean.
     */
    public DetailJsonBean buildDetailsBean(int sala, String pid) {
        DetailJsonBean detailJsonBean = new DetailJsonBean();
        DetailJsonBean.DataBean dataBeanLeft = new DetailJsonBean.DataBean();
        DetailJsonBean.DataBean dataBeanRight = new DetailJsonBean.DataBean();

        String listeningLeftHz = "";
        String listeningLeftDb = "";
        String listeningRightHz = "";
        String listeningRightDb = "";
        for (int i = 0; i < COORDINATES_X.length; i++) {

            listeningLeftDb += mLeftAndRightListening.getLeftParams().get(i).getDecibel();
            listeningLeftHz += mLeftAndRightListening.getLeftParams().get(i).getFrequency();

            listeningRightDb += mLeftAndRightListening.getRightParams().get(i).getDecibel();
            listeningRightHz += mLeftAndRightListening.getRightParams().get(i).getFrequency();
            // Commas go only between values, so seven decibels come out as 10,15,20,25,30,35,40
            // with no trailing comma.
            if (COORDINATES_X.length - 1 != i) {
                listeningLeftDb += ",";
                listeningLeftHz += ",";
                listeningRightDb += ",";
                listeningRightHz += ",";
            }
        }

        dataBeanLeft.setDb(listeningLeftDb);
        dataBeanLeft.setHz(listeningLeftHz);
        dataBeanRight.setDb(listeningRightDb);
        dataBeanRight.setHz(listeningRightHz);

        detailJsonBean.setSala(sala);
        detailJsonBean.setId(id);
        detailJsonBean.setPid(pid);
        detailJsonBean.setUserId(userId);
        detailJsonBean.setType(type);
        detailJsonBean.setLeftDataBean(dataBeanLeft);
        detailJsonBean.setRightDataBean(dataBeanRight);
        return detailJsonBean;
    }

}
