/*
 * Lists every saved FakerInfo record in id order and lets the user pick one to reuse. A tap stores
 * that record's music, Vir and device settings through PrefsUtils, returns the record to the
 * caller with RESULT_OK under "fakeinfo_info", and closes the screen. The back arrow closes
 * without setting a result. The options menu holds award, rate and interstitial-ad items whose
 * visibility depends on version checks and a stored rated flag, and onStart rebuilds the menu each
 * time the screen comes back.
 */
package com.lordavia.fakecall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.core.AdBanner;
import com.lordavia.ad.core.AdConfig.AdSize;
import com.lordavia.fakecall.ads.BannerAdManager;
import com.lordavia.fakecall.ads.InterstitialAdManager;
import com.lordavia.fakecall.adapter.HistoryAdapter;
import com.lordavia.fakecall.award.LuckyRollerAct;
import com.lordavia.fakecall.javabean.FakerInfo;
import com.lordavia.fakecall.javabean.FakerInfoDao;
import com.lordavia.fakecall.prefs.AdPrefKeys;
import com.lordavia.fakecall.util.PrefsUtils;
import com.lordavia.fakecall.view.Mylistview;

import java.util.List;

public class HistoryActivity extends BaseActivity {

    private Mylistview listView;
    private Toolbar toolbar;
    private AdBanner adView;
    private LinearLayout adContainer;

    /**
     * Adds a standard banner to the lv_ads_his container only when the ad manager returns one.
     */
    private void setupAds() {
        //加载banner广告
        AdSize adSize = AdSize.BANNER;
        if (BaseApplication.isProVersion()) {
            adSize.setWidth(getResources().getDimensionPixelSize(R.dimen.ad_view_width));
            adSize.setHeight(getResources().getDimensionPixelSize(R.dimen.ad_view_height));
        }
        adContainer = (LinearLayout)findViewById(R.id.lv_ads_his);
        adView = BannerAdManager.getInstance().getBanner(this,adSize,"YOUR_BANNER_AD_UNIT_ID");
        if(adView != null) {
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(adView);
            adView.loadAd();
        }
        if ("com.example.PrankCalling.pro".equals("com.example.PrankCalling.pro")) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out behind a transparent status bar; older versions
        // get the translucent-status window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_history);
        listView = (Mylistview) findViewById(R.id.list_his);
        toolbar = (Toolbar) findViewById(R.id.toolbar_history);
        toolbar.setNavigationIcon(R.drawable.icon_back);

        toolbar.setTitle(R.string.itemlist);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_white));
        setSupportActionBar(toolbar);
        // Finishing without calling setResult leaves the caller with RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Queried once, when the screen is created, in ascending id order. The list is final
        // because the click listener below reads it.
        final List<FakerInfo> fakerInfos = BaseApplication.getFakerInfoDao().queryBuilder().orderAsc(FakerInfoDao.Properties.Id).list();
        HistoryAdapter historyAdapter = new HistoryAdapter(this, fakerInfos);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // position is used directly as an index into fakerInfos, so the adapter's rows
                // must stay in the same order as this list.
                intent.putExtra("fakeinfo_info", fakerInfos.get(position));

                // The record's settings are saved to prefs before the result is set, so they are
                // already stored when the caller receives RESULT_OK.
                PrefsUtils.putBoolean("MusicPlay_flag", fakerInfos.get(position).isPlayMusicFlag());
                PrefsUtils.putString("MusicPlay_path", fakerInfos.get(position).getMusicPath());
                PrefsUtils.putBoolean("VirPlay_flag", fakerInfos.get(position).isPlayVirFlag());
                PrefsUtils.putInt("VirSelect_id", fakerInfos.get(position).getVirPosition());
                // The device position saved here is the same FakerInfo value that
                // AlarmBroadcastReceiver uses to choose which call screen class to start.
                PrefsUtils.putInt("Version_dev_select", fakerInfos.get(position).getDeviceNamePosition());
                setResult(RESULT_OK, intent);
                HistoryActivity.this.finish();

            }
        });

        setupAds();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_his, menu);

        final MenuItem itemAward = menu.findItem(R.id.action_award_his);
        final MenuItem itemRate = menu.findItem(R.id.action_rate_his);
        MenuItem itemAd = menu.findItem(R.id.action_ad_his);
        if ("version_google_play_pro".equals("version_xiaomi_free")) {
           itemAward.setVisible(false);
        }

        if ("com.example.PrankCalling.pro".equals("com.example.PrankCalling.pro")) {
            itemAd.setVisible(false);
            itemAward.setVisible(false);
        }

        // Each click listener here returns false, so the item is not consumed and the normal menu
        // handling still runs after it.
        itemAd.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //展示插页面广告
                InterstitialAdManager.getInstance().showInterstitial(HistoryActivity.this);
                return false;
            }
        });

        itemAward.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens LuckyRollerAct on top of this screen; the history screen stays open
                // underneath.
                Intent intent = new Intent(HistoryActivity.this, LuckyRollerAct.class);
                startActivity(intent);
                return false;
            }
        });

        itemRate.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                StoreLauncher.rateApp(HistoryActivity.this);
                return false;
            }
        });

        // The rated flag is read from the ad prefs file and defaults to false. While it is true,
        // or on the pro version, the rate item is hidden.
        SharedPreferences preferences = getSharedPreferences(AdPrefKeys.prefsName, Context.MODE_PRIVATE);
        boolean isCommented = preferences.getBoolean(AdPrefKeys.isCommentedKey, false);
        if (isCommented||BaseApplication.isProVersion()) {
            itemRate.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // This makes onCreateOptionsMenu run again, so a rated flag set while the screen was
        // hidden takes effect when it comes back.
        invalidateOptionsMenu();
    }


}
