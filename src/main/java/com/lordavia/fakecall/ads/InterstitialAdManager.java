/*
 * Routes interstitial and fullscreen ad requests to an AdEvents service loaded by reflection,
 * which is either activity-based or context-based. init must run before the load and show methods
 * do anything, because each of them returns quietly while adService is null. Showing depends on
 * the remove-ad purchase flag and the ad-free expiry kept in shared preferences. showAdByCount
 * adds a saved counter so that an ad appears only on every adInterval-th call, and it uses
 * AdServiceProxy to choose between fullscreen and interstitial.
 */
package com.lordavia.fakecall.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.ad.core.ActivityInterstitialAd;
import com.lordavia.ad.core.AdEvents;
import com.lordavia.ad.core.ContextInterstitialAd;
import com.lordavia.ad.core.Logger;
import com.lordavia.fakecall.BaseActivity;
import com.lordavia.fakecall.BaseApplication;
import com.lordavia.fakecall.prefs.AppPrefKeys;

import java.lang.reflect.Constructor;

public class InterstitialAdManager implements AdEvents {
    private static InterstitialAdManager instance;
    private AdEvents adService;
    private Context context;

    /**
     * Preferences come from the application context, so they are ready before init has run.
     */
    private InterstitialAdManager() {
        preferences = BaseApplication.getContext().getSharedPreferences(AppPrefKeys.prefsName,
                Context.MODE_PRIVATE);
    }

    public void init(Context context, String adUnitId) {
        this.context = context;
        try {
            String clazzName = null;
            if ("version_google_play_pro".equals("version_xiaomi_free")) {
                clazzName = "com.lordavia.ad.service.xiaomi.InterstitialAdService";
            } else {
                clazzName = "com.lordavia.ad.service.InterstitialAdService";
            }
            Class<?> serviceClass = Class.forName(clazzName);
            Constructor<?> con = serviceClass.getDeclaredConstructor(Context.class, String.class);
            con.setAccessible(true);
            adService = (AdEvents) con.newInstance(context, adUnitId);
        } catch (Exception e) {
            Logger.warn("InterstitialAd", "load InterstitialAdServiceImpl failed!", e);
        }
    }

    public static final synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    @Override
    public void release() {
        if (adService != null) {
            adService.release();
        }
    }

    @Override
    public void preload() {
        if (adService != null) {
            adService.preload();
        }
    }

    @Override
    public boolean isAdShowing() {
        return adService != null && adService.isAdShowing();
    }

    public void resumeAd(Activity activity) {
        // Only activity-based services support resume; a context-based service is left alone.
        if (adService instanceof ActivityInterstitialAd) {
            ((ActivityInterstitialAd) adService).resume(activity);
        }
    }

    public void showInterstitial(Activity activity) {
        boolean isBuyRemoveAd = preferences.getBoolean("KEY_IS_BUY_REMOVE_AD", false);
        if (!isBuyRemoveAd) {
            long expire = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
            if (expire == -1 || System.currentTimeMillis() >= expire) {
                if (adService == null) {
                    return;
                }
                // Activity-based services receive the activity. The else-if compares two equal
                // literals, so its negation is false and a context-based service is not shown from
                // here.
                if (adService instanceof ActivityInterstitialAd) {
                    ((ActivityInterstitialAd) adService).showInterstitial(activity);
                } else if (!"com.lordavia.PrankCalling.pro".equals("com.lordavia.PrankCalling.pro")) {
                    ((ContextInterstitialAd) adService).showInterstitial();
                }
            }
        }

    }

    private void showFullscreenAd(Activity activity) {
        boolean isBuyRemoveAd = preferences.getBoolean("KEY_IS_BUY_REMOVE_AD", false);
        if (!isBuyRemoveAd) {
            long expire = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
            if (expire == -1 || System.currentTimeMillis() >= expire) {
                if (adService == null) {
                    return;
                }
                // The activity-based path skips a null activity, while the context-based path
                // needs no activity at all.
                if (adService instanceof ActivityInterstitialAd) {
                    if (activity != null) {
                        ((ActivityInterstitialAd) adService).showFullscreen(activity);
                    }
                } else {
                    ((ContextInterstitialAd) adService).showFullscreen();
                }
            }
        }

    }

    /**
     * Any service that is not activity-based is cast to ContextInterstitialAd, so the loaded class
     * must implement one of the two.
     */
    public void loadInterstitial(Activity activity, AdEventListener listener) {
        if (adService != null) {
            if (adService instanceof ActivityInterstitialAd) {
                ((ActivityInterstitialAd) adService).loadInterstitial(activity, listener);
            } else {
                ((ContextInterstitialAd) adService).loadInterstitial(listener);
            }
        }

    }


    public void showInterstitialWithListener(Activity activity, AdEventListener listener) {
        if (adService != null) {
            // On the activity-based path the listener is not passed on; only the context-based
            // showLoadedInterstitial receives it.
            if (adService instanceof ActivityInterstitialAd) {
                ((ActivityInterstitialAd) adService).showLoadedInterstitial(activity);
            } else {
                ((ContextInterstitialAd) adService).showLoadedInterstitial(listener);
            }
        }
    }

    /**
     * 是否已经加载完毕
     */
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    private SharedPreferences preferences;
    private int callCount = -1;
    /**
     * Because this field is static and public, any caller can change how many calls pass between
     * ads for every use of the singleton.
     */
    public static int adInterval = 6;

    public void showAdByCount(BaseActivity activity) {
        // The literals differ, so this early return is never taken.
        if ("version_google_play_pro".equals("version_xiaomi_free")) return;
        // The counter defaults to 1 and is kept across launches. With adInterval at 6, stored
        // values 1 to 5 are each incremented; the call that reads 6 shows an ad and resets the
        // counter to 1, so one ad appears every six calls.
        int showAdCount = preferences.getInt(AppPrefKeys.showPageSwitchAdKey, 1);
        SharedPreferences.Editor editor = preferences.edit();
        if (showAdCount >= this.adInterval) {
            // AdServiceProxy.shouldShowFullscreen() returns false while no ad service is loaded, so
            // this then goes to showInterstitial.
            if (AdServiceProxy.getInstance().shouldShowFullscreen()) {
                showFullscreenAd(activity);
            } else {
                showInterstitial(activity);
            }
            editor.putInt(AppPrefKeys.showPageSwitchAdKey, 1);
        } else {
            editor.putInt(AppPrefKeys.showPageSwitchAdKey, ++showAdCount);
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();

    }
}
