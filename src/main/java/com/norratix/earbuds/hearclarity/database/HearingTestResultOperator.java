package com.norratix.earbuds.hearclarity.database;

import com.norratix.earbuds.hearclarity.events.OnTestResultAverageFoundEvent;
import com.norratix.earbuds.hearclarity.events.OnTestResultFoundEvent;
import com.norratix.earbuds.hearclarity.heartest.model.HearingTestResult;
import com.norratix.earbuds.hearclarity.heartest.model.TestResultLevel;
import com.norratix.earbuds.hearclarity.model.HearingTestResultModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.Sort;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads and clears the hearing-test results saved in Realm. Results are posted on the caller's
 * thread.
 */
public class HearingTestResultOperator {

    /**
     * Posts OnTestResultFoundEvent with the newest result, or null when none is saved.
     */
    public void queryTestResult() {
        EventBus.getDefault().post(new OnTestResultFoundEvent(findLatestResult()));
    }

    /**
     * Posts OnTestResultAverageFoundEvent with the grade of each ear of the newest result (NONE and
     * empty thresholds when none is saved).
     */
    public void findAverageResult() {
        HearingTestResult result = findLatestResult();
        int[] left = result == null ? new int[0] : result.leftEarResult;
        int[] right = result == null ? new int[0] : result.rightEarResult;
        EventBus.getDefault().post(new OnTestResultAverageFoundEvent(grade(left), grade(right), left, right));
    }

    public HearingTestResult findLatestResult() {
        Realm realm = Realm.getDefaultInstance();
        HearingTestResultModel model = realm.where(HearingTestResultModel.class)
                .sort("timestamp", Sort.DESCENDING).findFirst();
        HearingTestResult result = model == null ? null : new HearingTestResult(model.getTimestamp(),
                toArray(model.getLeftEarResult()), toArray(model.getRightEarResult()));
        realm.close();
        return result;
    }

    public void clearDB() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
    }

    /**
     * The mean of the points 250 Hz to 2 kHz, as the hearing detail screen grades.
     */
    private static TestResultLevel grade(int[] thresholds) {
        if (thresholds.length < 5) {
            return TestResultLevel.NONE;
        }
        return TestResultLevel.fromAverageLoss((thresholds[1] + thresholds[2] + thresholds[3] + thresholds[4]) / 4);
    }

    private static int[] toArray(RealmList<Integer> list) {
        int[] values = new int[list == null ? 0 : list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i);
        }
        return values;
    }
}
