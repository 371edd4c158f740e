package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import android.content.Context;

/**
 * Sends hearing-aid (category HA) commands over the link that BluetoothDeviceManager holds.
 */
public class DevObjHB {

    private static volatile DevObjHB instance;

    private final Context context;

    private DevObjHB(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DevObjHB getDevObjHB(Context context) {
        if (instance == null) {
            synchronized (DevObjHB.class) {
                if (instance == null) {
                    instance = new DevObjHB(context);
                }
            }
        }
        return instance;
    }

    /**
     * The device's reply (payload from index 4), or null without a link or an answer.
     */
    public byte[] send_HA_HA_command(String message, boolean isWrite, byte commandId, byte... data) {
        return BluetoothDeviceManager.getInstance(context, false)
                .sendCommand(message, isWrite, Constants.CATEGORY_HA, commandId, data);
    }
}
