/*
 * Schedules one alarm that later sends a broadcast to AlarmBroadcastReceiver, carrying the given
 * FakerInfo under the extra "fakeinfo_info". It fires at the Calendar's time in wall-clock time
 * and wakes the device.
 */
package com.lordavia.fakecall.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lordavia.fakecall.AlarmBroadcastReceiver;
import com.lordavia.fakecall.javabean.FakerInfo;

import java.util.Calendar;

public class AlarmScheduler {
    public static void scheduleAlarm(Context context, Calendar calendar, FakerInfo fakerInfo) {
        //获取AlarmManager系统服务
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //包装发送给AlarmBroadcastReceiver的Intent
        Intent intent = new Intent();
        intent.setClass(context, AlarmBroadcastReceiver.class);
        //通过Intent传递参数
        intent.putExtra("fakeinfo_info", fakerInfo);
        Log.d("testadmin", fakerInfo.getDeviceNamePosition()+"====");
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent
        // and replace its extras, so a new schedule replaces any earlier pending alarm instead of
        // adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From API 19, set() may be deferred, so setWindow with a zero-length window asks for
        // delivery at the given time; older versions deliver set() at that time.
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, calendar
                    .getTimeInMillis(), 0, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    pendingIntent);
        }
    }
}
