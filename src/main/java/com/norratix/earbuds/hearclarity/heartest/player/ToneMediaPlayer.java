package com.norratix.earbuds.hearclarity.heartest.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norratix.earbuds.hearclarity.heartest.SoundFrequencyChannel;

/**
 * Plays the hearing-test tones on the phone: a pure tone on one ear at a level in dB, either held
 * (quick test) or as a count of short beeps (in-depth test). The listener is called on the main
 * thread.
 */
public class ToneMediaPlayer {
    private static final String TAG = ToneMediaPlayer.class.getSimpleName();
    private static final int SAMPLE_RATE = 44100;
    private static final int DEFAULT_CORRECTION = 0x6C;
    private static final int DEFAULT_DAC_GAIN = -20;
    private static final int SHORT_TONE_MS = 400;
    private static final int SHORT_TONE_GAP_MS = 400;
    private static final int RAMP_MS = 20;

    public interface ToneMediaPlayerListener {
        void onSoundReady();

        void onSoundCompleted();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ToneMediaPlayerListener listener;
    private AudioTrack audioTrack;
    private int correction = DEFAULT_CORRECTION;
    private int dacGain = DEFAULT_DAC_GAIN;

    public ToneMediaPlayer(Context context) {
    }

    /**
     * The phone's full-scale output is correction dB and the DAC gain (dB) is added to it, so by
     * default full scale plays at 108 - 20 = 88 dB.
     */
    public void setCorrectionAndDacGain(int correction, int dacGain) {
        this.correction = correction;
        this.dacGain = dacGain;
    }

    public void setListener(ToneMediaPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the tone until stopPlay, then reports onSoundReady.
     */
    public void startTone(SoundFrequencyChannel frequency, int side, float dB) {
        stopPlay();
        // One second holds a whole number of cycles, so the loop joins without a click.
        short[] samples = new short[SAMPLE_RATE];
        fillTone(samples, 0, SAMPLE_RATE, frequency.getValue(), false);
        audioTrack = buildTrack(samples, side);
        audioTrack.setLoopPoints(0, SAMPLE_RATE, -1);
        audioTrack.setVolume(gainFromDB(dB));
        audioTrack.play();
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onSoundReady();
            }
        });
    }

    /**
     * Plays count + 1 short beeps, then reports onSoundCompleted.
     */
    public void startShortTone(SoundFrequencyChannel frequency, int side, float dB, int count) {
        stopPlay();
        int toneLength = SAMPLE_RATE * SHORT_TONE_MS / 1000;
        int period = toneLength + SAMPLE_RATE * SHORT_TONE_GAP_MS / 1000;
        short[] samples = new short[period * (count + 1)];
        for (int i = 0; i <= count; i++) {
            fillTone(samples, i * period, toneLength, frequency.getValue(), true);
        }
        audioTrack = buildTrack(samples, side);
        audioTrack.setVolume(gainFromDB(dB));
        audioTrack.play();
        mainHandler.postDelayed(() -> {
            if (listener != null) {
                listener.onSoundCompleted();
            }
        }, (long) (SHORT_TONE_MS + SHORT_TONE_GAP_MS) * (count + 1));
    }

    /**
     * Changes the level of the tone playing; starts it when none is playing.
     */
    public void setVolumeFromDB(float dB, SoundFrequencyChannel frequency, int side) {
        if (audioTrack == null) {
            startTone(frequency, side, dB);
            return;
        }
        audioTrack.setVolume(gainFromDB(dB));
    }

    public void stopPlay() {
        mainHandler.removeCallbacksAndMessages(null);
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop: " + e.getMessage());
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    public void shutdownTonePlayer() {
        stopPlay();
        listener = null;
    }

    private float gainFromDB(float dB) {
        return (float) Math.min(1.0, Math.pow(10, (dB - correction - dacGain) / 20.0));
    }

    /**
     * A full-scale sine; with ramp, it fades in and out over RAMP_MS.
     */
    private static void fillTone(short[] samples, int start, int length, int frequency, boolean ramp) {
        int rampLength = SAMPLE_RATE * RAMP_MS / 1000;
        for (int i = 0; i < length; i++) {
            double value = Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE);
            if (ramp) {
                int edge = Math.min(i, length - 1 - i);
                if (edge < rampLength) {
                    value *= 0.5 - 0.5 * Math.cos(Math.PI * edge / rampLength);
                }
            }
            samples[start + i] = (short) Math.round(value * Short.MAX_VALUE);
        }
    }

    /**
     * A static stereo track holding samples on the side's channel (0 left, 1 right) and silence on
     * the other.
     */
    private static AudioTrack buildTrack(short[] samples, int side) {
        byte[] pcm = new byte[samples.length * 4];
        int offset = side == 0 ? 0 : 2;
        for (int i = 0; i < samples.length; i++) {
            pcm[i * 4 + offset] = (byte) samples[i];
            pcm[i * 4 + offset + 1] = (byte) (samples[i] >> 8);
        }
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                        .build())
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(pcm.length)
                .build();
        track.write(pcm, 0, pcm.length);
        return track;
    }
}
