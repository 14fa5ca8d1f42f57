/*
 * Lets the user pick how long until the fake call rings. It schedules an alarm through
 * AlarmScheduler for the most recent FakerInfo row, then opens ConsultActivity with select_time in
 * milliseconds and finishes. Preset buttons add a fixed number of seconds to the current time. The
 * custom button opens DateTimePickerDialogFragment, and this activity, as its
 * DateTimeSelectedListener, handles the chosen date and time in onDateTimeSelected.
 */
package com.lordavia.fakecall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.core.AdBanner;
import com.lordavia.ad.core.AdConfig;
import com.lordavia.fakecall.ads.BannerAdManager;
import com.lordavia.fakecall.dialog.DateTimePickerDialogFragment;
import com.lordavia.fakecall.javabean.FakerInfo;
import com.lordavia.fakecall.javabean.FakerInfoDao;
import com.lordavia.fakecall.util.AlarmScheduler;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择多久响的type活动
 */
public class TimePickerActivity extends BaseActivity implements
        DateTimePickerDialogFragment.DateTimeSelectedListener {
    /**
     * The preset buttons reuse this calendar. onDateTimeSelected replaces it with a new instance.
     */
    private Calendar calendar;
    private LinearLayout adContainer;
    private AdBanner adView;
    private Toolbar toolbar;
    /**
     * The call setup that every alarm scheduled from this screen is given.
     */
    private FakerInfo fakerInfo;
    /**
     * Adds a medium rectangle banner when getBanner returns one; if it returns null, the
     * container is left as it is.
     */
    private void setupAds()
    {

        AdConfig.AdSize adSize = AdConfig.AdSize.MEDIUM_RECTANGLE;

        adContainer = (LinearLayout) findViewById(R.id.lv_ads_time);
        // The medium rectangle banner is added and loaded only when getBanner returns a non-null
        // view.
        adView = BannerAdManager.getInstance().getBanner(this, adSize, "ca-app-pub-0000000000000000/0000000000");
        if (adView != null)
        {
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(adView);
            adView.loadAd();
        }

        if ("com.example.PrankCalling.pro".equals("com.example.PrankCalling.pro")) {
            adContainer.setVisibility(View.GONE);
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //延伸状态栏到整个app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_time_picker);
        FakerInfoDao fakerInfoDao = BaseApplication.getDaoSession().getFakerInfoDao();
        QueryBuilder<FakerInfo> queryBuilder = fakerInfoDao.queryBuilder();
        // Sorted by ascending id, so the last element has the highest id.
        queryBuilder.orderAsc(FakerInfoDao.Properties.Id);
        Query<FakerInfo> query = queryBuilder.build();
        List<FakerInfo> fakerInfos =query.list();
        // Needs at least one FakerInfo row. The one with the highest id, the setup MainActivity has
        // just inserted, is used, and an empty table throws.
        fakerInfo = fakerInfos.get(fakerInfos.size() - 1);
        Log.d("testadmin",fakerInfo.getDeviceNamePosition()+"====");
        toolbar = (Toolbar) findViewById(R.id.toolbar_timepick);
        toolbar.setTitle(R.string.howlongdo);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_white));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        calendar = Calendar.getInstance();
        android.provider.Settings.System.getString(this
                .getContentResolver(),
                android.provider.Settings.System.TIME_12_24);
        setupAds();

    }

    public void onClick(View v) {
    }

    /**
     * Branches on the clicked view's id. Each preset sets the calendar to now plus its delay,
     * schedules the alarm, and passes select_time as (delay + 1) × 1000 ms. For example, 3 s gives
     * 4000, 10 s gives 11000, and 1800 s gives 1801000.
     */
    public void DoTimePicker(View view) {
        final Date nowDate = new Date();
        Intent intent = new Intent(this, ConsultActivity.class);
        switch (view.getId()) {
            case R.id.btn_time_0s:
                calendar.setTime(nowDate);
                calendar.add(Calendar.SECOND, 3);
                AlarmScheduler.scheduleAlarm(TimePickerActivity.this, calendar,fakerInfo);
                intent.putExtra("select_time", 4000L);
                TimePickerActivity.this.startActivity(intent);
                TimePickerActivity.this.finish();
                break;
            case R.id.btn_time_10s:
                calendar.setTime(nowDate);
                calendar.add(Calendar.SECOND, 10);
                AlarmScheduler.scheduleAlarm(TimePickerActivity.this, calendar,fakerInfo);
                intent.putExtra("select_time", 11000L);
                TimePickerActivity.this.startActivity(intent);
                TimePickerActivity.this.finish();
                break;
            case R.id.btn_time_30s:
                calendar.setTime(nowDate);
                calendar.add(Calendar.SECOND, 30);
                AlarmScheduler.scheduleAlarm(TimePickerActivity.this, calendar,fakerInfo);
                intent.putExtra("select_time", 31000L);
                TimePickerActivity.this.startActivity(intent);
                TimePickerActivity.this.finish();
                break;
            case R.id.btn_time_60s:
                calendar.setTime(nowDate);
                calendar.add(Calendar.SECOND, 60);
                AlarmScheduler.scheduleAlarm(TimePickerActivity.this, calendar,fakerInfo);
                intent.putExtra("select_time", 61000L);
                TimePickerActivity.this.startActivity(intent);
                TimePickerActivity.this.finish();
                break;
            case R.id.btn_time_180s:
                calendar.setTime(nowDate);
                calendar.add(Calendar.SECOND, 180);
                AlarmScheduler.scheduleAlarm(TimePickerActivity.this, calendar,fakerInfo);
                intent.putExtra("select_time", 181000L);
                TimePickerActivity.this.startActivity(intent);
                TimePickerActivity.this.finish();
                break;
            case R.id.btn_time_600s:
                calendar.setTime(nowDate);
                calendar.add(Calendar.SECOND, 600);
                AlarmScheduler.scheduleAlarm(TimePickerActivity.this, calendar,fakerInfo);
                intent.putExtra("select_time", 601000L);
                TimePickerActivity.this.startActivity(intent);
                TimePickerActivity.this.finish();
                break;
            case R.id.btn_time_1800s:
                calendar.setTime(nowDate);
                calendar.add(Calendar.SECOND, 1800);
                AlarmScheduler.scheduleAlarm(TimePickerActivity.this, calendar,fakerInfo);
                intent.putExtra("select_time", 1801000L);
                TimePickerActivity.this.startActivity(intent);
                TimePickerActivity.this.finish();
                break;
            case R.id.btn_time_diy:
                // Nothing is scheduled here. The alarm is set when the dialog's selection reaches
                // onDateTimeSelected.
                DateTimePickerDialogFragment dialog = new DateTimePickerDialogFragment();
                dialog.show(getFragmentManager(), "1");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateTimeSelected(int year, int month, int day, int hour, int minute, long second) {
        Intent intent = new Intent(this, ConsultActivity.class);

        // A fresh Calendar holds the current time, and only the year through the minute are
        // overwritten, so the seconds and milliseconds stay those of the current moment.
        // Calendar.MONTH is zero-based, so month 0 means January.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        AlarmScheduler.scheduleAlarm(this, calendar,fakerInfo);
        // 1000 is added to second, as the presets add one extra second. For example, 5000 becomes
        // 6000.
        intent.putExtra("select_time", second + 1000);
        this.startActivity(intent);
        this.finish();
    }
}
