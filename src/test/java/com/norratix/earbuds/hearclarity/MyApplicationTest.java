/*
 * Checks that the application starts with its database and login API object in place, then lowers
 * the music volume while a screen is in front and gives the earlier level back once that screen
 * goes to the background.
 */
package com.norratix.earbuds.hearclarity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.norratix.network.login.WeChatProxy;

import io.realm.Realm;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** J1: the app starts whole, and going to the background gives back the volume it lowered. */
    @Test
    public void startsWholeAndRestoresVolumeInTheBackground() {
        // Opening and closing the default Realm instance fails the test if the application's start
        // did not set the database up.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Realm.getDefaultInstance().close();
        assertNotNull(WeChatProxy.getInstance().getWxApi());

        // Runs the androidx.startup initializers the way the provider would at process start,
        // before any screen exists.
        Robolectric.setupContentProvider(InitializationProvider.class);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // 12 is the level the final assertion expects to get back after the background step.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        try (ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup()) {
            app.reduceVolumeToHalf();
            // Integer division: the expected level is half the stream's maximum, rounded down.
            assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2,
                    audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            // Pausing and stopping the only started screen puts the app in the background; idling
            // the main looper for a second lets delayed callbacks run before the volume is read.
            screen.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
