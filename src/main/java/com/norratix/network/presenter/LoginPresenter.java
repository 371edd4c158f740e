package com.norratix.network.presenter;

import android.content.Context;

import com.norratix.network.Keys;
import com.norratix.network.events.CheckTokenEvent;
import com.norratix.network.events.UserLoginEvent;
import com.norratix.network.events.UserLoginFailedEvent;
import com.norratix.network.retrofit.model.CheckTokenResponse;
import com.norratix.network.retrofit.model.LoginResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Password login and the check of a stored token.
 */
public class LoginPresenter extends BasePresenter {

    public LoginPresenter(Context context) {
        super(context);
    }

    /**
     * Logs in with a phone number and password. On success the user id and token are stored and
     * UserLoginEvent is posted; otherwise UserLoginFailedEvent carries the server's code and
     * message (no code when the server could not be reached).
     */
    public void login(String user, String password) {
        service.userLogin(password, user).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                if (response.code() != Keys.SERVER_OPERATION_SUCCESS_CODE || body == null) {
                    EventBus.getDefault().post(new UserLoginFailedEvent(null, response.message()));
                } else if (Keys.SERVER_OPERATION_RETCODE_SUCCESS.equals(body.getRetCode())) {
                    sharedPreferences.edit()
                            .putString(Keys.KEY_USER_ID, body.getRetData().getUserId())
                            .putString(Keys.KEY_USER_TOKEN, body.getRetData().getToken())
                            .apply();
                    EventBus.getDefault().post(new UserLoginEvent(body));
                } else {
                    EventBus.getDefault().post(new UserLoginFailedEvent(body.getRetCode(), body.getRetMsg()));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                EventBus.getDefault().post(new UserLoginFailedEvent(null, t.getMessage()));
            }
        });
    }

    /**
     * Asks the server whether the token is still valid; the answer is posted as CheckTokenEvent.
     */
    public void checkToken(String token) {
        service.checkToken(token).enqueue(new Callback<CheckTokenResponse>() {
            @Override
            public void onResponse(Call<CheckTokenResponse> call, Response<CheckTokenResponse> response) {
                CheckTokenResponse body = response.body();
                EventBus.getDefault().post(new CheckTokenEvent(body != null
                        && Keys.SERVER_OPERATION_RETCODE_SUCCESS.equals(body.getRetCode())));
            }

            @Override
            public void onFailure(Call<CheckTokenResponse> call, Throwable t) {
                EventBus.getDefault().post(new CheckTokenEvent(false));
            }
        });
    }
}
