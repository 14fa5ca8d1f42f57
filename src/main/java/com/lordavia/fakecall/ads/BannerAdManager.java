/*
 * Supplies banner ads from an AdConfig implementation loaded by reflection, and gates them on
 * remove-ad preferences. init builds the service through its (Boolean, Context) constructor.
 * getBanner checks the purchase flag and the stored ad-free expiry before it delegates. A failed
 * load leaves bannerService null, and getBanner then returns null.
 */
package com.lordavia.fakecall.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lordavia.ad.core.AdBanner;
import com.lordavia.ad.core.AdConfig;
import com.lordavia.fakecall.prefs.AppPrefKeys;

import java.lang.reflect.Constructor;

public class BannerAdManager implements AdConfig {
    private static BannerAdManager instance;
    private AdConfig bannerService;

    private BannerAdManager() {
    }

    public void init(boolean isDebug, Context context) {
        try {
            String clazzName = null;
            // The literals differ, so only the second class name is used.
            if ("version_google_play_pro".equals("version_xiaomi_free")) {
                clazzName = "com.lordavia.ad.service.xiaomi.BannerAdService";
            } else {
                clazzName = "com.lordavia.ad.service.BannerAdService";
            }
            Class<?> serviceClass = Class.forName(clazzName);
            // The target class must declare a constructor that takes a boxed Boolean and a
            // Context. isDebug is autoboxed when it is passed to newInstance.
            Constructor<?> con = serviceClass.getDeclaredConstructor(Boolean.class, Context.class);
            con.setAccessible(true);
            bannerService = (AdConfig) con.newInstance(isDebug, context);
        } catch (Exception e) {
            Log.w("FaceBookNativeAd", "load FacebookNativeAdService failed!", e);
        }
    }

    public static final synchronized BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;

    }

    @Override
    public AdBanner getBanner(Context context, AdSize adSize, String adUnitId) {
        AdBanner adBanner = null;
        SharedPreferences preferences = context.getSharedPreferences(AppPrefKeys.prefsName, Context.MODE_PRIVATE);
        boolean isBuyRemoveAd = preferences.getBoolean("KEY_IS_BUY_REMOVE_AD", false);
        if (!isBuyRemoveAd) {
            long expire = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
            // -1 means no ad-free period was stored. Otherwise ads come back once the clock
            // reaches the stored millisecond timestamp: with expire set to 1000, a banner is
            // served at time 1000 or later.
            if (expire == -1 || System.currentTimeMillis() >= expire) {
                if (!"version_google_play_pro".equals("version_xiaomi_free")) {

                }
                if (bannerService != null) {
                    adBanner = bannerService.getBanner(context, adSize, adUnitId);
                }
            }
        }
        return adBanner;
    }

}
