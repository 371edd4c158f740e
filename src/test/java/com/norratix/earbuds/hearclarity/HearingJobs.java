package com.norratix.earbuds.hearclarity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.hearclarity.heartest.HearTestDescriptionActivity;
import com.norratix.earbuds.hearclarity.heartest.NoiseDetectionActivity;
import com.norratix.network.internal.BluetoothDeviceWrapper;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The screens a hearing-test or hearing-detail job test went through, and the app's own way to
 * them: start screen, device search, device settings, test choice, noise check.
 */
public final class HearingJobs {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    /** Opens a screen with the intent the app started it with; screens that finished are destroyed first. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        destroyFinished();
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.push(screen);
        return screen.get();
    }

    /** Destroys the screens that finished, as the system does. */
    public void destroyFinished() {
        screens.removeIf(screen -> {
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                return true;
            }
            return false;
        });
    }

    /** Opens the screen that the intent names. */
    public Activity open(Intent intent) throws ClassNotFoundException {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Closes every screen and the Bluetooth link. */
    public void close() {
        while (!screens.isEmpty()) {
            screens.pop().pause().stop().destroy();
        }
        BluetoothDeviceManager manager = BluetoothDeviceManager.getInstance(RuntimeEnvironment.getApplication(), false);
        manager.disconnectDevice(null);
        manager.cleanUp();
        BluetoothDeviceWrapper.clear();
        ShadowAudioRecord.clearSource();
    }

    /** Lets time run until the condition holds (scans, timers). */
    public static void passTime(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        throw new AssertionError("timed out");
    }

    /** A tap on a control the user sees (waiting for it to show). */
    public static void tap(View view) throws InterruptedException {
        JobSupport.until(view::isShown);
        view.performClick();
    }

    /** The screen the activity starts next (waiting for it). */
    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        JobSupport.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Start screen → start → the hearing aid found and tapped → its settings screen. */
    public DeviceSettingsHaActivity deviceSettings() throws Exception {
        BeginHaActivity begin = open(BeginHaActivity.class, null);
        tap(begin.findViewById(R.id.start_button));
        DeviceSearchActivity search = open(DeviceSearchActivity.class, next(begin));
        RecyclerView found = search.findViewById(R.id.device_found_recycler_view);
        JobSupport.until(() -> found.getChildCount() > 0);
        tap(found.getChildAt(0));
        // The screen looks at the link every 200 ms of the looper's clock.
        Intent[] settings = new Intent[1];
        passTime(() -> (settings[0] = shadowOf(search).getNextStartedActivity()) != null);
        return open(DeviceSettingsHaActivity.class, settings[0]);
    }

    /** Device settings → hearing test (the audiogram entry of a logged-in user, else the hearing-test entry). */
    public HearTestDescriptionActivity testChoice() throws Exception {
        DeviceSettingsHaActivity settings = deviceSettings();
        View audiogram = settings.findViewById(R.id.go_to_audiograme);
        tap(audiogram.getVisibility() == View.VISIBLE ? audiogram : settings.findViewById(R.id.go_to_hearing_test));
        return open(HearTestDescriptionActivity.class, next(settings));
    }

    /** The test chosen with the button, after the noise check of a quiet room. */
    public Activity startTest(int kindButton) throws Exception {
        HearTestDescriptionActivity choice = testChoice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                Arrays.fill(data, offset, offset + size, (short) 10);
                return size;
            }
        });
        tap(choice.findViewById(kindButton));
        NoiseDetectionActivity noise = open(NoiseDetectionActivity.class, next(choice));
        tap(noise.findViewById(R.id.noise_start));
        TextView status = noise.findViewById(R.id.noise_status);
        passTime(() -> !noise.getString(R.string.noise_measuring).contentEquals(status.getText()));
        tap(noise.findViewById(R.id.noise_start));
        return open(next(noise));
    }
}
