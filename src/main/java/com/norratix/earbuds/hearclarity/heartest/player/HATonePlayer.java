package com.norratix.earbuds.hearclarity.heartest.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.bluetooth.Constants;
import com.norratix.earbuds.bluetoothlibrary.enums.CommandType;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.heartest.SoundFrequencyChannel;

/**
 * Plays the hearing-test tones in the hearing aid, through its pure-tone generator. Each switch is
 * acknowledged by the device with SetHaPureToneGenerator. The listener is called on the main
 * thread once a series of short tones is over.
 */
public class HATonePlayer {
    private static final int SHORT_TONE_MS = 400;
    private static final int SHORT_TONE_GAP_MS = 400;

    public interface IHATonePlayer {
        void onToneCompleted();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BluetoothDeviceManager deviceManager;
    private IHATonePlayer listener;

    public HATonePlayer(Context context) {
        deviceManager = BluetoothDeviceManager.getInstance(context, false);
    }

    public void setListener(IHATonePlayer listener) {
        this.listener = listener;
    }

    /**
     * Starts the tone, or changes its level, in one ear (side 0 left, 1 right).
     */
    public void setVolumeFromDB(Device device, float dB, SoundFrequencyChannel frequency, int side) {
        mainHandler.removeCallbacksAndMessages(null);
        sendTone(device, true, frequency, side, dB);
    }

    /**
     * Plays count + 1 short tones, then calls the listener.
     */
    public void startShortTone(Device device, SoundFrequencyChannel frequency, int side, float dB, int count) {
        mainHandler.removeCallbacksAndMessages(null);
        int period = SHORT_TONE_MS + SHORT_TONE_GAP_MS;
        for (int i = 0; i <= count; i++) {
            mainHandler.postDelayed(() -> sendTone(device, true, frequency, side, dB), (long) i * period);
            mainHandler.postDelayed(() -> sendTone(device, false, frequency, side, dB), (long) i * period + SHORT_TONE_MS);
        }
        mainHandler.postDelayed(() -> {
            if (listener != null) {
                listener.onToneCompleted();
            }
        }, (long) (count + 1) * period);
    }

    public void stopPureTone(Device device) {
        mainHandler.removeCallbacksAndMessages(null);
        Constants.SetHaPureToneGenerator(false, (byte) 0, (short) 0, (byte) 0);
        deviceManager.setCommand(device, CommandType.SET_HA_PURE_TONE_GENERATOR);
    }

    /**
     * The generator numbers the ears 1 (left) and 2 (right).
     */
    private void sendTone(Device device, boolean isOn, SoundFrequencyChannel frequency, int side, float dB) {
        Constants.SetHaPureToneGenerator(isOn, (byte) (side + 1), (short) frequency.getValue(), (byte) Math.round(dB));
        deviceManager.setCommand(device, CommandType.SET_HA_PURE_TONE_GENERATOR);
    }
}
