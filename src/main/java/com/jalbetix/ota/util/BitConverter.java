package com.jalbetix.ota.util;

/**
 * Numbers to bytes, little-endian (low byte first), the order AWDataReader reads back.
 */
public class BitConverter {

    public static byte[] GetBytes(short value) {
        return new byte[] {(byte) value, (byte) (value >> 8)};
    }
}
