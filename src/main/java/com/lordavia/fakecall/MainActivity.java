/*
 * Runs the main screen where the user enters a caller's name, number and photo, chooses a
 * ringtone, vibration pattern and call-screen style, and saves the result as a FakerInfo row
 * before opening TimePickerActivity. onCreate builds the style list, the views, the listeners and
 * the banner in that order. onStart reloads the ringtone, vibration and style labels from
 * PrefsUtils each time the screen becomes visible. Taps start pickers through
 * startActivityForResult, and onActivityResult routes each result by request code: 0 for contact,
 * 1 for gallery, 2 for music, 3 for vibration, 5 for history and 6 for crop. The photo fields
 * photosFlag, photoPath and photoId are shared between those results and the Add button, which
 * reads them when it saves.
 */
package com.lordavia.fakecall;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.Card;
import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.core.AdBanner;
import com.lordavia.ad.core.AdConfig;
import com.lordavia.fakecall.ads.BannerAdManager;
import com.lordavia.fakecall.ads.InterstitialAdManager;
import com.lordavia.fakecall.award.LuckyRollerAct;
import com.lordavia.fakecall.dialog.ExitDialogFragment;
import com.lordavia.fakecall.javabean.CodeLabel;
import com.lordavia.fakecall.javabean.FakerInfo;
import com.lordavia.fakecall.util.FileUtils;
import com.lordavia.fakecall.util.PrefsUtils;
import com.lordavia.fakecall.util.TimeFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity request codes are plain ints spread across several methods, and 0 to 6 are already
 * used. A new picker needs a fresh code and a matching case in onActivityResult.
 */
public class MainActivity extends BaseActivity {
    private CircleImageView adminAvatar;
    private Button addButton;
    private EditText numberInput, nameInput;
    private FrameLayout rootLayout;
    private LinearLayout vibratorLayout, musicLayout, versionLayout, contentLayout;
    private TextView musicNameText, vibratorNameText, versionNameText;
    private Card adminCard, numberCard;
    private ImageView readContactIcon, vibratorIcon, musicIcon, hamburgerIcon;
    /**
     * refreshSettings stores a position in this list under Version_dev_select, together with that
     * entry's label. Reordering the entries changes what a stored position means here.
     */
    private List<CodeLabel> callStyles;
    /**
     * Chooses which of two toolbar items onCreateOptionsMenu shows: true shows the ad item and
     * false shows the jackpot item. Their click handlers flip the value and call
     * invalidateOptionsMenu so the menu is rebuilt.
     */
    private boolean adMode = true;
    /**
     * Handles taps on the avatar, the contact icon, the three setting rows and the Add button.
     * bindListeners attaches it. The music, vibration and version pickers return with request
     * codes 2, 3 and 4.
     */
    private View.OnClickListener mainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.circle_main_admin:
                    pickAdminPhoto();
                    break;
                case R.id.img_main_readcontact:
                    pickContact();
                    break;
                case R.id.ll_main_musicselect:
                    Intent musicIntent = new Intent(MainActivity.this, MusicSelectActivity.class);
                    startActivityForResult(musicIntent, 2);
                    break;
                case R.id.ll_main_virSelect:
                    Intent virIntent = new Intent(MainActivity.this, VibratorSelectActivity.class);
                    startActivityForResult(virIntent, 3);
                    break;
                case R.id.ll_main_versionselect:
                    Intent versionIntent = new Intent(MainActivity.this, VersionSelectActivity.class);
                    startActivityForResult(versionIntent, 4);
                    break;


                case R.id.btn_main_add:
                    // The name is checked before the number, so with both fields empty only the
                    // missing-name toast appears.
                    if (nameInput.getText().toString().equals("")) {
                        Toast.makeText(MainActivity.this, R.string.nulladmin, Toast.LENGTH_SHORT).show();
                    } else if (numberInput.getText().toString().equals("")) {
                        Toast.makeText(MainActivity.this, R.string.noadminnum, Toast.LENGTH_SHORT).show();
                    } else {
                        // Ringtone, vibration and style come from PrefsUtils rather than from
                        // fields, so the entry reflects whatever the pickers last stored there.
                        // The photo comes from photosFlag, photoPath and photoId, which
                        // onActivityResult sets.
                        Date date = new Date();
                        FakerInfo fakerInfo = new FakerInfo();
                        fakerInfo.setId(null);
                        fakerInfo.setAdminName(nameInput.getText().toString());
                        fakerInfo.setAdminPhoneNum(numberInput.getText().toString());
                        fakerInfo.setPhotosFlag(photosFlag);
                        // Missing values are replaced before saving: a missing gallery path
                        // becomes an empty string, and a missing contact photo id becomes the text
                        // "null". Case 5 of onActivityResult later puts that id into a query
                        // selection. There "_id = null" matches no row, so the default avatar is
                        // shown.
                        fakerInfo.setAdminPicPath(photoPath == null ? "" : photoPath);
                        fakerInfo.setContactPhotoId(photoId == null ? "null" : photoId);
                        fakerInfo.setPlayMusicFlag(PrefsUtils.getBoolean("MusicPlay_flag"));
                        fakerInfo.setMusicPath(PrefsUtils.getString("MusicPlay_path"));
                        fakerInfo.setPlayVirFlag(PrefsUtils.getBoolean("VirPlay_flag"));
                        fakerInfo.setVirPosition(PrefsUtils.getInt("VirSelect_id"));
                        fakerInfo.setDeviceNamePosition(PrefsUtils.getInt("Version_dev_select"));
                        fakerInfo.setTime(TimeFormatter.formatDateTimeLong(date));
                        // The row is inserted before TimePickerActivity starts, so it is stored
                        // even if nothing further happens there.
                        BaseApplication.getDaoSession().getFakerInfoDao().insert(fakerInfo);
                        Intent intent = new Intent(MainActivity.this, TimePickerActivity.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private AdBanner adBanner;
    /**
     * True when the avatar came from the gallery and lives at photoPath. False when it came from a
     * contact and is looked up by photoId. Cases 0, 1, 5 and 6 of onActivityResult set it.
     */
    private boolean photosFlag = false;
    /**
     * First holds the gallery file's own path, then the copy made in case 1. Case 6 then
     * overwrites that copy with the cropped JPEG.
     */
    private String photoPath;
    private Bitmap cropBitmap;

    LinearLayout adsLayout;

    private Toolbar toolbar;

    /**
     * Filled from the contact chosen in case 0. When the contact has several phone rows, the last
     * row's number and photo id remain.
     */
    String contactName, contactNumber, photoId;
    byte[] photoBytes;

    /**
     * Must run after setContentView. It fills every view field, installs the toolbar as the action
     * bar with no title, and builds the slide-out settings menu.
     */
    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_main_content);
        hamburgerIcon = (ImageView) findViewById(R.id.content_hamburger);
        rootLayout = (FrameLayout) findViewById(R.id.activity_main);
        adminAvatar = (CircleImageView) findViewById(R.id.circle_main_admin);
        addButton = (Button) findViewById(R.id.btn_main_add);
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        nameInput = (EditText) findViewById(R.id.et_main_Contact_name);
        readContactIcon = (ImageView) findViewById(R.id.img_main_readcontact);
        numberInput = (EditText) findViewById(R.id.et_main_Contact_num);
        musicLayout = (LinearLayout) findViewById(R.id.ll_main_musicselect);
        musicNameText = (TextView) findViewById(R.id.tv_main_musicname);
        musicIcon = (ImageView) findViewById(R.id.img_music_label);
        vibratorLayout = (LinearLayout) findViewById(R.id.ll_main_virSelect);
        vibratorNameText = (TextView) findViewById(R.id.tv_vir_name);
        versionLayout = (LinearLayout) findViewById(R.id.ll_main_versionselect);
        vibratorIcon = (ImageView) findViewById(R.id.img_vir_label);
        versionNameText = (TextView) findViewById(R.id.tv_version_name);
        adminCard = (Card) findViewById(R.id.card_admin_main);
        numberCard = (Card) findViewById(R.id.card_num_main);



        // The settings menu is inflated into the root FrameLayout on top of the content.
        // GuillotineAnimation below swings it in and out from the hamburger icon.
        final View menuView = LayoutInflater.from(this).inflate(R.layout.setting, null);
        rootLayout.addView(menuView);
        // The two literals are equal, so the lucky-roll and buy-pro items are hidden on every run.
        if ("com.example.PrankCalling.pro".equals("com.example.PrankCalling.pro")) {
            menuView.findViewById(R.id.luck_setting).setVisibility(View.GONE);
            menuView.findViewById(R.id.buypro_setting).setVisibility(View.GONE);
        }
        //小米 市场的功能限制
        //小米渠道特别版本
        if ("version_google_play_pro".equals("version_xiaomi_free")) {
            menuView.findViewById(R.id.luck_setting).setVisibility(View.GONE);
            menuView.findViewById(R.id.buypro_setting).setVisibility(View.GONE);
            menuView.findViewById(R.id.more_setting).setVisibility(View.GONE);
        }

        // setClosedOnStart(true) starts the menu hidden, and passing the toolbar makes the action
        // bar animate with it. Opening starts after a 250 ms delay.
        new com.yalantis.guillotine.animation.GuillotineAnimation.GuillotineBuilder(menuView,
                menuView.findViewById(R.id.guillotine_hamburger), hamburgerIcon).
                setStartDelay(250L).
                setActionBarViewForAnimation(toolbar).
                setClosedOnStart(true).setGuillotineListener(new com.yalantis.guillotine.interfaces.GuillotineListener() {
            @Override
            public void onGuillotineOpened() {
                // The menu view consumes every touch so that nothing reaches the content beneath
                // it. The item click listeners are bound as soon as the menu has opened.
                menuView.findViewById(R.id.opinion_setting).setOnClickListener(settingsClickListener);
                menuView.findViewById(R.id.buypro_setting).setOnClickListener(settingsClickListener);
                menuView.findViewById(R.id.more_setting).setOnClickListener(settingsClickListener);
                menuView.findViewById(R.id.luck_setting).setOnClickListener(settingsClickListener);
                menuView.setOnTouchListener(new View.OnTouchListener() {// 展开菜单时让布局消费触摸事件
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }

            @Override
            public void onGuillotineClosed() {
                Log.d("test", "close");
            }
        })
                .build();


    }

    /**
     * Must run after initViews, because these fields stay null until findViewById fills them
     * there.
     */
    private void bindListeners() {
        adminAvatar.setOnClickListener(mainClickListener);
        addButton.setOnClickListener(mainClickListener);
        readContactIcon.setOnClickListener(mainClickListener);
        musicLayout.setOnClickListener(mainClickListener);
        vibratorLayout.setOnClickListener(mainClickListener);
        versionLayout.setOnClickListener(mainClickListener);
    }

    /**
     * refreshSettings may pick positions 0 to 3 as defaults; it never picks positions 4 and 5. The
     * last entry reuses the Android 6.0 drawable under a different label.
     */
    private void initCallStyles() {
        callStyles = new ArrayList<>();
        callStyles.add(new CodeLabel(R.drawable.ui_android_40_incoming, "Android_4.0"));
        callStyles.add(new CodeLabel(R.drawable.ui_android_44_incoming, "Android_4.4"));
        callStyles.add(new CodeLabel(R.drawable.ui_android_50_incoming, "Android_5.0"));
        callStyles.add(new CodeLabel(R.drawable.ui_android_60_incoming, "Android_6.0"));
        callStyles.add(new CodeLabel(R.drawable.coming_call_gs6, "Samsung_GS6"));
        callStyles.add(new CodeLabel(R.drawable.ui_android_60_incoming, "XiaoMi_6.0"));
    }

    @Override
    protected void onStart() {
        // Labels are refreshed before super.onStart, so returning from the music, vibration or
        // version picker shows what that picker stored in PrefsUtils. callStyles must already
        // exist, which onCreate ensures by calling initCallStyles first.
        refreshSettings();
        super.onStart();
    }

    private void refreshSettings() {
        if (PrefsUtils.getBoolean("MusicPlay_flag")) {
            musicNameText.setText(PrefsUtils.getString("MusicPlay_name"));
            musicIcon.setImageResource(R.drawable.noisy_main);
        } else {
            musicIcon.setImageResource(R.drawable.nomusic_main);
            musicNameText.setText(R.string.addsound);
        }
        if (PrefsUtils.getBoolean("VirPlay_flag")) {
            vibratorNameText.setText(PrefsUtils.getString("VirPlay_name"));
            vibratorIcon.setImageResource(R.drawable.shake_main);
        } else {
            vibratorIcon.setImageResource(R.drawable.no_shake_main);
            vibratorNameText.setText(R.string.addshake);
        }
        // -1 is the fallback used when nothing is stored, so a default style is chosen only on
        // first use. After that, the stored label Version_dev_name is shown as it is.
        if (PrefsUtils.getInt("Version_dev_select", -1) == -1) {
            // The default follows the device's API level: 14 to 15 gives position 0, 16 to 19
            // gives 1, 20 to 21 gives 2, and 22 or higher gives 3. For example, API 19 stores 1
            // with the label Android_4.4. Below 14 no branch matches, so nothing is stored, the
            // label is left unset, and the check repeats on the next onStart.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                PrefsUtils.putInt("Version_dev_select", 0);
                PrefsUtils.putString("Version_dev_name", callStyles.get(0).getLabel());
                versionNameText.setText(callStyles.get(0).getLabel());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < 20) {
                PrefsUtils.putInt("Version_dev_select", 1);
                PrefsUtils.putString("Version_dev_name", callStyles.get(1).getLabel());
                versionNameText.setText(callStyles.get(1).getLabel());
            } else if (Build.VERSION.SDK_INT >= 20 && Build.VERSION.SDK_INT < 22) {
                PrefsUtils.putInt("Version_dev_select", 2);
                PrefsUtils.putString("Version_dev_name", callStyles.get(2).getLabel());
                versionNameText.setText(callStyles.get(2).getLabel());
            } else if (Build.VERSION.SDK_INT >= 22) {
                PrefsUtils.putInt("Version_dev_select", 3);
                PrefsUtils.putString("Version_dev_name", callStyles.get(3).getLabel());
                versionNameText.setText(callStyles.get(3).getLabel());
            }
        } else {
            versionNameText.setText(PrefsUtils.getString("Version_dev_name"));
        }
    }

    /**
     * Bound to the slide-out menu's items only in onGuillotineOpened, so these items have no
     * listener until the menu has opened once.
     */
    private View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buypro_setting:
                    StoreLauncher.openProApp(MainActivity.this);
                    break;
                case R.id.opinion_setting:
                    StoreLauncher.rateApp(MainActivity.this);
                    break;
                case R.id.more_setting:
                    StoreLauncher.openDeveloperPage(MainActivity.this);
                    break;
                case R.id.luck_setting:
                    startActivity(new Intent(MainActivity.this, LuckyRollerAct.class));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the layout extends under a transparent status bar. Older releases
        // get a translucent status bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_main);
        // The order matters: initViews needs the layout set, bindListeners needs the views, and
        // refreshSettings in onStart needs both callStyles and the views.
        initCallStyles();
        initViews();
        bindListeners();
        initAds();

    }

    private void initAds() {
        adsLayout = (LinearLayout) findViewById(R.id.lvads);
        // The size starts as BANNER and, on small screens, is resized from the ad_view dimensions
        // before the banner is requested.
        final AdConfig.AdSize adSize = AdConfig.AdSize.BANNER;
        //小屏幕手机，使用小型广告显示
        if (BaseApplication.isSmallScreen()) {
            adSize.setWidth(getResources().getDimensionPixelSize(R.dimen.ad_view_width));
            adSize.setHeight(getResources().getDimensionPixelSize(R.dimen.ad_view_height));
        }
        adBanner = BannerAdManager.getInstance().getBanner(this, adSize, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // A null banner leaves the container as it is, and nothing is loaded.
        if (adBanner != null) {
            adsLayout.setVisibility(View.VISIBLE);
            adsLayout.addView(adBanner);
            adBanner.loadAd();
        }

        //专业版不显示广告
        if ("com.example.PrankCalling.pro".equals("com.example.PrankCalling.pro")) {
            adsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press event opens the dialog and is consumed. Repeat events from a held
        // key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        new ExitDialogFragment().show(getFragmentManager(), "BottomExitDialogFragment");
    }


    /**
     * This runs again on each invalidateOptionsMenu, so item visibility is recomputed from adMode
     * and the listeners are bound afresh each time.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem action_history=menu.findItem(R.id.action_history_main);
        action_history.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent historyIntent = new Intent(MainActivity.this, HistoryActivity.class);
                startActivityForResult(historyIntent, 5);
                // Returning false lets default menu handling continue after the history screen
                // starts. Its result arrives as request code 5.
                return false;
            }
        });

        MenuItem action_jackpot=menu.findItem(R.id.action_suprice_main);
        MenuItem action_ad=menu.findItem(R.id.action_ad_main);
        if (adMode){
            action_ad.setVisible(true);
            action_jackpot.setVisible(false);
        }else {
            action_ad.setVisible(false);
            action_jackpot.setVisible(true);
        }
        action_jackpot.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Setting adMode back to true shows the ad item again once the menu is rebuilt.
                adMode = true;
                invalidateOptionsMenu();
                startActivity(new Intent(MainActivity.this, LuckyRollerAct.class));
                return false;
            }
        });
        action_ad.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // These literals differ, so the condition holds and every tap switches to the
                // jackpot item.
                if (!"version_google_play_pro".equals("version_xiaomi_free")) {
                    adMode = false;
                }
                invalidateOptionsMenu();

                InterstitialAdManager.getInstance().showInterstitial(MainActivity.this);

                return false;
            }
        });


        //高富帅版无广告显示
        if ("com.example.PrankCalling.pro".equals("com.example.PrankCalling.pro")) {
            action_jackpot.setVisible(false);
            action_ad.setVisible(false);
        }
        //小米 市场的功能限制
        //小米渠道特别版本
        if ("version_google_play_pro".equals("version_xiaomi_free")) {
            action_jackpot.setVisible(false);
        }
        return true;
    }

    public void pickAdminPhoto() {
        // The permission is requested on every tap while it is missing, also after a denial.
        // Request code 1 is handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        } else {
            pickImageFromGallery();
        }
    }

    /**
     * Permission request code 2 is handled in onRequestPermissionsResult, which starts the same
     * contact picker. The pick itself returns as activity request code 0.
     */
    public void pickContact() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_CONTACTS
            }, 2);
        } else {
            Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(contactIntent, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission codes are separate from activity request codes: here 1 is the storage
        // permission for the avatar and 2 is the contacts permission.
        switch (requestCode) {
            case 1:
                // An empty grantResults array is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImageFromGallery();
                } else {
                    Toast.makeText(this, "Permission Error", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(this, "Permission Error", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                // Returns here so that super is not called a second time by the line after the
                // switch.
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * The result comes back as request code 1, where the chosen image is copied and then cropped.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing. A cancelled crop therefore leaves photosFlag
        // true from case 1, with photoPath on the uncropped copy.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // A contact photo replaces any gallery photo, so Add marks the entry as using
                    // photoId.
                    photosFlag = false;
                    ContentResolver contentResolver = getContentResolver();
                    //onActivityResult 中 data为返回的结果
                    Uri contactData = data.getData();
                    //        contentResolver 是前面获取的
                    //        获取cursor
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    // The cursor comes from managedQuery, which ties it to the activity's
                    // lifecycle, so it is not closed here. The whole switch shares one scope, so
                    // cases 1 and 5 assign this same cursor variable again.
                    cursor.moveToFirst();
                    //        获取联系人姓名
                    String username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    contactName = username;
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));//获取联系人id
                    // Phone rows are looked up by the contact's id. A contact with no number
                    // yields no rows, and then neither the fields nor the avatar change.
                    Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    // Each row overwrites contactNumber and photoId and redraws the fields, so the
                    // last phone row wins.
                    while (phone.moveToNext()) {
                        contactNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));//获取联系人号码
                        photoId = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));//拿到photo_id
                        Log.d("test", "photoid=" + phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID)));
                        String[] projection = {ContactsContract.CommonDataKinds.Photo.PHOTO};//定义数据库的列名photo,用于存放二进制的照片

                        // The id is concatenated into the selection. When photoId is null the
                        // clause reads "_id = null", matches nothing, and getBlob below throws.
                        String selection = ContactsContract.Data._ID + " = " + photoId;//定义条件筛选,里面是Photo ID
                        ContentResolver cr = this.getContentResolver();
                        Cursor cursorPhone = cr.query(ContactsContract.Data.CONTENT_URI, projection, selection, null, null);//在Data表里面,以ID进行查询
                        cursorPhone.moveToFirst();
                        try {
                            // With no matching row, getBlob throws and the catch shows the default
                            // avatar. A row with a null blob leaves the current avatar unchanged.
                            photoBytes = cursorPhone.getBlob(0);//取出二进制结果
                            Bitmap bitmap = null;
                            if (photoBytes != null) {
                                bitmap = BitmapFactory.decodeByteArray(photoBytes, 0,
                                        photoBytes.length);
                                adminAvatar.setImageBitmap(bitmap);
                            }
                        } catch (Exception e) {
                            Bitmap bitmapImg = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.xiaomi_default_small_avatar);
                            adminAvatar.setImageBitmap(bitmapImg);
                        }
                        cursorPhone.close();
                        System.out.println("conTactIcon:" + photoBytes);
                        //        把电话号码和姓名显示到上面定义的两个EditText组件中
                        numberInput.setText(contactNumber);
                        nameInput.setText(contactName);
                    }
                    phone.close();
                    break;
                case 1:
                    // The gallery image is copied into the output file, and photoPath is moved to
                    // the copy only if the copy completes. The crop result later overwrites that
                    // same path, so a failed copy starts no crop.
                    File outPut = FileUtils.getOutputMediaFile(1);
                    // This is set before the copy, so when the copy fails photosFlag is still true
                    // and photoPath still names the gallery original.
                    photosFlag = true;
                    Uri photoUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    cursor = this.getContentResolver().query(photoUri, filePathColumn, null, null, null);//查询本地图片的数据库
                    cursor.moveToFirst();
                    // The DATA column gives the image's file path, which FileInputStream needs
                    // below.
                    photoPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    cursor.close();
                    try {
                        FileInputStream fis = new FileInputStream(new File(photoPath));//根据路径读到此图片
                        FileOutputStream fos = new FileOutputStream(outPut);//到达指定路径
                        // Copies in 1024-byte chunks until read returns -1. For example, a
                        // 2500-byte image is written as 1024, 1024 and 452 bytes.
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = fis.read(buffer)) != -1) {//读取指定路径的字节
                            fos.write(buffer, 0, len);

                        }
                        fos.close();
                        fis.close();
                        photoPath = outPut.getPath();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    Log.d("test", photoPath + "====" + outPut.getPath());
                    // The crop works on the copy, not the original, so case 6 never overwrites the
                    // gallery file.
                    cropImage(Uri.fromFile(outPut));//先把它放到outPut中去，然后剪切完存到本地。
                    break;

                case 6:
                    if (data != null) {
                        // cropImage asks for the result as a bitmap in the "data" extra through
                        // return-data.
                        cropBitmap = data.getParcelableExtra("data");
                        //把该bitmap写入路径(photoPath)
                        try {
                            // The JPEG at quality 100 replaces the copy at photoPath, so the file
                            // that Add saves is the cropped image.
                            FileOutputStream cropOut = new FileOutputStream(photoPath);
                            cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, cropOut);
                            cropOut.close();
                            Log.d("test", "===执行了亚索");
                            adminAvatar.setImageBitmap(cropBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Without result data, photosFlag is cleared, so Add saves the entry as
                        // not using a gallery photo.
                        photosFlag = false;
                    }
                    break;
                case 2:
                    // The picked sound is only logged here. The label and the saved entry both
                    // read the choice from PrefsUtils instead.
                    boolean flag = data.getBooleanExtra("MusicPlay_flag", false);
                    String path = data.getStringExtra("MusicPlay_path");
                    Log.d("resulttest", data.getStringExtra("MusicPlay_path") + "====" + data.getBooleanExtra("MusicPlay_flag", false));
                    break;
                case 3:
                    // As with music, the vibration choice is taken from PrefsUtils by
                    // refreshSettings and by Add. These extras are only logged.
                    int vibratorId = data.getIntExtra("VirSelect_id", 0);
                    boolean vibratorFlag = data.getBooleanExtra("VirPlay_flag", false);
                    Log.d("resulttest", data.getIntExtra("VirSelect_id", 0) + "====" + data.getBooleanExtra("VirPlay_flag", false));
                    break;
                case 5:
                    // The history screen returns a FakerInfo parcel under fakeinfo_info. Its name
                    // and number fill the input fields.
                    FakerInfo fakerInfo = data.getParcelableExtra("fakeinfo_info");
                    nameInput.setText(fakerInfo.getAdminName());
                    numberInput.setText(fakerInfo.getAdminPhoneNum());
                    // The entry's photo choice is restored too, so that Add saves the photo shown.
                    photosFlag = fakerInfo.isPhotosFlag();
                    photoPath = fakerInfo.getAdminPicPath();
                    photoId = fakerInfo.getContactPhotoId();
                    // A gallery entry is drawn from its saved file. A contact entry re-reads the
                    // photo blob by its stored id, using the same lookup as case 0.
                    if (fakerInfo.isPhotosFlag()) {
                        //把该图片转BitMap后，吧该图片显示到imageView
                        Bitmap btm = BitmapFactory.decodeFile(fakerInfo.getAdminPicPath());
                        adminAvatar.setImageBitmap(btm);
                    } else {
                        String pid = fakerInfo.getContactPhotoId();
                        String[] projection = {ContactsContract.CommonDataKinds.Photo.PHOTO};//定义数据库的列名photo,用于存放二进制的照片
                        // An entry saved without a contact photo carries "null" here, so the query
                        // finds nothing and the catch draws the default avatar.
                        String selection = ContactsContract.Data._ID + " = " + pid;//定义条件筛选,里面是Photo ID
                        ContentResolver cr = this.getContentResolver();
                        cursor = cr.query(ContactsContract.Data.CONTENT_URI, projection, selection, null, null);//在Data表里面,以ID进行查询
                        cursor.moveToFirst();
                        try {
                            photoBytes = cursor.getBlob(0);//取出二进制结果
                            Bitmap bitmap = null;
                            if (photoBytes != null) {
                                bitmap = BitmapFactory.decodeByteArray(photoBytes, 0,
                                        photoBytes.length);
                                adminAvatar.setImageBitmap(bitmap);
                            }
                        } catch (Exception e) {
                            Bitmap bitmapImg = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.xiaomi_default_small_avatar);
                            adminAvatar.setImageBitmap(bitmapImg);
                        }
                        cursor.close();
                    }
                    break;
            }
        }
    }

    /**
     * Asks for a square 1:1 crop with 300 by 300 output, returned as a bitmap extra. The result
     * arrives as request code 6.
     */
    public void cropImage(Uri outPut) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(outPut, "image/*");//设置数据源 和 格式
        intent.putExtra("crop", "true");
        //      设置截取比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //    设置截取部分大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        // 启动该Activity
        startActivityForResult(intent, 6);
    }

    //点击EditText的外面时使键盘消失
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the initial press is checked. The event is always passed on through super, so the
        // tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }

        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its rectangle; any other focus gives false. For a field at left 40 and top 200, 300 wide and
     * 50 high, a touch at (100, 300) is outside and hides the keyboard, while (100, 220) is
     * inside. Points exactly on an edge count as outside.
     */
    private boolean isOutsideEditText(View v, MotionEvent event) {
        boolean flag = false;
        if (v != null && (v instanceof EditText)) { //when v is edittext
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();

            flag = (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) ? false : true;

        }
        return flag;
    }

    /**
     * Skips the call when the focused view has no window token.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
