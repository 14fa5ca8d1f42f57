/*
 * Lists device audio that MediaStore marks as music or ringtone, lets the user preview rows with
 * one shared MediaPlayer, and returns the chosen file path to the caller. Each row click stores
 * that row's id under MusicSelect_id and rebuilds the menu, whose confirm item is visible only
 * while a non-negative id is stored. Confirm copies the chosen path and name into PrefsUtils and
 * the result intent. The no-music item clears the flag and the id. Leaving by the back arrow or
 * back key restores the id read at entry. onCreate must fill musicItems and create the player
 * before any click, pause or destroy uses them.
 */
package com.lordavia.fakecall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.core.AdBanner;
import com.lordavia.ad.core.AdConfig;
import com.lordavia.fakecall.ads.BannerAdManager;
import com.lordavia.fakecall.ads.InterstitialAdManager;
import com.lordavia.fakecall.adapter.MusicSelectAdapter;
import com.lordavia.fakecall.javabean.MusicInfo;
import com.lordavia.fakecall.util.PrefsUtils;
import com.lordavia.fakecall.util.TimeFormatter;
import com.lordavia.fakecall.view.Mylistview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义铃音选择界面
 */
public class MusicSelectActivity extends BaseActivity
{

    /** 展示音乐列表，还有适配器绑定 */
    private Mylistview musicList;
    /** 进入时已保存的铃声id */
    private int savedMusicId;
    /** 存放信息的列表 */
    private List<MusicInfo> musicItems;
    /** 列表适配器 */
    private MusicSelectAdapter musicAdapter;
    /**
     * Static, so it is shared by every instance of this screen. Playback changes set it, and
     * onStart resets it to false.
     */
    public static boolean isMusicPlaying = false;
    /**
     * Index into musicItems of the last clicked row, or -1 when no row has been clicked since
     * onStart. A second click on the same index toggles pause and play instead of reloading the
     * file.
     */
    private int selectedPosition = -1;
    /** 播放器，播放铃声 */
    MediaPlayer player;

    private Toolbar toolbar;

    private LinearLayout adContainer;
    private AdBanner adView;

    @Override
    protected void onStart()
    {
        // The player itself is not reset here. So if row 3 was playing when the screen was left,
        // clicking row 3 again afterwards takes the new-row branch: the file is reloaded and
        // playback starts from the beginning.
        selectedPosition = -1;
        isMusicPlaying = false;
        super.onStart();
    }

    private void setupAds()
    {
        // Pro builds size the banner from the ad_view_width and ad_view_height dimension resources
        // instead of the default banner size.
        AdConfig.AdSize adSize = AdConfig.AdSize.BANNER;
        if (BaseApplication.isProVersion()) {
            adSize.setWidth(getResources().getDimensionPixelSize(R.dimen.ad_view_width));
            adSize.setHeight(getResources().getDimensionPixelSize(R.dimen.ad_view_height));
        }

        adContainer = (LinearLayout) findViewById(R.id.lv_ads_music);
        // getBanner may return null. The container is made visible and the banner is added and
        // loaded only when one is returned.
        adView = BannerAdManager.getInstance().getBanner(this, adSize, "ca-app-pub-0000000000000000/0000000000");
        if (adView != null)
        {
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(adView);
            adView.loadAd();
        }
        //检查是否为高级版本
        if ("com.example.PrankCalling.pro".equals("com.example.PrankCalling.pro")) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //延伸状态栏到整个app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the layout extends under a transparent status bar. Older versions get a
            // translucent status bar instead.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_music_select);

        // Id stored when the screen opened; -1 means no ringtone. It is kept so the back arrow and
        // the back key can undo the ids written while rows were previewed.
        savedMusicId = PrefsUtils.getInt("MusicSelect_id", -1);
        // Must exist before loadMusicItems runs, because that method appends into this list and
        // returns it.
        musicItems = new ArrayList<>();
        musicList = (Mylistview) findViewById(R.id.list_selectmusic);
        // loadMusicItems fills musicItems and posts a refresh message. The handler runs it only
        // after onCreate returns, and by then musicAdapter is assigned.
        musicAdapter = new MusicSelectAdapter(this, loadMusicItems());
        musicList.setAdapter(musicAdapter);
        toolbar = (Toolbar) findViewById(R.id.toolbar_selectmusic);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row click overwrites MusicSelect_id, so leaving by the back arrow writes
                // back the id from entry, as onBackPressed does for the back key.
                PrefsUtils.putInt("MusicSelect_id", savedMusicId);
                finish();
            }
        });
        // menuListener is a field initialised when the activity is constructed, so it is already
        // non-null here.
        toolbar.setOnMenuItemClickListener(menuListener);
        // Creates the player, which the row clicks, onPause and onDestroy all use later.
        initMusicList();
        setupAds();
    }

    /**
     * 初始化音乐列表
     */
    private void initMusicList()
    {
        // One player is reused for every row. It is reset before each new file is set as its
        // source.
        player = new MediaPlayer();
        musicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, final View arg1, final int pos, long arg3) {
                // The id is stored before playback starts, so the row counts as chosen even if its
                // file cannot be prepared.
                PrefsUtils.putInt("MusicSelect_id", musicItems.get(pos).getId());
                // 再次点击同一首时切换暂停/播放
                if (pos == selectedPosition) {
                    if (player.isPlaying()) {
                        player.pause();
                        isMusicPlaying = false;
                    } else {
                        player.start();
                        isMusicPlaying = true;
                    }
                } else {
                    // reset returns the player to its idle state, which setDataSource requires
                    // before it can switch to a different file.
                    player.reset();
                    try {
                        player.setDataSource(musicItems.get(pos).getData());
                        player.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!player.isPlaying()) {
                        player.start();
                        isMusicPlaying = true;
                    }
                }
                // The completion listener is set again on every click. When a track ends, it
                // clears the playing flag and redraws the rows.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        isMusicPlaying = false;
                        musicAdapter.notifyDataSetChanged();
                    }
                });
                // Runs onCreateOptionsMenu again, so the confirm item's visibility follows the id
                // that was just stored.
                invalidateOptionsMenu();
                musicAdapter.notifyDataSetChanged();
                // Assigned last, because the comparison above needs the position from the previous
                // click.
                selectedPosition = pos;
            }
        });
    }

    /**
     * The columns read by loadMusicItems. Each value is looked up by column name through
     * getColumnIndex.
     */
    private String[] projection = new String[] {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.IS_MUSIC, MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_NOTIFICATION
    };

    /**
     * Queries external audio and keeps a row when IS_MUSIC or IS_RINGTONE is non-zero. For
     * example, IS_MUSIC 0 with IS_RINGTONE 1 is kept, and 0 with 0 is skipped. The rows are
     * appended to musicItems, and that same list is returned, so the adapter and this activity
     * share one list.
     */
    public List<MusicInfo> loadMusicItems()
    {
        Cursor cursor = MusicSelectActivity.this.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        boolean is_music = false;
        boolean is_ringtone = false;
        boolean is_add = false;
        Message message = new Message();
        while (cursor.moveToNext()) {
            is_music = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC)) != 0;
            is_ringtone = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE)) != 0;
            // Both flags are already computed, so the non-short-circuit | gives the same result as
            // ||.
            is_add = is_music | is_ringtone;
            if (is_add) {
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                musicInfo.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                musicInfo.setData(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                musicInfo.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                // DURATION is in milliseconds. TimeFormatter turns it into the display string
                // stored on the item.
                musicInfo.setTime(TimeFormatter.formatDuration(cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION))));
                musicInfo.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                musicInfo.setIsMusic(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC)));
                musicInfo.setIsRingtone(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE)));
                musicItems.add(musicInfo);
            }

        }
        cursor.close();
        message.what = 0;
        // Queued on the main looper, so the refresh runs only after the current onCreate call has
        // finished.
        handler.sendMessage(message);
        return musicItems;
    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread.
     * Message 0 redraws the list after loading.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case 0:
                    musicAdapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onPause()
    {
        // Pausing keeps the loaded file, but onStart later clears selectedPosition, so the next
        // click reloads the file.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Released once the screen is gone for good.
        player.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // The system back key undoes the previewed ids as the back arrow does.
        PrefsUtils.putInt("MusicSelect_id", savedMusicId);
        super.onBackPressed();
    }
    private Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
        // One Intent belongs to this listener. Its extras are set just before setResult on each
        // exit path.
        Intent intent = new Intent();
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            switch (item.getItemId()) {
                case R.id.action_ad_music:
                    InterstitialAdManager.getInstance().showInterstitial(MusicSelectActivity.this);
                    break;
                case R.id.action_nomusic:
                    // Saves "no ringtone": the flag is false, the id is -1 so the confirm item
                    // hides next time, and the caller receives an empty path.
                    PrefsUtils.putBoolean("MusicPlay_flag", false);
                    PrefsUtils.putInt("MusicSelect_id", -1);
                    intent.putExtra("MusicPlay_path", "");
                    intent.putExtra("MusicPlay_flag", false);
                    MusicSelectActivity.this.setResult(RESULT_OK, intent);
                    MusicSelectActivity.this.finish();
                    break;
                case R.id.action_suremusic:
                    PrefsUtils.putBoolean("MusicPlay_flag", true);
                    // With no row clicked since onStart, selectedPosition is still -1; the row of the
                    // stored id, the checked one, is confirmed instead.
                    for (int i = 0; selectedPosition < 0 && i < musicItems.size(); i++) {
                        if (musicItems.get(i).getId() == PrefsUtils.getInt("MusicSelect_id", -1)) {
                            selectedPosition = i;
                        }
                    }
                    // The path and name go to PrefsUtils as well as to the result intent, so code
                    // that reads MusicPlay_path later does not depend on this activity's result.
                    PrefsUtils.putString("MusicPlay_path", musicItems.get(selectedPosition).getData());
                    PrefsUtils.putString("MusicPlay_name", musicItems.get(selectedPosition).getDisplayName());
                    intent.putExtra("MusicPlay_path", musicItems.get(selectedPosition).getData());
                    intent.putExtra("MusicPlay_flag", true);
                    MusicSelectActivity.this.setResult(RESULT_OK, intent);
                    MusicSelectActivity.this.finish();
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_musicselect, menu);
        MenuItem confirmItem = menu.findItem(R.id.action_suremusic);
        MenuItem adItem = menu.findItem(R.id.action_ad_music);
        if ("com.example.PrankCalling.pro".equals("com.example.PrankCalling.pro")) {
            adItem.setVisible(false);
        }
        // A stored id of -1 hides confirm. An id left by a row click, or by an earlier
        // confirmation, shows it.
        if (PrefsUtils.getInt("MusicSelect_id", -1) < 0) {
            confirmItem.setVisible(false);
        } else {
            confirmItem.setVisible(true);
        }
        return true;
    }
}
