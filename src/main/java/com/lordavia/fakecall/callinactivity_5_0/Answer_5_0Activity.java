/*
 * Shows the in-call screen after an answered fake call: it fills the caller's name, number and
 * photo from the FakerInfo extra, runs a call timer, and goes to the home screen when hang-up is
 * tapped.
 */
package com.lordavia.fakecall.callinactivity_5_0;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.javabean.FakerInfo;

/**
 * 5.0 通话界面
 */
public class Answer_5_0Activity extends AppCompatActivity {
    private ImageButton hangUpButton;
    private TextView nameText;
    private Chronometer callTimer;
    private TextView numberText;
    private ImageView photoImage;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Same flags as the incoming screen that launches this one, so the call stays visible over
        // the lock screen with the display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_answer_5_0);
        final FakerInfo fakerInfo = getIntent().getParcelableExtra("fakeinfo_info");
        nameText = (TextView) findViewById(R.id.tv_admin_50x_name);
        numberText = (TextView) findViewById(R.id.tv_admin_50x_num);
        photoImage = (ImageView) findViewById(R.id.img_admin_pic_50x);
        // The number gets a fixed "Mobile " prefix, unlike the incoming screen, which shows it
        // bare.
        numberText.setText("Mobile " +fakerInfo.getAdminPhoneNum());
        nameText.setText(fakerInfo.getAdminName());
        hangUpButton = (ImageButton) findViewById(R.id.img_hungup_50x);
        callTimer = (Chronometer) findViewById(R.id.tv_time_choro_50x);
        // The chronometer counts up from its base as soon as the screen is built, giving the shown
        // call length.
        callTimer.start();
        if (fakerInfo.isPhotosFlag()) {
            Bitmap bitmap = BitmapFactory.decodeFile(fakerInfo.getAdminPicPath());
            photoImage.setImageBitmap(bitmap);
        } else {
            String adminimgphotoid = fakerInfo.getContactPhotoId();
            String[] columns = new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO};
            String where = ContactsContract.Data._ID + " = ?";//查询条件
            String[] whereArgs = new String[]{String.valueOf(adminimgphotoid)};
            Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, columns, where, whereArgs, null);
            // If the photo id matches no row, getBlob throws and the empty catch keeps the
            // layout's default picture.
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
        hangUpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hanging up starts the home screen in a new task, and finish takes this screen
                // off the back stack.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Answer_5_0Activity.this.startActivity(intent);
                Answer_5_0Activity.this.finish();
            }
        });
    }
}
