// Stand-in for the MonthAndYearPicker library (com.whiteelephant.monthpicker), which no registry
// here serves: a month and year picker dialog built on the platform NumberPicker. Only the members
// that the app calls.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

public class MonthPickerDialog {

    public interface OnDateSetListener {
        /**
         * selectedMonth counts from 0 (January), as Calendar does.
         */
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private final int year;
        private final int month;
        private boolean yearOnly;
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);

        /**
         * year and month are the values the pickers start on; a year outside the range starts on
         * the nearest end of it.
         */
        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
        }

        /**
         * Hides the month picker; the listener then gets the month given to the constructor.
         */
        public Builder showYearOnly() {
            yearOnly = true;
            return this;
        }

        public Builder setYearRange(int minYear, int maxYear) {
            this.minYear = minYear;
            this.maxYear = maxYear;
            return this;
        }

        public MonthPickerDialog build() {
            LinearLayout pickers = new LinearLayout(context);
            pickers.setGravity(Gravity.CENTER);

            final NumberPicker monthPicker = new NumberPicker(context);
            String[] monthNames = Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12);
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(11);
            monthPicker.setDisplayedValues(monthNames);
            monthPicker.setValue(Math.max(0, Math.min(11, month)));
            if (!yearOnly) {
                pickers.addView(monthPicker);
            }

            final NumberPicker yearPicker = new NumberPicker(context);
            yearPicker.setMinValue(minYear);
            yearPicker.setMaxValue(maxYear);
            yearPicker.setWrapSelectorWheel(false);
            yearPicker.setValue(Math.max(minYear, Math.min(maxYear, year)));
            pickers.addView(yearPicker);

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(pickers)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        if (listener != null) {
                            listener.onDateSet(monthPicker.getValue(), yearPicker.getValue());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            return new MonthPickerDialog(dialog);
        }
    }
}
