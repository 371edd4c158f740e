/*
 * Part of the okhttp-utils stand-in (see OkHttpUtils): receives a request's body as text, or the
 * failure. Both are called on the main thread; id is always 0.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
