// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members that the app calls. LineChart keeps its data and draws each data set as a plain line.
package com.github.mikephil.charting.components;

/**
 * The chart's description. This stand-in draws no description text.
 */
public class Description extends ComponentBase {
}
