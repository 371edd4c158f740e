/*
 * Classic Bluetooth discovery whose results build up in deviceList until clearDeviceList empties
 * it, across any number of scans. scan registers the ACTION_FOUND receiver, restarts discovery and
 * arms a timeout on the main looper that ends in stopScanning. stopScanning cancels discovery and
 * unregisters the receiver. The isReceiverRegistered flag pairs those two calls, so the receiver
 * is registered at most once while a scan runs.
 */
package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.norratix.earbuds.bluetoothlibrary.model.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Classic Bluetooth discovery through BluetoothAdapter. Each named device found is added once (by
 * address) and the listener gets the whole list. The scan stops after the timeout.
 */
public class BluetoothScanner implements IBluetoothScanner {

    private static final String TAG = BluetoothScanner.class.getSimpleName();

    protected final Context context;
    protected final BluetoothAdapter bluetoothAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Device> deviceList = new ArrayList<>();
    private StateChangeListener listener;
    /**
     * Milliseconds from a started discovery until stopScanning runs by itself; 30000 is 30
     * seconds.
     */
    private int timeout = 30000;
    private boolean isReceiverRegistered;

    /**
     * Kept as one instance so handler.removeCallbacks can find and cancel the timeout that scan
     * posted.
     */
    private final Runnable timeoutTask = this::stopScanning;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only ACTION_FOUND, so the extra is the found device; an intent
            // without it is skipped.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                onDeviceFound(device.getName(), device.getAddress());
            }
        }
    };

    public BluetoothScanner(Context context) {
        this.context = context;
        bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    @Override
    public void setTimeout(int milliseconds) {
        timeout = milliseconds;
    }

    @Override
    public StateChangeListener getListener() {
        return listener;
    }

    @Override
    public void registerListener(StateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void unregisterListener(StateChangeListener listener) {
        // Only the listener now registered is removed; passing any other leaves it in place.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Override
    public synchronized void clearDeviceList() {
        deviceList.clear();
    }

    @Override
    public void scan() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Log.w(TAG, "Bluetooth is off");
            return;
        }
        // Cancels a timeout left from an earlier scan, so a rescan gets the full timeout instead
        // of ending early.
        handler.removeCallbacks(timeoutTask);
        try {
            startSearch();
        } catch (SecurityException e) {
            Log.e(TAG, e.getMessage(), e);
            return;
        }
        handler.postDelayed(timeoutTask, timeout);
    }

    @Override
    public void stopScanning() {
        handler.removeCallbacks(timeoutTask);
        try {
            stopSearch();
        } catch (SecurityException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    protected void startSearch() {
        if (!isReceiverRegistered) {
            ContextCompat.registerReceiver(context, receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND),
                    ContextCompat.RECEIVER_EXPORTED);
            isReceiverRegistered = true;
        }
        // Cancelling first makes each scan start a fresh discovery rather than relying on one
        // already running.
        bluetoothAdapter.cancelDiscovery();
        bluetoothAdapter.startDiscovery();
    }

    protected void stopSearch() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // stopScanning before any scan skips this.
        if (isReceiverRegistered) {
            context.unregisterReceiver(receiver);
            isReceiverRegistered = false;
        }
    }

    protected void onDeviceFound(String name, String address) {
        List<Device> found;
        synchronized (this) {
            if (name == null) {
                return;
            }
            for (Device device : deviceList) {
                if (device.getDeviceAddress().equals(address)) {
                    return;
                }
            }
            deviceList.add(new Device(name, address));
            // The copy is made inside the lock, so the listener gets a snapshot that later
            // additions or clearDeviceList leave unchanged, while the callback itself runs outside
            // the lock.
            found = new ArrayList<>(deviceList);
        }
        // Read once, so a concurrent unregisterListener cannot null it between the check and the
        // call.
        StateChangeListener current = listener;
        if (current != null) {
            current.onDeviceListChanged(found);
        }
    }
}
