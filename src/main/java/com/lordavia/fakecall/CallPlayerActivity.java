/*
 * Plays a fake incoming call. It wakes the screen over the lock screen, loops the chosen audio
 * file at full media volume and repeats the chosen vibration pattern, taking both choices from the
 * FakerInfo extra. It stops both when the screen is paused.
 */
package com.lordavia.fakecall;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.lordavia.fakecall.javabean.FakerInfo;
import com.lordavia.fakecall.util.VibratorHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CallPlayerActivity extends AppCompatActivity {

    /**
     * Timings in milliseconds. The list built from these four keeps the order used in
     * VibratorSelectActivity, and getVirPosition must lie in 0–3 because it indexes that list.
     */
    long[] pattern1 = {500, 1000, 1000, 1500, 1000, 1500};
    long[] pattern2 = {200, 500, 200, 500, 200, 500};
    long[] pattern3 = {1000, 3000, 1000, 3000, 1000, 3000};
    long[] pattern4 = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
    private List<long[]> vibrationPatterns;
    private FakerInfo callInfo;
    private MediaPlayer player;
    private Vibrator vibrator;
    /** True until the first onPause releases the player; a later pause leaves it alone. */
    private boolean ringing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window shows over the keyguard and turns the screen on,
        // as a real incoming call does.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
        vibrationPatterns = new ArrayList<>();
        vibrationPatterns.add(pattern1);
        vibrationPatterns.add(pattern2);
        vibrationPatterns.add(pattern3);
        vibrationPatterns.add(pattern4);

        // The intent must carry a FakerInfo under this key, since startRingtone dereferences it
        // right away.
        callInfo = getIntent().getParcelableExtra("fakeinfo_info");
        startRingtone();
        startVibration();
        super.onCreate(savedInstanceState);
    }

    public void startVibration() {
        vibrator = VibratorHelper.getVibrator(CallPlayerActivity.this);
        if (callInfo.isPlayVirFlag()) {
            VibratorHelper.vibrate(vibrator, vibrationPatterns.get(callInfo.getVirPosition()), true);
        }
    }

    public void startRingtone() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Raises STREAM_MUSIC to its maximum before playback; the MediaPlayer below plays on that
        // stream by default.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        Log.d("testbase", callInfo.toString());
        // Always created, even without music, so that onPause can release it whatever the flag.
        player = new MediaPlayer();
        if (callInfo.isPlayMusicFlag()) {
            try {
                player.setDataSource(callInfo.getMusicPath());
                player.setLooping(true);
                player.prepare();
                player.start();
            } catch (IOException e) {
                // A file that fails to load is only logged, and the call goes on without sound.
                e.printStackTrace();
            }
        }
    }

    // 离开页面时停止播放和震动
    @Override
    protected void onPause() {
        if (ringing) {
            player.pause();
            player.stop();
            player.release();
        }
        // Unlike the player, the vibration is cancelled on every pause.
        vibrator.cancel();
        ringing = false;
        super.onPause();
    }
}
