package com.norratix.earbuds.hearclarity.heartest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

/** J20: the noise check measures the room and leads a quiet one on to the chosen test. */
@RunWith(RobolectricTestRunner.class)
public class NoiseDetectionActivityTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private NoiseDetectionActivity measure(int testType, short amplitude) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                Arrays.fill(data, offset, offset + size, amplitude);
                return size;
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoiseDetectionActivity.class)
                .putExtra("key_selected_hearing_test_type", testType)
                .putExtra("key_app_type", 1);
        NoiseDetectionActivity activity = Robolectric.buildActivity(NoiseDetectionActivity.class, intent).setup().get();
        activity.findViewById(R.id.noise_start).performClick();
        TextView status = activity.findViewById(R.id.noise_status);
        JobSupport.until(() -> !activity.getString(R.string.noise_measuring).contentEquals(status.getText()));
        return activity;
    }

    @Test
    public void quietRoomLeadsToTheChosenTest() throws InterruptedException {
        // Amplitude 10 is 20 dB: quiet. Type 1 is the in-depth test.
        NoiseDetectionActivity activity = measure(1, (short) 10);
        assertEquals("20 dB", ((TextView) activity.findViewById(R.id.noise_level)).getText().toString());
        activity.findViewById(R.id.noise_start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InDepthTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("key_app_type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noisyRoomIsMeasuredAgain() throws InterruptedException {
        // Amplitude 1000 is 60 dB: too loud.
        NoiseDetectionActivity activity = measure(0, (short) 1000);
        assertEquals(activity.getString(R.string.noise_too_loud),
                ((TextView) activity.findViewById(R.id.noise_status)).getText().toString());
        activity.findViewById(R.id.noise_start).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
