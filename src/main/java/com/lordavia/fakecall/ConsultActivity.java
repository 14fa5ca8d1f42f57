/*
 * Counts down the time passed in the "select_time" extra, updates the remaining time once a
 * second, and closes itself when the count reaches zero. The OK button sends the user to the home
 * screen while the count keeps running; add more closes the screen at once. A medium-rectangle
 * banner is shown when the ad manager supplies one.
 */
package com.lordavia.fakecall;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.core.AdBanner;
import com.lordavia.ad.core.AdConfig.AdSize;
import com.lordavia.fakecall.ads.BannerAdManager;
import com.lordavia.fakecall.util.TimeFormatter;

public class ConsultActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView timeText;
    private CountDownTimer countDownTimer;
    private long selectedTime;
    private ButtonFlat okButton, addMoreButton;
    private AdBanner adView;
    private LinearLayout adContainer;

    private void setupAds() {
        //加载banner广告
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        if (BaseApplication.isProVersion()) {
            adSize.setWidth(getResources().getDimensionPixelSize(R.dimen.ad_view_width));
            adSize.setHeight(getResources().getDimensionPixelSize(R.dimen.ad_view_height));
        }
        adContainer = (LinearLayout)findViewById(R.id.lv_ads_con);
        adView = BannerAdManager.getInstance().getBanner(this,adSize,"YOUR_BANNER_AD_UNIT_ID");
        // If the manager returns no banner, nothing is added and the container keeps the
        // visibility the layout gave it.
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
        setContentView(R.layout.activity_consult);
        // Without the extra, the countdown lasts one minute, 60,000 ms.
        selectedTime = getIntent().getLongExtra("select_time", DateUtils.MINUTE_IN_MILLIS);
        okButton = (ButtonFlat) findViewById(R.id.btn_ok);
        addMoreButton = (ButtonFlat) findViewById(R.id.btn_add_more);
        addMoreButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.tv_consult_time);
        // Ticks once per second. The timer starts right away and is kept in a field so onDestroy
        // can cancel it.
        countDownTimer = new CountDownTimer(selectedTime, DateUtils.SECOND_IN_MILLIS) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("test",""+millisUntilFinished);
                // Shows one second less than what remains, and never less than zero. For example,
                // 60,000 ms left is formatted as 59,000.
                timeText.setText(""+TimeFormatter.formatElapsedTime(Math.max(0, millisUntilFinished - DateUtils.SECOND_IN_MILLIS)));
            }

            @Override
            public void onFinish() {
                // Runs once the whole selectedTime has passed without the screen being destroyed.
                ConsultActivity.this.finish();
            }
        }.start();

        setupAds();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // A screen finished early, as by add more, stops its countdown with it.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                // Starting the home screen does not finish this activity, so its timer keeps
                // running and onFinish closes it later.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(homeIntent);
                break;
            case R.id.btn_add_more:
                // Finishing leads to onDestroy, which stops the timer before it can fire again.
                finish();
                break;
        }
    }

}
