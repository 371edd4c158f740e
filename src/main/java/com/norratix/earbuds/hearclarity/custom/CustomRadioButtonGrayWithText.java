/*
 * Builds in code a ring and a label in one row. Selection lives in two places, the ring drawable's
 * fill colour and the View's selected flag, and setSelected and setNotSelected always change both
 * together. A tap never changes the selection itself; it only calls the owner's listener, which
 * decides which button to mark.
 */
package com.norratix.earbuds.hearclarity.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Gray radio button with a label: a ring that is filled dark gray while selected. A tap goes to
 * the listener; the owner decides the selection through setSelected and setNotSelected.
 */
public class CustomRadioButtonGrayWithText extends LinearLayout {
    private static final int COLOR_RING = 0xFF757575;
    private static final int COLOR_SELECTED = 0xFF424242;
    /**
     * Fully transparent, so an unselected ring shows only its stroke.
     */
    private static final int COLOR_NOT_SELECTED = 0x00000000;

    /**
     * This nested interface hides View.OnClickListener by its simple name inside the class. The
     * click lambda below still targets View's listener, through the parameter type of
     * setOnClickListener.
     */
    public interface OnClickListener {
        void onClick();
    }

    private GradientDrawable dot;
    private TextView buttonText;
    private OnClickListener listener;

    public CustomRadioButtonGrayWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout(context);
    }

    public void setButtonText(String text) {
        buttonText.setText(text);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * This no-argument overload also calls View.setSelected so the view's own state matches the
     * fill.
     */
    public void setSelected() {
        dot.setColor(COLOR_SELECTED);
        setSelected(true);
    }

    public void setNotSelected() {
        dot.setColor(COLOR_NOT_SELECTED);
        setSelected(false);
    }

    private void prepareLayout(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        // Gives a 2 dp ring in every state, so the circle stays visible when the fill is
        // transparent.
        dot.setStroke((int) (2 * density), COLOR_RING);
        View ring = new View(context);
        ring.setBackground(dot);
        int size = (int) (20 * density);
        addView(ring, new LayoutParams(size, size));

        buttonText = new TextView(context);
        buttonText.setTextColor(COLOR_RING);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        buttonText.setPadding((int) (8 * density), 0, 0, 0);
        addView(buttonText);

        // Every button starts unselected.
        setNotSelected();
        // With no listener set, a tap does nothing.
        setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
    }
}
