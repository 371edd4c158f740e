package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import android.bluetooth.BluetoothAdapter;

public class Utilities {

    /**
     * "00:11:22:AA:BB:CC": six hex pairs, upper case, colon separated.
     */
    public static boolean isMacAddressValid(String address) {
        return BluetoothAdapter.checkBluetoothAddress(address);
    }
}
