/*
 * Controller that also lets OnEventListener callbacks be added and removed.
 */
package com.beldero.hear.lib.bluetooth;

import com.beldero.hear.lib.listener.OnEventListener;

public interface IService extends IController {

    void addCallback(OnEventListener l);

    void removeCallback(OnEventListener l);
}
