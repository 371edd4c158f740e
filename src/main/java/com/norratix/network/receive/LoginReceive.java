/*
 * Receives the login result broadcast sent by LoginActivityTaskMgr. When the result is success and
 * BluetoothDeviceWrapper.getDevice() is non-null, it asks the manager singleton to finish the
 * activities above the kept one.
 */
package com.norratix.network.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norratix.network.internal.BluetoothDeviceWrapper;

/**
 * 接收Login结果,如果登录成功,且存在蓝牙设备,就关闭KeepActivity之上打开的Activity
 * 如果登录没成功,搁置
 */
public class LoginReceive extends BroadcastReceiver {

  private final String TAG = LoginReceive.class.getSimpleName();
  private final String ACTION = LoginReceive.class.getName();

  @Override
  public void onReceive(Context context, Intent intent) {

    Log.d(TAG,"receive:"+intent.getAction());

    // A broadcast with any other action is only logged.
    if (ACTION.equals(intent.getAction())){

      if (LoginActivityTaskMgr.VALUE.SUCCESS.equals(intent.getStringExtra(LoginActivityTaskMgr.KEY.LOGIN))){

        Log.d(TAG,"login success");

        if (BluetoothDeviceWrapper.getDevice() != null){
          Log.d(TAG,"kill activity");
          LoginActivityTaskMgr.getInstance().killStartActivity();
        }

      } else {
        // Any extra other than SUCCESS, including FAIL or a missing extra, is only logged.
        Log.d(TAG,"login fail");
      }
    }

  }
}
