/*
 * Supplies native ad views from a NativeAdProvider loaded by reflection, and defines the shared ad
 * sizes used for them. init loads the service through its (Boolean, Context) constructor, then
 * computes the list and banner units and preloads both, even if the load failed. getAdView reads
 * preferences through the stored context, so init must come first. It applies the remove-ad
 * gating, except that the banner unit ignores the ad-free expiry.
 */
package com.lordavia.fakecall.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.core.NativeAdProvider;
import com.lordavia.ad.core.model.NativeAdUnit;
import com.lordavia.fakecall.prefs.AppPrefKeys;

import java.lang.reflect.Constructor;

public class NativeAdManager implements NativeAdProvider {
    private Context context;
    private NativeAdProvider adService;
    /**
     * defaultAdSize and listAdSize refer to the same unit. All three sizes stay null until
     * setupAdSizes runs.
     */
    public static NativeAdUnit defaultAdSize;
    private static NativeAdManager instance;
    public static NativeAdUnit listAdSize;
    public static NativeAdUnit bannerAdSize;

    private NativeAdManager() {
    }

    public void init(boolean isDebug, Context context) {
        this.context = context;
        try {
            String clazzName = null;
            if ("version_google_play_pro".equals("version_xiaomi_free")) {
                clazzName = "com.lordavia.ad.service.xiaomi.NativeAdService";
            } else {
                clazzName = "com.lordavia.ad.service.NativeAdService";
            }
            Class<?> serviceClass = Class.forName(clazzName);
            Constructor<?> con = serviceClass.getDeclaredConstructor(Boolean.class, Context.class);
            con.setAccessible(true);
            adService = (NativeAdProvider) con.newInstance(isDebug, context);
        } catch (Exception e) {
            Log.w("LordaviaNativeAd", "load FacebookNativeAdService failed!", e);
        }
        setupAdSizes(context);
    }

    public static final synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    @Override
    public void preload(NativeAdUnit adSize) {
        if (adService != null) {
            adService.preload(adSize);
        }
    }

    @Override
    public View getAdView(NativeAdUnit adSize, NativeAdListener eventListener) {
        SharedPreferences preferences = context.getSharedPreferences(AppPrefKeys.prefsName, Context.MODE_PRIVATE);
        boolean isBuyRemoveAd = preferences.getBoolean("KEY_IS_BUY_REMOVE_AD", false);
        View adView = null;
        if (!isBuyRemoveAd) {
            long expire = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
            // This is a reference comparison: only the exact bannerAdSize object skips the expiry
            // check, and the purchase flag still blocks it.
            if (bannerAdSize == adSize || expire == -1 || System.currentTimeMillis() >= expire) {
                if (adService != null) {
                    adView = adService.getAdView(adSize, eventListener);
                }
            }
        }
        return adView;
    }

    /**
     * 根据屏幕尺寸计算原生广告尺寸并预加载
     */
    private void setupAdSizes(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int adBannerTitleHeight = context.getResources().getDimensionPixelSize(R.dimen.splash_ad_margin_top);
        // Screen height minus the top margin and 2 pixels, converted to dp and rounded by adding
        // 0.5 before truncation.
        int adBannerHeight = (int) ((dm.heightPixels - adBannerTitleHeight - 2) / dm.density + 0.5);
        int height = 80;
        if (adBannerHeight < 250) {
        }
        // Screen width in dp, rounded to the nearest value. The literals compared next differ, so
        // the else branch clamps the width to 280–1200 and subtracts 16. For example, 1080 px at
        // density 3 gives 360 dp, which is in range, for a final width of 344.
        int adWidth = (int) (dm.widthPixels / dm.density + 0.5);
        if ("version_google_play_pro".equals("version_xiaomi_free")) {
            adWidth = dm.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.list_ad_margin);
        } else {
            if (adWidth < 280) adWidth = 280;
            if (adWidth > 1200) adWidth = 1200;
            adWidth -= 16;
        }
        String id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        // Both units share one ad unit id and a height of 80. The banner unit has a fixed width of
        // 280, and each unit is preloaded right after it is created.
        defaultAdSize = listAdSize = new NativeAdUnit(id, adWidth, height);
        this.preload(listAdSize);
        bannerAdSize = new NativeAdUnit(id, 280, height);
        this.preload(bannerAdSize);
    }
}
