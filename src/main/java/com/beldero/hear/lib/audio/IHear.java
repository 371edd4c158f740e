/*
 * Recyclable base item whose frequency, gain and ear setters return T for chaining, plus copy().
 */
package com.beldero.hear.lib.audio;

import com.beldero.hear.lib.plan.IRecycle;

/**
 * Base item IHear
 */
interface IHear<T> extends IRecycle {

    T setFreq(int freq);
    int getFreq();

    T setGain(double value);
    double getGain();

    T setEar(int which);
    int getEar();

    T copy();
}
