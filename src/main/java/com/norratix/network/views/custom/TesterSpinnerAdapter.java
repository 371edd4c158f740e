/*
 * Spinner adapter over a list of tester entries. Each row is inflated from search_spinner_items,
 * shows the entry's name and uses the black_alpha colour as its background. The list can be
 * swapped later through updateAllInfo, which also refreshes the spinner.
 */
package com.norratix.network.views.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norratix.network.R;
import com.norratix.network.bean.rep.TesterListResp;

import java.util.ArrayList;
import java.util.List;

public class TesterSpinnerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount returns 0 when the constructor is given null.
     */
    private List<TesterListResp.RetDataBean.RetData> data = new ArrayList<>();
    private LayoutInflater inflater;

    public TesterSpinnerAdapter(Context context, List<TesterListResp.RetDataBean.RetData> data) {
        this.context = context;

        // The constructor copies entries into its own list and treats null as no entries.
        if(data != null) this.data.addAll(data);

        inflater = LayoutInflater.from(context);
    }

    public void updateAllInfo(List<TesterListResp.RetDataBean.RetData> data) {
        // Unlike the constructor, this stores the caller's list reference instead of copying it.
        // notifyDataSetChanged makes the spinner query count and rows again.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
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
        view = inflater.inflate(R.layout.search_spinner_items, null);
        TextView textView = view.findViewById(R.id.textView);
        // Position comes from the range given by getCount, so it indexes the current list.
        textView.setText(data.get(position).getName());
        view.setBackgroundColor(context.getColor(R.color.black_alpha));
        return view;
    }
}
