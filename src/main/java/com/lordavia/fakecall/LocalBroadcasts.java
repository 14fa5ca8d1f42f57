/*
 * Defines app-local broadcast actions prefixed with the app's package name and sends them through
 * LocalBroadcastManager, so they stay inside this process.
 */
package com.lordavia.fakecall;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcasts {
    /**
     * Evaluated when the class loads, so BaseApplication's context must exist before any member
     * here is touched.
     */
    public static final String packageName = BaseApplication.getContext().getPackageName();
    public static final String ACTION_COMMENTED = packageName + ".COMMENTED";
    public static final String ACTION_DELETE_VIDEO = packageName + ".DELETE_VIDEO";
    public static final String ACTION_REMOVE_AD = packageName + ".ACTION_REMOVE_AD";

    public static void sendBroadcast(final Intent intent) {
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent);
    }

    public static void sendCommentedBroadcast() {
        Intent intent = new Intent();
        intent.setAction(LocalBroadcasts.ACTION_COMMENTED);
        sendBroadcast(intent);
    }
}
