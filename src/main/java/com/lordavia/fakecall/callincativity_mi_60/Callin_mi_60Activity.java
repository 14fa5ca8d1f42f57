/*
 * Shows a full-screen fake incoming call built from the FakerInfo passed in the launching intent.
 * onCreate wakes and unlocks the screen and fills in the name, number and avatar. It then wires
 * the answer and hang-up controls, starts looping arrow animations, and finally starts the
 * ringtone and vibration. The answer handler and onPause share the ringing flag, so the ringtone
 * player is stopped and released at most once. Answering switches to the in-call layout and starts
 * a timer; hanging up sends the user to the home screen and finishes.
 */
package com.lordavia.fakecall.callincativity_mi_60;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.javabean.FakerInfo;
import com.lordavia.fakecall.util.VibratorHelper;
import com.lordavia.fakecall.weight.MyCircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Callin_mi_60Activity extends AppCompatActivity {
    private ImageView answeredHangupButton;
    private RelativeLayout backgroundLayout;
    private ImageView swipeUpArrow;
    private Chronometer callTimer;
    private TextView nameText;
    private TextView numberText;
    private MyCircleImageView avatarView;
    private FakerInfo fakeInfo;
    /**
     * Indexed by FakerInfo.getVirPosition(), so the order set in onCreate defines what each stored
     * position means: 0 ring, 1 short, 2 long, 3 steady.
     */
    private List<long[]> vibratePatterns;
    /**
     * True from creation until the call is answered or the activity pauses; it guards the single
     * release of ringtonePlayer.
     */
    private boolean ringing = true;
    long[] ringPattern = {500, 1000, 1000, 1500, 1000, 1500};
    long[] shortPattern = {200, 500, 200, 500, 200, 500};
    long[] longPattern = {1000, 3000, 1000, 3000, 1000, 3000};
    long[] steadyPattern = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
    private Vibrator vibrator;
    private MediaPlayer ringtonePlayer;
    private LinearLayout incomingLayout;
    private LinearLayout answeredLayout;
    private ImageView callerImage;


    /**
     * 设置震动
     */
    public void startVibration() {
        // The vibrator is fetched before the flag check, so the unconditional cancel calls in the
        // answer handler and onPause have an object to work on.
        vibrator = VibratorHelper.getVibrator(Callin_mi_60Activity.this);
        if (fakeInfo.isPlayVirFlag()) {
            // The stored position picks an entry from vibratePatterns, so it must be between 0 and
            // 3, or get throws. true is passed as VibratorHelper's third argument.
            VibratorHelper.vibrate(vibrator, vibratePatterns.get(fakeInfo.getVirPosition()), true);
        }
    }

    /**
     * 播放铃声
     */
    public void startRingtone() {
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Raises the music stream, which MediaPlayer uses by default, to its maximum before
        // playback. FLAG_REMOVE_SOUND_AND_VIBRATE suppresses the sound and vibration of the volume
        // change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        Log.d("testbase", fakeInfo.toString());
        // The player is only created and started when the music flag is set. The release paths
        // check the same flag.
        if (fakeInfo.isPlayMusicFlag()) {
            ringtonePlayer = new MediaPlayer();
            try {
                ringtonePlayer.setDataSource(fakeInfo.getMusicPath());
                // prepare is synchronous, so onCreate waits until the file is ready. An
                // IOException is only printed, which leaves a player that was created but never
                // started.
                ringtonePlayer.prepare();
                ringtonePlayer.setLooping(true);
                ringtonePlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 点亮屏幕、屏幕解锁
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // 设置震动模式
        vibratePatterns = new ArrayList<>();
        vibratePatterns.add(ringPattern);
        vibratePatterns.add(shortPattern);
        vibratePatterns.add(longPattern);
        vibratePatterns.add(steadyPattern);


        setContentView(R.layout.activity_callin_mi_60);
        // 获取数据
        Intent intent = getIntent();
        // The extra must be present: fakeInfo is used right away and again in every later
        // callback.
        fakeInfo = intent.getParcelableExtra("fakeinfo_info");

        // 设置联系人名字
        nameText = (TextView) findViewById(R.id.tv_60x_admin);
        nameText.setText(fakeInfo.getAdminName());
        // 设置联系人电话
        numberText = (TextView) findViewById(R.id.tv_mi60_adminnum);
        numberText.setText(fakeInfo.getAdminPhoneNum());

        // 设置联系人头像
        avatarView = (MyCircleImageView) findViewById(R.id.img_admin_mi_60x);
        if (fakeInfo.isPhotosFlag()) {
            // 若是自定义图片
            Bitmap bitmap = BitmapFactory.decodeFile(fakeInfo.getAdminPicPath());
            avatarView.setImageBitmap(bitmap);
        } else {
            //若是联系人头像
            String photoId = fakeInfo.getContactPhotoId();
            // Looks up the photo row by its _ID in the contacts Data table and reads the PHOTO
            // blob from the first matching row.
            String[] projection = {ContactsContract.CommonDataKinds.Photo.PHOTO};
            String selection = ContactsContract.CommonDataKinds.Photo._ID + " = ?";
            String[] selectionArgs = {String.valueOf(photoId)};

            Cursor c = this.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
            // The result of moveToFirst is not checked. With no matching row, getBlob throws, and
            // the catch below leaves the avatar as it is.
            c.moveToFirst();
            try {
                byte[] data = c.getBlob(0);
                if (data != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    avatarView.setImageBitmap(bitmap);
                }
            } catch (Exception e) {

            }
            // The cursor is closed after the try, whether or not reading the blob failed.
            c.close();
        }

        callTimer = (Chronometer) findViewById(R.id.chro_mi_60x);
        acceptButton = (ImageView) findViewById(R.id.img_mi_60x_accept);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_module_mi_bg);
        incomingLayout = (LinearLayout) findViewById(R.id.ll_mi_60_content);


        // The timer stays hidden until the call is answered.
        callTimer.setVisibility(View.INVISIBLE);
        callerImage = (ImageView) findViewById(R.id.img_mi_60x_img);
        rejectButton = (ImageView) findViewById(R.id.img_mi_60x_reject);
        swipeUpArrow = (ImageView) findViewById(R.id.img_60x_up);
        answeredLayout = (LinearLayout) findViewById(R.id.ll_xiaomi_60x_content);


        // The in-call layout starts hidden; the answer handler swaps it in for the incoming
        // layout.
        answeredLayout.setVisibility(View.GONE);
        answeredHangupButton = (ImageView) findViewById(R.id.btn_xiaomi_60x_hangup);
        // 设置挂断电话
        answeredHangupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the home intent with NEW_TASK takes the user to the launcher, and
                // finish then removes this screen. onPause still runs afterwards and cancels
                // vibration.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(home);
                finish();
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundLayout.setBackgroundColor(Color.parseColor("#092C39"));
                incomingLayout.setVisibility(View.GONE);
                answeredLayout.setVisibility(View.VISIBLE);

                nameText.setTextSize(14);
                nameText.setTextColor(getResources().getColor(R.color.color_dark_click));

                callTimer.setVisibility(View.VISIBLE);
                // Stopping the timer, setting its base to now and starting it again makes it count
                // from zero at the moment the call is answered.
                callTimer.stop();
                callTimer.setBase(SystemClock.elapsedRealtime());
                callTimer.start();
                // Release only when startRingtone actually started the player, using the same flag
                // check, and onPause has not released it already.
                if (ringing && fakeInfo.isPlayMusicFlag()) {
                    ringtonePlayer.pause();
                    ringtonePlayer.stop();
                    ringtonePlayer.release();
                }
                // cancel runs whether or not vibration was started, and relies on the vibrator
                // fetched in startVibration.
                vibrator.cancel();
                ringing = false;
            }
        });
        // 箭头
        Animation anim_60x_answer = AnimationUtils.loadAnimation(this, R.anim.xiaomi_anim_60x_answer);
        Animation anim_60x_reject = AnimationUtils.loadAnimation(this, R.anim.xiaomi_anim_60x_reject);
        Animation anim_60x_up = AnimationUtils.loadAnimation(this, R.anim.xiaomi_anim_60x_up);
        //动画结束事件
        swipeUpArrow.startAnimation(anim_60x_up);
        acceptButton.startAnimation(anim_60x_answer);
        rejectButton.startAnimation(anim_60x_reject);
        callerImage.startAnimation(anim_60x_reject);
        anim_60x_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting the same animation from its end callback makes the arrow loop
                // indefinitely.
                swipeUpArrow.clearAnimation();
                swipeUpArrow.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim_60x_answer.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The answer animation drives the cycle: when it ends, all three views restart
                // together and stay in step. anim_60x_reject has no listener of its own and is
                // shared by the reject button and the caller image.
                acceptButton.clearAnimation();
                callerImage.clearAnimation();
                rejectButton.clearAnimation();
                acceptButton.startAnimation(anim_60x_answer);
                callerImage.startAnimation(anim_60x_reject);
                rejectButton.startAnimation(anim_60x_reject);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Sound and vibration start last, after every view and listener is set up.
        startRingtone();
        startVibration();
    }

    private ImageView acceptButton;
    private ImageView rejectButton;

    public void onClick(View v) {
        // Performs the same go-home-and-finish action as the hang-up listener.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(home);
        finish();
    }

    @Override
    protected void onPause() {
        // Pausing ends the fake ring for good: ringing is cleared and vibration is cancelled.
        // Sound and vibration start only from onCreate, so returning to the activity does not
        // bring them back.
        if (ringing) {
            if (fakeInfo.isPlayMusicFlag()) {
                ringtonePlayer.pause();
                ringtonePlayer.stop();
                ringtonePlayer.release();
            }

        }
        vibrator.cancel();
        ringing = false;
        super.onPause();
    }

}
