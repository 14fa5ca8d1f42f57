// Stand-in for the maker's award library's AdCouponCodeItem: a promoted app, with its store package.
package com.lordavia.ad.lib.award;

public class AdCouponCodeItem extends AdObtainableItem {
    private int descriptionRes;
    private String packageName;

    public AdCouponCodeItem(int iconRes, String title, int cost) {
        super(iconRes, 0, cost);
    }

    public int getDescriptionRes() {
        return descriptionRes;
    }

    public void setDescriptionRes(int descriptionRes) {
        this.descriptionRes = descriptionRes;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
