package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import com.norratix.earbuds.bluetoothlibrary.model.Device;

import java.util.List;

public interface IBluetoothScanner {

    /**
     * Told every device found since the scan started, each time one more is found.
     */
    interface StateChangeListener {
        void onDeviceListChanged(List<Device> deviceList);
    }

    void setTimeout(int milliseconds);

    StateChangeListener getListener();

    void registerListener(StateChangeListener listener);

    void unregisterListener(StateChangeListener listener);

    void clearDeviceList();

    void scan();

    void stopScanning();
}
