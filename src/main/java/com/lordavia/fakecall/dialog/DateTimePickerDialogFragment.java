/*
 * Asks the user for a future date and time in two steps inside one dialog: a date page, then a
 * time page, both seeded with the current moment. Picker listeners copy each change into the
 * selected fields. The time page's confirm button builds a Calendar from those fields and measures
 * how far ahead it is. A past moment shows a toast and goes back to the date page; otherwise the
 * host activity receives the fields and the delay in milliseconds, and the dialog closes.
 */
package com.lordavia.fakecall.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonRectangle;
import com.lordavia.PrankCalling.pro.R;

import java.util.Calendar;

public class DateTimePickerDialogFragment extends DialogFragment {
    private DatePicker datePicker;
    private TimePicker timePicker;
    private ButtonRectangle dateSureButton;
    private ButtonRectangle timeSureButton;

    private int selectedYear;
    /**
     * A zero-based month, as both Calendar and DatePicker use, so January is 0.
     */
    private int selectedMonth;
    private int selectedDay;

    private int selectedHour;
    private int selectedMinute;
    DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            selectedYear = year;
            selectedMonth = monthOfYear;
            selectedDay = dayOfMonth;
        }
    };

    TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            selectedHour = hourOfDay;
            selectedMinute = minute;
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dlg_date, null);

        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        timePicker = (TimePicker) view.findViewById(R.id.time_picker);

        dateSureButton = (ButtonRectangle) view.findViewById(R.id.btn_sure_date);
        timeSureButton = (ButtonRectangle) view.findViewById(R.id.btn_sure_time);

        // Seeded from the current time, so confirming without touching the pickers uses today and
        // the current hour and minute.
        selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        selectedMonth = Calendar.getInstance().get(Calendar.MONTH);
        selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        selectedHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        selectedMinute = Calendar.getInstance().get(Calendar.MINUTE);

        // Only the date page is visible at first; the time page appears once the date is
        // confirmed.
        timeSureButton.setVisibility(View.GONE);
        timePicker.setVisibility(View.GONE);

        datePicker.init(selectedYear, selectedMonth, selectedDay, dateChangedListener);

        timePicker.setOnTimeChangedListener(timeChangedListener);

        dateSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSureButton.setVisibility(View.GONE);
                datePicker.setVisibility(View.GONE);
                timePicker.setVisibility(View.VISIBLE);
                timeSureButton.setVisibility(View.VISIBLE);
            }
        });
        timeSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from now, so seconds and milliseconds carry over; e.g. at 10:15:30,
                // picking 10:20 today gives a delay of about 300000 ms.
                Calendar sc = Calendar.getInstance();
                sc.set(Calendar.YEAR, selectedYear);
                sc.set(Calendar.MONTH, selectedMonth);
                sc.set(Calendar.DAY_OF_MONTH, selectedDay);
                sc.set(Calendar.HOUR_OF_DAY, selectedHour);
                sc.set(Calendar.MINUTE, selectedMinute);
                long delay = sc.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                // Any moment before now is rejected, and the dialog returns to the date page with
                // the earlier choices still held in the fields.
                if(delay < 0){
                    Toast.makeText(getActivity(), R.string.futuretime, Toast.LENGTH_SHORT).show();
                    dateSureButton.setVisibility(View.VISIBLE);
                    datePicker.setVisibility(View.VISIBLE);
                    timePicker.setVisibility(View.GONE);
                    timeSureButton.setVisibility(View.GONE);
                }else{
                    // The host activity must implement DateTimeSelectedListener or this cast
                    // throws ClassCastException.
                    DateTimeSelectedListener listener = (DateTimeSelectedListener) getActivity();
                    listener.onDateTimeSelected(selectedYear,selectedMonth,selectedDay,selectedHour,selectedMinute,sc.getTimeInMillis() - Calendar.getInstance().getTimeInMillis());
                    getDialog().dismiss();
                }

            }
        });
        dialogBuilder.setView(view);
        return dialogBuilder.create();
    }


    public interface DateTimeSelectedListener{
        /**
         * The month is zero-based, and delay is the number of milliseconds from now until the
         * chosen moment.
         */
        public void onDateTimeSelected(int year,int month,int day,int hour,int minute,long delay);
    }

}
