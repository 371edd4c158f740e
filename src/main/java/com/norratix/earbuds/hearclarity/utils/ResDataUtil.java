/*
 * Copies a string-array resource, looked up by its id through the context's resources, into a new
 * ArrayList in the same order.
 */
package com.norratix.earbuds.hearclarity.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResDataUtil {
    public static List<String> getStringArray(Context context, int id) {
        String[] array = context.getResources().getStringArray(id);
        List<String> list = new ArrayList<>();
        Collections.addAll(list, array);
        return list;
    }
}
