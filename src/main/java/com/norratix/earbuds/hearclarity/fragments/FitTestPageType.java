package com.norratix.earbuds.hearclarity.fragments;

/**
 * Which ear-tip fit test page a fragment is: the start page or the result page.
 */
public enum FitTestPageType {
    StartPage,
    ResultPage
}
