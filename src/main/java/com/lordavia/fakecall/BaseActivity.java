/*
 * Ties interstitial ads and a rate-the-app prompt to the lifecycle of the app's screens. onStop
 * re-enables ads in BaseApplication when the app's task is no longer in front. onResume acts only
 * while ads are enabled: it schedules the rate prompt, shows an interstitial unless this is the
 * activity's first such resume, then disables ads again. The rate prompt is counted in shared
 * preferences and opens a second later, guarded by the destroyed and rateDialogShowing flags.
 */
package com.lordavia.fakecall;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.core.AdEvents.AdEventListener;
import com.lordavia.fakecall.ads.InterstitialAdManager;
import com.lordavia.fakecall.prefs.AppPrefKeys;
import com.lordavia.fakecall.weight.RateDialog;

import java.util.List;

public class BaseActivity extends AppCompatActivity {
    private SharedPreferences prefs;
    private final int rateDelayMs = 1000;
    public static int launchCountThreshold = 1;
    private AdEventListener adListener;
    private boolean pendingFlag = false;
    int requestCode = 1002;
    public boolean destroyed = false;
    public boolean rateDialogShowing;
    /**
     * Reset in each onCreate and cleared by the first resume that finds ads enabled, so a newly
     * created activity skips the interstitial once.
     */
    private boolean firstResume = true;

    public BaseActivity() {
        adListener = new AdEventListener() {};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstResume = true;

        prefs = this.getSharedPreferences(AppPrefKeys.prefsName, Context.MODE_PRIVATE);
        //恢复暂停前的广告,加载广告
        InterstitialAdManager.getInstance().resumeAd(this);
        InterstitialAdManager.getInstance().loadInterstitial(this, adListener);
        if (!(this instanceof SplashActivity || this instanceof MainActivity))
            InterstitialAdManager.getInstance().resumeAd(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Moving between this app's own activities also calls onStop, but the top task is then
        // still this app, so the ads flag is left as it is.
        if (isAppInBackground()) {
            ((BaseApplication) getApplication()).enableAds();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this instanceof SplashActivity)
            return;

        //如果没有关闭广告就显示广告
        if (((BaseApplication) getApplication()).isAdsEnabled()) {
            scheduleRatePrompt();
            // The literal comparison is false, so only firstResume decides whether the
            // interstitial is skipped.
            if (firstResume || "version_google_play_pro".equals("version_xiaomi_free")) {
                firstResume = false;
            } else {
                InterstitialAdManager.getInstance().showInterstitial(this);
            }
            ((BaseApplication) getApplication()).disableAds();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that a rate dialog posted with a delay sees it and does
        // not open on a finished activity.
        destroyed = true;
        super.onDestroy();

        InterstitialAdManager.getInstance().showInterstitialWithListener(this, adListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 判断App是否运行在后台
     */
    private boolean isAppInBackground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Get the info on the application currently at the top of the activity stack
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        try {
            runningTaskInfos = activityManager.getRunningTasks(1);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Without task info, report background only every few calls
        boolean inBackGround = false;
        // runningTaskInfos stays null when getRunningTasks threw SecurityException, and the shared
        // launchCount then acts as a counter: with defaultCount 3 and launchCount starting at 0,
        // four calls return false, false, false, true, and launchCount ends at 0 again.
        if (runningTaskInfos == null) {
            if (BaseApplication.launchCount >= BaseApplication.defaultCount) {
                BaseApplication.launchCount = 0;
                inBackGround = true;
            } else {
                BaseApplication.launchCount++;
                inBackGround = false;
            }
        } else if (!runningTaskInfos.isEmpty()) {
            // The first entry is the top task; a package other than this app's means another app
            // is in front, while an empty list is reported as foreground.
            String packageName = (runningTaskInfos.get(0)).topActivity.getPackageName();
            String currentPackage = this.getPackageName();

            if (!packageName.equals(currentPackage)) {
                inBackGround = true;
            }
        }
        return inBackGround;
    }

    private void scheduleRatePrompt() {
        // The prompt is skipped while a dialog is up, in the pro build, after the user chose to
        // rate, or while an interstitial covers the screen; the counter is not advanced in these
        // cases.
        if (rateDialogShowing || BaseApplication.isProVersion() || prefs.getBoolean(AppPrefKeys.isCommentedKey, false)
                || InterstitialAdManager.getInstance().isAdShowing())
            //弹过不弹、收费了不弹、评论过了不弹
            return;
        // Count resumes; once the threshold is reached, reset and show the rate dialog
        SharedPreferences.Editor editor = prefs.edit();
        // With no stored value the count starts at threshold minus one. With a threshold of 1, the
        // first counted resume reads 0, stores 1 and shows nothing; the next reads 1, rewrites 1
        // and posts the dialog, and each later counted resume does the same until the commented
        // flag is set.
        int remainCount = prefs.getInt(AppPrefKeys.remainNoCommentCountKey, launchCountThreshold - 1);
        if (remainCount >= launchCountThreshold) {
            editor.putInt(AppPrefKeys.remainNoCommentCountKey, 1).apply();
            Runnable runnable = new Runnable() {
                public void run() {
                    showRateDialog(BaseActivity.this);
                }
            };
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(runnable, rateDelayMs);
        } else {
            remainCount += 1;
            editor.putInt(AppPrefKeys.remainNoCommentCountKey, remainCount).apply();
        }

    }

    //评论逻辑
    private void showRateDialog(final Activity activity) {
        // Rechecked because during the delay the activity may have been destroyed or the user may
        // have rated from elsewhere.
        if (destroyed || prefs.getBoolean(AppPrefKeys.isCommentedKey, false))
            return;
        final RateDialog rateDialog = new RateDialog(activity);
        // The back key and touches outside the dialog do not close it.
        rateDialog.setCancelable(false);
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.init();
        rateDialog.setTitle(R.string.dlg_rate_notification);
        rateDialog.setPositiveButton(R.string.goto_now, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rateApp sets the commented flag, which stops later prompts, and then opens the
                // store page.
                StoreLauncher.rateApp(activity);
            }
        });
        rateDialog.setNegativeButton(R.string.no_thanks, null);

        rateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rateDialogShowing = false;
            }
        });
        rateDialog.show();
        rateDialogShowing = true;
    }
}
