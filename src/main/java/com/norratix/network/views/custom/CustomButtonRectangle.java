/*
 * Rectangular button that inflates cus_button_rectangle and lets callers set its label and text
 * appearance. Taps on the inner container are forwarded to one optional listener.
 */
package com.norratix.network.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.norratix.network.R;

public class CustomButtonRectangle extends LinearLayout {
    private LinearLayout button;
    private TextView buttonText;
    private OnButtonClickListener buttonClickListener;

    public interface OnButtonClickListener {
        void onClick();
    }

    public CustomButtonRectangle(Context context) {
        super(context);
        prepareLayout(context);
    }

    public CustomButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout(context);
    }

    public void setButtonText(String text) { buttonText.setText(text); }

    /**
     * Replaces any earlier listener. Passing null makes taps do nothing.
     */
    public void setButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setTextColorToOrange(){
        // Applies a full style, which may change size and weight as well as colour.
        TextViewCompat.setTextAppearance(buttonText, R.style.textOrangeNormalBold);
    }

    private void prepareLayout(Context context) {
        inflate(context, R.layout.cus_button_rectangle, this);

        buttonText = findViewById(R.id.button_text);
        button = findViewById(R.id.button_container);

        // The click handler sits on the inner container, so taps landing there go to
        // buttonClickListener.
        button.setOnClickListener(v -> {
            if(buttonClickListener != null) buttonClickListener.onClick();
        });
    }
}
