package com.norratix.earbuds.hearclarity.custom;

/**
 * Whether a CustomTuningBar's section is folded (CLOSED) or unfolded (EXPAND).
 */
public enum BarExpandStatus {
    CLOSED,
    EXPAND
}
