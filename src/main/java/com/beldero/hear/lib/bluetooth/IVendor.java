/*
 * Chipset vendor codes numbered 1 to 5, on the IUnknown contract.
 */
package com.beldero.hear.lib.bluetooth;

import com.beldero.hear.lib.plan.IUnknown;

public interface IVendor extends IUnknown {

    int CSR = 1;
    int MCHP = 2;
    int AIROHA_152X = 3;
    int AIROHA_153X = 4;
    int WAKE_WITH_AUTH = 5;
}
