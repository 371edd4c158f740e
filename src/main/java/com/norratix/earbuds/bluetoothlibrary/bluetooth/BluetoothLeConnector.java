/*
 * Replaces the socket transport with GATT while keeping the parent's connect, queue and reply
 * matching. openLink starts connectGatt and blocks on a latch until the callback has found
 * services or the link has dropped. It then fails unless a writable characteristic was found.
 * Notifications arrive on the GATT callback thread and go straight to onFrame, so no reader thread
 * is started. write puts the frame on that characteristic, and closeLink disconnects and closes
 * the GATT client.
 */
package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Bluetooth LE link: the classic connector's frames, queue and events over GATT. Frames go to the
 * first writable characteristic, replies come as notifications of the first notifying one.
 */
public class BluetoothLeConnector extends BluetoothConnector {

    /**
     * Client Characteristic Configuration descriptor. Writing it is what makes the device actually
     * send notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothGatt gatt;
    private volatile BluetoothGattCharacteristic writeCharacteristic;
    /**
     * A new latch is made for each openLink. It is counted down on service discovery or on
     * disconnect, whichever comes first.
     */
    private CountDownLatch servicesFound;

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Services are looked up only after connecting. onServicesDiscovered finishes the
                // setup.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Releases openLink if it is still waiting, then reports the drop. linkLost does
                // nothing if no link was up.
                servicesFound.countDown();
                linkLost();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            boolean notifying = false;
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    // Takes the first characteristic, across all services in order, that supports
                    // either kind of write.
                    if (writeCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writeCharacteristic = characteristic;
                    }
                    if (!notifying && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        // Only the first characteristic that notifies is enabled. If enabling it
                        // fails, the search moves on to the next one.
                        notifying = gatt.setCharacteristicNotification(characteristic, true);
                        BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG);
                        if (config != null) {
                            // Enabling notification locally is not enough: the descriptor write
                            // tells the device to start sending.
                            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(config);
                        }
                    }
                }
            }
            servicesFound.countDown();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onFrame(characteristic.getValue());
        }
    };

    public BluetoothLeConnector(Context context) {
        super(context);
    }

    @Override
    protected void openLink(BluetoothDevice remote) throws IOException {
        writeCharacteristic = null;
        servicesFound = new CountDownLatch(1);
        gatt = remote.connectGatt(context, false, callback);
        try {
            // Waits up to 10 seconds. On timeout or interrupt, it goes on to the check below.
            servicesFound.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (writeCharacteristic == null) {
            throw new IOException("no writable characteristic");
        }
    }

    /**
     * Nothing to start here, because notifications come through the callback.
     */
    @Override
    protected void startReceiving() {
    }

    @Override
    protected void write(byte[] frame) throws IOException {
        BluetoothGattCharacteristic characteristic = writeCharacteristic;
        if (characteristic == null) {
            throw new IOException("not connected");
        }
        characteristic.setValue(frame);
        // writeCharacteristic returns false when GATT refuses the write. That becomes IOException,
        // which sendCommand treats as a lost link.
        if (!gatt.writeCharacteristic(characteristic)) {
            throw new IOException("write failed");
        }
    }

    @Override
    protected void closeLink() {
        if (gatt != null) {
            // disconnect followed by close releases the GATT client. gatt is set to null so a
            // second call does nothing.
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        writeCharacteristic = null;
    }
}
