/*
 * Drives each fake incoming-call screen end to end under Robolectric. ring() hands a FakerInfo to
 * AlarmBroadcastReceiver, checks which screen it started and builds that activity; the tests then
 * draw, touch or click the screen and follow the intents it starts. A shadow MediaPlayer and the
 * shadow vibrator stand for the ring and are read through assertRings, while FakeContactsProvider
 * supplies contact photos. photoWidth tells which photo source a screen used, and timerAfter
 * advances the main looper to read a call timer.
 */
package com.lordavia.fakecall;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.callinactivity.AnswerActivity_40x;
import com.lordavia.fakecall.callinactivity.CallinActivity_40x;
import com.lordavia.fakecall.callinactivity_4_4.CallinActivity_44;
import com.lordavia.fakecall.callinactivity_5_0.Answer_5_0Activity;
import com.lordavia.fakecall.callinactivity_5_0.Callin_5_0Activity;
import com.lordavia.fakecall.callinactivity_6_0.Callin_6_0Activity;
import com.lordavia.fakecall.callinactivity_s6.CallinSam_S6Activity;
import com.lordavia.fakecall.callincativity_mi_60.Callin_mi_60Activity;
import com.lordavia.fakecall.javabean.FakerInfo;
import com.lordavia.fakecall.util.VibratorHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The six call screens and the two answer screens, each started as the alarm starts it: a gallery
 * photo is 6 px wide, a contact photo 3 px; a ringing setup has a ringtone and the third vibration.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreenJobsTest {
    /**
     * Registered in setUp with a 30 s duration and no preparation delay, so the shadow player
     * knows this source and prepares it without waiting.
     */
    private static final String RING = "/sdcard/Ringtones/ring.mp3";
    /**
     * Screens show the number either bare or after "Mobile ", which is why assertShows takes the
     * expected text rather than the number itself.
     */
    private static final String NUMBER = "5550100";
    /** The screens by device position, in the alarm's order. */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] TYPES = new Class[]{CallinActivity_40x.class,
            CallinActivity_44.class, Callin_5_0Activity.class, Callin_6_0Activity.class, CallinSam_S6Activity.class,
            Callin_mi_60Activity.class};
    /**
     * The receiver starts activities through this context, so ring() reads the screen it chose
     * from the application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both fields are overwritten by each new MediaPlayer, so assertRings always checks the most
     * recently created player.
     */
    private MediaPlayer player;
    private ShadowMediaPlayer shadowPlayer;

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RING), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Runs for every MediaPlayer created during a test, including the players of a second
        // ring() within the same test.
        ShadowMediaPlayer.setCreateListener((p, s) -> {
            player = p;
            shadowPlayer = s;
            // As on a phone: a call on a released player throws.
            s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
    }

    /**
     * Position 0 with a contact photo, so both screens must show the 3 px photo. The touch goes
     * down at (600, 700), which opens the ring of icons, and is released at the right, (1100,
     * 450), which answers. Pausing the ringing screen afterwards must stop the ring it started.
     */
    @Test
    public void android40AnswerZoneOpensTheAnswerScreenWhoseHangUpGoesHomeAfterHalfASecond() throws Exception {
        FakerInfo info = info(0, true, false);
        ActivityController<CallinActivity_40x> call = ring(CallinActivity_40x.class, info);
        CallinActivity_40x a = call.get();
        assertShows(a, R.id.tv_callin_40x_admin, R.id.tv_callin_40x_num, NUMBER, R.id.img_callin_admin_40x, 3);
        assertRings(a, true);
        View press = drawn(a, R.id.view_press_40x);
        touch(press, ACTION_DOWN, 600, 700);
        assertVisible(a, true, R.id.img_answer_40x, R.id.img_sms_40x, R.id.img_decline_40x);
        assertVisible(a, false, R.id.img_flash_40x, R.id.img_phone_call_40x);
        touch(press, ACTION_MOVE, 1100, 450);
        touch(press, ACTION_UP, 1100, 450);
        Intent answer = started(a, AnswerActivity_40x.class, info);
        call.pause();
        assertRings(a, false);

        // The answer screen is built from the very intent the ringing screen started, as the
        // system would deliver it.
        AnswerActivity_40x screen = Robolectric.buildActivity(AnswerActivity_40x.class, answer).setup().get();
        assertEquals("Ann Lee", text(screen, R.id.tv_admin_name_40x));
        assertEquals(3, photoWidth(screen, R.id.img_module_40x_admin));
        assertEquals("00:03", timerAfter(screen, R.id.tv_time_choro, 3));
        // The hang-up delay is waited for in real time with short sleeps, not by advancing the
        // main looper. The loop gives up after 5 s, so a screen that never finishes fails on the
        // assertions instead of hanging.
        long clicked = System.nanoTime();
        screen.findViewById(R.id.rl_hangup_40x).performClick();
        // The title shows at once on the click, before the screen finishes.
        assertVisible(screen, true, R.id.tv_title_40x_callin);
        while (!screen.isFinishing() && System.nanoTime() - clicked < 5_000_000_000L) {
            Thread.sleep(20);
        }
        // At least 500 ms (500,000,000 ns) must pass between the click and the finish.
        assertTrue(System.nanoTime() - clicked >= 500_000_000L);
        assertWentHome(screen);
    }

    /** Drawn for real, so that the gallery photo is decoded from its file as on a phone. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void android44LightsTheIconUnderTheFingerAndAnswersToTheSameAnswerScreen() throws Exception {
        // Same flow as position 0, but with a 6 px gallery photo; this screen reuses the 4.0 press
        // view's id. Moving right lights the answer icon, moving back to the centre restores its
        // normal image, and moving left lights the decline icon; assertIcon checks each of these
        // pixel by pixel.
        FakerInfo info = info(1, true, true);
        ActivityController<CallinActivity_44> call = ring(CallinActivity_44.class, info);
        CallinActivity_44 a = call.get();
        assertShows(a, R.id.tv_admin_name_44x, R.id.tv_adminnum_44x, NUMBER, R.id.img_admin_44x, 6);
        assertRings(a, true);
        View press = drawn(a, R.id.view_press_40x);
        touch(press, ACTION_DOWN, 600, 700);
        assertVisible(a, true, R.id.img_answer_40x, R.id.img_sms_40x, R.id.img_decline_40x);
        touch(press, ACTION_MOVE, 1100, 450);
        assertIcon(a, R.id.img_answer_40x, R.drawable.android_44x_ic_lockscreen_answer_activated);
        touch(press, ACTION_MOVE, 600, 700);
        assertIcon(a, R.id.img_answer_40x, R.drawable.android_44x_ic_lockscreen_answer_normal);
        touch(press, ACTION_MOVE, 100, 450);
        assertIcon(a, R.id.img_decline_40x, R.drawable.android_44x_ic_lockscreen_decline_activated);
        touch(press, ACTION_MOVE, 1100, 450);
        touch(press, ACTION_UP, 1100, 450);
        started(a, AnswerActivity_40x.class, info);
        call.pause();
        assertRings(a, false);
    }

    @Test
    public void pressScreensEndTheCallOnTheLeftOrTopAndBringBackTheIdleLookElsewhere() throws Exception {
        // One gallery-photo setup is reused, with its device position changed for each screen.
        FakerInfo info = info(0, true, true);
        // Each row gives the position, the press view, the idle-look view, then the answer and
        // decline icons.
        int[][] screens = {
                {0, R.id.view_press_40x, R.id.img_flash_40x, R.id.img_answer_40x, R.id.img_decline_40x},
                {1, R.id.view_press_40x, R.id.img_flash_40x, R.id.img_answer_40x, R.id.img_decline_40x},
                {3, R.id.circle_press_60x, R.id.img_flash_60x, R.id.img_accept_60x, R.id.img_hangup_60x}};
        for (int[] s : screens) {
            info.setDeviceNamePosition(s[0]);
            // Every gesture first reaches the answer side at (1100, 450) and then moves on, so the
            // point of release decides the outcome, not the path. Releasing left at (100, 450) or
            // top at (600, 100) ends the call. Releasing at (1100, 800), below the answer point,
            // sends the screen back to ringing, with the flash icon shown and the answer and
            // decline icons hidden.
            for (int[] end : new int[][]{{100, 450}, {600, 100}, {1100, 800}}) {
                ActivityController<? extends Activity> call = ring(TYPES[s[0]], info);
                Activity a = call.get();
                View press = drawn(a, s[1]);
                touch(press, ACTION_DOWN, 600, 700);
                touch(press, ACTION_MOVE, 1100, 450);
                touch(press, ACTION_MOVE, end[0], end[1]);
                touch(press, ACTION_UP, end[0], end[1]);
                if (end[1] == 800) {
                    assertFalse(a.isFinishing());
                    assertNull(shadowOf(a).getNextStartedActivity());
                    assertVisible(a, true, s[2]);
                    assertVisible(a, false, s[3], s[4]);
                    assertRings(a, true);
                } else {
                    // The ring is checked only after pause, which must silence it.
                    assertWentHome(a);
                    call.pause();
                    assertRings(a, false);
                }
            }
        }
    }

    /** The screen turned off and on while ringing: the ring stops once, and a second pause or a late answer is safe. */
    @Test
    public void aRingingScreenPausedAndResumedStaysSilentWhenPausedAgainOrAnswered() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Runs all six positions in order, each with a ringing gallery setup; resuming after a
        // pause must not start the ring again.
        for (int device = 0; device < TYPES.length; device++) {
            ActivityController<? extends Activity> call = ring(TYPES[device], info(device, true, true));
            call.pause().resume();
            assertRings(call.get(), false);
            // Only positions 4 and 5 are answered here, through their accept buttons; the other
            // screens go straight to the second pause.
            if (device == 4) {
                call.get().findViewById(R.id.btn_s6_accept).performClick();
            } else if (device == 5) {
                call.get().findViewById(R.id.img_mi_60x_accept).performClick();
            }
            call.pause();
            assertRings(call.get(), false);
        }
    }

    @Test
    public void aSilentSetupWithAContactWithoutPhotoPlaysNothingAndKeepsTheDefaultPhoto() throws Exception {
        ShadowChoreographer.setPaused(true);
        // One entry per position; the 0 at position 4 skips the photo check there.
        int[] photos = {R.id.img_callin_admin_40x, R.id.img_admin_44x, R.id.img_admin_50x, R.id.imageView_60x, 0,
                R.id.img_admin_mi_60x};
        // This contact has no photo, so the screens must fall back to the default avatar.
        Robolectric.buildContentProvider(FakeContactsProvider.class).create(ContactsContract.AUTHORITY).get()
                .addContact("Ann Lee", NUMBER, null);
        for (int device = 0; device < TYPES.length; device++) {
            // Like info(device, false, false) but without a contact photo: the photo id stays the
            // text "null" and the path stays empty, as info() leaves them before it picks a
            // source.
            FakerInfo info = new FakerInfo(null, "Ann Lee", NUMBER, false, "null", "", false, RING, false, 2, device, "12:00");
            ActivityController<? extends Activity> call = ring(TYPES[device], info);
            assertRings(call.get(), false);
            if (photos[device] != 0) {
                assertIcon(call.get(), photos[device], R.drawable.xiaomi_default_small_avatar);
            }
            call.pause();
        }
    }

    @Test
    public void android50AnswerOpensItsAnswerScreenAndRejectGoesHome() throws Exception {
        // Position 2 answers and rejects with plain clicks, with no drawing or touches. Its answer
        // screen prefixes the number with "Mobile " and shows the same 3 px contact photo.
        FakerInfo info = info(2, true, false);
        ActivityController<Callin_5_0Activity> call = ring(Callin_5_0Activity.class, info);
        Callin_5_0Activity a = call.get();
        assertShows(a, R.id.tv_admin_name_50x, R.id.tv_adminnum_50x, NUMBER, R.id.img_admin_50x, 3);
        assertRings(a, true);
        a.findViewById(R.id.ll_answer_50x).performClick();
        Intent answer = started(a, Answer_5_0Activity.class, info);
        call.pause();
        assertRings(a, false);

        Answer_5_0Activity screen = Robolectric.buildActivity(Answer_5_0Activity.class, answer).setup().get();
        assertShows(screen, R.id.tv_admin_50x_name, R.id.tv_admin_50x_num, "Mobile " + NUMBER, R.id.img_admin_pic_50x, 3);
        assertEquals("00:03", timerAfter(screen, R.id.tv_time_choro_50x, 3));
        screen.findViewById(R.id.img_hungup_50x).performClick();
        assertWentHome(screen);

        // A second ring with the same setup checks the reject path on a fresh screen.
        call = ring(Callin_5_0Activity.class, info);
        call.get().findViewById(R.id.ll_reject_50x).performClick();
        assertWentHome(call.get());
        call.pause();
        assertRings(call.get(), false);
    }

    @Test
    public void android60SwipeRightAnswersInPlaceWithTheTimerFromZero() throws Exception {
        // Position 3 answers inside the same activity instead of starting an answer screen.
        ActivityController<Callin_6_0Activity> call = ring(Callin_6_0Activity.class, info(3, true, true));
        Callin_6_0Activity a = call.get();
        assertEquals("Ann Lee", text(a, R.id.tv_admin_name_60x));
        assertEquals("Mobile " + NUMBER, text(a, R.id.tv_admin_num_60x));
        assertRings(a, true);
        // Five seconds pass while ringing, yet the timer later reads 00:02 after 2 s of call, so
        // it must start counting at the answer, not at the ring.
        idle(5);
        View press = drawn(a, R.id.circle_press_60x);
        touch(press, ACTION_DOWN, 600, 700);
        assertVisible(a, true, R.id.img_accept_60x, R.id.img_hangup_60x, R.id.img_msg_60x);
        touch(press, ACTION_MOVE, 1100, 450);
        touch(press, ACTION_UP, 1100, 450);
        assertFalse(a.isFinishing());
        assertRings(a, false);
        assertVisible(a, true, R.id.tv_time_choro_60x, R.id.imageView_60x, R.id.btn_hungup_60x);
        assertVisible(a, false, R.id.rl_module_60x);
        // A width of 6 px means the gallery photo, now shown in the in-call view.
        assertEquals(6, photoWidth(a, R.id.imageView_60x));
        assertEquals("00:02", timerAfter(a, R.id.tv_time_choro_60x, 2));
        a.findViewById(R.id.btn_hungup_60x).performClick();
        assertWentHome(a);
        call.pause();
        assertRings(a, false);
    }

    @Test
    public void samsungS6AcceptShowsTheCallInProgressAndRejectOrHangUpGoHome() throws Exception {
        FakerInfo info = info(4, true, false);
        ActivityController<CallinSam_S6Activity> call = ring(CallinSam_S6Activity.class, info);
        CallinSam_S6Activity a = call.get();
        assertEquals("Ann Lee", text(a, R.id.tv_admin_sam6));
        assertEquals(NUMBER, text(a, R.id.tv_s6_phone));
        assertRings(a, true);
        // As with position 3, the 5 s idle before accepting shows that the call timer starts from
        // zero at the answer.
        idle(5);
        a.findViewById(R.id.btn_s6_accept).performClick();
        assertRings(a, false);
        // Accept swaps the ringing panels for the in-call panels, which repeat the name and the
        // number.
        assertVisible(a, false, R.id.rl_s6_top_content, R.id.ll_content_bottom);
        assertVisible(a, true, R.id.rl_s6_top_content_answer, R.id.ll_content_answer, R.id.img_hangup_s6);
        assertEquals("Ann Lee", text(a, R.id.tv_admin_sam6_answer));
        assertEquals(NUMBER, text(a, R.id.tv_s6_phone_answer));
        assertEquals("00:02", timerAfter(a, R.id.chor_s6_time, 2));
        a.findViewById(R.id.img_hangup_s6).performClick();
        assertWentHome(a);

        // A fresh ring checks that reject also goes home and leaves the ring stopped after pause.
        call = ring(CallinSam_S6Activity.class, info);
        call.get().findViewById(R.id.btn_s6_reject).performClick();
        assertWentHome(call.get());
        call.pause();
        assertRings(call.get(), false);
    }

    @Test
    public void xiaomiAcceptTurnsTheScreenDarkAndHangUpOrRejectGoHome() throws Exception {
        ShadowChoreographer.setPaused(true);
        FakerInfo info = info(5, true, false);
        ActivityController<Callin_mi_60Activity> call = ring(Callin_mi_60Activity.class, info);
        Callin_mi_60Activity a = call.get();
        assertShows(a, R.id.tv_60x_admin, R.id.tv_mi60_adminnum, NUMBER, R.id.img_admin_mi_60x, 3);
        assertRings(a, true);
        // The 5 s idle before accepting again proves that the timer counts from the answer.
        idle(5);
        a.findViewById(R.id.img_mi_60x_accept).performClick();
        assertRings(a, false);
        // The in-call background must be a ColorDrawable of exactly this ARGB value.
        assertEquals(0xFF092C39, ((ColorDrawable) a.findViewById(R.id.rl_module_mi_bg).getBackground()).getColor());
        assertVisible(a, false, R.id.ll_mi_60_content);
        assertVisible(a, true, R.id.ll_xiaomi_60x_content, R.id.chro_mi_60x);
        assertEquals("00:02", timerAfter(a, R.id.chro_mi_60x, 2));
        a.findViewById(R.id.btn_xiaomi_60x_hangup).performClick();
        assertWentHome(a);

        // A fresh ring checks that reject also goes home and leaves the ring stopped after pause.
        call = ring(Callin_mi_60Activity.class, info);
        call.get().findViewById(R.id.img_mi_60x_reject).performClick();
        assertWentHome(call.get());
        call.pause();
        assertRings(call.get(), false);
    }

    private <T extends Activity> ActivityController<T> ring(Class<T> type, FakerInfo info) {
        // Calls the receiver's onReceive directly, as the alarm would deliver the setup, under the
        // extra key that the screens also pass on.
        new AlarmBroadcastReceiver().onReceive(app, new Intent().putExtra("fakeinfo_info", info));
        // getNextStartedActivity removes the intent it returns, so later checks see only newer
        // starts; a receiver that started nothing gives null here and the test fails.
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), start.getComponent().getClassName());
        // setup() takes the screen through create, start and resume with the intent the receiver
        // built.
        return Robolectric.buildActivity(type, start).setup();
    }

    /** A setup for the screen at a device position, with a gallery or a contact photo. */
    private FakerInfo info(int device, boolean rings, boolean gallery) throws Exception {
        // The path stays empty for a contact setup, and the photo id stays the text "null" for a
        // gallery one; the rings flag switches on both the ringtone and the vibration.
        String path = "", photoId = "null";
        if (gallery) {
            // A 6 × 4 PNG written to the app's cache directory; its 6 px width is what marks the
            // gallery photo on screen.
            File file = new File(app.getCacheDir(), "admin.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png(6, 4));
            }
            path = file.getPath();
        } else {
            FakeContactsProvider contacts = Robolectric.buildContentProvider(FakeContactsProvider.class)
                    .create(ContactsContract.AUTHORITY).get();
            // A 3 × 5 photo marks the contact source. The phone row is then queried for the
            // photo_id the provider gave it, e.g. "1" in a fresh provider, because the setup
            // carries that id as text.
            long id = contacts.addContact("Ann Lee", NUMBER, png(3, 5));
            try (Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.PHOTO_ID},
                    Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(id)}, null)) {
                c.moveToFirst();
                photoId = c.getString(0);
            }
        }
        return new FakerInfo(null, "Ann Lee", NUMBER, gallery, photoId, path, rings, RING, rings, 2, device, "12:00");
    }

    private static byte[] png(int w, int h) {
        // Encodes a blank w × h ARGB_8888 bitmap; the tests tell photos apart only by its width.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The ringtone loops and the pattern repeats, or neither plays. */
    private void assertRings(Activity a, boolean on) {
        // With on false, only the player's started state and the vibration are checked. With on
        // true, the pattern must match these six values exactly, and a repeat index of -1, which
        // would play the pattern once, fails.
        ShadowVibrator vibrator = shadowOf(VibratorHelper.getVibrator(a));
        assertEquals(on, shadowPlayer.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(on, vibrator.isVibrating());
        if (on) {
            assertTrue(player.isLooping());
            assertEquals("[1000, 3000, 1000, 3000, 1000, 3000]", Arrays.toString(vibrator.getPattern()));
            assertTrue(vibrator.getRepeat() >= 0);
        }
    }

    private static void assertShows(Activity a, int name, int number, String shown, int photo, int width) {
        // The name is the same in every setup; the number text and the photo width vary by screen
        // and by source, so the caller passes them in.
        assertEquals("Ann Lee", text(a, name));
        assertEquals(shown, text(a, number));
        assertEquals(width, photoWidth(a, photo));
    }

    private static Intent started(Activity a, Class<?> type, FakerInfo info) {
        // Checks that the next started screen is the given class, that it carries the same
        // FakerInfo object under "fakeinfo_info", and that the ringing screen is finishing. The
        // intent is returned so that the test can build the answer screen from it.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertSame(info, next.getParcelableExtra("fakeinfo_info"));
        assertTrue(a.isFinishing());
        return next;
    }

    private static void assertWentHome(Activity a) {
        // Going home means an ACTION_MAIN intent with the home category and a finishing screen;
        // any other next intent fails here.
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(a.isFinishing());
    }

    private static void assertVisible(Activity a, boolean visible, int... ids) {
        // Anything not VISIBLE, whether INVISIBLE or GONE, counts as hidden.
        for (int id : ids) {
            assertEquals(visible, a.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    private static void assertIcon(Activity a, int id, int drawable) {
        // Compares pixels with Bitmap.sameAs rather than drawable identity; a drawable that is not
        // a BitmapDrawable fails with a ClassCastException.
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(((BitmapDrawable) a.getDrawable(drawable)).getBitmap()));
    }

    private static int photoWidth(Activity a, int id) {
        // A width of 6 means the gallery photo and 3 the contact photo, from the sizes info()
        // writes.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock, running every task that falls due in that time, so
        // main-thread timers and delayed posts fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Robolectric leaves the window's visibility GONE, which keeps a Chronometer from ticking. */
    private static String timerAfter(Activity a, int id, int seconds) {
        a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Idles half a second past the mark, e.g. 3500 ms for 3 s, so the tick at 3 s has run and
        // the one at 4 s has not, and the text reads "00:03".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 500));
        return text(a, id);
    }

    private static View drawn(Activity a, int id) {
        View press = a.findViewById(id);
        // Draws the view once into a 1200 × 900 bitmap before any touch; every touch point in
        // these tests, x from 100 to 1100 and y from 100 to 800, lies inside that area.
        press.draw(new Canvas(Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888)));
        return press;
    }

    private static void touch(View press, int action, float x, float y) {
        // Sends the event straight to the view with down and event times of 0, so the gesture
        // handling sees only the action and the position.
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
