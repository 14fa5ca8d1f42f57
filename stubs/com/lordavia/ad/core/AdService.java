// Stand-in for the maker's ad library's AdService: what an ad service is handed at start-up.
package com.lordavia.ad.core;

import android.app.Application;

public interface AdService {
    void init(Application application, String appId, Boolean debug);

    boolean shouldShowFullscreen();
}
