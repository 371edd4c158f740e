/*
 * Lists the user's devices with name, battery details, a reconnect button and a settings button,
 * in an orange look when the adapter is built with that flag. The buttons report the row's device
 * to the listener given at construction, and a long press posts the row's position on the default
 * EventBus. The connection type decides which button works. A connected device hides reconnect and
 * enables settings, while a disconnected one shows reconnect, dims settings and drops the battery
 * text.
 */
package com.norratix.earbuds.hearclarity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.enums.DeviceConnectionType;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.events.OnDeviceItemLongClicked;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyDeviceAdapter extends RecyclerView.Adapter<MyDeviceAdapter.ViewHolder> {
    private static final String TAG = MyDeviceAdapter.class.getSimpleName();
    private Context context;
    private List<Device> deviceList;
    private OnItemClickListener clickListener;

    /**
     * Fixed at construction and read only when a holder is created, so every row of one adapter
     * shares the same look.
     */
    private boolean isOrangeLayout;

    public MyDeviceAdapter(Context context, List<Device> devices, OnItemClickListener clickListener, boolean isOrangeLayout) {
        this.context = context;
        this.clickListener = clickListener;
        this.deviceList = devices;
        this.isOrangeLayout = isOrangeLayout;
    }

    public interface OnItemClickListener {
        void onReconnectClicked(Device device);
        void onSettingsClicked(Device device);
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
                LayoutInflater.from(context).inflate(R.layout.custom_device_item, parent, false),
                isOrangeLayout
        );
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        // Passes the holder to its own bindTo so the string resource can be read through the row
        // view's context.
        holder.bindTo(deviceList.get(i), clickListener, holder);

        // The posted event carries the position at bind time, not the device. Returning true
        // consumes the long press, so the view does not also treat it as a plain click.
        holder.itemView.setOnLongClickListener(v -> {
            Log.d(TAG, "On long clicked:" + i);
            EventBus.getDefault().post(new OnDeviceItemLongClicked(i));

            return true;
        });
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView deviceNameText;
        private TextView deviceBatteryText;

        private RelativeLayout reconnectButton;
        private RelativeLayout settingsButton;
        private TextView reconnectButtonText;

        ViewHolder(View itemView, boolean isOrangeLayout) {
            super(itemView);
            deviceNameText = itemView.findViewById(R.id.device_name);
            deviceBatteryText = itemView.findViewById(R.id.device_battery);
            reconnectButtonText = itemView.findViewById(R.id.reconnect_button_text);

            reconnectButton = itemView.findViewById(R.id.reconnect_button);
            settingsButton = itemView.findViewById(R.id.settings_button);

            // Only the orange look swaps drawables; otherwise the layout's own images stay. The
            // flag never changes for an adapter, so a reused holder never needs the swap undone.
            if (isOrangeLayout) {
                ImageView deviceNameImage = itemView.findViewById(R.id.device_name_image);
                ImageView deviceBatteryImage = itemView.findViewById(R.id.battery_image);
                ImageView deviceSettingImage = itemView.findViewById(R.id.device_setting_image);
                ImageView nextArrowImage = itemView.findViewById(R.id.next_image);
                LinearLayout container = itemView.findViewById(R.id.container);

                container.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_rectangle_orange_sharp));;
                deviceNameImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tws_earphones_orange));
                deviceBatteryImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.battery_orange));
                deviceSettingImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ble_connected));
                nextArrowImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_forward_ios_24_orange));
                reconnectButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_rectangle_gray_orange));
            }
        }

        void bindTo(final Device device, final OnItemClickListener clickListener, ViewHolder holder) {
            deviceNameText.setText(device.getDeviceName());
            // The battery line fills one format string with the left battery and version, then the
            // right battery and version, then the case battery, in that order.
            deviceBatteryText.setText(holder.itemView.getContext()
                    .getString(
                            R.string.battery_info,
                            device.getBatteryLeft(),
                            device.getVersionLeft(),
                            device.getBatteryRight(),
                            device.getVersionRight(),
                            device.getBatteryCase()
                    ));

            // Both buttons skip the call when no listener was given, so with a null listener the
            // buttons simply do nothing.
            reconnectButton.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onReconnectClicked(device);
                }
            });

            settingsButton.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onSettingsClicked(device);
                }
            });

            // Only Connected and Disconnected change the buttons. Any other type leaves them as
            // the last bound device set them.
            if (device.getConnectionType() == DeviceConnectionType.Connected) {
                reconnectButton.setVisibility(View.GONE);

                settingsButton.setEnabled(true);
                settingsButton.setAlpha(1.0f);
            } else if (device.getConnectionType() == DeviceConnectionType.Disconnected) {
                reconnectButton.setVisibility(View.VISIBLE);
                settingsButton.setEnabled(false);
                settingsButton.setAlpha(0.5f);
                // Clears the text set above, so a disconnected device shows no battery figures.
                deviceBatteryText.setText("");
            }
        }
    }
}
