/*
 * Sets up the whole process and gives shared access to it. onCreate stores the application as a
 * static context and instance, and brings up the ad service and the splash, interstitial, native
 * and banner ad managers. It then opens the local database and the bold font, and registers the
 * award catalog with AdAwardManager. The static getters for the context, instance, DAO session and
 * FakerInfoDao return what onCreate stored, so they give null until it has run. adsEnabled is a
 * per-instance flag that only enableAds and disableAds change.
 */
package com.lordavia.fakecall;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.lib.award.AdAwardGroup;
import com.lordavia.ad.lib.award.AdAwardItem;
import com.lordavia.ad.lib.award.AdAwardTitleItem;
import com.lordavia.ad.lib.award.AdCouponCodeItem;
import com.lordavia.ad.lib.award.AdObtainableItem;
import com.lordavia.ad.lib.coupon.AdAwardManager;
import com.lordavia.fakecall.ads.AdServiceProxy;
import com.lordavia.fakecall.ads.BannerAdManager;
import com.lordavia.fakecall.ads.InterstitialAdManager;
import com.lordavia.fakecall.ads.NativeAdManager;
import com.lordavia.fakecall.ads.SplashAdManager;
import com.lordavia.fakecall.javabean.FakerDaoMaster;
import com.lordavia.fakecall.javabean.FakerDaoSession;
import com.lordavia.fakecall.javabean.FakerInfoDao;
import com.lordavia.fakecall.prefs.AwardPrefKeys;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {


    /**
     * Set in onCreate and returned by getInstance, typed as a plain Application.
     */
    private static BaseApplication instance;
    /**
     * These three are opened together by initDatabase; daoSession is what getDaoSession and
     * getFakerInfoDao hand out.
     */
    private static FakerDaoMaster daoMaster;
    private static FakerDaoSession daoSession;
    private static SQLiteDatabase database;
    /**
     * Filled by loadFonts from the app's assets and shared through this public field; it is null
     * until initDatabase has run.
     */
    public static Typeface boldTypeface;
    /**
     * Read by getContext, isSmallScreen and initAwardItems, so it must be set before any of them
     * runs.
     */
    private static Context context;
    /**
     * Starts true, so ads count as enabled until disableAds is called.
     */
    private boolean adsEnabled = true;
    public static int defaultCount = 10;
    public static int launchCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are assigned before anything else, because the ad managers below and
        // initAwardItems read the context.
        context = this;
        instance = this;
        // The proxy's service is loaded first, then initialised, and both happen before any ad
        // manager below is set up.
        AdServiceProxy.getInstance().loadAdService();
        AdServiceProxy.getInstance().init(this, "", false);

        //预加载启动页广告
        SplashAdManager.getInstance().init(context, "");
        //预加载插页广告
        InterstitialAdManager.getInstance().init(context, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Preloading is called after init, which first gives the manager its context and unit id.
        InterstitialAdManager.getInstance().preload();

        //初始化NativeAdManager
        NativeAdManager.getInstance().init(false, context);
        BannerAdManager.getInstance().init(false,context);

        // The database is opened before the awards are built. The font is also loaded here, since
        // initDatabase calls loadFonts.
        initDatabase();
        initAwardItems();
    }


    public static boolean isProVersion() {
        return "version_google_play_pro".equals("version_xiaomi_free");
    }

    /**
     * True on screens whose size class is small; they get the small banner.
     */
    public static boolean isSmallScreen() {
        // screenLayout packs several fields into one int. Masking keeps only the size bits, and
        // only the SMALL class matches, so normal, large and xlarge screens return false. This
        // needs onCreate to have set context first.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public void enableAds() {
        adsEnabled = true;
    }

    public static Context getContext() {
        return context;
    }

    private void initDatabase() {

        // Opens or creates the SQLite database named fakecall_db through the DAO helper.
        FakerDaoMaster.DevOpenHelper helper = new FakerDaoMaster.DevOpenHelper(this, "fakecall_db", null);
        // The writable handle is stored statically and backs the DAO master and every session made
        // from it.
        database = helper.getWritableDatabase();
        daoMaster = new FakerDaoMaster(database);
        // One session is made here and reused by every caller of getDaoSession.
        daoSession = daoMaster.newSession();
        loadFonts();
    }

    private void loadFonts() {
        // createFromAsset reads the bundled OpenType file from the assets folder.
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/canaro_extra_bold.otf");
    }

    public static FakerDaoSession getDaoSession() {
        return daoSession;
    }

    public static Application getInstance() {
        return instance;
    }

    public static FakerInfoDao getFakerInfoDao() {
        // This goes through getDaoSession, so calling it before onCreate has run throws a
        // NullPointerException.
        return getDaoSession().getFakerInfoDao();
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public void disableAds() {
        adsEnabled = false;
    }


    /**
     * Builds the list handed to AdAwardManager. It holds one AdAwardGroup with seventeen
     * AdCouponCodeItem entries, each describing another app by title, description, icon and
     * package name. After the group come two AdAwardItem entries, a title item, and a third
     * AdAwardItem.
     */
    private void initAwardItems() {
        List<AdObtainableItem> itemList = new ArrayList<>();
        AdAwardGroup group = new AdAwardGroup(0, R.string.label_thank_you_in, 0);
        // The group goes into the list before it is filled. The list holds the same object, so
        // items added to the group later still appear through it.
        itemList.add(group);
        // Each entry gets a new AdCouponCodeItem. Only the variable is reused, so every group
        // entry is a distinct object.
        AdCouponCodeItem item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_currency_exchange);
        item.setDescriptionRes(R.string.des_currency_exchange);
        item.setIconRes(R.drawable.ic_currency_exchange);
        // The package name is resolved to a String now with getString, while title, description
        // and icon stay as resource ids.
        item.setPackageName(getString(R.string.apk_currency_exchange));
        group.addItem(item);
        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_unit_converter);
        item.setDescriptionRes(R.string.des_unit_converter);
        item.setIconRes(R.drawable.ic_unit_converter);
        item.setPackageName(getString(R.string.apk_unit_converter));
        group.addItem(item);

        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_voice_recorder);
        item.setDescriptionRes(R.string.des_voice_recorder);
        item.setIconRes(R.drawable.ic_recorder);
        item.setPackageName(getString(R.string.apk_voice_recorder));
        group.addItem(item);

        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_free_music);
        item.setDescriptionRes(R.string.des_free_music);
        item.setIconRes(R.drawable.ic_free_music);
        item.setPackageName(getString(R.string.apk_free_music));
        group.addItem(item);

        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_gifmaker);
        item.setDescriptionRes(R.string.des_gifmaker);
        item.setIconRes(R.drawable.ic_gif_maker);
        item.setPackageName(getString(R.string.apk_gifmaker));
        group.addItem(item);

        item=new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_photo_watermark);
        item.setDescriptionRes(R.string.des_photo_watermark);
        item.setIconRes(R.drawable.ic_photo_watermark);
        item.setPackageName(getString(R.string.apk_photo_watermark));
        group.addItem(item);

        item=new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_whitenoise);
        item.setDescriptionRes(R.string.des_whitenoise);
        item.setIconRes(R.drawable.ic_whitenoise);
        item.setPackageName(getString(R.string.apk_whitenoise));
        group.addItem(item);

        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_night_light);
        item.setDescriptionRes(R.string.des_night_light);
        item.setIconRes(R.drawable.ic_night_light);
        item.setPackageName(getString(R.string.apk_night_light));
        group.addItem(item);

        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_cattoy);
        item.setDescriptionRes(R.string.des_cattoy);
        item.setIconRes(R.drawable.ic_cattoy);
        item.setPackageName(getString(R.string.apk_cattoy));
        group.addItem(item);

        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_timehelper);
        item.setDescriptionRes(R.string.des_timehelper);
        item.setIconRes(R.drawable.ic_timerhelper);
        item.setPackageName(getString(R.string.apk_timehelper));
        group.addItem(item);

        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_soundmeter);
        item.setDescriptionRes(R.string.des_soundmeter);
        item.setIconRes(R.drawable.ic_sound_meter);
        item.setPackageName(getString(R.string.apk_soundmeter));
        group.addItem(item);

        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_netspeed);
        item.setDescriptionRes(R.string.des_netspeed);
        item.setIconRes(R.drawable.ic_netspeed);
        item.setPackageName(getString(R.string.apk_netspeed));
        group.addItem(item);

        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_metaldetect);
        item.setDescriptionRes(R.string.des_metaldetect);
        item.setIconRes(R.drawable.ic_metal_detect);
        item.setPackageName(getString(R.string.apk_metaldetect));
        group.addItem(item);

        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_screen_broken);
        item.setDescriptionRes(R.string.des_screen_broken);
        item.setIconRes(R.drawable.ic_screen_broken);
        item.setPackageName(getString(R.string.apk_screen_broken));
        group.addItem(item);

        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_recorder);
        item.setDescriptionRes(R.string.des_recorder);
        // This entry uses the same ic_recorder icon as the voice recorder entry above.
        item.setIconRes(R.drawable.ic_recorder);
        item.setPackageName(getString(R.string.apk_recorder));
        group.addItem(item);


        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_qrcode);
        item.setDescriptionRes(R.string.des_qrcode);
        item.setIconRes(R.drawable.ic_qrcode);
        item.setPackageName(getString(R.string.apk_qrcode));
        group.addItem(item);

        item = new AdCouponCodeItem(R.drawable.ic_action_achievement, "", 0);
        item.setTitleRes(R.string.app_notepad);
        item.setDescriptionRes(R.string.des_notepad);
        item.setIconRes(R.drawable.ic_notepad);
        item.setPackageName(getString(R.string.apk_notepad));
        group.addItem(item);

        // Costs 100. The duration below is one day in milliseconds: 24 × 60 × 60 × 1000 =
        // 86,400,000.
        AdAwardItem item2 = new AdAwardItem(R.drawable.ic_action_achievement, R.string.label_no_ad_one_day, 100);
        item2.setDuration(86400000L);
        itemList.add(item2);

        item2 = new AdAwardItem(R.drawable.ic_action_achievement, R.string.label_no_ad_one_week, 300);
        // Seven days for a cost of 300: 7 × 86,400,000 = 604,800,000 ms.
        item2.setDuration(604800000L);
        itemList.add(item2);

        // A title item using the same label resource as the group, placed between the one-week and
        // one-month awards.
        itemList.add(new AdAwardTitleItem(0, R.string.label_thank_you_in, 0));

        // Costs 1000.
        item2 = new AdAwardItem(R.drawable.ic_action_achievement, R.string.label_no_ad_one_month, 1000);
        item2.setDuration(964130816L);
        itemList.add(item2);
        // Called only after every item is added. It passes the award prefs file name, the
        // coupon-code key and the finished list.
        AdAwardManager.getInstance().init(getContext(), AwardPrefKeys.prefsName, "KEY_COUPON_CODE", "http://award-server.example/", itemList);
    }

}
