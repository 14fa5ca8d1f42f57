/*
 * Lets the user pick one of four vibration patterns. Each tap on a row stores its index under
 * VirSelect_id at once, plays the pattern once as a preview and rebuilds the menu. The confirm
 * item saves the name, flag and index and returns them as the result, and the no-vibration item
 * clears them. Back and the navigation arrow restore the index read at start. The order of the
 * names and patterns matches the pattern list in CallPlayerActivity.
 */
package com.lordavia.fakecall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.core.AdBanner;
import com.lordavia.ad.core.AdConfig;
import com.lordavia.fakecall.ads.BannerAdManager;
import com.lordavia.fakecall.adapter.VibratorAdapter;
import com.lordavia.fakecall.award.LuckyRollerAct;
import com.lordavia.fakecall.util.PrefsUtils;
import com.lordavia.fakecall.util.VibratorHelper;
import com.lordavia.fakecall.view.Mylistview;

import java.util.ArrayList;
import java.util.List;

public class VibratorSelectActivity extends BaseActivity {

    /**
     * Index that the confirm item saves; it starts from the stored value and follows each tap.
     */
    private int selectedIndex = -1;
    /**
     * Index stored when the screen opened, written back when the user leaves without confirming.
     */
    private int originalSelection;
    private Toolbar toolbar;
    private Mylistview listView;
    private List<String> vibratorNames;
    private AdBanner adBanner;
    private LinearLayout adContainer;
    private List<long[]> vibrationPatterns;

    long[] pattern1 = {500, 1000, 1000, 1500, 1000, 1500};
    long[] pattern2 = {200, 500, 200, 500, 200, 500};
    long[] pattern3 = {1000, 3000, 1000, 3000, 1000, 3000};
    long[] pattern4 = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};

    private Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        Intent intent = new Intent();

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_novir:
                    // The preference index becomes -1 while the result carries 0 with a false
                    // flag, so a receiver must check the flag before using the index.
                    PrefsUtils.putBoolean("VirPlay_flag",false);
                    PrefsUtils.putInt("VirSelect_id", -1);

                    intent.putExtra("VirPlay_flag", false);
                    intent.putExtra("VirSelect_id", 0);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case R.id.action_surevir:
                    // The name is looked up with the index in preferences, and each tap writes
                    // that index together with selectedIndex, so both point at the same row. This
                    // item is visible only when that index is 0 or more. Tapping Type three and
                    // then confirming stores the name Type three, true and 2.
                    PrefsUtils.putString("VirPlay_name", vibratorNames.get(PrefsUtils.getInt("VirSelect_id")));
                    PrefsUtils.putBoolean("VirPlay_flag",true);
                    PrefsUtils.putInt("VirSelect_id", selectedIndex);

                    intent.putExtra("VirPlay_flag", true);
                    intent.putExtra("VirSelect_id", selectedIndex);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case R.id.action_surprice:
                    startActivity(new Intent(VibratorSelectActivity.this, LuckyRollerAct.class));
                    break;
            }
            return true;
        }
    };

    private void loadBannerAd() {
        //设置Banner最适合的尺寸
        AdConfig.AdSize adSize = AdConfig.AdSize.LARGE_BANNER;
        if (BaseApplication.isProVersion()) {
            adSize.setWidth(getResources().getDimensionPixelSize(R.dimen.ad_view_width));
            adSize.setHeight(getResources().getDimensionPixelSize(R.dimen.ad_view_height));
        }
        adBanner = BannerAdManager.getInstance().getBanner(this, adSize, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // getBanner can return null; the container is only shown and filled when a banner
        // exists.
        if (adBanner != null) {
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(adBanner);
            adBanner.loadAd();
        }
        // 付费版隐藏广告栏
        if ("com.lordavia.PrankCalling.pro".equals("com.lordavia.PrankCalling.pro")) {
            adContainer.setVisibility(View.GONE);
        }
    }

    // 离开页面时停止震动
    @Override
    protected void onPause() {
        // Stops a preview that is still running when the screen is paused.
        Vibrator vibrator = VibratorHelper.getVibrator(VibratorSelectActivity.this);
        vibrator.cancel();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The system back key undoes the previewed selection as the back arrow does.
        PrefsUtils.putInt("VirSelect_id", originalSelection);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置Activity状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // Android版本API 21
            // From API 21 the layout extends under a transparent status bar; older versions set a
            // translucent status bar flag instead.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_vibrator_select);
        vibratorNames = new ArrayList<>();

        // -1 means nothing is chosen, and onCreateOptionsMenu hides the confirm item for it.
        originalSelection = PrefsUtils.getInt("VirSelect_id", -1);
        // The confirm item shows for a stored id before any click, and confirming then keeps it.
        selectedIndex = originalSelection;

        // Row order must match vibrationPatterns below, since a tapped position indexes both
        // lists.
        vibratorNames.add("Type one");
        vibratorNames.add("Type two");
        vibratorNames.add("Type three");
        vibratorNames.add("Type four");
        listView = (Mylistview) (findViewById(R.id.list_selectvibrator));

        final VibratorAdapter adapter = new VibratorAdapter(this, vibratorNames);
        listView.setAdapter(adapter);

        toolbar = (Toolbar) findViewById(R.id.toolbar_selectvibrator);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setOnMenuItemClickListener(menuItemListener);

        vibrationPatterns = new ArrayList<>();
        vibrationPatterns.add(pattern1);
        vibrationPatterns.add(pattern2);
        vibrationPatterns.add(pattern3);
        vibrationPatterns.add(pattern4);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtils.putInt("VirSelect_id", originalSelection);
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Written before invalidateOptionsMenu, because onCreateOptionsMenu reads this
                // preference, not selectedIndex, to decide whether confirm shows.
                PrefsUtils.putInt("VirSelect_id", position);
                // Plays the pattern once, without repeating, as a preview.
                VibratorHelper.vibrate(VibratorHelper.getVibrator(VibratorSelectActivity.this), vibrationPatterns.get(position), false);
                adapter.notifyDataSetChanged();
                invalidateOptionsMenu();
                selectedIndex = position;
            }
        });
        // Must be assigned before loadBannerAd, which adds the banner to it.
        adContainer = (LinearLayout) findViewById(R.id.lv_ads_vib);
        loadBannerAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vibartorselect, menu);
        MenuItem itemSure = menu.findItem(R.id.action_surevir);
        MenuItem itemPrize = menu.findItem(R.id.action_surprice);
        // The literals are equal, so the prize item is always hidden; the later comparison of two
        // different literals is never true and changes nothing.
        if ("com.lordavia.PrankCalling.pro".equals("com.lordavia.PrankCalling.pro")) {
            itemPrize.setVisible(false);
        }
        int vibPosition = PrefsUtils.getInt("VirSelect_id", -1);
        if (vibPosition<0){
            itemSure.setVisible(false);
        } else {
            itemSure.setVisible(true);
        }
        if ("version_google_play_pro".equals("version_xiaomi_free"))
            itemPrize.setVisible(false);
        return true;
    }
}
