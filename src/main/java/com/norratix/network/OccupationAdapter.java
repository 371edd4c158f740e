/*
 * Lists occupation names in a RecyclerView, marks at most one of them as selected with a check
 * icon, and reports a tapped row's name to a listener. The selection lives in selectedPosition. It
 * is set either by tapping a row or by setSelectedString, which matches a name against the
 * occupation_array resource, and the listener can read it back through getSelectedIndex. After
 * each change the whole list is redrawn, so only the selected row shows the icon.
 */
package com.norratix.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OccupationAdapter extends RecyclerView.Adapter<OccupationAdapter.ViewHolder> {

    private Context context;

    private List<String> occupationList;

    /**
     * -1 means no row is selected; it stays -1 when no name matches.
     */
    private int selectedPosition = -1;

    private OnItemClickListener clickListener;

    private boolean isOrangeLayout;

    public interface OnItemClickListener
    {
        void onItemClick(String itemName);
    }

    public OccupationAdapter(Context context, List<String> occupationList, OnItemClickListener clickListener, boolean isOrangeLayout) {
        this.context = context;
        this.clickListener = clickListener;
        this.occupationList = occupationList;
        this.isOrangeLayout = isOrangeLayout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView occupationNameText;
        private ImageView checkIcon;
        private boolean isOrangeLayout;

        ViewHolder(View itemView, boolean isOrangeLayout) {
            super(itemView);
            occupationNameText = itemView.findViewById(R.id.occupation_name);
            checkIcon = itemView.findViewById(R.id.check_icon);
            this.isOrangeLayout = isOrangeLayout;
        }

        /**
         * Rows are recycled, so the icon is hidden explicitly on unselected rows. The orange check
         * drawable replaces the layout's default one only in the orange layout.
         */
        void bindTo(String occupationName, int position, OnItemClickListener clickListener) {
            occupationNameText.setText(occupationName);

            if (position == selectedPosition) {
                if (isOrangeLayout) {
                    checkIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_orange));
                }
                checkIcon.setVisibility(View.VISIBLE);
            }
            else {
                checkIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.occupation_list_item, parent, false);
        return new ViewHolder(view, isOrangeLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String entryName = occupationList.get(position);
        holder.bindTo(entryName, position, clickListener);
        // The tapped row is stored before the listener reads it. Redrawing every row clears the
        // check from the previously selected one.
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            clickListener.onItemClick(entryName);
            notifyDataSetChanged();
        });
    }

    /**
     * Searches the occupation_array resource rather than the list passed to the constructor, so
     * the indexes line up only when that list came from the same array. The first equal entry
     * wins; a null or unknown name leaves the previous selection in place.
     */
    public void setSelectedString(String selectedOccupationString) {
        String[] occupationArray = context.getResources().getStringArray(R.array.occupation_array);
        List<String> occupationList = new ArrayList<>();
        Collections.addAll(occupationList, occupationArray);

        for (int i = 0; i < occupationList.size(); i++) {
            if (occupationArray[i].equals(selectedOccupationString)) {
                selectedPosition = i;
                break;
            }
        }

        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return occupationList.size();
    }
}
