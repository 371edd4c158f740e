/*
 * Builds a round play button in code: a square TextView carrying a white play mark whose
 * background is an oval drawable. Enabling and disabling only recolour that drawable, so taps
 * still reach any OnClickListener set on the view.
 */
package com.norratix.earbuds.hearclarity.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Round play button: a filled circle with a play mark. Clicks go to the View's own
 * OnClickListener; disableButton and enableButton change only its look (gray or blue).
 */
public class CustomButtonPlay extends LinearLayout {
    private static final int COLOR_ENABLED = 0xFF1E88E5;
    private static final int COLOR_DISABLED = 0xFFBDBDBD;

    /**
     * Shared by both recolouring methods. It is the play mark's background, so a new colour
     * redraws the circle.
     */
    private GradientDrawable circle;

    public CustomButtonPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout(context);
    }

    public void disableButton() {
        circle.setColor(COLOR_DISABLED);
    }

    public void enableButton() {
        circle.setColor(COLOR_ENABLED);
    }

    private void prepareLayout(Context context) {
        setGravity(Gravity.CENTER);
        // Converts 72 dp to pixels, e.g. 144 px at a display density of 2.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72,
                getResources().getDisplayMetrics());

        circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);

        TextView playMark = new TextView(context);
        playMark.setText("▶");
        playMark.setTextColor(Color.WHITE);
        playMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        playMark.setGravity(Gravity.CENTER);
        playMark.setBackground(circle);
        addView(playMark, new LayoutParams(size, size));

        // The button starts blue.
        enableButton();
    }
}
