/*
 * Warning panel with a title, a message and a single button. setContentString fills all three
 * texts and records a CustomButtonType. The click callback carries no arguments, so the owner
 * reads getCustomButtonType to tell which action the button stands for.
 */
package com.norratix.network.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratix.network.R;

public class CustomWarning extends RelativeLayout {
    /**
     * Stays Generic until setContentString sets a type; any value passed there, null included, is
     * stored as is.
     */
    private CustomButtonType customButtonType = CustomButtonType.Generic;
    private TextView titleText;
    private TextView messageText;
    private TextView buttonText;
    private CustomWarning.OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onClick();
    }

    public CustomWarning(Context context) {
        super(context);
        prepareLayout(context);
    }

    public CustomWarning(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout(context);
    }

    private void prepareLayout(Context context) {
        inflate(context, R.layout.cus_warning, this);

        titleText = findViewById(R.id.title_text);
        messageText = findViewById(R.id.message_text);
        buttonText = findViewById(R.id.button_text);

        // The handler is on the container around the button text, so a tap anywhere on it triggers
        // the listener.
        RelativeLayout button = findViewById(R.id.resent_button);
        button.setOnClickListener(v -> {
            if(listener != null) listener.onClick();
        });
    }

    public void setContentString(String title, String message, String button, CustomButtonType customButtonType) {
        titleText.setText(title);
        messageText.setText(message);
        buttonText.setText(button);
        this.customButtonType = customButtonType;
    }

    public void setListener(OnButtonClickListener listener){
        this.listener = listener;
    }

    public CustomButtonType getCustomButtonType() {
        return customButtonType;
    }
}
