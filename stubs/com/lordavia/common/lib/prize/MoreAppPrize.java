// Stand-in for the maker's common library's MoreAppPrize: a promoted app and its store package.
package com.lordavia.common.lib.prize;

import android.content.Context;

public class MoreAppPrize extends Prize {
    private final int descRes;
    private final String packageName;

    public MoreAppPrize(int iconRes, int nameRes, int descRes, String packageName) {
        super(iconRes, nameRes);
        this.descRes = descRes;
        this.packageName = packageName;
    }

    public String getAppName(Context context) {
        return context.getString(nameRes);
    }

    public String getAppDesc(Context context) {
        return context.getString(descRes);
    }

    public int getAppIcon() {
        return iconRes;
    }

    public String getAppUrl() {
        return packageName;
    }
}
