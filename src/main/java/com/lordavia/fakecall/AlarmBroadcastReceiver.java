/*
 * Turns a received broadcast into a call screen. It reads the FakerInfo carried under
 * "fakeinfo_info", uses its device-name position to pick one of six activity classes, and starts
 * that activity with the same FakerInfo attached.
 */
package com.lordavia.fakecall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lordavia.fakecall.callinactivity.CallinActivity_40x;
import com.lordavia.fakecall.callinactivity_4_4.CallinActivity_44;
import com.lordavia.fakecall.callinactivity_5_0.Callin_5_0Activity;
import com.lordavia.fakecall.callinactivity_6_0.Callin_6_0Activity;
import com.lordavia.fakecall.callinactivity_s6.CallinSam_S6Activity;
import com.lordavia.fakecall.callincativity_mi_60.Callin_mi_60Activity;
import com.lordavia.fakecall.javabean.FakerInfo;

import java.util.ArrayList;
import java.util.List;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    List<Class> activityClasses;
    @Override
    public void onReceive(Context context, Intent intent) {

        // The list is rebuilt on every broadcast, and the add order is the index mapping: position
        // 0 opens CallinActivity_40x and position 5 opens Callin_mi_60Activity.
        activityClasses=new ArrayList<Class>();
        activityClasses.add(CallinActivity_40x.class);
        activityClasses.add(CallinActivity_44.class);
        activityClasses.add(Callin_5_0Activity.class);
        activityClasses.add(Callin_6_0Activity.class);
        activityClasses.add(CallinSam_S6Activity.class);
        activityClasses.add(Callin_mi_60Activity.class);


        Log.d("testadmin", "收到服务");

        // If the extra is missing, this is null and the next line throws.
        FakerInfo fakerInfo = intent.getParcelableExtra("fakeinfo_info");

        Log.d("testadmin",fakerInfo.getDeviceNamePosition()+"====");
        /*跳转界面*/
        Intent adIntent = new Intent();
        // A position outside 0 to 5 throws IndexOutOfBoundsException here.
        adIntent.setClass(context,activityClasses.get(fakerInfo.getDeviceNamePosition()));
        adIntent.putExtra("fakeinfo_info", fakerInfo);
        // A receiver's Context is not an Activity, so starting an activity from it needs a new
        // task.
        adIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(adIntent);


    }
}
