/*
 * Feeds the LE scanner's results into the parent scanner's onDeviceFound, so found devices join
 * the same list and listener as classic ones. startSearch and stopSearch start and stop that LE
 * scan.
 */
package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

/**
 * Bluetooth LE scan: the classic scanner's list, listener and timeout over Android's LE scanner.
 */
public class BluetoothLeScanner extends BluetoothScanner {

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Called for each advertisement, so one device can be reported many times. getName may
            // return null when no name is known.
            onDeviceFound(result.getDevice().getName(), result.getDevice().getAddress());
        }
    };

    public BluetoothLeScanner(Context context) {
        super(context);
    }

    @Override
    protected void startSearch() {
        // getBluetoothLeScanner returns null while Bluetooth is off, and then no scan starts.
        android.bluetooth.le.BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
    }

    @Override
    protected void stopSearch() {
        // Also checks for a null adapter, so stopping can be called when there is none.
        android.bluetooth.le.BluetoothLeScanner scanner =
                bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }
}
