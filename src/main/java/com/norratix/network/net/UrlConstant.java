package com.norratix.network.net;

import com.norratix.network.retrofit.NorratixService;

/**
 * Addresses of the server calls made outside Retrofit. The server is the system property
 * norratix.server.url when it is set (read once, when this class loads), else the app's server.
 */
public class UrlConstant {

    private static final String SERVER = System.getProperty("norratix.server.url", NorratixService.BASE_URL);

    public static final String smsLogin = SERVER + "user/smsLogin";

    public static final String wechatLogin = SERVER + "user/wechatLogin";
}
