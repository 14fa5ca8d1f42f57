/*
 * Shows the splash screen, loads a splash ad in pro builds, and then opens MainActivity. It goes
 * on through the skip button, an ad failure, or a timeout. SplashHandler drives the timing:
 * message 1, posted 3 s after onCreate, marks the ad as failed and reschedules, which posts
 * message 2 for 500 ms later, and message 2 calls skipToMain. Even when the ad loads, the timeout
 * still fires: at 0 ms message 1 is posted, at 3000 ms message 2 is posted, and at 3500 ms
 * MainActivity opens. skipped ensures MainActivity is started by only the first of these paths.
 */
package com.lordavia.fakecall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.core.SplashAd;
import com.lordavia.ad.core.Logger;
import com.lordavia.fakecall.ads.SplashAdManager;

import java.lang.ref.WeakReference;

/**
 * 程序开始页面，其实只是开屏广告页
 */
public class SplashActivity extends BaseActivity {
    /**
     * Carries the delayed messages 1 (ad wait timed out) and 2 (open MainActivity).
     */
    private SplashHandler splashHandler;

    private View skipView;
    private TextView countdownView;

    private ViewGroup adContainer;
    /**
     * Set by the first skipToMain call that gets through, so later calls return early.
     */
    private boolean skipped = false;
    /**
     * True after the ad reports failure or the 3 s wait ends. It makes scheduleSkipToMain post
     * message 2 instead of message 1.
     */
    private boolean adFailed = false;
    private boolean splashReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_splash);
        TextView app_name = (TextView) findViewById(R.id.app_name);
        splashHandler = new SplashHandler(this);

        skipView = findViewById(R.id.tv_skip);
        countdownView = (TextView) findViewById(R.id.tv_count_time);
        skipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                skipToMain();
            }
        });
        // Must be set before scheduleSkipToMain, which schedules nothing while it is false.
        splashReady = true;
        scheduleSkipToMain();
        initSplashAd();

    }

    @SuppressLint("HandlerLeak")
    private static class SplashHandler extends Handler {
        private WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            if (activity == null || activity.destroyed) {
                return;
            }
            if (msg.what == 1) {
                // A timed-out wait is treated like a failed ad, so the next scheduleSkipToMain
                // call posts message 2.
                activity.adFailed = true;
                activity.scheduleSkipToMain();
            } else if (msg.what == 2) {
                activity.skipToMain();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back key event is consumed, so back cannot leave the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initSplashAd()
    {
        //加载开屏广告
        if (BaseApplication.isProVersion()) {
            loadSplashAd();
        }
    }

    private void scheduleSkipToMain() {
        // adFailed and !adFailed exclude each other, so each call posts at most one message.
        if (adFailed && splashReady) {
            splashHandler.sendEmptyMessageDelayed(2, 500);
        }
        if (splashReady && !adFailed) {
            Logger.info("app已加载好，广告还没加载完成");
            splashHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    private void skipToMain() {
        // More than one path can reach this method, for example an ad failure followed by the 3 s
        // timeout. Only the first call starts MainActivity.
        if (skipped || destroyed) {
            return;
        }
        skipped = true;
        Intent i = new Intent(this, MainActivity.class);
        Logger.info("skip start MainActivity");
        startActivity(i);
        finish();
    }

    // 加载开屏广告
    private void loadSplashAd()
    {
        adContainer = (ViewGroup) this
                .findViewById(R.id.ll_ad);
        // Only failure is handled here. A successful load still ends through the timer.
        SplashAdManager.getInstance().show(adContainer, new SplashAd.AdLoadListener() {
            @Override
            public void onFailed(String msg) {
                Logger.debug("onAdFailed :" + msg);
                adFailed = true;
                scheduleSkipToMain();
            }
        });
    }
}
