// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members that the app calls. LineChart keeps its data and draws each data set as a plain line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A line chart: the left axis labels on the left (the right axis is not drawn), the x labels above
 * or below, and each data set as straight segments between its points, with a dot on each point,
 * in the set's colours. It takes no touch input.
 */
public class LineChart extends View {

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(10 * density);
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * This stand-in draws no description text, so there is nothing to keep.
     */
    public void setDescription(Description description) {
    }

    /**
     * This stand-in never takes touch input (no highlight, drag or zoom), so the following three
     * have nothing to switch.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub returns and draws nothing, whereas MPAndroidChart draws its "no
        // data" text in the empty chart.
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        // With no minimum or maximum set, the range is exactly the data's own, so the lowest and
        // highest points touch the plot's edges; MPAndroidChart's y axes add some space above and
        // below by default.
        yMin = axisLeft.getAxisMinimum(yMin);
        yMax = axisLeft.getAxisMaximum(yMax);
        float textSize = textPaint.getTextSize();
        float left = axisLeft.isEnabled() ? textPaint.measureText("0000") : textSize;
        float right = getWidth() - textSize;
        boolean labelsAtTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float top = labelsAtTop ? 2 * textSize : textSize;
        float bottom = getHeight() - (labelsAtTop ? textSize : 2 * textSize);

        textPaint.setColor(axisLeft.getTextColor());
        if (axisLeft.isEnabled() && axisLeft.getLabelCount() > 1) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < axisLeft.getLabelCount(); i++) {
                float value = yMin + (yMax - yMin) * i / (axisLeft.getLabelCount() - 1);
                float y = toY(value, yMin, yMax, top, bottom);
                canvas.drawText(axisLeft.getFormattedLabel(value), left - textSize / 2, y + textSize / 3, textPaint);
            }
        }
        textPaint.setColor(xAxis.getTextColor());
        if (xAxis.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            // This stub draws one label per whole x value from the rounded-up minimum to the
            // maximum and ignores the x axis's label count, which MPAndroidChart uses to space its
            // labels; for example, xMin 0.5 and xMax 3 give labels at 1, 2 and 3.
            for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
                float px = toX(x, xMin, xMax, left, right);
                canvas.drawText(xAxis.getFormattedLabel(x), px, labelsAtTop ? top - textSize / 2 : bottom + 1.5f * textSize, textPaint);
            }
        }

        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                float x = toX(entries.get(i).getX(), xMin, xMax, left, right);
                float y = toY(entries.get(i).getY(), yMin, yMax, top, bottom);
                if (i + 1 < entries.size()) {
                    linePaint.setColor(set.getColor(i));
                    canvas.drawLine(x, y, toX(entries.get(i + 1).getX(), xMin, xMax, left, right),
                            toY(entries.get(i + 1).getY(), yMin, yMax, top, bottom), linePaint);
                }
                linePaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 2, linePaint);
                if (data.isDrawValuesEnabled()) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    textPaint.setColor(set.getColor(i));
                    canvas.drawText(axisLeft.getFormattedLabel(entries.get(i).getY()), x, y - textSize / 2, textPaint);
                }
            }
        }
    }

    private static float toX(float value, float min, float max, float left, float right) {
        return max == min ? (left + right) / 2 : left + (value - min) / (max - min) * (right - left);
    }

    private float toY(float value, float min, float max, float top, float bottom) {
        float fraction = max == min ? 0.5f : (value - min) / (max - min);
        return axisLeft.isInverted() ? top + fraction * (bottom - top) : bottom - fraction * (bottom - top);
    }
}
