/*
 * Opens Play Store pages to rate this app, to get the pro app, to show another listing or to list
 * the publisher's apps. Each path goes through openStoreUri, which prefers the installed Play
 * Store app and otherwise opens the matching web page.
 */
package com.lordavia.fakecall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lordavia.fakecall.prefs.AppPrefKeys;

import java.util.List;

public class StoreLauncher {

    private static void openStoreUri(Context context, String prefix, String id) {
        String uri = prefix + id;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));

        PackageManager pm = context.getPackageManager();
        // Only the handler with package com.android.vending is used, pinned with setPackage; other
        // apps that handle the market link are ignored.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        //进入Play Store详情页(可以评论)
        for (ResolveInfo ri : list) {
            if (ri.activityInfo.packageName.equals("com.android.vending")) {
                intent.setPackage("com.android.vending");
                context.startActivity(intent);
                return;
            }
        }
        //否则进入网页版Play Store详情页(不可评论)
        if (prefix.contains("search")) {
            uri = "https://play.google.com/store/search?q=pub:" + id;
        } else {
            uri = "https://play.google.com/store/apps/details?id=" + id;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        context.startActivity(i);
    }

    /**
     * 评论App
     */
    public static void rateApp(Context activity) {
        SharedPreferences.Editor prefs = activity.getSharedPreferences(AppPrefKeys.prefsName, Context.MODE_PRIVATE).edit();
        // The flag is written before the store opens, so BaseActivity stops prompting even if the
        // user backs out without rating.
        prefs.putBoolean(AppPrefKeys.isCommentedKey, true);
        prefs.apply();
        LocalBroadcasts.sendCommentedBroadcast();
        //打开商店App
        String purl = "market://details?id=";
        openStoreUri(activity, purl, activity.getPackageName());
    }

    /**
     * 购买Pro版
     */
    public static void openProApp(Context activity) {
        String purl = "market://details?id=";
        openStoreUri(activity, purl, "com.lordavia.PrankCalling.pro");
    }


    public static void openStoreListing(Context activity, String appid) {
        String purl = "market://details?id=";
        openStoreUri(activity, purl, appid);
    }

    /**
     * 打开开发者首页
     */
    public static void openDeveloperPage(Context activity) {
        //如果PlayStore安装过，就进入首页的app列表
        //否则在浏览器中打开网页版的app列表
        final String homePrefix = "market://search?q=pub:";
        final String devName =  "M.T Player";
        openStoreUri(activity, homePrefix, devName);
    }
}
