// Stand-in for the maker's ad library's SplashAd: a splash ad service and its load listener.
package com.lordavia.ad.core;

import android.view.ViewGroup;

public interface SplashAd {
    void show(ViewGroup container, AdLoadListener listener);

    interface AdLoadListener {
        void onFailed(String msg);
    }
}
