package com.beldero.hear.lib.bluetooth;

import com.beldero.hear.lib.plan.IUnknown;

/**
 * Hardware codes start at 1, so a zeroed int matches no entry.
 */
public interface IHardware extends IUnknown {

    // default id 0
    int DEFAULT = 1;
    // speaker id 1
    int SPEAKER = 2;
}
