package com.jalbetix.ota.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads image blocks, little-endian (low byte first), the order BitConverter writes. Reading past
 * the end throws EOFException.
 */
public class AWDataReader {

    private final DataInputStream input;

    public AWDataReader(InputStream input) {
        this.input = new DataInputStream(input);
    }

    public byte ReadByte() throws IOException {
        return input.readByte();
    }

    public short ReadInt16() throws IOException {
        int low = input.readUnsignedByte();
        int high = input.readUnsignedByte();
        return (short) (low | high << 8);
    }

    public byte[] ReadBytes(int count) throws IOException {
        byte[] data = new byte[count];
        input.readFully(data);
        return data;
    }
}
