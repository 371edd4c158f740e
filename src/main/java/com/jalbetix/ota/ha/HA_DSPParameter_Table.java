package com.jalbetix.ota.ha;

/**
 * The DSP parameter table of a hearing-aid image (header_ha_dsp_parameter_t's content), kept as
 * the bytes that the image holds.
 */
public class HA_DSPParameter_Table {

    private final byte[] data;

    public HA_DSPParameter_Table(byte[] data) {
        this.data = data.clone();
    }

    public byte[] toImageData() {
        return data.clone();
    }
}
