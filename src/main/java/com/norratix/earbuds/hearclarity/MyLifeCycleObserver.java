package com.norratix.earbuds.hearclarity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.norratix.earbuds.hearclarity.events.ApplicationStopEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Observes the process lifecycle (ProcessLifecycleOwner): when the app's last activity stops, the app
 * has gone to the background and ApplicationStopEvent is posted.
 */
public class MyLifeCycleObserver implements DefaultLifecycleObserver {

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().post(new ApplicationStopEvent());
    }
}
