package com.norratix.earbuds.hearclarity.events;

import com.norratix.earbuds.hearclarity.heartest.model.HearingTestResult;

/**
 * Carries the newest saved hearing test, or null when none is saved.
 */
public class OnTestResultFoundEvent {
    public HearingTestResult hearingTestResult;

    public OnTestResultFoundEvent(HearingTestResult hearingTestResult) {
        this.hearingTestResult = hearingTestResult;
    }
}
