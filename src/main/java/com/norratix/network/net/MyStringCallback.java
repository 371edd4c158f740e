package com.norratix.network.net;

import android.util.Log;

import com.norratix.network.data.ConstantData;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * A string callback for the app's own requests: a response is handed on to onResponseHanded, a
 * failed request is logged with the common failure text.
 */
public abstract class MyStringCallback extends StringCallback {

    private static final String TAG = MyStringCallback.class.getSimpleName();

    public abstract void onResponseHanded(String response, int id);

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e(TAG, ConstantData.Network_Message.FAIL_MESSAGE + " " + call.request().url(), e);
    }

    @Override
    public void onResponse(String response, int id) {
        onResponseHanded(response, id);
    }
}
