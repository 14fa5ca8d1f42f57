/*
 * Formats millisecond values and dates as text: a mm:ss duration, an HH:mm:ss elapsed time read in
 * GMT, and two clock layouts that use the default time zone and locale.
 */
package com.lordavia.fakecall.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatter {
    public static String formatDuration(long time) {
        // Splits milliseconds into whole minutes and leftover milliseconds; for example, 125000
        // gives 2 and 5000.
        String showtimeminute = (time / 60000) + "";
        String showtimesecond = (time % 60000) + "";
        // Minutes below 10 get a leading zero; 100 minutes or more print in full.
        if (showtimeminute.length() < 2) {
            showtimeminute = "0" + time / 60000;
        } else {
            showtimeminute = "" + time / 60000;
        }
        // Leftover milliseconds are padded on the left to five digits so the first two digits are
        // the seconds; for example, 5000 becomes 05000.
        if (showtimesecond.length() == 4) {
            showtimesecond = "0" + time % 60000;
        } else if (showtimesecond.length() == 3) {
            showtimesecond = "00" + time % 60000;
        } else if (showtimesecond.length() == 2) {
            showtimesecond = "000" + time % 60000;
        } else if (showtimesecond.length() == 1) {
            showtimesecond = "0000" + time % 60000;
        }
        // Keeps only the two seconds digits and drops the milliseconds, so 125000 ends as 02:05.
        return showtimeminute + ":" + showtimesecond.trim().substring(0, 2);
    }

    public static String formatElapsedTime(long elapsedTime) {
        Date date = new Date(elapsedTime);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // GMT+0 makes the Date read as a plain span from the epoch; for example, 3661000 prints
        // 01:01:01, and HH wraps back to 00 after 24 hours.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return formatter.format(date);
    }

    public static String formatDateTimeLong(Date date) {
        // Both layouts pair the 24-hour HH with the AM/PM marker a and use the default zone and
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm  a  \nyyyy/MM/dd  ");
        return formatter.format(date);
    }

    public static String formatTime(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm a");
        return formatter.format(date);
    }

}
