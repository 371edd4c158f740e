package com.norratix.earbuds.hearclarity.custom;

/**
 * The choice shown by CustomTransparencyBalanceOptions; None means neither option is selected.
 */
public enum TransparencyBalanceOption {
    None,
    Nature,
    Vocal
}
