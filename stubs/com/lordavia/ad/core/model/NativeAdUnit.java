// Stand-in for the maker's ad library's NativeAdUnit: an ad unit id with the size of its view.
package com.lordavia.ad.core.model;

public class NativeAdUnit {
    private final String adUnitId;
    private final int width;
    private final int height;

    public NativeAdUnit(String adUnitId, int width, int height) {
        this.adUnitId = adUnitId;
        this.width = width;
        this.height = height;
    }
}
