/*
 * Checks what happens after add opens the time picker: a delay preset or a chosen date and time
 * schedules a wake-up alarm carrying the new FakerInfo, then the countdown screen starts. Tests
 * share one application and one alarm manager shadow, so each scheduling can be seen as the single
 * pending alarm. addCaller builds the main screen, adds a caller and returns the picker it
 * started; setupOf reads the setup back from an alarm's pending intent. The countdown and
 * call-screen tests then play the later steps: ticking time off, and firing the alarm so the call
 * screen of the chosen style starts.
 */
package com.lordavia.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.callinactivity.CallinActivity_40x;
import com.lordavia.fakecall.callinactivity_4_4.CallinActivity_44;
import com.lordavia.fakecall.callinactivity_5_0.Callin_5_0Activity;
import com.lordavia.fakecall.callinactivity_6_0.Callin_6_0Activity;
import com.lordavia.fakecall.callinactivity_s6.CallinSam_S6Activity;
import com.lordavia.fakecall.callincativity_mi_60.Callin_mi_60Activity;
import com.lordavia.fakecall.javabean.FakerInfo;
import com.lordavia.fakecall.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/**
 * Scheduling after a caller is added on the main screen: the delay presets, a chosen date and
 * time, the countdown, and the alarm that opens the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulingJobsTest {
    /**
     * The application context; it also gets the call screen that a fired alarm starts.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Types a caller on the main screen, taps add and opens the time picker it starts. */
    private TimePickerActivity addCaller(String name) {
        // Each call builds a new main screen, so every caller is added as a new row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.et_main_Contact_name)).setText(name);
        ((EditText) main.findViewById(R.id.et_main_Contact_num)).setText("5550100");
        main.findViewById(R.id.btn_main_add).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TimePickerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TimePickerActivity.class, next).setup().get();
    }

    /**
     * The setup travels as the "fakeinfo_info" parcelable on the intent saved in the alarm's
     * pending intent.
     */
    private static FakerInfo setupOf(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getParcelableExtra("fakeinfo_info");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void eachPresetSetsOneAlarmForTheNewSetupAndOpensTheCountdown() {
        // Each button lines up by index with its delay in seconds below; the 0 s preset actually
        // waits 3 s.
        int[] buttons = {R.id.btn_time_0s, R.id.btn_time_10s, R.id.btn_time_30s, R.id.btn_time_60s,
                R.id.btn_time_180s, R.id.btn_time_600s, R.id.btn_time_1800s};
        long[] seconds = {3, 10, 30, 60, 180, 600, 1800};
        // Older is added but never scheduled, so each alarm checked below has to carry the newest
        // caller.
        addCaller("Older");
        for (int i = 0; i < buttons.length; i++) {
            TimePickerActivity picker = addCaller("Caller " + i);
            long before = System.currentTimeMillis();
            picker.findViewById(buttons[i]).performClick();
            long after = System.currentTimeMillis();

            // Still one alarm after several presets, so each schedule replaces the earlier alarm
            // instead of adding another.
            assertEquals(1, alarms.getScheduledAlarms().size());
            ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            // Subtracting the preset from the trigger time must give a moment between the clock
            // readings around the click; for the 10 s button clicked at T, the trigger is T +
            // 10000.
            long delay = alarm.triggerAtTime - seconds[i] * 1000;
            assertTrue(before <= delay && delay <= after);
            assertEquals("Caller " + i, setupOf(alarm).getAdminName());

            Intent countdown = shadowOf(picker).getNextStartedActivity();
            assertEquals(ConsultActivity.class.getName(), countdown.getComponent().getClassName());
            // The countdown is handed the delay plus one second, so the 10 s preset passes 11000.
            assertEquals(seconds[i] * 1000 + 1000, countdown.getLongExtra("select_time", 0));
            assertTrue(picker.isFinishing());
        }
    }

    @Test
    public void aChosenMomentGoesDateThenTimeRefusesThePastAndSchedulesTheFuture() {
        TimePickerActivity picker = addCaller("Chosen");
        picker.findViewById(R.id.btn_time_diy).performClick();
        idle(0);
        // The dialog fragment uses the tag "1"; it opens on the date step, with the time step and
        // its button hidden.
        Dialog dialog = ((DialogFragment) picker.getFragmentManager().findFragmentByTag("1")).getDialog();
        DatePicker date = (DatePicker) dialog.findViewById(R.id.date_picker);
        TimePicker time = (TimePicker) dialog.findViewById(R.id.time_picker);
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals(View.GONE, time.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_sure_time).getVisibility());

        Calendar now = Calendar.getInstance();
        // A date one year back, on the first of this month, is always in the past, whatever time
        // is chosen.
        date.updateDate(now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH), 1);
        dialog.findViewById(R.id.btn_sure_date).performClick();
        assertEquals(View.GONE, date.getVisibility());
        assertEquals(View.VISIBLE, time.getVisibility());
        dialog.findViewById(R.id.btn_sure_time).performClick();
        // A past moment gives a toast, goes back to the date step and schedules nothing.
        assertEquals(picker.getString(R.string.futuretime), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals(View.GONE, time.getVisibility());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // A date one year ahead is always in the future, so 10:30 on that day must be scheduled
        // exactly.
        date.updateDate(now.get(Calendar.YEAR) + 1, now.get(Calendar.MONTH), 1);
        dialog.findViewById(R.id.btn_sure_date).performClick();
        time.setHour(10);
        time.setMinute(30);
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.btn_sure_time).performClick();
        long after = System.currentTimeMillis();

        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(now.get(Calendar.YEAR) + 1, at.get(Calendar.YEAR));
        assertEquals(now.get(Calendar.MONTH), at.get(Calendar.MONTH));
        assertEquals(1, at.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals("Chosen", setupOf(alarm).getAdminName());
        Intent countdown = shadowOf(picker).getNextStartedActivity();
        assertEquals(ConsultActivity.class.getName(), countdown.getComponent().getClassName());
        // The countdown is handed the time left plus one second; without that second it must lie
        // between trigger minus the clock after the click and trigger minus the clock before.
        long shown = countdown.getLongExtra("select_time", 0) - 1000;
        assertTrue(alarm.triggerAtTime - after <= shown && shown <= alarm.triggerAtTime - before);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void countdownShowsTheTimeLeftEachSecondAndClosesAtZero() {
        // 4000 ms matches what a 3 s preset passes, with the extra second included.
        Intent intent = new Intent(app, ConsultActivity.class).putExtra("select_time", 4000L);
        ConsultActivity consult = Robolectric.buildActivity(ConsultActivity.class, intent).setup().get();
        TextView left = consult.findViewById(R.id.tv_consult_time);
        // The first tick comes a frame after the start, so a little under 3 s is left to the call.
        idle(0);
        assertEquals("00:00:02", left.getText().toString());
        idle(1000);
        assertEquals("00:00:01", left.getText().toString());
        idle(1000);
        assertEquals("00:00:00", left.getText().toString());
        // The last tick, under a second before the call, stays at zero.
        idle(1000);
        assertEquals("00:00:00", left.getText().toString());
        assertFalse(consult.isFinishing());
        // The screen closes only once the full 4000 ms have passed, one second after the display
        // last reached zero.
        idle(1000);
        assertTrue(consult.isFinishing());
    }

    @Test
    public void countdownOkGoesHomeAndRunsOnWhileAddMoreGoesBack() {
        Intent intent = new Intent(app, ConsultActivity.class).putExtra("select_time", 4000L);
        ConsultActivity consult = Robolectric.buildActivity(ConsultActivity.class, intent).setup().get();
        // OK sends the user to the home screen but leaves the countdown running until it ends on
        // its own.
        consult.findViewById(R.id.btn_ok).performClick();
        Intent home = shadowOf(consult).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(consult.isFinishing());
        idle(4000);
        assertTrue(consult.isFinishing());

        consult = Robolectric.buildActivity(ConsultActivity.class, intent).setup().get();
        // Add more closes the countdown at once.
        consult.findViewById(R.id.btn_add_more).performClick();
        assertTrue(consult.isFinishing());
    }

    @Test
    public void theFiredAlarmOpensTheCallScreenOfTheSetupsStyle() {
        // The index of each screen is the Version_dev_select value that picks it.
        Class<?>[] screens = {CallinActivity_40x.class, CallinActivity_44.class, Callin_5_0Activity.class,
                Callin_6_0Activity.class, CallinSam_S6Activity.class, Callin_mi_60Activity.class};
        for (int style = 0; style < screens.length; style++) {
            // The device style is read when add saves the row, so it has to be set before
            // addCaller.
            PrefsUtils.putInt("Version_dev_select", style);
            TimePickerActivity picker = addCaller("Style " + style);
            picker.findViewById(R.id.btn_time_0s).performClick();
            // Takes the countdown intent off the picker's queue.
            shadowOf(picker).getNextStartedActivity();
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            // Idling lets the fired alarm's delivery run, which starts the call screen.
            idle(0);

            // The call screen is started from the application, not from the picker, so it is read
            // from the application's shadow.
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[style].getName(), call.getComponent().getClassName());
            FakerInfo setup = call.getParcelableExtra("fakeinfo_info");
            assertEquals("Style " + style, setup.getAdminName());
            assertEquals(style, setup.getDeviceNamePosition());
        }
    }
}
