/*
 * Shows a fake incoming-call screen styled after the Android 4.4 lock screen and turns the press
 * view's gestures into call outcomes. onCreate fills the caller details from the FakerInfo extra,
 * hides the three targets, starts the flash animation and registers with the view. The view then
 * calls onPressStart, onPressMove and onSwipeResult in that order during a gesture: a press
 * reveals the targets, entering a zone lights one, and a release either restores the idle look,
 * answers, or sends the user home.
 */
package com.lordavia.fakecall.callinactivity_4_4;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.CallPlayerActivity;
import com.lordavia.fakecall.callinactivity.AnswerActivity_40x;
import com.lordavia.fakecall.callinactivity.Circle_Press_View;
import com.lordavia.fakecall.javabean.FakerInfo;

//4.4 通话界面
public class CallinActivity_44 extends CallPlayerActivity implements Circle_Press_View.PressListener, Circle_Press_View_4_4.PressStateListener {

    private ImageView flashImage;
    private Circle_Press_View_4_4 pressView;
    private ImageView phoneCallImage;
    private ImageView answerImage;
    private ImageView declineImage;
    private ImageView smsImage;
    private FakerInfo fakerInfo;
    private ImageView photoImage;
    private TextView nameText;
    private TextView numberText;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.callin_android_44);
        // Kept in a field because onSwipeResult forwards it to the answered screen; a missing
        // extra fails at the first getter below.
        fakerInfo = getIntent().getParcelableExtra("fakeinfo_info");
        flashImage = (ImageView) findViewById(R.id.img_flash_40x);
        pressView = (Circle_Press_View_4_4) findViewById(R.id.view_press_40x);
        phoneCallImage = (ImageView) findViewById(R.id.img_phone_call_40x);
        answerImage = (ImageView) findViewById(R.id.img_answer_40x);
        declineImage = (ImageView) findViewById(R.id.img_decline_40x);
        smsImage = (ImageView) findViewById(R.id.img_sms_40x);
        photoImage = (ImageView) findViewById(R.id.img_admin_44x);
        nameText = (TextView) findViewById(R.id.tv_admin_name_44x);
        numberText = (TextView) findViewById(R.id.tv_adminnum_44x);
        nameText.setText(fakerInfo.getAdminName());
        numberText.setText(fakerInfo.getAdminPhoneNum());
       // A chosen picture file wins; otherwise the PHOTO blob is read from the contacts Data row
       // whose _ID equals the stored photo id.
       if (fakerInfo.isPhotosFlag()) {
            Bitmap bitmap = BitmapFactory.decodeFile(fakerInfo.getAdminPicPath());
            photoImage.setImageBitmap(bitmap);
        } else {
            String adminimgphotoid = fakerInfo.getContactPhotoId();
            String[] columns = new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO};
            String where = ContactsContract.Data._ID + " = ?";//查询条件
            String[] whereArgs = new String[]{String.valueOf(adminimgphotoid)};
            Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, columns, where, whereArgs, null);
            // If no row matches, getBlob throws inside the try and the empty catch leaves the
            // layout's default image.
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
        // The targets stay hidden until a press starts, so only the flash and phone images show
        // while idle.
        answerImage.setVisibility(View.INVISIBLE);
        smsImage.setVisibility(View.INVISIBLE);
        declineImage.setVisibility(View.INVISIBLE);
        // The flash drawable must be Animatable or this cast throws.
        Animatable flashAnimation = (Animatable) flashImage.getDrawable();
        flashAnimation.start();
        pressView.setPressListener(this);
    }

    @Override
    public void onPressStart() {
        flashImage.setVisibility(View.INVISIBLE);
        phoneCallImage.setVisibility(View.INVISIBLE);
        answerImage.setVisibility(View.VISIBLE);
        smsImage.setVisibility(View.VISIBLE);
        declineImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPressMove(int i) {
        if (i == 0) {
            answerImage.setImageResource(R.drawable.android_44x_ic_lockscreen_answer_normal);
            declineImage.setImageResource(R.drawable.android_44x_ic_lockscreen_decline_normal);
        } else if (i == 1) {
            answerImage.setImageResource(R.drawable.android_44x_ic_lockscreen_answer_activated);
        } else if (i == 2) {
            declineImage.setImageResource(R.drawable.android_44x_ic_lockscreen_decline_activated);
        }
    }

    @Override
    public void onSwipeResult(int i) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        if (i == 3) {
            flashImage.setVisibility(View.VISIBLE);
            phoneCallImage.setVisibility(View.VISIBLE);
            answerImage.setVisibility(View.INVISIBLE);
            smsImage.setVisibility(View.INVISIBLE);
            declineImage.setVisibility(View.INVISIBLE);
        }
        switch (i) {
            // Answering passes the same FakerInfo to AnswerActivity_40x, and finish keeps Back
            // from returning to the ringing screen.
            case 0:
                Intent intent = new Intent(this,
                        AnswerActivity_40x.class);
                intent.putExtra("fakeinfo_info", fakerInfo);
                startActivity(intent);
                finish();
                break;
            // Left and top releases both end the call the same way, by opening the home screen in
            // a new task.
            case 1:
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(homeIntent);
                finish();
                break;
            case 2:
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(homeIntent);
                finish();
        }
    }
}
