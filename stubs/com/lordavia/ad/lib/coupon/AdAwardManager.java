// Stand-in for the maker's award library's AdAwardManager: keeps what init hands it and calls no server.
package com.lordavia.ad.lib.coupon;

import android.content.Context;

import com.lordavia.ad.lib.award.AdObtainableItem;

import java.util.ArrayList;
import java.util.List;

public class AdAwardManager {
    private static AdAwardManager instance;
    private Context context;
    private String prefsName;
    private String couponCodeKey;
    private List<AdObtainableItem> items = new ArrayList<>();

    public static synchronized AdAwardManager getInstance() {
        if (instance == null) {
            instance = new AdAwardManager();
        }
        return instance;
    }

    public void init(Context context, String prefsName, String couponCodeKey, String serverUrl, List<AdObtainableItem> items) {
        this.context = context;
        this.prefsName = prefsName;
        this.couponCodeKey = couponCodeKey;
        this.items = items;
    }

    public List<AdObtainableItem> getItems() {
        return items;
    }
}
