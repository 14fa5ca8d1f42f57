/*
 * Keeps one Vibrator service in a static field after the first lookup, and starts a vibration
 * pattern on a given Vibrator.
 */
package com.lordavia.fakecall.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibratorHelper {
    private static Vibrator vibrator;

    public static Vibrator getVibrator(Activity activity){
        // Only the first Activity passed is used to look up the service; later calls return the
        // cached instance.
        if(vibrator==null){
            vibrator=(Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
            return vibrator;
        }else{
            return vibrator;
        }
    }
    public static void vibrate(Vibrator vibrator, long[] pattern, boolean isRepeat){
        // Repeat index 1 loops from the pattern's second entry, while -1 plays the pattern once.
        vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
