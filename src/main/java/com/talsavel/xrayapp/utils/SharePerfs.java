/*
 * Reads and writes values in an app-private SharedPreferences file named after the package,
 * fetching the preferences again on every call.
 */
package com.talsavel.xrayapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePerfs {
    public static String APP_KEY;
    private SharedPreferences pref;
    private Context parentActivity;

    public SharePerfs(Context activity) {
        pref = null;
        parentActivity = activity;
        // The static key is rewritten by every instance, for example "com.talsavel.xrayapp"
        // becomes "com_talsavel_xrayapp".
        APP_KEY = parentActivity.getPackageName().replaceAll("\\.", "_").toLowerCase();
    }


    /**
     * Doubles are kept as strings; a missing or empty entry yields null, and text that is not a
     * number makes parseDouble throw.
     */
    public Double getDouble(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        if (pref.getString(key, "").length() > 0) {
            return Double.parseDouble(pref.getString(key, ""));
        }
        return null;
    }

    public void setInt(String key, int i) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, i);
        // apply saves asynchronously, while the new value is readable at once.
        editor.apply();
    }


    public int getInt(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        // Missing keys read as 0.
        return pref.getInt(key, 0);
    }
}
