/*
 * Runs NoiseDetectionActivity under Robolectric with a fake microphone whose every sample is the
 * value in amplitude, so the test sets the loudness of each measurement. A loud reading must end
 * on the too-loud status and start nothing. A quiet reading must show the quiet status, and the
 * next press of start must open InDepthTestActivity with the app type passed on. measure presses
 * start and waits until the status no longer shows the measuring text.
 */
package com.norratix.earbuds.hearclarity.heartest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.JobSupport;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** J20: the noise check keeps a noisy room from the test and leads a quiet one on to the chosen test. */
@RunWith(RobolectricTestRunner.class)
public class NoiseDetectionActivityTest {

    /**
     * Volatile because the audio source may read it on the activity's recording thread while the
     * test thread changes it between measurements.
     */
    private volatile short amplitude;

    @After
    public void tearDown() {
        // The audio source is set statically on ShadowAudioRecord, so it is cleared to keep it out
        // of later tests.
        ShadowAudioRecord.clearSource();
    }

    private void measure(NoiseDetectionActivity activity) throws InterruptedException {
        TextView status = activity.findViewById(R.id.noise_status);
        activity.findViewById(R.id.noise_start).performClick();
        JobSupport.until(() -> !activity.getString(R.string.noise_measuring).contentEquals(status.getText()));
    }

    @Test
    public void noisyRoomIsMeasuredAgainAndAQuietOneLeadsOn() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                // Every requested sample gets the current amplitude, a constant signal, and the
                // full size is reported as read.
                Arrays.fill(data, offset, offset + size, amplitude);
                return size;
            }
        });
        // Type 1 is the in-depth test (Keys' HEAR_TYPE_* number it 0).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoiseDetectionActivity.class)
                .putExtra("key_selected_hearing_test_type", 1)
                .putExtra("key_app_type", 1);
        NoiseDetectionActivity activity = Robolectric.buildActivity(NoiseDetectionActivity.class, intent).setup().get();
        TextView level = activity.findViewById(R.id.noise_level);
        TextView status = activity.findViewById(R.id.noise_status);

        // A constant sample of 1000 must read as 60 dB and count as too loud; a sample of 10 below
        // must read as 20 dB.
        amplitude = 1000;
        measure(activity);
        assertEquals("60 dB", level.getText().toString());
        assertEquals(activity.getString(R.string.noise_too_loud), status.getText().toString());

        amplitude = 10;
        measure(activity);
        // A quiet result does not move on by itself; only the next start press opens the test
        // page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("20 dB", level.getText().toString());
        assertEquals(activity.getString(R.string.noise_quiet), status.getText().toString());

        activity.findViewById(R.id.noise_start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InDepthTestActivity.class.getName(), next.getComponent().getClassName());
        // The app type from the incoming intent is passed on unchanged.
        assertEquals(1, next.getIntExtra("key_app_type", 0));
    }
}
