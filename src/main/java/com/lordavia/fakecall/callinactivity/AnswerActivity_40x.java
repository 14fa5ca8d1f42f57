/*
 * Shows the in-call screen after a fake call is answered. It wakes the device, shows over the lock
 * screen, and displays the caller's name and picture from the FakerInfo passed under
 * "fakeinfo_info", while a call timer runs. The picture comes either from an image file path or
 * from a contact photo row looked up by its id. Tapping the hang-up area reveals the title text,
 * then half a second later sends the user to the home screen and closes this activity.
 */
package com.lordavia.fakecall.callinactivity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.javabean.FakerInfo;

import java.util.Timer;
import java.util.TimerTask;

public class AnswerActivity_40x extends AppCompatActivity{
	private RelativeLayout hangupLayout;
	private Chronometer callTimer;
	private TextView titleText;
	private TextView adminNameText;
	private ImageView adminImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the screen appear over the lock screen, turn the display on and keep it
		// on while the call screen is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_answer_40x);
        // The extra key must match the one CallinActivity_40x uses when it starts this screen, so
        // the intent must carry a FakerInfo under it.
        FakerInfo fakerInfo = getIntent().getParcelableExtra("fakeinfo_info");
        hangupLayout = (RelativeLayout) this.findViewById(R.id.rl_hangup_40x);
        titleText = (TextView) findViewById(R.id.tv_title_40x_callin);
        callTimer = (Chronometer) findViewById(R.id.tv_time_choro);
        adminNameText = (TextView) findViewById(R.id.tv_admin_name_40x);
        adminImage = (ImageView) findViewById(R.id.img_module_40x_admin);
        if (fakerInfo.isPhotosFlag()) {
			Bitmap bitmap = BitmapFactory.decodeFile(fakerInfo.getAdminPicPath());
			adminImage.setImageBitmap(bitmap);
		} else {
			String photoId=fakerInfo.getContactPhotoId();
			byte[] avatarBytes;
			String[] projection = {Photo.PHOTO};
			// Builds a raw where clause from the photo id, e.g. id "17" gives "_id = 17", which
			// matches one row in the contacts data table.
			final String selection = Data._ID + " = " + photoId;
			final Cursor cursor = getContentResolver().query(Data.CONTENT_URI, projection, selection, null, null);
			cursor.moveToFirst();
			try {
			    // Column 0 is the only projected column, Photo.PHOTO; a null blob leaves the
			    // layout's default image in place.
			    avatarBytes = cursor.getBlob(0);
			    if (avatarBytes != null) {
			        Bitmap avatar = BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.length);
			        adminImage.setImageBitmap(avatar);
			    }
			} catch (Exception e) {
			}
			cursor.close();
		}
        adminNameText.setText(fakerInfo.getAdminName());
		hangupLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				titleText.setVisibility(View.VISIBLE);
				Timer timer = new Timer();
				// The home screen is started and this activity finishes 500 ms after the tap, so
				// the title revealed above stays visible briefly first.
				timer.schedule(new TimerTask() {          
	                public void run() {
	                    Intent home = new Intent(Intent.ACTION_MAIN);                 // 回到主页
						home.addCategory(Intent.CATEGORY_HOME);
						home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						startActivity(home);
						AnswerActivity_40x.this.finish();
	                }  
	            },
	            500);
			}
		});
		callTimer.start();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
}
