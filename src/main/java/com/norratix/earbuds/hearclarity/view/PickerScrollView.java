package com.norratix.earbuds.hearclarity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norratix.earbuds.hearclarity.bean.GeneralData;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scroll picker: the selected entry sits large and dark in the middle, with its
 * neighbours smaller and lighter above and below. Dragging moves through the entries; when the
 * finger lifts, the picker settles on the middle entry and reports it to the listener.
 */
public class PickerScrollView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_OTHER = 0xFFAAAAAA;

    public interface OnSelectListener {
        void onSelect(GeneralData selected);
    }

    private final List<GeneralData> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final float textSize;
    private int selectedIndex;
    /**
     * How far the finger has dragged the entries since the selected one was last in the middle.
     */
    private float moveOffset;
    private float lastDownY;
    private OnSelectListener selectListener;

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 44 * density;
        textSize = 20 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<GeneralData> list) {
        data.clear();
        data.addAll(list);
        selectedIndex = 0;
        moveOffset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Puts entry index in the middle without telling the listener. An index outside the data is
     * ignored.
     */
    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selectedIndex = index;
            moveOffset = 0;
            invalidate();
        }
    }

    /**
     * The entry in the middle, or null when there is no data.
     */
    public GeneralData getShowItemData() {
        return data.isEmpty() ? null : data.get(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastDownY;
                lastDownY = event.getY();
                // Dragging down by more than half an entry brings the one above to the middle.
                while (moveOffset > itemHeight / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    moveOffset -= itemHeight;
                }
                while (moveOffset < -itemHeight / 2 && selectedIndex < data.size() - 1) {
                    selectedIndex++;
                    moveOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveOffset = 0;
                invalidate();
                if (selectListener != null && !data.isEmpty()) {
                    selectListener.onSelect(data.get(selectedIndex));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f + moveOffset;
        for (int i = 0; i < data.size(); i++) {
            int distance = Math.abs(i - selectedIndex);
            float y = centerY + (i - selectedIndex) * itemHeight;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // Each step away from the middle shrinks and fades the text.
            float scale = Math.max(0.5f, 1f - 0.15f * distance);
            paint.setTextSize(textSize * scale);
            paint.setColor(distance == 0 ? COLOR_SELECTED : COLOR_OTHER);
            paint.setAlpha(Math.max(80, 255 - 50 * distance));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(data.get(i).getCategoryName(), getWidth() / 2f,
                    y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }
}
