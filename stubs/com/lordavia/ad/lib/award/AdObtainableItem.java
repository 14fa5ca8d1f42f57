// Stand-in for the maker's award library's AdObtainableItem: one entry of the award list.
package com.lordavia.ad.lib.award;

public class AdObtainableItem {
    private int iconRes;
    private int titleRes;
    private final int cost;

    public AdObtainableItem(int iconRes, int titleRes, int cost) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.cost = cost;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }
}
