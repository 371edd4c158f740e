/*
 * Shows a list of earbud devices, each row with its name, a connection status and, once connected,
 * left, right and case battery figures. Rows are drawn from the Device objects in the held list.
 * The update methods change those objects in place and then redraw every row. Tapping a
 * disconnected device's name marks it Connecting, redraws that row at once and posts a connect
 * request on the default EventBus, and the info button posts an info event the same way. A tap on
 * the whole row goes to the listener given at construction.
 */
package com.norratix.earbuds.hearclarity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.enums.DeviceConnectionType;
import com.norratix.earbuds.bluetoothlibrary.event.DeviceInfoButtonClickedEvent;
import com.norratix.earbuds.bluetoothlibrary.event.RequestDeviceConnectEvent;
import com.norratix.earbuds.bluetoothlibrary.model.Device;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConnectListAdapter extends RecyclerView.Adapter<ConnectListAdapter.ViewHolder> {
    private static final String TAG = ConnectListAdapter.class.getSimpleName();
    private Context context;
    /**
     * The list given to the constructor or to updateDeviceList is stored as is, not copied, so the
     * Device objects changed by the update methods are the caller's own.
     */
    private List<Device> connectDeviceList;
    private OnItemClickListener clickListener;
    private int selectedPosition = -1;

    public ConnectListAdapter(Context context, List<Device> connectDeviceList, OnItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.connectDeviceList = connectDeviceList;

        // A null list is replaced by an empty one so the update loops have a list to walk.
        // getItemCount still checks for null because updateDeviceList stores whatever it is given.
        if (connectDeviceList == null) {
            this.connectDeviceList = new ArrayList<>();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Device device);
    }

    public void updateDeviceList(List<Device> devices) {
        connectDeviceList = devices;
        this.notifyDataSetChanged();
    }

    /**
     * Every device whose address equals macAddress gets both values, so duplicate entries all
     * change. Each device in the list needs a non-null address for the equals call. All rows are
     * redrawn even when no address matches.
     */
    public void updateConnectedDeviceBattery(int batteryLeft, int batteryRight, String macAddress) {
        for (Device device : connectDeviceList) {
            if (device.getDeviceAddress().equals(macAddress)) {
                device.setBatteryLeft(batteryLeft);
                device.setBatteryRight(batteryRight);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Uses the same address matching as the battery update, here for the version strings that
     * bindTo shows beside each side's battery.
     */
    public void updateConnectedDeviceVersion(String leftVersion, String rightVersion, String macAddress) {

        for (Device device : connectDeviceList) {
            if (device.getDeviceAddress().equals(macAddress)) {
                device.setVersionLeft(leftVersion);
                device.setVersionRight(rightVersion);
            }
        }

        notifyDataSetChanged();
    }

    public List<Device> getConnectDeviceList() {
        return connectDeviceList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.device_connect_list_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Device currentDevice = connectDeviceList.get(position);

        holder.bindTo(currentDevice, clickListener);

        // The row tap hands the device bound at this position to the listener, so the listener
        // must be non-null by the time a row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(currentDevice);

                selectedPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return connectDeviceList != null? connectDeviceList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView deviceNameText;

        private TextView batteryLeftText;
        private TextView batteryRightText;
        private TextView batteryCaseText;

        private TextView connectStatusText;

        private LinearLayout informationButton;
        private LinearLayout batteryInfoContainer;
        private LinearLayout deviceNameContainer;

        ViewHolder(View itemView) {
            super(itemView);
            deviceNameText = itemView.findViewById(R.id.device_name);
            batteryLeftText = itemView.findViewById(R.id.battery_left);
            batteryRightText = itemView.findViewById(R.id.battery_right);
            batteryCaseText = itemView.findViewById(R.id.battery_case);

            connectStatusText = itemView.findViewById(R.id.device_connect_status);

            informationButton = itemView.findViewById(R.id.information_btn_container);
            batteryInfoContainer = itemView.findViewById(R.id.battery_status_container);
            deviceNameContainer = itemView.findViewById(R.id.device_name_container);
        }

        /**
         * A holder may have shown another device before, so each of the three handled states sets
         * the status text, the name background, and the visibility of the info button and the
         * battery block.
         */
        void bindTo(Device currentDevice, OnItemClickListener clickListener) {
            deviceNameText.setText(currentDevice.getDeviceName());

            // The left and right lines each pass a battery value and then a version into their
            // format string. The case line passes only the case battery.
            batteryLeftText.setText(context.getString(R.string.left, currentDevice.getBatteryLeft(), currentDevice.getVersionLeft()));
            batteryRightText.setText(context.getString(R.string.right, currentDevice.getBatteryRight(), currentDevice.getVersionRight()));
            batteryCaseText.setText(context.getString(R.string.charging_case, currentDevice.getBatteryCase()));

            informationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DeviceInfoButtonClickedEvent(currentDevice));
                }
            });

            // Only a Disconnected device reacts. It becomes Connecting before the request is
            // posted, so further taps send no duplicate request until something changes its state
            // again. The row is redrawn through setConnectingStatus directly, without notifying
            // the adapter.
            deviceNameContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // disconnected
                    if (currentDevice.getConnectionType() == DeviceConnectionType.Disconnected) {
                        currentDevice.setConnectionType(DeviceConnectionType.Connecting);

                        setConnectingStatus();

                        EventBus.getDefault().post(new RequestDeviceConnectEvent(currentDevice, false));
                    }
                }
            });

            // Connection types other than these three leave the status views as they were.
            switch (currentDevice.getConnectionType()) {
                case Connected:
                    informationButton.setEnabled(true);
                    informationButton.setAlpha(1.0f);
                    informationButton.setVisibility(View.VISIBLE);

                    connectStatusText.setText(context.getString(R.string.connected));
                    deviceNameContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.click_effect));

                    batteryInfoContainer.setVisibility(View.VISIBLE);
                    break;
                case Connecting:
                    setConnectingStatus();
                    break;
                case Disconnected:
                    connectStatusText.setText(context.getString(R.string.not_connected));
                    deviceNameContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.click_effect_gray));
                    informationButton.setVisibility(View.VISIBLE);
                    batteryInfoContainer.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Shared by the Connecting branch and the name tap so both give the same look: the
         * connecting text, the normal background, and both the info button and the battery block
         * hidden.
         */
        void setConnectingStatus() {
            connectStatusText.setText(context.getString(R.string.connecting));
            deviceNameContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.click_effect));
            informationButton.setVisibility(View.GONE);
            batteryInfoContainer.setVisibility(View.GONE);
        }
    }
}
