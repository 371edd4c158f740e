package com.norratix.network.utils;

public class MyUtils {

    /**
     * True for a mainland China mobile number: 11 digits, starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }
}
