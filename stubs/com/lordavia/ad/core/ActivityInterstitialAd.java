// Stand-in for the maker's ad library's ActivityInterstitialAd: an interstitial shown over an activity.
package com.lordavia.ad.core;

import android.app.Activity;

public interface ActivityInterstitialAd extends AdEvents {
    void resume(Activity activity);

    void loadInterstitial(Activity activity, AdEventListener listener);

    void showInterstitial(Activity activity);

    void showFullscreen(Activity activity);

    void showLoadedInterstitial(Activity activity);
}
