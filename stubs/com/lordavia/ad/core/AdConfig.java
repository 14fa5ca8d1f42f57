// Stand-in for the maker's ad library's AdConfig: a banner service and the banner sizes.
package com.lordavia.ad.core;

import android.content.Context;

public interface AdConfig {
    AdBanner getBanner(Context context, AdSize adSize, String adUnitId);

    class AdSize {
        public static final AdSize BANNER = new AdSize(320, 50);
        public static final AdSize LARGE_BANNER = new AdSize(320, 100);
        public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

        private int width;
        private int height;

        private AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
