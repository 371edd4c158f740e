/*
 * Badge that shows either a verified or an unverified container, switched by showVerified and
 * showUnverified. Only the unverified container is clickable, and its taps go to one optional
 * listener.
 */
package com.norratix.network.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norratix.network.R;

public class CustomVerification extends LinearLayout {

    private LinearLayout verifiedLayer;
    private LinearLayout unverifiedLayer;
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onClick();
    }

    public CustomVerification(Context context) {
        super(context);
        prepareLayout(context);
    }

    public CustomVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout(context);
    }

    public void showUnverified() {
        unverifiedLayer.setVisibility(VISIBLE);
        verifiedLayer.setVisibility(GONE);
    }

    public void showVerified() {
        unverifiedLayer.setVisibility(GONE);
        verifiedLayer.setVisibility(VISIBLE);
    }

    /**
     * Replaces any earlier listener. Null leaves taps ignored.
     */
    public void setClickListener(OnButtonClickListener listener){
        this.listener = listener;
    }

    private void prepareLayout(Context context) {
        inflate(context, R.layout.cus_verification, this);

        verifiedLayer = findViewById(R.id.verify_container);
        unverifiedLayer = findViewById(R.id.unverify_container);

        // Taps on the verified container are not handled here.
        unverifiedLayer.setOnClickListener(view -> {
            if(listener != null) listener.onClick();
        });
    }


}
