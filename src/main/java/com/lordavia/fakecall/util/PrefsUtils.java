/*
 * Reads and writes string, int and boolean values in one private SharedPreferences file named
 * "Fake Call", fetched through the application instance on each call. Each put uses commit, so the
 * value is written synchronously before the method returns.
 */
package com.lordavia.fakecall.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.fakecall.BaseApplication;

public class PrefsUtils {
    public static void putString(String key, String value){
        // commit runs on the calling thread, and its boolean result is not passed back to the
        // caller.
        getPreferences().edit().putString(key, value).commit();
    }
    public static void putInt(String key, int value){
        getPreferences().edit().putInt(key, value).commit();
    }

    public static void putBoolean(String key, boolean value){
        getPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * An absent key reads as an empty string here, 0 in getInt(key) and false in getBoolean.
     */
    public static String getString(String key){
        return getPreferences().getString(key, "");
    }

    public static String getString(String key, String defValue){
        return getPreferences().getString(key, defValue);
    }

    public static int getInt(String key){
        return getPreferences().getInt(key, 0);
    }

    public static int getInt(String key, int defValue){
        return getPreferences().getInt(key, defValue);
    }

    public static boolean getBoolean(String key){
        return getPreferences().getBoolean(key, false);
    }
    /**
     * Depends on BaseApplication.getInstance() returning the running application; each call asks
     * its context for the same named file.
     */
    public static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getApplicationContext().getSharedPreferences("Fake Call", Context.MODE_PRIVATE);
    }
}
