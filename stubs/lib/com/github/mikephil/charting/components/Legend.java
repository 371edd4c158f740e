// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members that the app calls. LineChart keeps its data and draws each data set as a plain line.
package com.github.mikephil.charting.components;

/**
 * The legend's settings. This stand-in draws no legend.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, SQUARE
    }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
