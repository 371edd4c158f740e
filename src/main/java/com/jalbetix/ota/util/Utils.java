package com.jalbetix.ota.util;

import com.norratix.earbuds.hearclarity.helper.Utility;

import java.util.List;

public class Utils {

    public static void append(List<Byte> list, byte[] data) {
        for (byte b : data) {
            list.add(b);
        }
    }

    public static byte[] toArray(List<Byte> list) {
        byte[] result = new byte[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * "0A FF 01" for {0x0A, 0xFF, 0x01}; "null" for null, so a missing reply can be logged.
     */
    public static String toHexString(byte[] data) {
        return data == null ? "null" : Utility.toHexString(data);
    }
}
