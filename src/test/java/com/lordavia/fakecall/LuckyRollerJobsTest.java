/*
 * Runs the lucky roller screen under Robolectric, spinning the wheel by clicking its pointer and
 * advancing the main looper until a prize dialog fragment appears. Each test gets a new activity
 * from the field initializers and loses it in closeTheWheel. spinUntil and the first test's spin
 * loop close unwanted dialogs with their OK button, so each spin starts with only the roller
 * fragment. The prize checks then read the dialog's views, the shared preferences, the clipboard
 * and the intents the dialog starts.
 */
package com.lordavia.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.ad.lib.award.AdAwardItem;
import com.lordavia.ad.lib.award.AdObtainableItem;
import com.lordavia.ad.lib.coupon.AdAwardManager;
import com.lordavia.fakecall.award.LuckyRollerAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The lucky roller: the wheel, a spin, and the dialog of each kind of prize. The winning slice is
 * random, so a test spins (a bounded number of times) until the kind it needs comes up.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyRollerJobsTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with a freshly created,
     * started and resumed roller.
     */
    private final ActivityController<LuckyRollerAct> screen = Robolectric.buildActivity(LuckyRollerAct.class).setup();
    private final LuckyRollerAct roller = screen.get();

    /** Every test's wheel goes, so that no light of an earlier test blinks on into the next. */
    @After
    public void closeTheWheel() {
        // theLightStopsBlinkingWhenTheWheelIsGone destroys the screen itself, so teardown skips it
        // in that case.
        if (!roller.isDestroyed()) {
            screen.pause().stop().destroy();
        }
    }

    private static void idle(long millis) {
        // idle(0) runs only the tasks already due, such as a fragment removal posted by a dismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the pointer until the spin ends on the dialog with this tag, closing any other. */
    private Dialog spinUntil(String tag) {
        // Idling 3.1 s per spin lets the spin animation, which lasts 2.5 s or more, finish and its
        // dialog appear. Every other prize dialog is closed with OK and idled away, so the next
        // spin starts with only the roller fragment. After 100 spins fail() always throws, so the
        // final return is never reached.
        for (int spin = 0; spin < 100; spin++) {
            roller.findViewById(R.id.point).performClick();
            idle(3100);
            for (Fragment f : roller.getSupportFragmentManager().getFragments()) {
                if (tag.equals(f.getTag())) {
                    assertTrue(((DialogFragment) f).getDialog().isShowing());
                    return ((DialogFragment) f).getDialog();
                } else if (f instanceof DialogFragment) {
                    ((DialogFragment) f).getDialog().findViewById(R.id.btn_ok).performClick();
                    idle(0);
                }
            }
        }
        fail("no " + tag + " in 100 spins");
        return null;
    }

    private void assertClosedByOk(Dialog dialog, String tag) {
        dialog.findViewById(R.id.btn_ok).performClick();
        // idle(0) lets the posted removal of the fragment run before the checks.
        idle(0);
        assertTrue(!dialog.isShowing());
        assertNull(roller.getSupportFragmentManager().findFragmentByTag(tag));
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void wheelShowsEachPrizeAndASpinStopsOnTheSliceWhoseDialogShows() {
        ViewGroup wheel = roller.findViewById(R.id.main_wheel);
        Map<String, Float> slices = new HashMap<>();
        // Each label is expected directly after its icon among the wheel's children, with the same
        // rotation; the map keys each label's text to its rotation.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof TextView) {
                TextView label = (TextView) wheel.getChildAt(i);
                slices.put(label.getText().toString(), label.getRotation());
                ImageView icon = (ImageView) wheel.getChildAt(i - 1);
                assertEquals(label.getRotation(), icon.getRotation(), 0f);
                assertNotNull(icon.getDrawable());
            }
        }
        for (int res : new int[]{R.string.app_currency_exchange, R.string.label_no_ad_one_day, R.string.label_no_ad_one_week,
                R.string.label_no_ad_one_month, R.string.label_free_coupon, R.string.label_thank_you_in}) {
            assertTrue(slices.containsKey(roller.getString(res)));
        }
        // All six labels present and a map size of 6 means the wheel shows exactly these labels
        // and no other.
        assertEquals(6, slices.size());

        for (int spin = 0; spin < 100; spin++) {
            roller.findViewById(R.id.point).performClick();
            // The spin lasts five turns, 2.5 s or more; the dialog waits for its end.
            assertTrue(wheel.getAnimation().getDuration() >= 2500);
            // Only the roller's own fragment exists while the wheel turns; the dialog is added
            // after it, at index 1.
            assertEquals(1, roller.getSupportFragmentManager().getFragments().size());
            idle(0);
            assertTrue(wheel.getAnimation().hasEnded());
            DialogFragment shown = (DialogFragment) roller.getSupportFragmentManager().getFragments().get(1);
            // The prize's name is in the dialog of every kind but the native ad, which has none.
            View named = shown.getDialog().findViewById(shown.getTag().equals("AwardMoreAppDlg") ? R.id.app_name : R.id.desc);
            for (Map.Entry<String, Float> slice : slices.entrySet()) {
                if (named != null && ((TextView) named).getText().toString().contains(slice.getKey())) {
                    Transformation end = new Transformation();
                    // Sampling 60 s past now gives the animation's final matrix, and atan2(skew y,
                    // scale x) reads its angle in (-180°, 180°]. Adding the slice's own rotation
                    // must give a multiple of 360, so the won slice ends at angle 0. For example,
                    // a slice at 300° with a final turn of 60° gives 60 + 300 + 720 = 1080, and
                    // 1080 % 360 = 0; the + 720 keeps the sum positive before %.
                    wheel.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis() + 60000, end);
                    float[] m = new float[9];
                    end.getMatrix().getValues(m);
                    double turned = Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
                    assertEquals(0, Math.round(turned + slice.getValue() + 720) % 360);
                    return;
                }
            }
            // No slice name matched, as with the native ad dialog, whose desc lookup returns null,
            // so the dialog is closed and the wheel spun again.
            shown.getDialog().findViewById(R.id.btn_ok).performClick();
            idle(0);
        }
        fail("no named prize in 100 spins");
    }

    /** The wheel's light blinks on a timer, which ends with the wheel's view. */
    @Test
    public void theLightStopsBlinkingWhenTheWheelIsGone() throws Exception {
        // The real-time sleeps give a timer thread the chance to post. The first idle(0) runs
        // whatever was posted in the first 600 ms, so anything still queued after a further 1.1 s
        // was posted after the wheel was gone.
        screen.pause().stop().destroy();
        Thread.sleep(600);
        idle(0);
        Thread.sleep(1100);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void adFreePrizeStoresItsEndAndCongratulatesWithItsName() {
        // before and after bracket the moment of winning, and the stored end must lie within them
        // shifted by the prize's duration; e.g. with before 1000, after 1400 and duration D, the
        // end must be between 1000 + D and 1400 + D.
        long before = System.currentTimeMillis();
        Dialog dialog = spinUntil("AwardNoAdDlg");
        long after = System.currentTimeMillis();
        AdAwardItem won = null;
        // The won item is found by matching the dialog's text against each ad-free item's title
        // placed in the congratulation string.
        for (AdObtainableItem item : AdAwardManager.getInstance().getItems()) {
            String name = roller.getString(item.getTitleRes());
            if (item instanceof AdAwardItem && text(dialog, R.id.desc).equals(roller.getString(R.string.note_congratulation, name))) {
                won = (AdAwardItem) item;
            }
        }
        assertNotNull(won);
        // Read from the same file name as AwardPrefKeys.prefsName; 0 means nothing was stored,
        // which then fails the range check.
        long end = roller.getSharedPreferences("PRE_DEFAULT", Context.MODE_PRIVATE).getLong("KEY_NO_AD_EXPIRE", 0);
        assertTrue(before + won.getDuration() <= end && end <= after + won.getDuration());
        assertClosedByOk(dialog, "AwardNoAdDlg");
    }

    @Test
    public void couponPrizeShowsTheStoredCodeAndCopiesIt() {
        SharedPreferences prefs = roller.getSharedPreferences("PRE_DEFAULT", Context.MODE_PRIVATE);
        // commit() writes at once, so the dialog finds the code when it opens.
        prefs.edit().putString("KEY_COUPON_CODE", "FREE-7Q2X").commit();
        Dialog dialog = spinUntil("AwardCouponDlg");
        assertEquals(roller.getString(R.string.note_congratulation, roller.getString(R.string.label_free_coupon)), text(dialog, R.id.desc));
        assertEquals("FREE-7Q2X", text(dialog, R.id.coupon_code));

        // Copy puts the code in the clipboard's first item and shows the copy toast.
        dialog.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) roller.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FREE-7Q2X", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(roller.getString(R.string.note_copy_to_clipboard), ShadowToast.getTextOfLatestToast());
        assertClosedByOk(dialog, "AwardCouponDlg");
    }

    @Test
    public void moreAppPrizeShowsTheAppAndInstallOpensItsStorePage() {
        Dialog dialog = spinUntil("AwardMoreAppDlg");
        assertEquals(roller.getString(R.string.app_currency_exchange), text(dialog, R.id.app_name));
        assertEquals(roller.getString(R.string.des_currency_exchange), text(dialog, R.id.app_desc));
        ImageView icon = dialog.findViewById(R.id.app_icon);
        // The icon is identified by the resource it was created from, read through its shadow.
        assertEquals(R.drawable.ic_currency_exchange, shadowOf(icon.getDrawable()).getCreatedFromResId());
        String app = roller.getString(R.string.apk_currency_exchange);

        // Without a store app, the store's web page opens.
        dialog.findViewById(R.id.btn_install).performClick();
        Intent page = shadowOf(roller).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app, page.getDataString());

        // With one, its own page for the package.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        // Registering a resolver for exactly the market intent is what makes the dialog open the
        // store app, aimed at its package.
        shadowOf(roller.getPackageManager()).addResolveInfoForIntent(market, store);
        dialog.findViewById(R.id.btn_install).performClick();
        page = shadowOf(roller).getNextStartedActivity();
        assertEquals(market.getData(), page.getData());
        assertEquals("com.android.vending", page.getPackage());
        assertClosedByOk(dialog, "AwardMoreAppDlg");
    }

    @Test
    public void nativeAdPrizeShowsItsAdFrameAndOkClosesIt() {
        Dialog dialog = spinUntil("AwardNativeAdDlg");
        FrameLayout frame = dialog.findViewById(R.id.frame_ad);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // No ad is loaded in tests, so the frame is shown but stays empty.
        assertEquals(0, frame.getChildCount());
        assertClosedByOk(dialog, "AwardNativeAdDlg");
    }
}
