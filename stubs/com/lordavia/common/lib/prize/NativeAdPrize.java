// Stand-in for the maker's common library's NativeAdPrize: a native ad.
package com.lordavia.common.lib.prize;

public class NativeAdPrize extends Prize {
    public NativeAdPrize(int iconRes, int nameRes) {
        super(iconRes, nameRes);
    }
}
