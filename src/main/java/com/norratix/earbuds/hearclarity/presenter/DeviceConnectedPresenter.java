/*
 * Forwards a disconnect for one device to the shared BluetoothDeviceManager, fetching it through
 * getInstance with the stored context on every call.
 */
package com.norratix.earbuds.hearclarity.presenter;

import android.content.Context;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.model.Device;

public class DeviceConnectedPresenter {

    private final Context context;

    public DeviceConnectedPresenter(Context context) {
        this.context = context;
    }

    public void disconnect(Device device) {
        BluetoothDeviceManager.getInstance(context, false).disconnectDevice(device);
    }
}
