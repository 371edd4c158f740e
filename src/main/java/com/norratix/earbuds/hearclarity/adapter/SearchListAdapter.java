/*
 * Lists devices found by a search and lets the user pick one. Tapping a row resets every listed
 * device to Disconnected, marks the tapped one Selected and passes it to the listener. Only the
 * Selected device then shows a check mark and the connecting text. The orange flag given at
 * construction only swaps the check mark image.
 */
package com.norratix.earbuds.hearclarity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.enums.DeviceConnectionType;
import com.norratix.earbuds.bluetoothlibrary.model.Device;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {
    private Context context;
    private List<Device> deviceList;
    private OnItemClickListener clickListener;
    private int selectedPosition = -1;

    private boolean isOrangeLayout = false;

    public SearchListAdapter(Context context, List<Device> devices, OnItemClickListener clickListener, boolean isOrangeLayout) {
        this.context = context;
        this.clickListener = clickListener;
        this.deviceList = devices;
        this.isOrangeLayout = isOrangeLayout;
    }

    public void updateDeviceList(List<Device> devices) {
        deviceList = devices;
        this.notifyDataSetChanged();
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.device_search_list_item, parent, false),
                isOrangeLayout
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Device currentDevice = deviceList.get(position);

        holder.bindTo(currentDevice, clickListener);

        holder.itemView.setOnClickListener(view -> {
            // Resetting every device first leaves at most one Selected in the list after a tap.
            // The adapter is not notified here, so the check mark moves only when rows are bound
            // again, for example after updateDeviceList.
            for (Device d : deviceList) {
                d.setConnectionType(DeviceConnectionType.Disconnected);
            }

            currentDevice.setConnectionType(DeviceConnectionType.Selected);

            // The listener is called without a null check, so one must be set before any row is
            // tapped.
            clickListener.onItemClick(currentDevice);

            selectedPosition = position;
        });
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Device device);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView deviceNameText;
        private TextView connectionStatusView;
        private ImageView checkImageView;

        private boolean isOrangeLayout = false;

        ViewHolder(View itemView, boolean isOrangeLayout) {
            super(itemView);
            deviceNameText = itemView.findViewById(R.id.device_name);
            connectionStatusView = itemView.findViewById(R.id.device_connect_status);
            checkImageView = itemView.findViewById(R.id.check_mark);

            this.isOrangeLayout = isOrangeLayout;
        }

        /**
         * Every bind first clears the status text and hides the check mark, so a reused row shows
         * them only for a Selected device.
         */
        void bindTo(Device device, OnItemClickListener clickListener) {
            deviceNameText.setText(device.getDeviceName());
            connectionStatusView.setText("");

            checkImageView.setVisibility(View.GONE);

            if (device.getConnectionType() == DeviceConnectionType.Selected) {
                // Outside the orange look the check mark keeps the layout's own image.
                if (isOrangeLayout) {
                    checkImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_orange));
                }

                checkImageView.setVisibility(View.VISIBLE);
                connectionStatusView.setText(R.string.connecting);

            }
        }
    }
}
