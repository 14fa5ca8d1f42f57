// Stand-in for the maker's common library's CouponPrize: a coupon code.
package com.lordavia.common.lib.prize;

public class CouponPrize extends Prize {
    public CouponPrize(int iconRes, int nameRes) {
        super(iconRes, nameRes);
    }
}
