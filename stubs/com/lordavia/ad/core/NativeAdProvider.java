// Stand-in for the maker's ad library's NativeAdProvider: a native ad service and its listener.
package com.lordavia.ad.core;

import android.view.View;

import com.lordavia.ad.core.model.NativeAdUnit;

public interface NativeAdProvider {
    void preload(NativeAdUnit adSize);

    View getAdView(NativeAdUnit adSize, NativeAdListener listener);

    interface NativeAdListener {
    }
}
