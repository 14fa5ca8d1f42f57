// Stand-in for the maker's ad library's ContextInterstitialAd: an interstitial shown from a context.
package com.lordavia.ad.core;

public interface ContextInterstitialAd extends AdEvents {
    void loadInterstitial(AdEventListener listener);

    void showInterstitial();

    void showFullscreen();

    void showLoadedInterstitial(AdEventListener listener);
}
