/*
 * Reads a named asset file and returns its whole text as one string, with line breaks dropped.
 */
package com.norratix.earbuds.hearclarity.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //get asset resource
        AssetManager assetManager = context.getAssets();
        //read the asset file line by line
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read or open failure the error is only printed, and whatever was read so far,
            // possibly empty, is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
