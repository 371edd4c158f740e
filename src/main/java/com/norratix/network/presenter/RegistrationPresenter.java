/*
 * Registers a user through the inherited service. On a successful reply it stores the session in
 * shared preferences, asks LoginActivityTaskMgr to broadcast a login success, and posts an
 * EventBus event that tells whether the account is already authenticated.
 */
package com.norratix.network.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.norratix.network.Keys;
import com.norratix.network.events.UserRegisteredAndAuthenticatedEvent;
import com.norratix.network.events.UserRegisteredNotAuthenticatedEvent;
import com.norratix.network.events.UserRegistrationFailedEvent;
import com.norratix.network.receive.LoginActivityTaskMgr;
import com.norratix.network.retrofit.model.User;
import com.norratix.network.retrofit.model.UserDetail;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationPresenter extends BasePresenter {
  public RegistrationPresenter(Context applicationContext) {
    super(applicationContext);
  }

  public void register(final User user, final boolean saveUserLoginInfo,
                       final String email, final String password) {
    service.register(user).enqueue(new Callback<UserDetail>() {
      @Override
      public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
        if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
          UserDetail responseUser = response.body();
          // An HTTP success with a null body posts no event at all, so subscribers only hear back
          // when the body is non-null or the request fails.
          if (responseUser != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Email and password are saved only when the caller asked to remember the login, while
            // id, email and token are stored on every success. apply() updates the in-memory
            // preferences at once and writes them to disk in the background.
            if (saveUserLoginInfo) {
              editor.putString(Keys.KEY_SAVED_USER_NAME, email);
              editor.putString(Keys.KEY_SAVED_PASSWORD, password);
            }

            editor.putString(Keys.KEY_USER_ID, responseUser.id);
            editor.putString(Keys.KEY_USER_EMAIL, responseUser.email);
            editor.putString(Keys.KEY_USER_TOKEN, responseUser.jwtToken);
            editor.apply();
            // This runs before the EventBus event is posted, and LoginActivityTaskMgr only sends
            // the broadcast when BluetoothDeviceWrapper.getDevice() is non-null and the kept
            // activity is loaded.
            LoginActivityTaskMgr.getInstance().sendBroadCast(context,
              LoginActivityTaskMgr.KEY.LOGIN, LoginActivityTaskMgr.VALUE.SUCCESS);
            if (responseUser.authenticated) {
              EventBus.getDefault().post(new UserRegisteredAndAuthenticatedEvent());
            } else {
              EventBus.getDefault().post(new UserRegisteredNotAuthenticatedEvent());
            }
          }
        } else {
          // A non-success HTTP status and a transport failure both post the same
          // UserRegistrationFailedEvent.
          EventBus.getDefault().post(new UserRegistrationFailedEvent());

        }
      }

      @Override
      public void onFailure(Call call, Throwable t) {
        EventBus.getDefault().post(new UserRegistrationFailedEvent());
      }
    });
  }
}
