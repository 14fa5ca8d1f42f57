// Stand-in for the maker's ad library's AdEvents: an interstitial ad service and its listener.
package com.lordavia.ad.core;

public interface AdEvents {
    void preload();

    boolean isAdShowing();

    void release();

    interface AdEventListener {
    }
}
