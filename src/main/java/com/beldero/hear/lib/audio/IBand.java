/*
 * Parcelable equalizer band that adds chainable channel, number and quality accessors to the
 * shared frequency, gain and ear settings.
 */
package com.beldero.hear.lib.audio;

import android.os.Parcelable;

/**
 * EQ item IBand
 */
public interface IBand extends IHear<IBand>, Parcelable {

    IBand setChannel(int channel);
    int getChannel();

    IBand setNumber(int number);
    int getNumber();

    IBand setQuality(double quality);
    double getQuality();
}
