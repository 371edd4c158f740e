package com.norratix.earbuds.hearclarity.heartest;

import android.widget.EditText;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a hand-entered audiogram and saves it like a test result.
 */
public class HearingInputOperator {
    /**
     * An audiometer's range, in dB.
     */
    private static final int MIN_DB = 0;
    private static final int MAX_DB = 120;
    private static final int LEVEL_COUNT = SoundFrequencyChannel.values().length;

    /**
     * The fields hold the left ear's thresholds from 125 Hz to 8 kHz, then the right ear's. Emits
     * true once saved (OnSaveToRealmCompletedEvent follows); a missing, non-numeric or out-of-range
     * value emits IllegalArgumentException and saves nothing.
     */
    public Observable<Boolean> checkAndSaveResult(List<EditText> editTexts) {
        return Observable.fromCallable(() -> {
            if (editTexts.size() != 2 * LEVEL_COUNT) {
                throw new IllegalArgumentException("expected " + 2 * LEVEL_COUNT + " values, got " + editTexts.size());
            }
            ArrayList<Integer> left = new ArrayList<>();
            ArrayList<Integer> right = new ArrayList<>();
            for (int i = 0; i < editTexts.size(); i++) {
                String text = editTexts.get(i).getText().toString().trim();
                int value;
                try {
                    value = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("not a number: \"" + text + "\"");
                }
                if (value < MIN_DB || value > MAX_DB) {
                    throw new IllegalArgumentException("out of range: " + value);
                }
                (i < LEVEL_COUNT ? left : right).add(value);
            }
            new HearingTestOperator().saveTestResultToRealm(left, right);
            return true;
        });
    }
}
