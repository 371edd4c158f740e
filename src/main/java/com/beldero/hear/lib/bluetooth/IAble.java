/*
 * Bluetooth capability codes numbered 1 to 6, which IController.isAble is documented to take.
 */
package com.beldero.hear.lib.bluetooth;

import com.beldero.hear.lib.plan.IUnknown;

/**
 * Bluetooth able
 */
public interface IAble extends IUnknown {

    int BT = 1;
    int BT_SPP = 2;
    int BT_SCO = 3;
    int BT_A2DP = 4;
    int TWS_DUAL = 5;
    int HEARING_AID = 6;
}
