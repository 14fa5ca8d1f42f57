/*
 * Shows a grid of six incoming-call screen styles, each an image with a label. Tapping one stores
 * its position and label in PrefsUtils and closes the screen. The back arrow closes it without
 * writing anything. The ad menu item shows an interstitial.
 */
package com.lordavia.fakecall;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.adapter.VersionAdapter;
import com.lordavia.fakecall.ads.InterstitialAdManager;
import com.lordavia.fakecall.javabean.CodeLabel;
import com.lordavia.fakecall.util.PrefsUtils;
import com.lordavia.fakecall.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 铃声系统版本选择页面
 */
public class VersionSelectActivity extends BaseActivity
{
    private MyGridView gridView;
    private List<CodeLabel> versions;
    private Toolbar toolbar;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_versionselect, menu);
        MenuItem item = menu.findItem(R.id.action_ad_version);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                InterstitialAdManager.getInstance().showInterstitial(VersionSelectActivity.this);
                // Returning false lets the menu's normal item handling run after the interstitial
                // is shown.
                return false;
            }
        });
        if ("com.example.PrankCalling.pro".equals("com.example.PrankCalling.pro")) {
            item.setVisible(false);
        }
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        //延伸状态栏到整个app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_version_select);

        toolbar = (Toolbar) findViewById(R.id.toolbar_versionselect);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_white));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before the adapter is built, because the adapter receives the versions list.
        initVersions();

        gridView = (MyGridView) findViewById(R.id.grid_select);
        gridView.setAdapter(new VersionAdapter(this, versions));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The position is the index into versions, so the stored number means whatever
                // initVersions puts at that index: 0 is Android_4.0 and 5 is XiaoMi_6.0.
                PrefsUtils.putInt("Version_dev_select", position);
                PrefsUtils.putString("Version_dev_name", versions.get(position).getLabel());
                VersionSelectActivity.this.finish();
            }
        });

    }

    /**
     * 添加项目展示图片跟描述
     */
    private void initVersions() {
        // The order here defines the values saved under Version_dev_select. Reordering or
        // inserting entries changes what existing saved positions refer to.
        versions = new ArrayList<CodeLabel>();
        versions.add(new CodeLabel(R.drawable.ui_android_40_incoming, "Android_4.0"));
        versions.add(new CodeLabel(R.drawable.ui_android_44_incoming, "Android_4.4"));
        versions.add(new CodeLabel(R.drawable.ui_android_50_incoming, "Android_5.0"));
        versions.add(new CodeLabel(R.drawable.ui_android_60_incoming, "Android_6.0"));
        versions.add(new CodeLabel(R.drawable.coming_call_gs6, "Samsung_GS6"));
        versions.add(new CodeLabel(R.drawable.coming_call_xiaomi_60, "XiaoMi_6.0"));
    }

}
