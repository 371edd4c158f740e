package com.jalbetix.ota.ha;

/**
 * The password block of a hearing-aid image (header_ha_password_t's content), kept as the bytes
 * that the image holds.
 */
public class HA_PASSWORD_OBJ {

    private final byte[] data;

    public HA_PASSWORD_OBJ(byte[] data) {
        this.data = data.clone();
    }

    public byte[] toBinaryData() {
        return data.clone();
    }
}
