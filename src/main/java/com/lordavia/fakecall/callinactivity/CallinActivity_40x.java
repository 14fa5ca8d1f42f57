/*
 * Shows the incoming-call screen with a pulsing flash image and the caller name, number and
 * picture read from the FakerInfo extra, and reacts to the swipe circle. Circle_Press_View reports
 * a press start, which swaps the phone icon for the answer, SMS and decline targets, then sends a
 * result code on release. Code 0 forwards the same FakerInfo to AnswerActivity_40x, codes 1 and 2
 * both go to the home screen and close this screen, and code 3 restores the idle look.
 */
package com.lordavia.fakecall.callinactivity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.CallPlayerActivity;
import com.lordavia.fakecall.javabean.FakerInfo;

public class CallinActivity_40x extends CallPlayerActivity implements Circle_Press_View.PressListener {
    private ImageView flashImage;
    private Circle_Press_View pressView;
    private ImageView phoneCallImage;
    private ImageView answerImage;
    private ImageView declineImage;
    private ImageView smsImage;
    private TextView nameText;
    private TextView numberText;
    private ImageView adminImage;
    private FakerInfo fakeInfo;

    byte[] avatarBytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callin_android_40x);
        flashImage = (ImageView) findViewById(R.id.img_flash_40x);
        pressView = (Circle_Press_View) findViewById(R.id.view_press_40x);
        phoneCallImage = (ImageView) findViewById(R.id.img_phone_call_40x);
        answerImage = (ImageView) findViewById(R.id.img_answer_40x);
        declineImage = (ImageView) findViewById(R.id.img_decline_40x);
        smsImage = (ImageView) findViewById(R.id.img_sms_40x);
        nameText = (TextView) findViewById(R.id.tv_callin_40x_admin);
        numberText = (TextView) findViewById(R.id.tv_callin_40x_num);
        adminImage = (ImageView) findViewById(R.id.img_callin_admin_40x);

        // The targets stay hidden until the user touches the circle; onPressStart reveals them.
        answerImage.setVisibility(View.INVISIBLE);
        smsImage.setVisibility(View.INVISIBLE);
        declineImage.setVisibility(View.INVISIBLE);

        // The flash image's drawable must implement Animatable or this cast fails.
        Drawable drawable = flashImage.getDrawable();
        ((Animatable) drawable).start();

        // Must be registered here before any touch, since the press view calls its listener
        // without checking it.
        pressView.setPressListener(this);

        fakeInfo = getIntent().getParcelableExtra("fakeinfo_info");
        nameText.setText(fakeInfo.getAdminName());
        numberText.setText(fakeInfo.getAdminPhoneNum());
        // Either decodes the chosen image file or looks up a contact photo by id in the contacts
        // data table, the same lookup AnswerActivity_40x does.
        if (fakeInfo.isPhotosFlag()) {
            Bitmap bitmap = BitmapFactory.decodeFile(fakeInfo.getAdminPicPath());
            adminImage.setImageBitmap(bitmap);
        } else {
            String photoId = fakeInfo.getContactPhotoId();
            String[] projection = {Photo.PHOTO};
            final String selection = Data._ID + " = " + photoId;
            final Cursor cursor = getContentResolver().query(Data.CONTENT_URI, projection, selection, null, null);
            cursor.moveToFirst();
            try {
                avatarBytes = cursor.getBlob(0);
                if (avatarBytes != null) {
                    Bitmap avatar = BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.length);
                    adminImage.setImageBitmap(avatar);
                }
            } catch (Exception e) {
            }
            cursor.close();
        }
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
    public void onSwipeResult(int result) {
        // Built for every result but only sent for codes 1 and 2, where it opens the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);                 // 回到主页
        // Code 3 undoes onPressStart so the screen returns to its idle state and can be swiped
        // again; no switch case matches it.
        if (result == 3) {
            flashImage.setVisibility(View.VISIBLE);
            phoneCallImage.setVisibility(View.VISIBLE);
            answerImage.setVisibility(View.INVISIBLE);
            smsImage.setVisibility(View.INVISIBLE);
            declineImage.setVisibility(View.INVISIBLE);
        }
        switch (result) {
            case 1:
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                CallinActivity_40x.this.finish();
                break;
            case 0:
                // Passes the FakerInfo on under the same key, which AnswerActivity_40x reads in
                // onCreate.
                Intent answerIntent = new Intent(this, AnswerActivity_40x.class);
                answerIntent.putExtra("fakeinfo_info", fakeInfo);
                startActivity(answerIntent);
                CallinActivity_40x.this.finish();
                break;
            case 2:
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                CallinActivity_40x.this.finish();
                break;
        }
    }

}
