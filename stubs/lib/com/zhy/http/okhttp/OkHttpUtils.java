/*
 * Stand-in for the okhttp-utils library (com.zhy.http.okhttp), which no served repository holds:
 * only the calls this app makes (a GET or a form POST to a URL with parameters, answered as a
 * string), built on OkHttp. The callback runs on the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.RequestBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }
}
