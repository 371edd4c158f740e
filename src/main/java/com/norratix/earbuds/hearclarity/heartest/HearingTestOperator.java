/*
 * Holds the level-stepping rules of an adaptive hearing test and stores a finished result. The
 * caller tracks plays and the current dB value. canProceedToNextLevel decides when to move on,
 * advanceToNextLevel picks the next channel, and proceedToHeard and proceedToNotHeard pick the
 * next loudness. saveTestResultToRealm writes both ears' dB lists in one Realm transaction and
 * then posts OnSaveToRealmCompletedEvent, which HearingInputActivity handles.
 */
package com.norratix.earbuds.hearclarity.heartest;

import android.util.Log;

import com.norratix.earbuds.hearclarity.database.RealmHelper;
import com.norratix.earbuds.hearclarity.events.OnSaveToRealmCompletedEvent;
import com.norratix.earbuds.hearclarity.model.HearingTestResultModel;

import io.realm.Realm;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HearingTestOperator {
    public static final int IN_DEPTH_SOUND_PLAY_TIMES = 4;
    private static final String TAG = "HearingTestOperator";

    public HearingTestOperator() {

    }

    /**
     * Fewer than 4 plays never proceeds and more than 4 always does. At exactly 4 the answer is
     * true unless the value is 20 or 45 dB: (4, 20) gives false, (4, 30) gives true, (5, 20) gives
     * true and (3, 60) gives false.
     */
    public boolean canProceedToNextLevel(int soundPlayedTime, float dbValue) {
        if (soundPlayedTime == IN_DEPTH_SOUND_PLAY_TIMES) {
            if (dbValue == 20 || dbValue == 45) {
                return false;
            }
            return true;
        } else if (soundPlayedTime >= IN_DEPTH_SOUND_PLAY_TIMES) {
            return true;
        }
        return false;

    }

    public SoundFrequencyChannel advanceToNextLevel(SoundFrequencyChannel level) {
        // Level7 is the starting value, so Level7 itself and any unlisted constant map to Level7;
        // the sequence stops at the last channel.
        SoundFrequencyChannel nextLevel = SoundFrequencyChannel.Level7;
        switch (level) {
            case Level1:
                nextLevel = SoundFrequencyChannel.Level2;
                break;
            case Level2:
                nextLevel = SoundFrequencyChannel.Level3;
                break;
            case Level3:
                nextLevel = SoundFrequencyChannel.Level4;
                break;
            case Level4:
                nextLevel = SoundFrequencyChannel.Level5;
                break;
            case Level5:
                nextLevel = SoundFrequencyChannel.Level6;
                break;
            case Level6:
                nextLevel = SoundFrequencyChannel.Level7;
                break;
            default:
                break;
        }
        return nextLevel;
    }

    /**
     * After a tone is not heard, jumps are used from three anchor values (50 to 70, 25 to 35, 70
     * to 80); any other value rises by 5, e.g. 35 becomes 40.
     */
    public float proceedToNotHeard(float dbValue) {
        // it's in dB unit
        if (dbValue == 50.0) {
            return 70;
        } else if (dbValue == 25.0) {
            return 35;
        } else if (dbValue == 70.0) {
            return 80;
        } else {
            dbValue = dbValue + 5.0f;
        }
        return dbValue;
    }

    /**
     * After a tone is heard, the anchors drop (50 to 25, 25 to 10, 70 to 60). The listed values
     * from 5 to 85 are only logged and returned unchanged, and any other value falls by 5, e.g. 60
     * becomes 55.
     */
    public float proceedToHeard(float dbValue) {
        if (dbValue == 50.0) {
            return 25;
        } else if (dbValue == 25.0) {
            return 10;
        } else if (dbValue == 70.0) {
            return 60;
        } else if (dbValue == 5.0) {
            Log.d(TAG, "5");
        } else if (dbValue == 15.0) {
            Log.d(TAG, "15");
        } else if (dbValue == 20.0) {
            Log.d(TAG, "20");
        } else if (dbValue == 30.0) {
            Log.d(TAG, "30");
        } else if (dbValue == 40.0) {
            Log.d(TAG, "40");
        } else if (dbValue == 45.0) {
            Log.d(TAG, "45");
        } else if (dbValue == 55.0) {
            Log.d(TAG, "55");
        } else if (dbValue == 65.0) {
            Log.d(TAG, "65");
        } else if (dbValue == 75.0) {
            Log.d(TAG, "75");
        } else if (dbValue == 85.0) {
            Log.d(TAG, "85");
        } else {
            dbValue = dbValue - 5.0f;
        }
        return dbValue;
    }

    public void saveTestResultToRealm(ArrayList<Integer> leftEarDB, ArrayList<Integer> rightEarDB) {
        for(int data : leftEarDB){
            Log.d(TAG, "saveTestResultToRealm_left="+data);
        }
        for(int data : rightEarDB){
            Log.d(TAG, "saveTestResultToRealm_right="+data);
        }
        // Store the result keyed by the current timestamp and notify listeners
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try {
            // The millisecond timestamp is the primary key, so two saves in the same millisecond
            // collide and createObject throws; the transaction is then cancelled.
            HearingTestResultModel resultModel = realm.createObject(HearingTestResultModel.class, System.currentTimeMillis());
            resultModel.setLeftEarResult(RealmHelper.convertIntegerListToRealmList(leftEarDB));
            resultModel.setRightEarResult(RealmHelper.convertIntegerListToRealmList(rightEarDB));
            realm.commitTransaction();
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            // Rethrowing skips the event post below, so listeners hear only about a committed
            // save.
            throw e;
        } finally {
            realm.close();
        }
        // Posted on the calling thread; HearingInputActivity's subscriber uses ThreadMode.MAIN, so
        // it runs on the main thread either way.
        EventBus.getDefault().post(new OnSaveToRealmCompletedEvent());

    }
}
