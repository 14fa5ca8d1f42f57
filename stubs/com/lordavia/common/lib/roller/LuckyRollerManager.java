// Stand-in for the maker's common library's LuckyRollerManager: the wheel's prizes, from the award list.
package com.lordavia.common.lib.roller;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.lib.award.AdAwardGroup;
import com.lordavia.ad.lib.award.AdAwardItem;
import com.lordavia.ad.lib.award.AdCouponCodeItem;
import com.lordavia.ad.lib.award.AdObtainableItem;
import com.lordavia.ad.lib.coupon.AdAwardManager;
import com.lordavia.common.lib.prize.CouponPrize;
import com.lordavia.common.lib.prize.MoreAppPrize;
import com.lordavia.common.lib.prize.NativeAdPrize;
import com.lordavia.common.lib.prize.NoAdPrize;
import com.lordavia.common.lib.prize.Prize;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each ad-free item of the award list is a prize, each group one of its apps, and a coupon and a
 * native ad are added, so that every kind of prize can be won.
 */
public class LuckyRollerManager {
    private static LuckyRollerManager instance;
    private final Random random = new Random();
    private List<Prize> prizes;

    public static synchronized LuckyRollerManager getInstance() {
        if (instance == null) {
            instance = new LuckyRollerManager();
        }
        return instance;
    }

    public List<Prize> getPrizes() {
        if (prizes == null) {
            prizes = new ArrayList<>();
            for (AdObtainableItem item : AdAwardManager.getInstance().getItems()) {
                if (item instanceof AdAwardItem) {
                    prizes.add(new NoAdPrize(item.getIconRes(), item.getTitleRes(), ((AdAwardItem) item).getDuration()));
                } else if (item instanceof AdAwardGroup && !((AdAwardGroup) item).getItems().isEmpty()) {
                    AdCouponCodeItem app = (AdCouponCodeItem) ((AdAwardGroup) item).getItems().get(0);
                    prizes.add(new MoreAppPrize(app.getIconRes(), app.getTitleRes(), app.getDescriptionRes(), app.getPackageName()));
                }
            }
            prizes.add(new CouponPrize(R.drawable.ic_action_achievement, R.string.label_free_coupon));
            prizes.add(new NativeAdPrize(R.drawable.ic_action_achievement, R.string.label_thank_you_in));
        }
        return prizes;
    }

    public Prize getPrize(int index) {
        return getPrizes().get(index);
    }

    public int getWinIndex() {
        return random.nextInt(getPrizes().size());
    }

    public int getLoopCount() {
        return 5;
    }
}
