/*
 * Performs process-wide setup when the app starts. It configures the default Realm database,
 * observes the process lifecycle, registers with EventBus, and initializes the WeChat proxy, the
 * app context holder, sharing and the login activity callbacks. It also offers helpers to halve
 * and later restore the music volume, plus a network check. An ApplicationStopEvent triggers the
 * volume restore.
 */
package com.norratix.earbuds.hearclarity;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.norratix.earbuds.hearclarity.database.RealmMigrations;
import com.norratix.earbuds.hearclarity.events.ApplicationStopEvent;
import com.norratix.earbuds.hearclarity.helper.ShareUtil;
import com.norratix.network.login.AppContextHolder;
import com.norratix.network.login.WeChatProxy;
import com.norratix.network.receive.LoginActivityTaskMgr;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyApplication extends Application {

    /**
     * Zero until reduceVolumeToHalf records a volume, so restoreVolume does nothing before then.
     */
    private int originalSoundVolume = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm.init must run before the configuration is built. Every Realm.getDefaultInstance
        // call then uses schema version 3 and the RealmMigrations migration.
        Realm.init(this);
        final RealmConfiguration config = new RealmConfiguration.Builder()
                .name("hear_clarity.realm")
                .schemaVersion(3)
                .migration(new RealmMigrations())
                .build();
        Realm.setDefaultConfiguration(config);
        ProcessLifecycleOwner
                .get()
                .getLifecycle()
                .addObserver(new MyLifeCycleObserver());
        EventBus.getDefault().register(this);
        WeChatProxy.getInstance().init(this);
        AppContextHolder.setApplicationContext(this);
        ShareUtil.initShare(this);
        registerActivityLifecycleCallbacks(LoginActivityTaskMgr.getInstance().getActivityCallback());
    }

    @Override
    public void onTerminate() {
        Realm.getDefaultInstance().close();
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    public void reduceVolumeToHalf() {
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        originalSoundVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Integer division happens first: a maximum of 15 gives 15/2 = 7. Flag 0 changes the
        // volume without showing the volume UI.
        final int targetVolume = Math.round(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
    }

    public void restoreVolume() {
        // A recorded volume of 0 is treated as nothing to restore.
        if (originalSoundVolume > 0) {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalSoundVolume, 0);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false rather than an error.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Subscribe
    public void OnApplicationStopEvent(ApplicationStopEvent event) {
        restoreVolume();
    }
}
