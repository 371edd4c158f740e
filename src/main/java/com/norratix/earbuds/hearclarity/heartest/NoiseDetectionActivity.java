/*
 * onCreate reads the app type and test type from the intent and wires the single button, whose tap
 * either measures or launches depending on isQuiet. measure first makes sure the record permission
 * is held, asking for it and resuming from onRequestPermissionsResult if not, then records on a
 * background thread. The measured level comes back through runOnUiThread to showLevel, which is
 * the only place isQuiet and the button label change. launchHearingTest then picks the test screen
 * from testType and closes this one.
 */
package com.norratix.earbuds.hearclarity.heartest;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.BaseActivity;

/**
 * Checks the room before a hearing test: the microphone listens for a moment, and the sound level
 * is shown with a word on whether the room is quiet enough. From a quiet room the chosen test
 * follows; a noisy one is measured again.
 */
public class NoiseDetectionActivity extends BaseActivity {
    private static final String TAG = NoiseDetectionActivity.class.getSimpleName();
    /**
     * Must match the code checked in onRequestPermissionsResult, or a grant would not restart the
     * measurement.
     */
    private static final int RECORD_AUDIO_REQUEST_CODE = 300;
    private static final int SAMPLE_RATE = 8000;
    /**
     * At 8000 samples per second this is 8000 × 2000 / 1000 = 16000 samples to read.
     */
    private static final int MEASURE_MS = 2000;
    /**
     * Highest level (dB, 20·log10 of the RMS sample value) at which the room counts as quiet.
     */
    private static final int QUIET_LIMIT_DB = 45;

    private int appType;
    /**
     * 0 quick, 1 in-depth, as HearTestDescriptionActivity numbers them (Keys' HEAR_TYPE_* run the
     * other way).
     */
    private int testType;
    private TextView noiseLevel;
    private TextView noiseStatus;
    private Button startButton;
    /**
     * False until a measurement comes out quiet, so the first tap always measures.
     */
    private boolean isQuiet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "----------------------------------NoiseDetectionActivity.onCreate----------------------------------");
        setContentView(R.layout.activity_noise_detection);
        // Both extras fall back to 0, which makes a missing test type the quick test.
        appType = getIntent().getIntExtra("key_app_type", 0);
        testType = getIntent().getIntExtra("key_selected_hearing_test_type", 0);
        setupEssentialComponents(appType);
        getDevice(getIntent());

        noiseLevel = findViewById(R.id.noise_level);
        noiseStatus = findViewById(R.id.noise_status);
        startButton = findViewById(R.id.noise_start);
        startButton.setOnClickListener(view -> {
            if (isQuiet) {
                launchHearingTest();
            } else {
                measure();
            }
        });
    }

    private void measure() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST_CODE);
            return;
        }
        // Disabled so a second tap cannot start a second recording; showLevel enables it again on
        // every outcome.
        startButton.setEnabled(false);
        noiseStatus.setText(R.string.noise_measuring);
        // Reading blocks for about two seconds, so it runs off the main thread and touches views
        // only through runOnUiThread.
        new Thread(() -> {
            int level = measureLevel();
            runOnUiThread(() -> showLevel(level));
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RECORD_AUDIO_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                measure();
            } else {
                // The button was never disabled on this path, so the user can tap again to be
                // asked once more.
                noiseStatus.setText(R.string.noise_mic_unavailable);
            }
        }
    }

    /**
     * Records MEASURE_MS of sound and returns its level, or -1 when the microphone cannot be used.
     */
    private int measureLevel() {
        // The size is in bytes: 8000 / 5 = 1600 bytes, 800 16-bit samples or 0.1 s, or the
        // platform minimum if that is larger.
        int bufferSize = Math.max(SAMPLE_RATE / 5,
                AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (IllegalArgumentException | SecurityException e) {
            Log.e(TAG, "cannot open the microphone: " + e);
            return -1;
        }
        // A recorder can be built without throwing yet still be unusable, so its state is checked
        // and it is released before giving up.
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            return -1;
        }
        // 800 samples, a tenth of a second, per read.
        short[] buffer = new short[SAMPLE_RATE / 10];
        int total = SAMPLE_RATE * MEASURE_MS / 1000;
        int count = 0;
        double sum = 0;
        try {
            recorder.startRecording();
            while (count < total) {
                // The read is capped at what is still missing, so exactly total samples are
                // counted when recording runs to the end.
                int read = recorder.read(buffer, 0, Math.min(buffer.length, total - count));
                // Zero or a negative error code stops the loop; samples already read are still
                // averaged.
                if (read <= 0) {
                    break;
                }
                for (int i = 0; i < read; i++) {
                    sum += (double) buffer[i] * buffer[i];
                }
                count += read;
            }
            recorder.stop();
        } catch (IllegalStateException e) {
            // Whatever was read before the failure still counts, and finally releases the recorder
            // on every path.
            Log.e(TAG, "recording failed: " + e);
        } finally {
            recorder.release();
        }
        // Nothing read means no level, and it also keeps sum / count from dividing by zero.
        if (count == 0) {
            return -1;
        }
        double rms = Math.sqrt(sum / count);
        // An RMS of 1000 gives 20 × 3 = 60 dB, too loud, and an RMS of 100 gives 40 dB, quiet;
        // below 1 the result is clamped to 0 so the log never goes negative and -1 stays free to
        // mean failure.
        return rms < 1 ? 0 : (int) Math.round(20 * Math.log10(rms));
    }

    private void showLevel(int level) {
        startButton.setEnabled(true);
        if (level < 0) {
            noiseStatus.setText(R.string.noise_mic_unavailable);
            return;
        }
        noiseLevel.setText(getString(R.string.noise_level_value, level));
        // The limit is inclusive: exactly 45 dB counts as quiet.
        isQuiet = level <= QUIET_LIMIT_DB;
        noiseStatus.setText(isQuiet ? R.string.noise_quiet : R.string.noise_too_loud);
        // The new label tells the user that the next tap starts the test or measures again.
        startButton.setText(isQuiet ? R.string.start_hearing_test : R.string.noise_detection_start);
    }

    private void launchHearingTest() {
        // Only testType 1 opens the in-depth test; any other value opens DualTestActivity.
        Intent intent = new Intent(this, testType == 1 ? InDepthTestActivity.class : DualTestActivity.class);
        intent.putExtra("key_device_info", device);
        intent.putExtra("key_app_type", appType);
        startActivity(intent);
        // Finished so that going back from the test does not return to this check.
        finish();
    }
}
