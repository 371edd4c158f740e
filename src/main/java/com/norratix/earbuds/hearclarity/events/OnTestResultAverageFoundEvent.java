/*
 * Plain carrier posted by HearingTestResultOperator.findAverageResult: with no saved test both
 * grades are NONE and both arrays empty, and an ear with fewer than five thresholds is graded
 * NONE.
 */
package com.norratix.earbuds.hearclarity.events;

import com.norratix.earbuds.hearclarity.heartest.model.TestResultLevel;

/**
 * The grade of each ear and the thresholds it was graded from.
 */
public class OnTestResultAverageFoundEvent {
    public TestResultLevel leftResultLevel;
    public TestResultLevel rightResultLevel;
    public int[] leftInput;
    public int[] rightInput;

    public OnTestResultAverageFoundEvent(TestResultLevel leftResultLevel, TestResultLevel rightResultLevel,
                                         int[] leftInput, int[] rightInput) {
        this.leftResultLevel = leftResultLevel;
        this.rightResultLevel = rightResultLevel;
        this.leftInput = leftInput;
        this.rightInput = rightInput;
    }
}
