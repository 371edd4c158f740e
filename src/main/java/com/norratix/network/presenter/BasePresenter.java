package com.norratix.network.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.norratix.network.Keys;
import com.norratix.network.retrofit.NorratixService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What every presenter shares: the server's API, the network preferences (user id and token) and
 * the context. The server is the system property norratix.server.url when it is set, else the
 * app's server. Answers arrive on the main thread.
 */
public class BasePresenter {

    protected Context context;
    protected SharedPreferences sharedPreferences;
    protected NorratixService service;

    public BasePresenter(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(Keys.KEY_NETWORK_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty("norratix.server.url", NorratixService.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(NorratixService.class);
    }
}
