package com.norratix.earbuds.hearclarity.presenter;

import android.content.Context;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.bluetooth.Constants;
import com.norratix.earbuds.bluetoothlibrary.enums.CommandType;
import com.norratix.earbuds.bluetoothlibrary.model.Command;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.network.ServerCommunicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The device settings screen's writes and reads. They go through the connector's command queue;
 * the device's answers come back as the event.ha events (SoundLevelIndexEvent, SoundLevelSyncEvent,
 * GetModeIndexEvent). The product's modes come from the server (GetProductModeEvent).
 */
public class DeviceSettingsHaPresenter {

    private final Context context;

    public DeviceSettingsHaPresenter(Context context) {
        this.context = context;
    }

    private BluetoothDeviceManager manager() {
        return BluetoothDeviceManager.getInstance(context, false);
    }

    /**
     * A login stores the user's token under the network preferences.
     */
    public boolean isLoggedIn() {
        return context.getSharedPreferences("com.norratix.network", Context.MODE_PRIVATE)
                .getString("key_user_token", null) != null;
    }

    /**
     * Asks the server for the product's modes; the answer comes as GetProductModeEvent.
     */
    public void getProductMode() {
        new ServerCommunicator(context).getProductMode();
    }

    public void disconnect(Device device) {
        manager().disconnectDevice(device);
    }

    public void setModeIndex(Device device, int index) {
        Constants.SetHaModeIndex((byte) index);
        send(device, CommandType.SET_HA_MODE_INDEX);
    }

    public void setSoundLevel(Device device, float left, float right) {
        Constants.SetHALevel((byte) left, (byte) right);
        send(device, CommandType.SET_HA_LEVEL_INDEX);
    }

    public void setSoundLevelSync(Device device, boolean isOn) {
        Constants.SetHaLevelSync(isOn);
        send(device, CommandType.SET_HA_LEVEL_SYNC_SWITCH);
    }

    public void getSettings(Device device) {
        send(device, CommandType.GET_HA_MODE_INDEX, CommandType.GET_HA_LEVEL_INDEX, CommandType.GET_HA_LEVEL_SYNC_SWITCH);
    }

    private void send(Device device, CommandType... commandTypes) {
        List<Command> commands = new ArrayList<>();
        for (CommandType commandType : commandTypes) {
            Command command = new Command();
            command.device = device;
            command.commandType = commandType;
            commands.add(command);
        }
        manager().setCommandList(commands);
    }
}
