package com.norratix.network.login;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app with the WeChat API (OpenSDK) once, at application start, and sends the app's
 * requests (login, share) through it.
 */
public class WeChatProxy {

    // Placeholders: the app's WeChat Open Platform AppID and AppSecret are not in this source.
    private static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    private static final String APP_SECRET = "WECHAT_APP_SECRET_PLACEHOLDER";

    private static final WeChatProxy INSTANCE = new WeChatProxy();
    private IWXAPI wxApi;

    public static WeChatProxy getInstance() {
        return INSTANCE;
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getAppSecret() {
        return APP_SECRET;
    }

    public void init(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        wxApi.registerApp(APP_ID);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public boolean sendReq(BaseReq req) {
        return wxApi.sendReq(req);
    }
}
