/*
 * Shows a lock-screen incoming-call screen with tap buttons, filled from a FakerInfo passed in the
 * intent under "fakeinfo_info". onCreate puts the caller's name and number into both the ringing
 * and answered layouts and registers this activity as click listener for accept, reject and
 * hang-up. It then starts the looping ringtone and vibration. Accept swaps the ringing layouts for
 * the answered ones and starts a call timer from zero; reject and hang-up both open the home
 * screen and finish. The ringing flag, shared by accept and onPause, keeps the MediaPlayer from
 * being stopped and released twice.
 */
package com.lordavia.fakecall.callinactivity_s6;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.javabean.FakerInfo;
import com.lordavia.fakecall.util.VibratorHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * s6来电
 */
public class CallinSam_S6Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView acceptIcon, hangupIcon, rejectIcon;
    /**
     * Filled in onCreate with the four patterns in order, so getVirPosition() must be 0 to 3.
     */
    private List<long[]> vibratePatterns;
    private LinearLayout bottomLayout, messageLayout, bottomUpLayout, middleLayout, answerInfoLayout;
    private Chronometer callTimer;
    private TextView nameText, answerNameText, numberText, answerNumberText, keepText;
    private RelativeLayout topContent, answerContentLayout;
    private FakerInfo fakeInfo;
    private MediaPlayer player;
    private Vibrator vibrator;
    /**
     * Cleared by accept or onPause; each releases the player only while this is still true.
     */
    private boolean ringing = true;


    /**
     * Fixed vibration patterns, passed unchanged to VibratorHelper.vibrate when selected by index.
     */
    long[] patternOne = { 500, 1000, 1000, 1500, 1000, 1500 };
    long[] patternTwo = { 200, 500, 200, 500, 200, 500 };
    long[] patternThree = { 1000, 3000, 1000, 3000, 1000, 3000 };
    long[] patternFour = { 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000 };


    /**
     * Function: 监听来电的震动
     */
    public void startVibration(){
        // 获取震动对象
        vibrator = VibratorHelper.getVibrator(this);
        // The vibrator is obtained whatever the flag says, because accept and onPause cancel it
        // unconditionally.
        if (fakeInfo.isPlayVirFlag()) {
            VibratorHelper.vibrate(vibrator, vibratePatterns.get(fakeInfo.getVirPosition()), true);

        }
    }

    public void startRingtone(){
        //获取声音服务对象
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Maxes the music stream, the one a MediaPlayer uses by default, before the ringtone
        // starts; the flag suppresses the sound and vibration tied to that volume change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        Log.d("testbase", fakeInfo.toString());
        // Only created, started and released when isPlayMusicFlag is true.
        if (fakeInfo.isPlayMusicFlag()) {
            player = new MediaPlayer();
            try {
                // A failure to read or prepare the file is caught and logged, leaving the screen
                // without a ringtone.
                player.setDataSource(fakeInfo.getMusicPath());
                player.prepare();
                player.setLooping(true);
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //锁屏时显示并保持亮屏
        Window win = getWindow();
        // Lets the screen show over the keyguard, dismiss it, wake the display and keep it on.
        win.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibratePatterns = new ArrayList<>();
        vibratePatterns.add(patternOne);
        vibratePatterns.add(patternTwo);
        vibratePatterns.add(patternThree);
        vibratePatterns.add(patternFour);

        setContentView(R.layout.activity_callin_sam__s6);
        // All following text comes from fakeInfo, so the intent must carry a FakerInfo under this
        // key.
        fakeInfo = getIntent().getParcelableExtra("fakeinfo_info");
        nameText = (TextView) findViewById(R.id.tv_admin_sam6);
        answerNameText = (TextView) findViewById(R.id.tv_admin_sam6_answer);
        numberText = (TextView) findViewById(R.id.tv_s6_phone);
        answerNumberText = (TextView) findViewById(R.id.tv_s6_phone_answer);
        // Name and number go into both layouts, so the answered view already shows them when
        // accept swaps the layouts.
        nameText.setText(this.fakeInfo.getAdminName());
        answerNameText.setText(this.fakeInfo.getAdminName());
        numberText.setText(this.fakeInfo.getAdminPhoneNum());
        answerNumberText.setText(this.fakeInfo.getAdminPhoneNum());
        acceptIcon = (ImageView) findViewById(R.id.btn_s6_accept);
        rejectIcon = (ImageView) findViewById(R.id.btn_s6_reject);
        topContent = (RelativeLayout) findViewById(R.id.rl_s6_top_content);
        answerContentLayout = (RelativeLayout) findViewById(R.id.rl_s6_top_content_answer);
        // Answer-state views start hidden; accept in onClick makes them visible.
        answerContentLayout.setVisibility(View.GONE);
        middleLayout = (LinearLayout) findViewById(R.id.ll_s6_mudiem_dian);
        answerInfoLayout = (LinearLayout) findViewById(R.id.ll_content_answer);
        answerInfoLayout.setVisibility(View.GONE);
        middleLayout.setVisibility(View.GONE);
        hangupIcon = (ImageView) findViewById(R.id.img_hangup_s6);
        hangupIcon.setVisibility(View.GONE);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_content_bottom);
        messageLayout = (LinearLayout) findViewById(R.id.ll_content_botton_msg);
        bottomUpLayout = (LinearLayout) findViewById(R.id.ll_content_bottom_up);
        hangupIcon.setOnClickListener(this);
        callTimer = (Chronometer) findViewById(R.id.chor_s6_time);
        keepText = (TextView) findViewById(R.id.tv_s6_keep);
        acceptIcon.setOnClickListener(this);
        rejectIcon.setOnClickListener(this);
        // Ringing starts only after every view and listener is bound.
        startRingtone();
        startVibration();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        switch (v.getId()){
            case R.id.btn_s6_accept:
                // Stop, reset the base to now, then start: the chronometer counts from 00:00 at
                // the moment of answering.
                callTimer.stop();
                callTimer.setBase(SystemClock.elapsedRealtime());
                callTimer.start();
                // Hides the ringing controls and shows the answered content, the middle row and
                // the hang-up button.
                topContent.setVisibility(View.GONE);
                answerContentLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                messageLayout.setVisibility(View.GONE);
                bottomUpLayout.setVisibility(View.GONE);
                middleLayout.setVisibility(View.VISIBLE);
                answerInfoLayout.setVisibility(View.VISIBLE);
                hangupIcon.setVisibility(View.VISIBLE);
                // If onPause already ran, ringing is false and the released player is left alone.
                if (ringing) {
                    if (fakeInfo.isPlayMusicFlag()) {
                        player.pause();
                        player.stop();
                        player.release();
                    }
                }
                vibrator.cancel();
                ringing = false;
                break;
            case R.id.img_hangup_s6:
                // Hang-up and reject both launch the home screen and finish this activity, so
                // either one ends the call screen.
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_s6_reject:
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                finish();
                break;
        }
    }


    @Override
    protected void onPause() {
        // Leaving the screen ends the ring: the player is released if still ringing, vibration is
        // cancelled, and setting ringing to false keeps accept from releasing the player again.
        if (ringing) {
            if (fakeInfo.isPlayMusicFlag()) {
                player.pause();
                player.stop();
                player.release();
            }
        }
        vibrator.cancel();
        ringing = false;
        super.onPause();
    }

}
