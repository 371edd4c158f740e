package com.norratix.earbuds.hearclarity.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a white knob: the knob sits right and the track is
 * coloured (blue, or orange after setSwitchToOrange) when on; left on gray when off. A tap flips
 * it and reports the new state to the listener.
 */
public class CustomSwitch extends View {
    private static final int COLOR_BLUE = 0xFF1E88E5;
    private static final int COLOR_ORANGE = 0xFFFF8F00;
    private static final int COLOR_OFF = 0xFFBDBDBD;

    public interface OnSwitchClickListener {
        void onClick(boolean isOn);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int onColor = COLOR_BLUE;
    private boolean isOn;
    private OnSwitchClickListener switchClickListener;

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareLayout();
    }

    private void prepareLayout() {
        setClickable(true);
        setOnClickListener(v -> setChecked(!isOn));
    }

    public void setSwitchClickListener(OnSwitchClickListener listener) {
        switchClickListener = listener;
    }

    public boolean isSwitchOn() {
        return isOn;
    }

    /**
     * Shows the state without telling the listener.
     */
    public void setSwitchToOn() {
        isOn = true;
        invalidate();
    }

    public void setSwitchToOff() {
        isOn = false;
        invalidate();
    }

    /**
     * Like a tap: a change of state is reported to the listener.
     */
    public void setChecked(boolean checked) {
        if (checked == isOn) {
            return;
        }
        isOn = checked;
        invalidate();
        if (switchClickListener != null) {
            switchClickListener.onClick(isOn);
        }
    }

    public void setSwitchToOrange() {
        onColor = COLOR_ORANGE;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        track.set(0, 0, getWidth(), height);
        paint.setColor(isOn ? onColor : COLOR_OFF);
        canvas.drawRoundRect(track, height / 2, height / 2, paint);
        float radius = height / 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isOn ? getWidth() - height / 2 : height / 2, height / 2, radius, paint);
    }
}
