package com.norratix.network.helpers;

import android.content.Context;

import com.norratix.network.R;

/**
 *  Find the text representation of an occupation given the index,
 *  Alternatively, find the index of an occupation given the text representation
 *
 */
public class OccupationFinder {
    private final Context context;

    public OccupationFinder(Context context) {
        this.context = context;
    }

    /**
     * Find the text representation of an occupation given the index
     * @param index: index in the list
     * @return the occupation text, or the first entry if the index is past the end of the list
     */
    public String findOccupationString(int index) {
        // The array is reloaded from resources on every call, so it follows the current
        // configuration. Only an index at or past the end falls back to entry 0.
        String[] occupationList = context.getResources().getStringArray(R.array.occupation_array);
        if (index < occupationList.length) {
            return occupationList[index];
        } else {
            return occupationList[0];
        }
    }

    /**
     * Find the index of an occupation given the text representation
     * @param occupation: the occupation text representation
     * @return the index of the occupation, or 0 if it is not in the list
     */
    public int findOccupationIndex(String occupation) {
        // occupation must not be null, because equals is called on it. Unknown text returns 0, the
        // same as the first entry, so callers cannot tell the two apart.
        String[] occupationList = context.getResources().getStringArray(R.array.occupation_array);
        int i = 0;
        for (; i < occupationList.length; i++) {
            if (occupation.equals(occupationList[i])) {
                return i;
            }
        }
        return 0;
    }
}
