package com.beldero.hear.lib.bluetooth;

// Command to wdrc parameters
public interface IFormat {

    // 8000 Hz
    int SAMPLE_RATE_PHONE = 8000;
    // SAMPLE_RATE_PHONE / 2 - 100 Hz
    int MAX_FREQ_PHONE_EQ = 3900;
}
