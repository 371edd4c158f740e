/*
 * Eye icon holding an open and a closed image. showOpenEye and showCloseEye show one image and
 * hide the other, and isEyeOpen reads that visibility back. There is no click handling here, so
 * the owner must react to taps and call the show methods.
 */
package com.norratix.network.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.norratix.network.R;

public class CustomEye extends RelativeLayout {
    private ImageView openEye;
    private ImageView closedEye;

    public CustomEye(Context context) {
        super(context);
        prepareLayout(context);
    }

    public CustomEye(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout(context);
    }

    public boolean isEyeOpen() {
        // Before either show method runs, the result depends on the visibility set in cus_eye.
        return openEye.getVisibility() == VISIBLE;
    }

    public void showOpenEye() {
        openEye.setVisibility(VISIBLE);
        closedEye.setVisibility(GONE);
    }

    public void showCloseEye() {
        openEye.setVisibility(GONE);
        closedEye.setVisibility(VISIBLE);
    }

    public void setColorToOrange(){
        // Only swaps drawables, so the current open or closed visibility is kept.
        openEye.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.eye_opened_o));
        closedEye.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.eye_closed_o));
    }

    private void prepareLayout(Context context) {
        inflate(context, R.layout.cus_eye, this);

        openEye = findViewById(R.id.eye_open);
        closedEye = findViewById(R.id.eye_closed);
    }
}
