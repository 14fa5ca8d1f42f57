/*
 * Shows a full-screen incoming-call screen over the lock screen, filled from a FakerInfo passed in
 * the launching intent under "fakeinfo_info". onCreate reads that object, starts the looping
 * ringtone and vibration, and binds the name, number and photo. A Circle_Press_View_6_0 reports
 * press, drag and release through the touchListener callbacks. Releasing on the right answers: a
 * Chronometer starts from zero and the in-call views appear. Releasing left or top opens the home
 * screen and finishes. The ringing flag, shared by the answer path and onPause, makes sure the
 * player is stopped and released at most once, whichever comes first.
 */
package com.lordavia.fakecall.callinactivity_6_0;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.javabean.FakerInfo;
import com.lordavia.fakecall.util.VibratorHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 6.0来电
 */
public class Callin_6_0Activity extends AppCompatActivity implements Circle_Press_View_6_0.touchListener {

    private ImageView flashIcon, answerIcon, acceptIcon, hangupIcon, msgIcon, pauseIcon, photoView, homeButton;
    private Circle_Press_View_6_0 circlePressView;
    private Chronometer callTimer;
    /**
     * Holds the four patterns below in order, so FakerInfo.getVirPosition() must be 0 to 3 or
     * get() throws IndexOutOfBoundsException.
     */
    private List<long[]> vibratePatterns;
    private FakerInfo fakeInfo;
    private MediaPlayer player;
    private Vibrator vibrator;
    /**
     * True from launch until the call is answered or the activity pauses; onPause and the answer
     * case both check it before stopping and releasing the MediaPlayer.
     */
    private boolean ringing = true;
    private RelativeLayout moduleLayout;
    private TextView nameText, numberText;

    /**
     * Fixed vibration patterns, chosen by index through vibratePatterns and handed unchanged to
     * VibratorHelper.vibrate.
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
        // The vibrator is fetched even when vibration is off, because onPause and the answer case
        // call vibrator.cancel() unconditionally.
        if (fakeInfo.isPlayVirFlag()) {
            VibratorHelper.vibrate(vibrator, vibratePatterns.get(fakeInfo.getVirPosition()), true);

        }
    }

    public void startRingtone(){
        //获取声音服务对象
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Raises the music stream, which a MediaPlayer uses by default, to its maximum before the
        // ringtone starts; FLAG_REMOVE_SOUND_AND_VIBRATE suppresses the sound and vibration tied
        // to the volume change itself.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        Log.d("testbase", fakeInfo.toString());
        // The player is only created, started and released when isPlayMusicFlag is true.
        if (fakeInfo.isPlayMusicFlag()) {
            player = new MediaPlayer();
            try {
                // If the file can't be read or prepared, the IOException is caught and logged, so
                // the screen still opens without a ringtone.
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
        // These flags let the screen appear over the keyguard, dismiss it, wake the display and
        // keep it on while the call screen is shown.
        win.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The list must be filled before startVibration runs, since that method looks up a pattern
        // by index.
        vibratePatterns = new ArrayList<long[]>();
        vibratePatterns.add(patternOne);
        vibratePatterns.add(patternTwo);
        vibratePatterns.add(patternThree);
        vibratePatterns.add(patternFour);
        // 获取保存的参数
        setContentView(R.layout.activity_callin_6_0);
        // Every later step reads fakeInfo, so the intent must carry a FakerInfo under this key;
        // ringtone and vibration start only after it is read.
        fakeInfo = getIntent().getParcelableExtra("fakeinfo_info");

        startRingtone();
        startVibration();

        nameText = (TextView) findViewById(R.id.tv_admin_name_60x);
        numberText = (TextView) findViewById(R.id.tv_admin_num_60x);
        // 设置布局中TextView显示的名字和号码
        nameText.setText(fakeInfo.getAdminName());
        // Example: a stored number 5551234 is shown as "Mobile 5551234".
        numberText.setText("Mobile " + fakeInfo.getAdminPhoneNum());

        //实例化View
        answerIcon = (ImageView) findViewById(R.id.img_answer_60x);
        flashIcon = (ImageView) findViewById(R.id.img_flash_60x);
        ((Animatable) flashIcon.getDrawable()).start();
        acceptIcon = (ImageView) findViewById(R.id.img_accept_60x);
        hangupIcon = (ImageView) findViewById(R.id.img_hangup_60x);
        msgIcon = (ImageView) findViewById(R.id.img_msg_60x);
        // The accept, hang-up and message targets stay hidden until onPressDown shows them when a
        // drag begins.
        acceptIcon.setVisibility(View.INVISIBLE);
        hangupIcon.setVisibility(View.INVISIBLE);
        msgIcon.setVisibility(View.INVISIBLE);

        //设置滑动监听
        circlePressView = (Circle_Press_View_6_0) findViewById(R.id.circle_press_60x);
        // This activity receives the view's press, highlight and release-zone callbacks.
        circlePressView.setPressListener(this);
        //接电话时 显示通话时间
        callTimer = (Chronometer) findViewById(R.id.tv_time_choro_60x);
        // The timer stays stopped and hidden until the answer case in onSwipeAction resets its
        // base and starts it.
        callTimer.stop();
        callTimer.setVisibility(View.GONE);
        //接电话时隐藏功能模块
        moduleLayout = (RelativeLayout) findViewById(R.id.rl_module_60x);
        pauseIcon = (ImageView) findViewById(R.id.img_pause_60x);
        // Pause icon, caller photo and home button belong to the answered state and are shown in
        // onSwipeAction case 0.
        pauseIcon.setVisibility(View.GONE);
        //接听电话后 显示人物图像
        photoView = (ImageView) findViewById(R.id.imageView_60x);
        photoView.setVisibility(View.GONE);
        homeButton = (ImageView) findViewById(R.id.btn_hungup_60x);
        homeButton.setVisibility(View.GONE);


        //选择头像或拍照
        if (fakeInfo.isPhotosFlag()){
            // decodeFile returns null when the file can't be decoded, which leaves the photo view
            // empty.
            Bitmap bm = BitmapFactory.decodeFile(fakeInfo.getAdminPicPath());
            photoView.setImageBitmap(bm);
        } else { // 表明设置了通讯录
            //获取头像
            String photoId = fakeInfo.getContactPhotoId();
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO};
            // Selects the data row whose _ID equals the stored photo id, projecting only its PHOTO
            // blob.
            String where = ContactsContract.Data._ID + " = " + photoId;

            Cursor contactPhotoCur = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    projection, where, null, null);

            // If no row matches, getBlob throws, the empty catch below leaves the photo view
            // unchanged, and the cursor is still closed afterwards.
            contactPhotoCur.moveToFirst();
            try {
                // Column 0 is the PHOTO column, the only one projected; a null blob means no photo
                // is stored for the contact.
                byte[] data = contactPhotoCur.getBlob(0);
                if (data != null) {
                    Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                    photoView.setImageBitmap(bm);
                }
            } catch (Exception e) {
            }
            contactPhotoCur.close();
        }
        // 设置未接来电HOME键点击监听
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backHome= new Intent(Intent.ACTION_MAIN);
                backHome.addCategory(Intent.CATEGORY_HOME);
                // Launching the home intent brings the launcher forward, and finish() then removes
                // this screen from the back stack.
                backHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(backHome);
                finish();
            }
        });

    }

    //实现滑动监听
    @Override
    public void onPressDown() {
        // Called on ACTION_DOWN: swaps the flashing hint and answer icon for the three drop
        // targets.
        flashIcon.setVisibility(View.INVISIBLE);
        answerIcon.setVisibility(View.INVISIBLE);
        acceptIcon.setVisibility(View.VISIBLE);
        hangupIcon.setVisibility(View.VISIBLE);
        msgIcon.setVisibility(View.VISIBLE);
    }

    //实现滑动监听
    @Override
    public void onSwipeAction(int i) {
        // Every release first restores the idle icons; i is the release zone from the circle view:
        // 0 right, 1 left, 2 top, and 3 for none, which falls to the empty default.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        flashIcon.setVisibility(View.VISIBLE);
        answerIcon.setVisibility(View.VISIBLE);
        acceptIcon.setVisibility(View.INVISIBLE);
        hangupIcon.setVisibility(View.INVISIBLE);
        msgIcon.setVisibility(View.INVISIBLE);
        switch (i) {
            case 0:
                // 滑向右侧，接电话
                callTimer.setVisibility(View.VISIBLE);
                // Setting the base to the current elapsedRealtime makes the chronometer count from
                // 00:00 at the moment of answering.
                callTimer.setBase(SystemClock.elapsedRealtime());
                callTimer.start();
                moduleLayout.setVisibility(View.GONE);
                pauseIcon.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.VISIBLE);
                homeButton.setVisibility(View.VISIBLE);

                //接电话时关闭音乐声音（若尚未在onPause中释放）
                if (ringing && fakeInfo.isPlayMusicFlag()) {
                    player.pause();
                    player.stop();
                    player.release();
                }

                vibrator.cancel();
                ringing = false;
                break;
            case 1:
                // 滑向左侧，返回HOME键
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                finish();
                break;
            case 2:
                // 滑向上侧，回到HOME
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                finish();
                break;

            default:
        }
    }

    @Override
    protected void onPause() {
        // Pausing counts as ending the ring: the player is released here while still ringing, and
        // setting ringing to false keeps a later answer from releasing it again.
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

    //实现滑动监听
    @Override
    public void onButtonHighlight(int i) {
        // i is the zone under the dragged finger: 0 none, which clears every highlight, 1 right
        // (accept), 2 left (hang-up), 3 top (message); a set highlight stays until a case 0
        // arrives.
        switch (i) {
            case 0:
                //未滑到按钮时恢复默认显示
                acceptIcon.setImageResource(R.drawable.android_50x_fab_ic_call_on);
                acceptIcon.setBackground(null);
                hangupIcon.setImageResource(R.drawable.android_50x_fab_ic_end_call_on);
                hangupIcon.setBackground(null);
                msgIcon.setBackground(null);
                break;
            case 1:
                /** 滑动到接听时高亮 */
                acceptIcon.setImageResource(R.drawable.android_50x_fab_ic_call);
                acceptIcon.setBackgroundResource(R.drawable.android_50x_fab_blue);
                break;
            case 2:
                /** 滑动拒接时高亮 */
                hangupIcon.setImageResource(R.drawable.android_50x_fab_ic_end_call);
                hangupIcon.setBackgroundResource(R.drawable.android_50x_fab_red);
                break;
            case 3:

                msgIcon.setBackgroundResource(R.drawable.android_40x_ic_lockscreen_handle_pressed);
                break;
            default:
        }
    }

}
