package com.jalbetix.ota.ha;

/**
 * The application parameters of a hearing-aid image (header_ha_app_parameter_t's content), kept
 * as the bytes that the image holds.
 */
public class HA_APParameter {

    private final byte[] data;

    public HA_APParameter(byte[] data) {
        this.data = data.clone();
    }

    public byte[] toBinaryData() {
        return data.clone();
    }
}
