package com.norratix.earbuds.hearclarity.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

/**
 * One hearing test level: a slider of steps 0 to MAX_VALUE (each step 5 dB in the hearing test,
 * starting on step 9) and an OK button. Both stay gray and inactive until enableSlider. Every change
 * of the value, by hand or through setSliderValue, goes to the listener with this slider's index;
 * OK reports the index and the slider.
 */
public class CustomSlider extends LinearLayout {
    private static final int MAX_VALUE = 17;
    private static final int START_VALUE = 9;
    private static final int COLOR_BLUE = 0xFF1E88E5;
    private static final int COLOR_ORANGE = 0xFFFF8F00;
    private static final int COLOR_DISABLED = 0xFFBDBDBD;

    public interface CustomSliderListener {
        void onValueChange(float value, int index);

        void onOkayClicked(int index, CustomSlider customSlider);
    }

    private Slider slider;
    private TextView okButton;
    private GradientDrawable okBackground;
    private int index;
    private int activeColor = COLOR_BLUE;
    private CustomSliderListener listener;

    public CustomSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout(context);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(CustomSliderListener listener) {
        this.listener = listener;
    }

    public void setColorToOrange() {
        activeColor = COLOR_ORANGE;
        applyColors();
    }

    public void enableSlider() {
        slider.setEnabled(true);
        okButton.setEnabled(true);
        applyColors();
    }

    public void disableSlider() {
        slider.setEnabled(false);
        okButton.setEnabled(false);
        applyColors();
    }

    public float getSliderValue() {
        return slider.getValue();
    }

    /**
     * Values outside 0 to MAX_VALUE are held at the nearest end.
     */
    public void setSliderValue(float value) {
        slider.setValue(Math.max(0, Math.min(MAX_VALUE, Math.round(value))));
    }

    private void applyColors() {
        int color = slider.isEnabled() ? activeColor : COLOR_DISABLED;
        ColorStateList tint = ColorStateList.valueOf(color);
        slider.setThumbTintList(tint);
        slider.setTrackActiveTintList(tint);
        // The rest of the track in the same colour, lighter.
        slider.setTrackInactiveTintList(ColorStateList.valueOf(color & 0x40FFFFFF));
        okBackground.setColor(color);
    }

    private void prepareLayout(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        slider = new Slider(context);
        slider.setValueFrom(0);
        slider.setValueTo(MAX_VALUE);
        slider.setStepSize(1);
        slider.setValue(START_VALUE);
        slider.setTickVisible(false);
        slider.addOnChangeListener((s, value, fromUser) -> {
            if (listener != null) listener.onValueChange(value, index);
        });
        addView(slider, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        okBackground = new GradientDrawable();
        okBackground.setCornerRadius(4 * density);
        okButton = new TextView(context);
        okButton.setText("确定");
        okButton.setTextColor(Color.WHITE);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        okButton.setGravity(Gravity.CENTER);
        okButton.setBackground(okBackground);
        int padding = (int) (8 * density);
        okButton.setPadding(2 * padding, padding, 2 * padding, padding);
        okButton.setOnClickListener(v -> {
            if (listener != null) listener.onOkayClicked(index, this);
        });
        addView(okButton);

        disableSlider();
    }
}
