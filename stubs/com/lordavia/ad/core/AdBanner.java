// Stand-in for the maker's ad library's AdBanner: the banner view an ad service hands out.
package com.lordavia.ad.core;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AdBanner extends FrameLayout {
    public AdBanner(Context context) {
        super(context);
    }

    public abstract void loadAd();
}
