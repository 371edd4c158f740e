/*
 * Static wrapper for boolean flags in the com.norratix.setting preferences file; initShare must
 * run before putValue or selectValue, since both use the static field it sets.
 */
package com.norratix.earbuds.hearclarity.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtil {
    private static SharedPreferences preferences;

    public static void initShare(Context mContext){
        preferences = mContext.getSharedPreferences("com.norratix.setting", Context.MODE_PRIVATE);
    }
    public static void putValue(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public static boolean selectValue(String key) {
        // A key never written reads as false.
        return preferences.getBoolean(key, false);
    }
}
