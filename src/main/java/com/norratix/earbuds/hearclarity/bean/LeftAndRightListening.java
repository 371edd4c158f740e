/*
 * Holds each ear's hearing thresholds as lists of decibel and frequency pairs. Both levels are
 * Serializable, so the whole object, nested pairs included, can go into an Intent or Bundle.
 */
package com.norratix.earbuds.hearclarity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Thresholds of both ears, one decibel/frequency pair per test frequency.
 */
public class LeftAndRightListening implements Serializable {
    /**
     * Both lists stay null until their setters are called.
     */
    private List<ListeningParamBean> leftParams;
    private List<ListeningParamBean> rightParams;

    public List<ListeningParamBean> getLeftParams() {
        return leftParams;
    }

    public void setLeftParams(List<ListeningParamBean> leftParams) {
        this.leftParams = leftParams;
    }

    public List<ListeningParamBean> getRightParams() {
        return rightParams;
    }

    public void setRightParams(List<ListeningParamBean> rightParams) {
        this.rightParams = rightParams;
    }

    public static class ListeningParamBean implements Serializable {
        private int decibel;
        private int frequency;

        public int getDecibel() {
            return decibel;
        }

        /**
         * Returns this so a pair can be built in one chain, e.g. new
         * ListeningParamBean().setDecibel(45).setFrequency(1000).
         */
        public ListeningParamBean setDecibel(int decibel) {
            this.decibel = decibel;
            return this;
        }

        public int getFrequency() {
            return frequency;
        }

        public ListeningParamBean setFrequency(int frequency) {
            this.frequency = frequency;
            return this;
        }
    }
}
