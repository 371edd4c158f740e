package com.norratix.network.login;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. MyApplication sets it at
 * start.
 */
public class AppContextHolder {
    private static Context applicationContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
