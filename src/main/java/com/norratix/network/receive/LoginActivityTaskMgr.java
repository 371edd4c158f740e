/*
 * Tracks activity lifecycles to learn whether the activity whose simple name is
 * ListeningDetailActivity is loaded, and on request finishes the activities that come to the front
 * above it. The callbacks from getActivityCallback write the shared flags and topActivity, so
 * nothing here takes effect until they are registered with the Application. After a login, the
 * presenters call sendBroadCast. LoginReceive picks up that broadcast and calls killStartActivity
 * on the singleton, which starts the unwinding.
 */
package com.norratix.network.receive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norratix.network.internal.BluetoothDeviceWrapper;

/**
 * 用来做APP自己登录功能的拓展
 * 现在功能是监听某个Activity(ListeningDetailActivity),决定是否要保留,不保留就会关闭,保留就继续走
 */
public class LoginActivityTaskMgr {

  private final String TAG = LoginActivityTaskMgr.class.getSimpleName();
  /**
   * Compared with getSimpleName(), so a class with this simple name counts whatever package it is
   * in.
   */
  private final String KeepActivity = "ListeningDetailActivity";
  /**
   * isLoadKeepActivity means the kept activity has started and has not been destroyed; isKill
   * means unwinding is in progress until the kept activity starts or resumes again.
   */
  private boolean isKill = false,isLoadKeepActivity = false;
  /**
   * The most recently started activity; it is cleared when that activity is destroyed, so a
   * destroyed activity is not held here.
   */
  private Activity topActivity;

  public LoginActivityTaskMgr(){}

  /**
   * Holder class: INSTANCE is created on the first getInstance call, through class initialization.
   */
  private static class SingleHolder {
    private static final LoginActivityTaskMgr INSTANCE =
      new LoginActivityTaskMgr();
  }

  public static LoginActivityTaskMgr getInstance() {
    return SingleHolder.INSTANCE;
  }

  public interface KEY {
    String LOGIN = "loginState";
  }

  public interface VALUE {
    String SUCCESS = "loginSuccess";
    String FAIL = "loginFail";
  }

  /**
   * Does nothing unless the kept activity is loaded; otherwise it sets isKill and finishes the
   * current top activity. Example: with Keep, Login and Register open, Register finishes, Login
   * starts again and finishes itself, then Keep starts and clears isKill.
   */
  public void killStartActivity() {
    if (!isLoadKeepActivity) {
      return;
    }
    isKill = true;
    if (topActivity != null) {
      topActivity.finish();
    }
  }

  /**
   * Each call builds a new callbacks object bound to this instance's fields.
   */
  public Application.ActivityLifecycleCallbacks getActivityCallback() {
    final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated:" + activity.getClass().getSimpleName());
      }

      @Override
      public void onActivityStarted(Activity activity) {
        Log.d(TAG, "onActivityStarted:" + activity.getClass().getSimpleName());
        // Every activity that starts becomes the top, including one that is about to finish itself
        // below.
        topActivity = activity;
        if (KeepActivity.equals(activity.getClass().getSimpleName())) {
          isLoadKeepActivity = true;
          isKill = false;
        } else if (isKill) {
          activity.finish();
        }
      }

      @Override
      public void onActivityResumed(Activity activity) {
        Log.d(TAG, "onActivityResumed:" + activity.getClass().getSimpleName());
        // Resuming the kept activity also clears isKill, which ends any unwinding.
        if (KeepActivity.equals(activity.getClass().getSimpleName())) {
          isLoadKeepActivity = true;
          isKill = false;
        }
      }

      @Override
      public void onActivityPaused(Activity activity) {
        Log.d(TAG, "onActivityPaused:" + activity.getClass().getSimpleName());
      }

      @Override
      public void onActivityStopped(Activity activity) {
        Log.d(TAG, "onActivityStopped:" + activity.getClass().getSimpleName());
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.d(TAG, "onActivitySaveInstanceState:" + activity.getClass().getSimpleName());
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        Log.d(TAG, "onActivityDestroyed:" + activity.getClass().getSimpleName());
        if (topActivity == activity) {
          topActivity = null;
        }
        // Once the kept activity is destroyed, killStartActivity and sendBroadCast do nothing
        // until it starts again.
        if (KeepActivity.equals(activity.getClass().getSimpleName())) {
          isLoadKeepActivity = false;
          isKill = false;
        }
      }
    };
    return lifecycleCallbacks;
  }

  public void sendBroadCast(Context context, String key, String value) {
    // Sends only when BluetoothDeviceWrapper.getDevice() is non-null and the kept activity is
    // loaded; otherwise the call is dropped with no log.
    if (BluetoothDeviceWrapper.getDevice() != null && isLoadKeepActivity) {

      Intent intent = new Intent();
      // The action is LoginReceive's class name, which is what LoginReceive compares against, and
      // setPackage limits delivery to this app's own package.
      intent.setAction(LoginReceive.class.getName());
      intent.setPackage(context.getPackageName());
      intent.putExtra(key, value);
      context.sendBroadcast(intent);

    }
  }


}
