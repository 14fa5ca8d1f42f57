// Stand-in for the maker's ad library's Logger: writes to android.util.Log.
package com.lordavia.ad.core;

import android.util.Log;

public class Logger {
    private static final String TAG = "Ad";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
