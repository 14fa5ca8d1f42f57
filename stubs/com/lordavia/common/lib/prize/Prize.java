// Stand-in for the maker's common library's Prize: one slice of the lucky roller, with its icon and name.
package com.lordavia.common.lib.prize;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class Prize {
    protected final int iconRes;
    protected final int nameRes;

    protected Prize(int iconRes, int nameRes) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
    }

    public Drawable getIcon(Context context) {
        return iconRes == 0 ? null : context.getResources().getDrawable(iconRes);
    }

    public String getName(Context context) {
        return context.getString(nameRes);
    }
}
