/*
 * Checkbox-like view made of two images, one checked and one unchecked, of which one is shown at a
 * time. The checked state is read back from that visibility. Tapping an image only reports the
 * state it shows to the listener, true for the checked image. The images are not flipped on a tap,
 * so the caller must call showHideCheckButton to change the state.
 */
package com.norratix.network.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norratix.network.R;

public class CustomButtonCheck extends RelativeLayout {
    private ImageView btnChecked;
    private ImageView btnUnchecked;
    private OnCheckButtonClickListener buttonClickListener;

    public interface OnCheckButtonClickListener {
        void onClick(boolean isChecked);
    }

    public CustomButtonCheck(Context context) {
        super(context);
        prepareLayout(context);
    }

    public CustomButtonCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout(context);
    }

    public void setButtonClickListener(OnCheckButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public boolean isChecked() {
        // Visibility is the only stored state, so this matches whatever showHideCheckButton or
        // prepareLayout last set.
        return btnChecked.getVisibility() == VISIBLE;
    }

    public void showHideCheckButton(boolean blnCheck) {
        if(blnCheck) {
            btnChecked.setVisibility(VISIBLE);
            btnUnchecked.setVisibility(GONE);
        } else {
            btnChecked.setVisibility(GONE);
            btnUnchecked.setVisibility(VISIBLE);
        }
    }

    private void prepareLayout(Context context) {
        inflate(context, R.layout.cus_button_checkbox, this);

        btnChecked = findViewById(R.id.btn_checked);
        btnUnchecked = findViewById(R.id.btn_unchecked);

        // A tap on the shown checked image reports true. With no listener set, the tap does
        // nothing.
        btnChecked.setOnClickListener(v -> {
            if(buttonClickListener!= null) buttonClickListener.onClick(true);
        });
        btnUnchecked.setOnClickListener(v -> {
            if(buttonClickListener!= null) buttonClickListener.onClick(false);
        });

        // Starts unchecked until the caller calls showHideCheckButton(true).
        btnChecked.setVisibility(GONE);
        btnUnchecked.setVisibility(VISIBLE);
    }
}
