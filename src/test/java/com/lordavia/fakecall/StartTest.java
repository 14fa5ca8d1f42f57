/*
 * Runs SplashActivity under Robolectric, where time moves only when the test idles the main
 * looper. The first test advances the clock in two steps to pin when the splash starts
 * MainActivity, then builds the main screen from the intent the splash sent and prints its visible
 * texts through texts(). The second test taps skip to check that MainActivity starts without
 * waiting.
 */
package com.lordavia.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as a phone would: the launcher splash screen, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashMovesOnToTheMainScreenAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started by 3400 ms, yet something has by 3600 ms, so the splash delay falls
        // after 3400 ms and no later than 3600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        // getNextStartedActivity gives null when no activity was started, and it removes the
        // intent it returns.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen is built from the very intent the splash sent, so any extras reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_main_add).getVisibility());
        // Only prints the visible texts to the test output; nothing is asserted on them.
        System.out.println("Main screen shows: " + texts(main.findViewById(R.id.activity_main)));
    }

    @Test
    public void skipGoesToTheMainScreenAtOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No time is advanced here, unlike the delay test, so MainActivity must be started from
        // the tap itself.
        splash.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Gathers visible texts depth-first. A non-visible view drops its whole subtree. A TextView,
     * which includes buttons, gives its text in brackets followed by a space, or nothing when
     * empty. A group joins its children in order; for example, a visible group holding a TextView
     * with A and an empty one gives "[A] ".
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : "[" + text + "] ";
        }
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                builder.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return builder.toString();
    }
}
