package com.norratix.earbuds.hearclarity.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratix.network.retrofit.model.Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the hearing aid's modes (programs), one row each: a mark and the name, and a detail
 * button. The selected mode is matched by id and shown in orange with a check mark. Tapping a row
 * selects it and reports the mode and its index; tapping its detail button reports them too.
 */
public class CustomModeSelection extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFFF8F00;
    private static final int COLOR_NOT_SELECTED = 0xFF616161;

    public interface OnModeSelected {
        void onModeSelected(Mode mode, int index);

        void onDetailButtonClicked(Mode mode, int index);
    }

    private final List<Mode> modeList = new ArrayList<>();
    private final List<TextView> nameViews = new ArrayList<>();
    private Integer selectedId;
    private OnModeSelected listener;

    public CustomModeSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(OnModeSelected listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows. The selected id carries over to the new list.
     */
    public void setupModeList(List<Mode> modes) {
        modeList.clear();
        modeList.addAll(modes);
        removeAllViews();
        nameViews.clear();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        for (int i = 0; i < modeList.size(); i++) {
            final int index = i;
            final Mode mode = modeList.get(i);

            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            TextView name = new TextView(getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            nameViews.add(name);

            TextView detail = new TextView(getContext());
            detail.setText("详情 >");
            detail.setTextColor(COLOR_NOT_SELECTED);
            detail.setPadding(padding, 0, 0, 0);
            detail.setOnClickListener(v -> {
                if (listener != null) listener.onDetailButtonClicked(mode, index);
            });
            row.addView(detail);

            row.setOnClickListener(v -> {
                selectedId = mode.id;
                showSelection();
                if (listener != null) listener.onModeSelected(mode, index);
            });
            addView(row);
        }
        showSelection();
    }

    /**
     * Shows the mode with this mode's id as selected, without telling the listener.
     */
    public void setSelectMode(Mode mode) {
        selectedId = mode.id;
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < nameViews.size(); i++) {
            Mode mode = modeList.get(i);
            boolean selected = selectedId != null && selectedId == mode.id;
            TextView name = nameViews.get(i);
            name.setText((selected ? "✓ " : "    ") + mode.name);
            name.setTextColor(selected ? COLOR_SELECTED : COLOR_NOT_SELECTED);
        }
    }
}
