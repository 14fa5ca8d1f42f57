// Stand-in for the maker's common library's NoAdPrize: a period without ads.
package com.lordavia.common.lib.prize;

public class NoAdPrize extends Prize {
    private final long duration;

    public NoAdPrize(int iconRes, int nameRes, long duration) {
        super(iconRes, nameRes);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
