/*
 * Drives the main screen through real taps, clicks and activity results, with Robolectric standing
 * in for the contacts and media providers, the permission dialog, the pickers, the crop app and
 * the store. Most tests start the screen with main(), act through helpers that send input as the
 * system would, then check the saved FakerInfo rows, the shared preferences and the activities the
 * screen started. The permission helper expects the screen's request to be waiting, so it must be
 * called right after the tap that asks. Each test relies on Robolectric giving it a fresh
 * application, database and preferences, which is why only() can expect exactly one row.
 */
package com.lordavia.fakecall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.javabean.FakerInfo;
import com.lordavia.fakecall.util.PrefsUtils;
import com.lordavia.fakecall.util.TimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The main screen's jobs, run from the real screens. The host's contacts and media providers,
 * pickers, crop app and store are played here.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Store page that every rate action is expected to open, compared as the started intent's data
     * string.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.lordavia.PrankCalling.pro";

    /**
     * The preferences written first are expected to be copied onto the new row, for example
     * VirSelect_id 2 and Version_dev_select 4 become the row's vibration and device positions.
     */
    @Test
    public void addSavesTheCallerWithTheChosenSettingsAndOpensTheTimePicker() {
        PrefsUtils.putBoolean("MusicPlay_flag", true);
        PrefsUtils.putString("MusicPlay_path", "/sdcard/ring.mp3");
        PrefsUtils.putBoolean("VirPlay_flag", true);
        PrefsUtils.putInt("VirSelect_id", 2);
        PrefsUtils.putInt("Version_dev_select", 4);
        MainActivity main = main();
        type(main, "Mum", "5550101");
        main.findViewById(R.id.btn_main_add).performClick();

        // only() also proves that one tap on add writes exactly one row.
        FakerInfo saved = only();
        assertEquals("Mum", saved.getAdminName());
        assertEquals("5550101", saved.getAdminPhoneNum());
        assertTrue(saved.isPlayMusicFlag());
        assertEquals("/sdcard/ring.mp3", saved.getMusicPath());
        assertTrue(saved.isPlayVirFlag());
        assertEquals(2, saved.getVirPosition());
        assertEquals(4, saved.getDeviceNamePosition());
        // A typed caller with no gallery photo keeps the photo flag false.
        assertFalse(saved.isPhotosFlag());
        assertFalse(saved.getTime().isEmpty());
        assertEquals(TimePickerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The saved time and the 5.0 screen's clock show the moment they are handed.
        Date moment = new GregorianCalendar(2020, Calendar.MARCH, 4, 15, 6).getTime();
        // The long form puts the 24-hour clock, a meridiem word, a line break and the date with
        // two trailing spaces; the short form is just the clock and the meridiem word.
        assertEquals("15:06  PM  \n2020/03/04  ", TimeFormatter.formatDateTimeLong(moment));
        assertEquals("15:06 PM", TimeFormatter.formatTime(moment));
    }

    /**
     * A blank name is checked before the number, so each case gets its own toast, and neither case
     * writes a row or starts the time picker.
     */
    @Test
    public void addWithoutNameOrNumberOnlyToasts() {
        MainActivity main = main();
        type(main, "", "5550101");
        main.findViewById(R.id.btn_main_add).performClick();
        assertEquals(main.getString(R.string.nulladmin), ShadowToast.getTextOfLatestToast());
        type(main, "Mum", "");
        main.findViewById(R.id.btn_main_add).performClick();
        assertEquals(main.getString(R.string.noadminnum), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BaseApplication.getFakerInfoDao().count());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The contact's photo is made 7 by 5 pixels so the shown avatar can be traced back to it by
     * size.
     */
    @Test
    public void aPickedContactFillsTheFieldsAndAddSavesItsPhotoId() {
        FakeContactsProvider contacts = contacts();
        long id = contacts.addContact("Dr Who", "5550199", png(7, 5));
        MainActivity main = main();
        main.findViewById(R.id.img_main_readcontact).performClick();
        // The tap only asks for the contacts permission; the picker is expected to open only once
        // the grant comes back.
        answer(main, Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
        IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.intent.getData());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)));

        assertEquals("Dr Who", text(main, R.id.et_main_Contact_name));
        assertEquals("5550199", text(main, R.id.et_main_Contact_num));
        Bitmap shown = avatar(main);
        assertEquals(7, shown.getWidth());
        assertEquals(5, shown.getHeight());
        main.findViewById(R.id.btn_main_add).performClick();
        FakerInfo saved = only();
        // A contact's photo keeps the photo flag false and is kept as the string "1" in the
        // contact photo id field, not as a file path.
        assertFalse(saved.isPhotosFlag());
        assertEquals("1", saved.getContactPhotoId());
    }

    @Test
    public void aContactWithoutPhotoShowsTheDefaultAvatarAndARefusalOpensNoPickerButTheNextTapAsksAgain() {
        long id = contacts().addContact("No Face", "5550123", null);
        MainActivity main = main();
        Bitmap before = avatar(main);
        main.findViewById(R.id.circle_main_admin).performClick();
        answer(main, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        // A refused storage permission gives a toast and starts no gallery picker.
        assertEquals("Permission Error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // After one refusal the system wants a rationale shown; the tap still asks again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        main.findViewById(R.id.circle_main_admin).performClick();
        answer(main, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);

        // Granting contacts directly skips the permission round trip, so the next
        // started-for-result intent is the picker itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        main.findViewById(R.id.img_main_readcontact).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)));
        assertEquals("5550123", text(main, R.id.et_main_Contact_num));
        // Picking a contact without a photo puts up a new bitmap of the default avatar's size
        // instead of keeping the old object.
        assertNotSame(before, avatar(main));
        assertEquals(before.getWidth(), avatar(main).getWidth());
        main.findViewById(R.id.btn_main_add).performClick();
        // With no contact photo, the stored id is the literal text "null".
        assertEquals("null", only().getContactPhotoId());
    }

    /**
     * A 40 by 30 image is written to the cache so its bytes can be compared with the copy the
     * screen makes before cropping.
     */
    @Test
    public void aGalleryPhotoIsCopiedCroppedShownAndSaved() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        byte[] original = png(40, 30);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(original);
        }
        // The fake media provider resolves the picked image's content uri to this file's path.
        Robolectric.buildContentProvider(FakeMediaProvider.class).create(MediaStore.AUTHORITY).get().imagePath = picked.getPath();
        MainActivity main = main();
        main.findViewById(R.id.circle_main_admin).performClick();
        answer(main, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 5)));

        // The crop is expected to work on a copy in the FakeCallAdmin folder under Pictures, never
        // on the picked file.
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File copy = new File(crop.intent.getData().getPath());
        assertEquals(new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "FakeCallAdmin"), copy.getParentFile());
        assertArrayEquals(original, Files.readAllBytes(copy.toPath()));

        // The crop app's answer is a 30 by 30 bitmap in the "data" extra; it is expected to
        // overwrite the copy and become the avatar as the same object.
        Bitmap cropped = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertFalse(java.util.Arrays.equals(original, Files.readAllBytes(copy.toPath())));
        assertSame(cropped, avatar(main));
        type(main, "Pic", "5550142");
        main.findViewById(R.id.btn_main_add).performClick();
        FakerInfo saved = only();
        // A gallery photo sets the photo flag and stores the copy's path.
        assertTrue(saved.isPhotosFlag());
        assertEquals(copy.getPath(), saved.getAdminPicPath());

        // Where the copy cannot be written, no crop starts, so none can overwrite the gallery photo.
        assertEquals(TimePickerActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // A plain file named Blocked in Pictures, used as save_path, means the copy's folder
        // cannot be created there.
        assertTrue(new File(copy.getParentFile().getParentFile(), "Blocked").createNewFile());
        PrefsUtils.putString("save_path", "Blocked");
        // Storage was granted earlier, so this tap goes straight to the gallery picker with no
        // permission round trip.
        main.findViewById(R.id.circle_main_admin).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 5)));
        // The gallery file keeps its original bytes because no crop was started.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertArrayEquals(original, Files.readAllBytes(picked.toPath()));
    }

    @Test
    public void historyListsSetupsOldestFirstAndATapRestoresOne() {
        // The Boss contact gets a 9 by 9 photo so the restored avatar can be told apart by width.
        contacts().addContact("Boss", "5550111", png(9, 9));
        BaseApplication.getFakerInfoDao().insert(new FakerInfo(null, "Old", "5550100", false, "null", "", false, "", false, 0, 0, "10:00"));
        BaseApplication.getFakerInfoDao().insert(new FakerInfo(null, "Boss", "5550111", false, "1", "", true, "/sdcard/b.mp3", true, 3, 5, "11:00"));
        MainActivity main = main();
        tapActionItem(main, "History");
        IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, open.intent).setup().get();
        ListView list = history.findViewById(R.id.list_his);
        // Rows are listed in insertion order, so the row added first, Old at 10:00, is at the top.
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Old", ((TextView) first.findViewById(R.id.tv_his_admin)).getText().toString());
        assertEquals("10:00", ((TextView) first.findViewById(R.id.tv_his_item)).getText().toString());

        // Tapping Boss ends the history screen with a result; that result is handed back to the
        // main screen as the system would.
        tap(history, list.getChildAt(1));
        assertTrue(history.isFinishing());
        shadowOf(main).receiveResult(open.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertEquals("Boss", text(main, R.id.et_main_Contact_name));
        assertEquals("5550111", text(main, R.id.et_main_Contact_num));
        assertEquals(9, avatar(main).getWidth());
        // Restoring a setup writes its sound, vibration and device choices back into the same
        // preferences that add reads.
        assertTrue(PrefsUtils.getBoolean("MusicPlay_flag"));
        assertEquals("/sdcard/b.mp3", PrefsUtils.getString("MusicPlay_path"));
        assertTrue(PrefsUtils.getBoolean("VirPlay_flag"));
        assertEquals(3, PrefsUtils.getInt("VirSelect_id"));
        assertEquals(5, PrefsUtils.getInt("Version_dev_select"));
        main.findViewById(R.id.btn_main_add).performClick();
        List<FakerInfo> all = BaseApplication.getFakerInfoDao().loadAll();
        // The restored photo id survives a fresh add, so the newest row again points at contact
        // photo "1".
        assertEquals("1", all.get(all.size() - 1).getContactPhotoId());
    }

    @Test
    public void theSettingsMenuRatesAndOpensTheDevelopersPage() {
        MainActivity main = main();
        View rate = main.findViewById(R.id.opinion_setting);
        View menu = (View) rate.getParent();
        // The buy and luck entries are hidden from the start.
        assertEquals(View.GONE, main.findViewById(R.id.buypro_setting).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.luck_setting).getVisibility());
        tap(main, main.findViewById(R.id.content_hamburger));
        // One second of idling lets the menu's opening animation finish, which ends with rotation
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(0f, menu.getRotation(), 0f);

        tap(main, rate);
        // Rating sets the commented flag before the store page opens.
        assertTrue(rated(main));
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        // The developers entry opens a store search for the publisher rather than the app's own
        // page.
        tap(main, main.findViewById(R.id.more_setting));
        assertEquals("https://play.google.com/store/search?q=pub:M.T Player",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensTheExitSheetWhichRatesFirstAndThenCloses() {
        MainActivity main = main();
        Dialog sheet = back(main);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rate_prompt_layout).getVisibility());
        sheet.findViewById(R.id.btn_sure).performClick();
        assertTrue(rated(main));
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(sheet.isShowing());
        assertFalse(main.isFinishing());

        // Each back press shows the sheet again.
        sheet = back(main);
        assertEquals(View.GONE, sheet.findViewById(R.id.rate_prompt_layout).getVisibility());
        sheet.findViewById(R.id.btn_cancel).performClick();
        assertFalse(sheet.isShowing());
        assertFalse(main.isFinishing());
        back(main).findViewById(R.id.btn_sure).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancelOnTheExitSheetBeforeRatingClosesTheApp() {
        MainActivity main = main();
        back(main).findViewById(R.id.btn_cancel).performClick();
        assertTrue(main.isFinishing());
        assertFalse(rated(main));
    }

    @Test
    public void fromTheSecondStartTheRatePromptShowsUntilRated() {
        main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity second = restart();
        // Nothing is shown at 900 ms; the next 100 ms brings the prompt, so it is due at about one
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Child 1 of the prompt's button row rates and opens the store; child 2 closes the prompt
        // without rating.
        rateButtons(prompt).getChildAt(1).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(rated(second));
        assertEquals(STORE, shadowOf(second).getNextStartedActivity().getDataString());

        restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After rating, a later start shows no new dialog, so the latest dialog is still the old
        // prompt.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noThanksClosesThePromptAndTheNextStartAsksAgain() {
        main();
        MainActivity second = restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog prompt = ShadowDialog.getLatestDialog();
        rateButtons(prompt).getChildAt(2).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(rated(second));
        assertNull(shadowOf(second).getNextStartedActivity());

        restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A new dialog object shows that the refusal was not stored as rated.
        assertNotEquals(prompt, ShadowDialog.getLatestDialog());
    }

    /**
     * setup() runs the screen through create, start and resume; idling the main looper then runs
     * work it posted while starting.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A later start of the app: a new process has its ads, and so its rate check, armed again. */
    private static MainActivity restart() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).enableAds();
        return main();
    }

    /**
     * Registering the fake under the contacts authority makes the screen's content resolver
     * queries reach it.
     */
    private static FakeContactsProvider contacts() {
        return Robolectric.buildContentProvider(FakeContactsProvider.class).create(ContactsContract.AUTHORITY).get();
    }

    /** Checks that the screen asked for the permission, then plays the user's answer as the system hands it back. */
    private static void answer(MainActivity main, String permission, int result) {
        // Fails the test if the last request was for any other permission or for more than one.
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        // The grant is applied before the result so a later permission check agrees with the
        // answer; a denial leaves the permission as it was.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    private static void type(MainActivity main, String name, String number) {
        ((TextView) main.findViewById(R.id.et_main_Contact_name)).setText(name);
        ((TextView) main.findViewById(R.id.et_main_Contact_num)).setText(number);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Assumes the avatar view holds a BitmapDrawable; any other drawable fails the cast.
     */
    private static Bitmap avatar(MainActivity main) {
        return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.circle_main_admin)).getDrawable()).getBitmap();
    }

    private static FakerInfo only() {
        List<FakerInfo> all = BaseApplication.getFakerInfoDao().loadAll();
        assertEquals(1, all.size());
        return all.get(0);
    }

    /**
     * A blank ARGB PNG whose size lets an image be traced; its bytes serve for copy comparisons.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /**
     * The commented flag read from the PRE_DEFAULT preferences, false while it has never been
     * written.
     */
    private static boolean rated(Context context) {
        return context.getSharedPreferences("PRE_DEFAULT", Context.MODE_PRIVATE).getBoolean("KEY_IS_COMMENTED", false);
    }

    /** Back on the main screen; returns the exit sheet's dialog. */
    private static Dialog back(MainActivity main) {
        // A down and an up are sent so the screen sees a full back press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling lets the fragment transaction that shows the sheet commit before it is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) main.getFragmentManager().findFragmentByTag("BottomExitDialogFragment")).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The first child of the dialog's content frame is its root layout; tests press its children
     * by index.
     */
    private static ViewGroup rateButtons(Dialog prompt) {
        return (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A finger's tap on the view, sent through the window as the screen would. */
    private static void tap(Activity activity, View view) {
        // The tap aims at the view's centre in window coordinates, so it takes the screen's own
        // hit testing and touch handling.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of idling lets click handlers and any animation they start run to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The toolbar's action items sit in a nested menu view, so each child group is searched for an
     * item with the given title.
     */
    private static void tapActionItem(MainActivity main, String title) {
        ViewGroup toolbar = main.findViewById(R.id.toolbar_main);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ViewGroup) {
                ViewGroup menu = (ViewGroup) toolbar.getChildAt(i);
                for (int j = 0; j < menu.getChildCount(); j++) {
                    View item = menu.getChildAt(j);
                    if (item instanceof ActionMenuItemView && title.equals(((ActionMenuItemView) item).getText().toString())) {
                        item.performClick();
                        return;
                    }
                }
            }
        }
        // A missing item fails the test here rather than passing silently.
        throw new AssertionError("no action item " + title);
    }
}
