// Stand-in for the maker's award library's AdAwardGroup: a titled group of award entries.
package com.lordavia.ad.lib.award;

import java.util.ArrayList;
import java.util.List;

public class AdAwardGroup extends AdObtainableItem {
    private final List<AdObtainableItem> items = new ArrayList<>();

    public AdAwardGroup(int iconRes, int titleRes, int cost) {
        super(iconRes, titleRes, cost);
    }

    public void addItem(AdObtainableItem item) {
        items.add(item);
    }

    public List<AdObtainableItem> getItems() {
        return items;
    }
}
