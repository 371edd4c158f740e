/*
 * Static helpers for filling spinners, formatting byte and int arrays as text, and building a
 * localized test date string. The spinner helpers replace the adapter with a dropdown list and
 * select the first item. DateInString pads the minute with ApplyZero before formatting.
 */
package com.norratix.earbuds.hearclarity.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.jallevia.app.doctor.R;

import java.util.Calendar;
import java.util.Date;

public class Utility {
    public static void setSpinnerItem(Activity mActivity, Spinner mSpinner, String str)
    {
        if( mActivity == null)
            return;

        if( mSpinner == null)
            return;

        // Replaces any previous items with the single given string.
        String[] mItems = new String[]{str};
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, mItems);
        mSpinner.setAdapter(spinnerArrayAdapter);
        mSpinner.setSelection(0);
    }
    public static void initSpinnerItem(Activity mActivity, Spinner mSpinner, int count)
    {
        initSpinnerItem(mActivity, mSpinner, count, false);
    }

    public static void initSpinnerItem(Activity mActivity, Spinner mSpinner, int count, boolean iPlus)
    {
        if( mActivity == null)
            return;

        if( mSpinner == null)
            return;

        // Labels start at 0, or at 1 when iPlus is set: count 3 gives 0,1,2 or 1,2,3.
        String[] mItems = new String[count];
        for(int i = 0; i < count; i++)
            mItems[i] = String.valueOf( i + (iPlus ? 1 : 0) );

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, mItems);
        mSpinner.setAdapter(spinnerArrayAdapter);
        mSpinner.setSelection(0);
    }

    public static String toHexString(byte[] mBytes)
    {
        if( mBytes == null)
            return "";

        return Utility.toHexString(mBytes, mBytes.length);
    }

    public static String toHexString(byte[] mBytes, int iLength)
    {
        if( mBytes == null)
            return "";

        if( mBytes.length == 0)
            return "";

        StringBuilder sb = new StringBuilder();
        // A non-positive length means the whole array, and a length past the end stops at the last
        // byte: {0x0A, 0x1F} with length 5 gives "0A 1F".
        if( iLength <= 0)
            iLength = mBytes.length;
        for(int i = 0; i < iLength; i++ ) {
            if( i >= mBytes.length )
                break;
            byte b = mBytes[i];
            if( sb.length() > 0 )
                sb.append(" ");

            // For a byte, %02x yields two digits even when the value is negative, so (byte) 0xFF
            // becomes "FF".
            sb.append(String.format("%02x", b).toUpperCase());
        }

        return sb.toString();
    }
    public static String toStr(int[] mInts)
    {
        StringBuilder sb = new StringBuilder();
        // Joins with commas and no spaces: {1, 2, 3} gives "1,2,3", and an empty array gives "".
        for(int b : mInts)
        {
            if( sb.length() > 0)
                sb.append(",");

            sb.append(b);
        }

        return sb.toString();
    }
    public static String ApplyZero(int v)
    {
        // Pads a single digit to two, so 7 becomes "07" while 12 stays "12".
        return v < 10 ? ("0" + v) : Integer.toString(v);
    }
    public static String DateInString(Context mContext, Long timeInMills)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeInMills));
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, hence month + 1 below. Only the minute is zero-padded, so
        // 9:05 passes hour 9 and minute "05".
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String minute = ApplyZero(calendar.get(Calendar.MINUTE));
        return mContext.getString(R.string.test_result_date, year, month + 1, day, hour, minute);
    }
}
