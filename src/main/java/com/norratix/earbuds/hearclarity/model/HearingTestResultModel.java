package com.norratix.earbuds.hearclarity.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A saved hearing test: the save time in milliseconds is its key, and each ear holds its
 * thresholds (dB) in frequency order 125 Hz to 8 kHz.
 */
public class HearingTestResultModel extends RealmObject {
    @PrimaryKey
    private long timestamp;
    private RealmList<Integer> leftEarResult;
    private RealmList<Integer> rightEarResult;

    public long getTimestamp() {
        return timestamp;
    }

    public RealmList<Integer> getLeftEarResult() {
        return leftEarResult;
    }

    public void setLeftEarResult(RealmList<Integer> leftEarResult) {
        this.leftEarResult = leftEarResult;
    }

    public RealmList<Integer> getRightEarResult() {
        return rightEarResult;
    }

    public void setRightEarResult(RealmList<Integer> rightEarResult) {
        this.rightEarResult = rightEarResult;
    }
}
