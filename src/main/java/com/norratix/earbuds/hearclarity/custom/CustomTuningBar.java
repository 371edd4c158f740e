/*
 * A collapsible section header with a title and two arrow icons. setStatus shows the icon that
 * matches CLOSED or EXPAND and records that state, so getStatus reports the last state set. It
 * starts CLOSED after inflation and sets no click handling of its own.
 */
package com.norratix.earbuds.hearclarity.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jallevia.app.doctor.R;

public class CustomTuningBar extends LinearLayout {
    private TextView barTitle;

    private ImageView imageClosed;
    private ImageView imageExpand;

    /**
     * Kept in step with the icon visibility; only setStatus writes it.
     */
    private BarExpandStatus expandStatus;

    public CustomTuningBar(Context context) {
        super(context);
        prepareLayout(context);
    }

    public CustomTuningBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout(context);
    }

    private void prepareLayout(Context context) {
        inflate(context, R.layout.custom_tuning_bar, this);
        barTitle = findViewById(R.id.title);

        imageClosed = findViewById(R.id.icon_more);
        imageExpand = findViewById(R.id.icon_less);

        setStatus(BarExpandStatus.CLOSED);
    }

    /**
     * With EXPAND, icon_less becomes visible and icon_more is removed from layout (GONE); CLOSED
     * does the reverse.
     */
    public void setStatus(BarExpandStatus status) {
        switch (status) {
            case CLOSED:
                imageClosed.setVisibility(VISIBLE);
                imageExpand.setVisibility(GONE);
                expandStatus = BarExpandStatus.CLOSED;
                break;
            case EXPAND:
                imageClosed.setVisibility(GONE);
                imageExpand.setVisibility(VISIBLE);
                expandStatus = BarExpandStatus.EXPAND;
                break;
        }
    }

    public BarExpandStatus getStatus() {
        return expandStatus;
    }

    public void setText(String text) {
        barTitle.setText(text);
    }

    public void setTextColor(int color) {
        barTitle.setTextColor(color);
    }
}
