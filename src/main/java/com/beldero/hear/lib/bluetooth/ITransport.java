/*
 * Recyclable transport that receives, transmits Bundles and executes Bundle-to-Bundle requests,
 * and lets an OnEventListener be registered against a command code.
 */
package com.beldero.hear.lib.bluetooth;

import android.os.Bundle;

import com.beldero.hear.lib.listener.OnEventListener;
import com.beldero.hear.lib.plan.IExec;
import com.beldero.hear.lib.plan.IReceive;
import com.beldero.hear.lib.plan.IRecycle;
import com.beldero.hear.lib.plan.ITransmit;

public interface ITransport extends IRecycle, IReceive<Void>, ITransmit<Bundle>, IExec<Bundle, Bundle> {

    void setCallback(int command, OnEventListener l);
}
