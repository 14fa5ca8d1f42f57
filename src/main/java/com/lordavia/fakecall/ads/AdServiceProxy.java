/*
 * Wraps an AdService that is loaded by reflection behind a lazily created singleton. loadAdService
 * picks a class name, builds it through its no-argument constructor and stores it, and init and
 * shouldShowFullscreen then forward to it. Until a load succeeds, init does nothing and
 * shouldShowFullscreen returns false, so loadAdService has to run before init for either call to
 * reach a real service.
 */
package com.lordavia.fakecall.ads;

import android.app.Application;

import com.lordavia.ad.core.AdService;
import com.lordavia.ad.core.Logger;

import java.lang.reflect.Constructor;

public class AdServiceProxy implements AdService {
    private static AdServiceProxy instance;

    private AdService adService;

    public void loadAdService() {
        String adServiceClazzName;
        // The two literals differ, so this comparison is false and the second class name is the
        // one loaded.
        if ("version_google_play_pro".equals("version_xiaomi_free")) {
            adServiceClazzName = "com.lordavia.ad.service.xiaomi.AdService";
        } else {
            adServiceClazzName = "com.lordavia.ad.service.AdService";
        }
        try {
            Class<?> serviceClass = Class.forName(adServiceClazzName);
            Constructor<?> con = serviceClass.getDeclaredConstructor();
            con.setAccessible(true);
            adService = (AdService) con.newInstance();
        } catch (Exception e) {
            Logger.warn("AdService", "load InterstitialAdServiceImpl failed!", e);
        }
    }

    public static final synchronized AdServiceProxy getInstance() {
        if (instance == null) {
            instance = new AdServiceProxy();
        }
        return instance;
    }


    @Override
    public void init(Application application, String appId, Boolean debug) {
        if (adService != null) {
            adService.init(application, appId, debug);
        }
    }

    @Override
    public boolean shouldShowFullscreen() {
        if (adService != null) {
            return adService.shouldShowFullscreen();
        }
        return false;
    }
}
