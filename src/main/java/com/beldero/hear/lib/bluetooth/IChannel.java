/*
 * Channel role codes: normal is 0, master 1, slave 2.
 */
package com.beldero.hear.lib.bluetooth;

import com.beldero.hear.lib.plan.IUnknown;

public interface IChannel extends IUnknown {

    int NORMAL = 0;
    int MASTER = 1;
    int SLAVE = 2;
}
