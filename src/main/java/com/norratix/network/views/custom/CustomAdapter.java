/*
 * Supplies spinner rows from a fixed string array. The row count is the array length, and the item
 * id is simply the position. Each row is inflated from cus_spinner_items with its string put in
 * the text view, and a light gray background is added when the constructor flag asks for it.
 */
package com.norratix.network.views.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norratix.network.R;

public class CustomAdapter extends BaseAdapter {
    private Context context;
    private String[] genderType;
    private boolean isBackgroundGray;
    private LayoutInflater inflater;

    /**
     * @param isBackgroundGray when true, every item view gets a light gray background
     */
    public CustomAdapter(Context context, String[] spinnerArray, boolean isBackgroundGray){
        this.context = context;
        genderType = spinnerArray;
        this.isBackgroundGray = isBackgroundGray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the array's length directly, so constructing with a null array makes this throw a
        // NullPointerException.
        return genderType.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call and replaces the passed-in view.
        view = inflater.inflate(R.layout.cus_spinner_items, null);
        TextView textView = view.findViewById(R.id.textView);
        // Position indexes straight into the array, so it must be in 0 to length-1, the range
        // getCount reports.
        textView.setText(genderType[position]);
        if(isBackgroundGray) view.setBackgroundColor(context.getColor(R.color.colorSuperLightGray));
        return view;
    }
}
