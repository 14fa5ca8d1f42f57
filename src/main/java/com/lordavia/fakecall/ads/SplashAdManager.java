/*
 * Exposes a splash ad service behind a lazily created singleton: init loads the implementation by
 * reflection and show forwards to it. The literals compared in init differ, so the load branch is
 * skipped and adService stays null. show then reports failure to the listener instead of
 * displaying anything.
 */
package com.lordavia.fakecall.ads;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.lordavia.ad.core.SplashAd;

import java.lang.reflect.Constructor;

public class SplashAdManager implements SplashAd {
    private static SplashAdManager instance;
    private SplashAd adService;

    private SplashAdManager() {
    }

    public void init(Context context, String adUnitId) {
        try {
            this.context = context;
            String clazzName;
            if ("version_google_play_pro".equals("version_xiaomi_free")) {
                clazzName = "com.lordavia.ad.service.xiaomi.SplashAdService";
                Class<?> serviceClass = Class.forName(clazzName);
                // The class must declare a (Context, String) constructor, and the ad unit id is
                // passed straight through.
                Constructor<?> con = serviceClass.getDeclaredConstructor(Context.class, String.class);
                con.setAccessible(true);
                adService = (SplashAd) con.newInstance(context, adUnitId);
            }
        } catch (Exception e) {
            Log.w("InterstitialAd", "load InterstitialAdServiceImpl failed!", e);
        }
    }

    public static final synchronized SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    private Context context;

    @Override
    public void show(ViewGroup viewGroup, AdLoadListener adLoadListener) {
        // A null listener is allowed; in that case the call just returns without any notice.
        if (adService == null) {
            if (adLoadListener != null) {
                adLoadListener.onFailed("no splash ad service");
            }
            return;
        }
        adService.show(viewGroup, adLoadListener);
    }

}
