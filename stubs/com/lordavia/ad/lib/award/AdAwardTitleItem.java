// Stand-in for the maker's award library's AdAwardTitleItem: a heading in the award list.
package com.lordavia.ad.lib.award;

public class AdAwardTitleItem extends AdObtainableItem {
    public AdAwardTitleItem(int iconRes, int titleRes, int cost) {
        super(iconRes, titleRes, cost);
    }
}
