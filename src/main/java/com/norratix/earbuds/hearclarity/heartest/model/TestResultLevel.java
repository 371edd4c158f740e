package com.norratix.earbuds.hearclarity.heartest.model;

/**
 * Hearing-loss grade of one ear, on the bands the hearing detail screen grades with.
 */
public enum TestResultLevel {
    NONE,
    SLIGHT,
    MILD,
    MODERATE,
    SEVERE,
    PROFOUND;

    /**
     * Grades an average loss in dB: below 25 none, then [25,40) slight, [40,60) mild, [60,80)
     * moderate, [80,90) severe and 90 up profound.
     */
    public static TestResultLevel fromAverageLoss(int averageDb) {
        if (averageDb < 25) {
            return NONE;
        } else if (averageDb < 40) {
            return SLIGHT;
        } else if (averageDb < 60) {
            return MILD;
        } else if (averageDb < 80) {
            return MODERATE;
        } else if (averageDb < 90) {
            return SEVERE;
        }
        return PROFOUND;
    }
}
