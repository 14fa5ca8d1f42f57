/*
 * Shows a fake incoming call styled after Android 5.0 and runs its ringtone and vibration.
 * onCreate sets window flags so the screen shows over the lock screen, fills in the current time
 * and the caller details from the FakerInfo extra, then starts sound and vibration. Answering
 * opens Answer_5_0Activity with the same FakerInfo, and rejecting goes home. Both finish this
 * activity, which leads to onPause, where sound and vibration stop; the ringing flag limits
 * releasing the player to the first pause.
 */
package com.lordavia.fakecall.callinactivity_5_0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.util.TimeFormatter;
import com.lordavia.fakecall.util.VibratorHelper;
import com.lordavia.fakecall.javabean.FakerInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 5.0 来电界面
 *
 */
public class Callin_5_0Activity extends Activity implements View.OnClickListener {

    private LinearLayout answerLayout;
    private LinearLayout rejectLayout;
    private TextView nameText;
    private TextView numberText;
    private ImageView photoImage;
    private TextView timeText;
    private MediaPlayer mediaPlayer;
    private FakerInfo fakerInfo;
    /**
     * Indexed by FakerInfo.getVirPosition() in the order onCreate adds them: 0 normal, 1 short, 2
     * long, 3 steady; any other index makes get throw.
     */
    private List<long[]> vibratePatterns;
    private Vibrator vibrator;
    /** True until the first onPause releases the player; a later pause leaves it alone. */
    private boolean ringing = true;
    /**
     * Summed lengths of the patterns: normal 6500 ms, short 2100, long 12000, steady 8000.
     */
    long[] normalPattern = {500, 1000, 1000, 1500, 1000, 1500};
    long[] shortPattern = {200, 500, 200, 500, 200, 500};
    long[] longPattern = {1000, 3000, 1000, 3000, 1000, 3000};
    long[] steadyPattern = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // requestWindowFeature has to come before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_callin_5_0);
        answerLayout = (LinearLayout) findViewById(R.id.ll_answer_50x);
        rejectLayout = (LinearLayout) findViewById(R.id.ll_reject_50x);
        nameText = (TextView) findViewById(R.id.tv_admin_name_50x);
        numberText = (TextView) findViewById(R.id.tv_adminnum_50x);
        photoImage = (ImageView) findViewById(R.id.img_admin_50x);
        timeText = (TextView) findViewById(R.id.tv_time_50X);
        // The clock shows when the screen opened and is not updated afterwards.
        timeText.setText(TimeFormatter.formatTime(new Date()));
        answerLayout.setOnClickListener(this);
        rejectLayout.setOnClickListener(this);
        vibratePatterns = new ArrayList<>();
        vibratePatterns.add(normalPattern);
        vibratePatterns.add(shortPattern);
        vibratePatterns.add(longPattern);
        vibratePatterns.add(steadyPattern);
        fakerInfo = getIntent().getParcelableExtra("fakeinfo_info");
        nameText.setText(fakerInfo.getAdminName());
        numberText.setText(fakerInfo.getAdminPhoneNum());
        if (fakerInfo.isPhotosFlag()) {
            Bitmap bitmap = BitmapFactory.decodeFile(fakerInfo.getAdminPicPath());
            photoImage.setImageBitmap(bitmap);
        } else {
            String adminimgphotoid = fakerInfo.getContactPhotoId();
            String[] columns = new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO};
            String where = ContactsContract.Data._ID + " = ?";//查询条件
            String[] whereArgs = new String[]{String.valueOf(adminimgphotoid)};
            Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, columns, where, whereArgs, null);
            // If no Data row has that _ID, getBlob throws and the empty catch leaves the default
            // picture.
            cursor.moveToFirst();
            try {
                byte[] data = cursor.getBlob(0);
                if (data != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    photoImage.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
            }
            cursor.close();
        }
        // Both calls read fakerInfo, so it has to be assigned above before they run.
        startRingtone();
        startVibration();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_answer_50x:
                Intent intent = new Intent(this,
                        Answer_5_0Activity.class);
                intent.putExtra("fakeinfo_info", fakerInfo);
                startActivity(intent);
                // finish leads to onPause, which stops the ringtone and vibration before the
                // answered screen shows.
                finish();
                return;

            case R.id.ll_reject_50x:
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                // Rejecting goes to the home screen in a new task rather than back within the app.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Callin_5_0Activity.this.startActivity(homeIntent);
                finish();
                return;

        }
    }

    public void startVibration() {
        // The vibrator is fetched even when vibration is off, because onPause calls cancel on it
        // on every pause.
        vibrator = VibratorHelper.getVibrator(Callin_5_0Activity.this);
        if (fakerInfo.isPlayVirFlag()) {
            VibratorHelper.vibrate(vibrator, vibratePatterns.get(fakerInfo.getVirPosition()), true);
        }
    }

    public void startRingtone() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Raises the media stream to its maximum, the stream MediaPlayer plays on by default; the
        // flag keeps the system from playing its own volume-change feedback.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        Log.d("testbase", fakerInfo.toString());
        // The player is only created and set up when the music flag is on. onPause releases it
        // under the same flag, so the two checks must stay in step.
        if (fakerInfo.isPlayMusicFlag()) {
            mediaPlayer = new MediaPlayer();
            try {
                // prepare blocks until the file is ready. If it throws IOException, the player
                // stays created but unstarted, and onPause still releases it.
                mediaPlayer.setDataSource(fakerInfo.getMusicPath());
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        // Most MediaPlayer calls on a released player throw IllegalStateException, so this block
        // must run at most once.
        if (ringing && fakerInfo.isPlayMusicFlag()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Cancelled on every pause, and nothing restarts it, so returning to this screen leaves
        // the phone still.
        vibrator.cancel();
        ringing = false;
        super.onPause();
    }

}
