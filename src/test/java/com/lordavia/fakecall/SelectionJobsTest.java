/*
 * Runs the main screen's ringtone, vibration and call-style rows end to end under Robolectric.
 * open clicks a row and checks the intent and request code the main activity sent, and each test
 * builds that selection activity from the intent and taps rows or toolbar items. returnTo then
 * hands the finished screen's result back, and the test checks the main screen's labels, icons and
 * PrefsUtils values. setUp seeds a content provider and ShadowMediaPlayer before MainActivity is
 * built, and main lives for the whole test; open stops it and returnTo restarts it, so the two
 * calls must always pair. PrefsUtils values carry each choice from one screen to the next, and
 * storeChoices writes them directly to start from a confirmed state.
 */
package com.lordavia.fakecall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.util.function.Predicate;

/**
 * The selection screens' jobs, each opened from its row on the main screen and joined back to it:
 * ringtone, vibration and call style.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionJobsTest {
    /**
     * Both paths go into the provider rows and get ShadowMediaPlayer info in setUp, so the player
     * can open either; the third row's path gets no such info.
     */
    private static final String BELLS = "/sdcard/Music/bells.mp3", RING = "/sdcard/Ringtones/ring.ogg";
    /**
     * Built once per test in setUp; open and returnTo move it through stop and restart while a
     * selection screen is in front.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Registering the provider under MediaStore.AUTHORITY makes content resolver queries to
        // MediaStore in this test reach it.
        FakeMediaProvider media = Robolectric.buildContentProvider(FakeMediaProvider.class).create(MediaStore.AUTHORITY).get();
        // Worked numbers for the list text: 65000 becomes 01:05 and 1536 becomes 1.50KB (1536 /
        // 1024); for the next row, 5000 and 2097152 give 00:05 and 2.00MB (2097152 / 1048576).
        media.addAudio(7, "Bells.mp3", BELLS, "Band", 65000, 1536, 1, 0, 0);
        media.addAudio(8, "Ring.ogg", RING, "Phone", 5000, 2097152, 0, 1, 0);
        // This row, the only one whose last three values are 0, 0, 1, is left out of the ringtone
        // list, which shows just two rows.
        media.addAudio(9, "Ping.ogg", "/sdcard/Notifications/ping.ogg", "Phone", 1000, 100, 0, 0, 1);
        // Robolectric's ShadowMediaPlayer fails setDataSource for a source with no registered
        // MediaInfo, so each playable path gets one, here with its duration and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BELLS), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RING), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Built only after the provider and media infos exist; setup() takes it through create,
        // start, resume and visible so its rows can be clicked straight away.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void ringtoneIsPlayedCheckedConfirmedAndShownOnTheMainScreen() {
        // The ringtone row must start MusicSelectActivity for result with request code 2; the
        // screen is then built from the intent that was sent, so any extras reach it.
        IntentForResult sent = open(R.id.ll_main_musicselect, MusicSelectActivity.class, 2);
        ActivityController<MusicSelectActivity> screen = Robolectric.buildActivity(MusicSelectActivity.class, sent.intent).setup();
        MusicSelectActivity music = screen.get();
        AbsListView list = music.findViewById(R.id.list_selectmusic);
        assertEquals(2, list.getChildCount());
        assertEquals("Bells.mp3", text(list.getChildAt(0), R.id.tv_music_title));
        assertEquals("01:05     1.50KB", text(list.getChildAt(0), R.id.tv_music_duration));
        assertEquals("Ring.ogg", text(list.getChildAt(1), R.id.tv_music_title));
        assertEquals("00:05     2.00MB", text(list.getChildAt(1), R.id.tv_music_duration));
        // With nothing stored and nothing tapped, the confirm item is not on the toolbar, so
        // menuItem gives null.
        assertNull(menuItem(music, R.id.action_suremusic));

        // Tapping Bells and then Ring leaves only Ring playing and checked, with Bells back at
        // music_normal.
        tapRow(list, 0);
        tapRow(list, 1);
        assertEquals(DataSource.toDataSource(RING), shadowOf(music.player).getDataSource());
        assertTrue(music.player.isPlaying());
        assertEquals(R.drawable.music_normal, image(list.getChildAt(0), R.id.img_music_check));
        assertEquals(R.drawable.music_press, image(list.getChildAt(1), R.id.img_music_check));
        assertEquals(R.drawable.flash_music_player, image(list.getChildAt(1), R.id.img_music_type));
        // A second tap on the playing row pauses it and a third starts it again.
        tapRow(list, 1);
        assertFalse(music.player.isPlaying());
        tapRow(list, 1);
        assertTrue(music.player.isPlaying());

        // After a tap the confirm item exists; clicking it finishes the screen with the playing
        // path and a true play flag.
        menuItem(music, R.id.action_suremusic).performClick();
        Intent result = returnTo(sent, music);
        assertTrue(result.getBooleanExtra("MusicPlay_flag", false));
        assertEquals(RING, result.getStringExtra("MusicPlay_path"));
        assertEquals("Ring.ogg", text(main.get(), R.id.tv_main_musicname));
        assertEquals(R.drawable.noisy_main, image(main.get(), R.id.img_music_label));
        // Destroying the screen must release its player: ShadowMediaPlayer reports END only after
        // release().
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music.player).getState());
    }

    @Test
    public void vibrationIsPlayedOnceCheckedConfirmedAndShownOnTheMainScreen() {
        IntentForResult sent = open(R.id.ll_main_virSelect, VibratorSelectActivity.class, 3);
        VibratorSelectActivity vib = Robolectric.buildActivity(VibratorSelectActivity.class, sent.intent).setup().get();
        AbsListView list = vib.findViewById(R.id.list_selectvibrator);
        // Four patterns are listed, and with nothing stored the confirm item is absent.
        assertEquals(4, list.getChildCount());
        assertNull(menuItem(vib, R.id.action_surevir));

        tapRow(list, 2);
        ShadowVibrator vibrator = shadowOf((Vibrator) vib.getSystemService(Context.VIBRATOR_SERVICE));
        // Row 2's pattern as Vibrator.vibrate(long[], int) reads it: wait 1000 ms, vibrate 3000
        // ms, three times over; repeat -1 plays it once instead of looping.
        assertArrayEquals(new long[]{1000, 3000, 1000, 3000, 1000, 3000}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
        assertEquals(R.drawable.music_press, image(list.getChildAt(2), R.id.img_music_check));
        assertEquals(R.drawable.music_normal, image(list.getChildAt(0), R.id.img_music_check));

        menuItem(vib, R.id.action_surevir).performClick();
        returnTo(sent, vib);
        // Row 2 is named Type three and its zero-based position 2 is stored, unlike the ringtone,
        // whose stored value is the media row id.
        assertEquals("Type three", text(main.get(), R.id.tv_vir_name));
        assertEquals(R.drawable.shake_main, image(main.get(), R.id.img_vir_label));
        assertEquals(2, PrefsUtils.getInt("VirSelect_id"));
    }

    @Test
    public void callStyleIsDerivedFromTheAndroidVersionThenPickedInTheGrid() {
        // Before any pick, the main screen derives a style from the Android version the runner
        // reports; getInt's default of -1 shows that index 3 was actually written.
        assertEquals("Android_6.0", text(main.get(), R.id.tv_version_name));
        assertEquals(3, PrefsUtils.getInt("Version_dev_select", -1));

        // Request code 4 for the call-style row; the grid offers six styles, the first Android_4.0
        // and the last XiaoMi_6.0.
        IntentForResult sent = open(R.id.ll_main_versionselect, VersionSelectActivity.class, 4);
        VersionSelectActivity style = Robolectric.buildActivity(VersionSelectActivity.class, sent.intent).setup().get();
        AbsListView grid = style.findViewById(R.id.grid_select);
        assertEquals(6, grid.getChildCount());
        assertEquals("Android_4.0", text(grid.getChildAt(0), R.id.tv_version_item));
        assertEquals(R.drawable.ui_android_40_incoming, image(grid.getChildAt(0), R.id.img_version_item));
        assertEquals("XiaoMi_6.0", text(grid.getChildAt(5), R.id.tv_version_item));
        assertEquals(R.drawable.coming_call_xiaomi_60, image(grid.getChildAt(5), R.id.img_version_item));

        // One tap on a grid cell both chooses and finishes the screen, with no confirm item, and
        // its position 5 is stored.
        tapRow(grid, 5);
        returnTo(sent, style);
        assertEquals("XiaoMi_6.0", text(main.get(), R.id.tv_version_name));
        assertEquals(5, PrefsUtils.getInt("Version_dev_select"));
    }

    @Test
    public void ringtoneBackArrowRestoresTheStoredChoiceAndNoMusicClearsIt() {
        storeChoices();
        IntentForResult sent = open(R.id.ll_main_musicselect, MusicSelectActivity.class, 2);
        MusicSelectActivity music = Robolectric.buildActivity(MusicSelectActivity.class, sent.intent).setup().get();
        AbsListView list = music.findViewById(R.id.list_selectmusic);
        // The stored media id 7 is Bells, the first row, so it is checked as soon as the screen
        // opens.
        assertEquals(R.drawable.music_press, image(list.getChildAt(0), R.id.img_music_check));
        // Tapping Ring and then leaving by the back arrow must drop that tap: id 7 and the Bells
        // label remain.
        tapRow(list, 1);
        backArrow(music).performClick();
        returnTo(sent, music);
        assertEquals(7, PrefsUtils.getInt("MusicSelect_id"));
        assertEquals("Bells.mp3", text(main.get(), R.id.tv_main_musicname));

        sent = open(R.id.ll_main_musicselect, MusicSelectActivity.class, 2);
        music = Robolectric.buildActivity(MusicSelectActivity.class, sent.intent).setup().get();
        // No music clears the choice: the result's flag is false (the true default proves it was
        // set), the stored id becomes -1 and the main label falls back to the addsound string.
        menuItem(music, R.id.action_nomusic).performClick();
        assertFalse(returnTo(sent, music).getBooleanExtra("MusicPlay_flag", true));
        assertEquals(-1, PrefsUtils.getInt("MusicSelect_id"));
        assertEquals(main.get().getString(R.string.addsound), text(main.get(), R.id.tv_main_musicname));
        assertEquals(R.drawable.nomusic_main, image(main.get(), R.id.img_music_label));
    }

    @Test
    public void vibrationBackArrowOrKeyRestoresTheStoredChoiceAndNoVibrationClearsIt() {
        storeChoices();
        IntentForResult sent = open(R.id.ll_main_virSelect, VibratorSelectActivity.class, 3);
        VibratorSelectActivity vib = Robolectric.buildActivity(VibratorSelectActivity.class, sent.intent).setup().get();
        AbsListView list = vib.findViewById(R.id.list_selectvibrator);
        // Stored row 1 is checked on open; row 3 is tapped and then dropped by the back arrow, so
        // row 1 and Type two stay stored.
        assertEquals(R.drawable.music_press, image(list.getChildAt(1), R.id.img_music_check));
        tapRow(list, 3);
        backArrow(vib).performClick();
        returnTo(sent, vib);
        assertEquals(1, PrefsUtils.getInt("VirSelect_id"));
        assertEquals("Type two", text(main.get(), R.id.tv_vir_name));

        sent = open(R.id.ll_main_virSelect, VibratorSelectActivity.class, 3);
        vib = Robolectric.buildActivity(VibratorSelectActivity.class, sent.intent).setup().get();
        tapRow(vib.findViewById(R.id.list_selectvibrator), 3);
        // Both key events are sent, as a real key press gives; Activity tracks the back key on key
        // down and acts on it on key up.
        vib.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        vib.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        returnTo(sent, vib);
        assertEquals(1, PrefsUtils.getInt("VirSelect_id"));

        sent = open(R.id.ll_main_virSelect, VibratorSelectActivity.class, 3);
        vib = Robolectric.buildActivity(VibratorSelectActivity.class, sent.intent).setup().get();
        // No vibration writes VirPlay_flag false and -1 as the id, and the main screen falls back
        // to the addshake label and the no_shake_main icon.
        menuItem(vib, R.id.action_novir).performClick();
        returnTo(sent, vib);
        assertFalse(PrefsUtils.getBoolean("VirPlay_flag"));
        assertEquals(-1, PrefsUtils.getInt("VirSelect_id"));
        assertEquals(main.get().getString(R.string.addshake), text(main.get(), R.id.tv_vir_name));
        assertEquals(R.drawable.no_shake_main, image(main.get(), R.id.img_vir_label));
    }

    /** The confirm item shows for a stored choice as soon as a screen opens; tapped at once, it keeps that choice. */
    @Test
    public void confirmBeforeAnyTapKeepsTheStoredChoice() {
        storeChoices();
        IntentForResult sent = open(R.id.ll_main_musicselect, MusicSelectActivity.class, 2);
        MusicSelectActivity music = Robolectric.buildActivity(MusicSelectActivity.class, sent.intent).setup().get();
        // Clicked before any tap, the confirm returns the stored BELLS path.
        menuItem(music, R.id.action_suremusic).performClick();
        assertEquals(BELLS, returnTo(sent, music).getStringExtra("MusicPlay_path"));
        assertEquals("Bells.mp3", text(main.get(), R.id.tv_main_musicname));

        sent = open(R.id.ll_main_virSelect, VibratorSelectActivity.class, 3);
        VibratorSelectActivity vib = Robolectric.buildActivity(VibratorSelectActivity.class, sent.intent).setup().get();
        menuItem(vib, R.id.action_surevir).performClick();
        returnTo(sent, vib);
        assertEquals(1, PrefsUtils.getInt("VirSelect_id"));
        assertEquals("Type two", text(main.get(), R.id.tv_vir_name));
    }

    /** As the screens leave them after Bells.mp3 and Type two were confirmed. */
    private static void storeChoices() {
        // MusicSelect_id holds a media row id (7, Bells), while VirSelect_id holds a list position
        // (1, Type two); these must be written before a screen is built, since the screens mark
        // the stored row on open.
        PrefsUtils.putInt("MusicSelect_id", 7);
        PrefsUtils.putBoolean("MusicPlay_flag", true);
        PrefsUtils.putString("MusicPlay_path", BELLS);
        PrefsUtils.putString("MusicPlay_name", "Bells.mp3");
        PrefsUtils.putInt("VirSelect_id", 1);
        PrefsUtils.putBoolean("VirPlay_flag", true);
        PrefsUtils.putString("VirPlay_name", "Type two");
    }

    /**
     * Takes the first ImageButton in a depth-first walk of the whole window as the toolbar's back
     * arrow; an ImageButton placed earlier in the layout would be returned instead.
     */
    private static View backArrow(Activity screen) {
        return find(screen.getWindow().getDecorView(), v -> v instanceof ImageButton);
    }

    /**
     * Clicks a main-screen row and checks the class and request code of the activity it started
     * for result; getNextStartedActivityForResult also removes that entry, so each open sees only
     * its own start. Main is then paused and stopped, as a covered activity would be, so that
     * returnTo's restart and resume follow the real lifecycle order.
     */
    private IntentForResult open(int row, Class<?> screen, int requestCode) {
        main.get().findViewById(row).performClick();
        IntentForResult sent = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(screen.getName(), sent.intent.getComponent().getClassName());
        assertEquals(requestCode, sent.requestCode);
        main.pause().stop();
        return sent;
    }

    /** Hands the screen's result to the main screen and brings that back to the front. */
    private Intent returnTo(IntentForResult sent, Activity screen) {
        // A screen that sets a result without calling finish() fails here.
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        // receiveResult finds the request code from the sent intent and calls main's
        // onActivityResult with the screen's result code and intent.
        shadowOf(main.get()).receiveResult(sent.intent, shadowOf(screen).getResultCode(), result);
        main.restart().resume();
        return result;
    }

    /**
     * The id argument is always 0, so only the position and the row view tell the listener which
     * row was tapped. Idling the main looper afterwards runs any work the click posted before the
     * caller's checks.
     */
    private static void tapRow(AbsListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Toolbar items shown as actions appear as ActionMenuItemView children of the window; an item
     * that is hidden or not shown on the bar gives null, which the tests use to check that the
     * confirm item is absent.
     */
    private static View menuItem(Activity screen, int id) {
        return find(screen.getWindow().getDecorView(),
                v -> v instanceof ActionMenuItemView && ((ActionMenuItemView) v).getItemData().getItemId() == id);
    }

    /**
     * Pre-order depth-first search: the view itself first, then each child subtree in order; the
     * first match wins and null means no match. The instanceof test in the loop condition keeps
     * leaf views out of the loop.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A missing id gives a null view and a non-TextView throws ClassCastException, so a wrong id
     * fails the test at once.
     */
    private static String text(Object root, int id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    /**
     * Robolectric's drawable shadow records the resource id the drawable was created from, and the
     * tests compare that with R.drawable ids to tell which icon is set.
     */
    private static int image(Object root, int id) {
        return shadowOf(((ImageView) view(root, id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Activity and View each have findViewById without a shared type, hence the instanceof branch;
     * any root that is neither throws ClassCastException.
     */
    private static View view(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }
}
