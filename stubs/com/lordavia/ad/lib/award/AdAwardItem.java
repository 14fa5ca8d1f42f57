// Stand-in for the maker's award library's AdAwardItem: an ad-free period.
package com.lordavia.ad.lib.award;

public class AdAwardItem extends AdObtainableItem {
    private long duration;

    public AdAwardItem(int iconRes, int titleRes, int cost) {
        super(iconRes, titleRes, cost);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
