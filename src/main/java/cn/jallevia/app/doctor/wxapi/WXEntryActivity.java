/*
 * Receives WeChat SDK results and, for a successful authorization, chains three asynchronous
 * requests: it exchanges the returned code for an access token and openid, fetches the WeChat
 * profile with them, then posts the openid to the app's login endpoint. onCreate and onNewIntent
 * both pass the incoming intent to the SDK's handleIntent, which calls back onReq or onResp on
 * this activity. The token response is kept in the weChatUserInfo field because getWechatUserInfo
 * reads it once the first request returns. On login success the session is written to shared
 * preferences and the activity either broadcasts the result or opens BeginHaActivity; otherwise it
 * opens RegisterQuickActivity with the profile.
 */
package cn.jallevia.app.doctor.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.BeginHaActivity;
import com.norratix.earbuds.hearclarity.heartest.HearingTestResultToEqConverter;
import com.norratix.network.RegisterQuickActivity;
import com.norratix.network.bean.LoginBean;
import com.norratix.network.bean.MyEventMessage;
import com.norratix.network.bean.ResponseBean;
import com.norratix.network.bean.WeChatUserInfo;
import com.norratix.network.bean.WechatLoginUserInfo;
import com.norratix.network.internal.BluetoothDeviceWrapper;
import com.norratix.network.login.WeChatProxy;
import com.norratix.network.net.MyStringCallback;
import com.norratix.network.net.UrlConstant;
import com.norratix.network.receive.LoginActivityTaskMgr;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private final String TAG = WXEntryActivity.class.getSimpleName();

    /**
     * Filled by the access-token callback and read by getWechatUserInfo for the token and openid;
     * it stays null until that first request answers, so getWechatUserInfo must not run earlier.
     */
    private WeChatUserInfo weChatUserInfo;
    /**
     * Exists only between onCreate and onDestroy; applyEq depends on it.
     */
    private HearingTestResultToEqConverter eqConverter;
    private WxHandler wxHandler;
    /**
     * Being a static nested class, it holds no implicit reference to the enclosing activity.
     */
    private static class WxHandler extends Handler{
        private WxHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_wxentry_activity);
        // Routes the launching intent through the same SDK dispatch used for later intents; any
        // callback it triggers can run before eqConverter and wxHandler below are assigned.
        onNewIntent(getIntent());
        eqConverter = new HearingTestResultToEqConverter(this);
        // Bound to the looper of the thread running onCreate, which for an activity is the main
        // thread.
        wxHandler = new WxHandler(Looper.myLooper());
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq ");
        baseReq.getType();

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Each branch of the switch overwrites this value; it is used only in the final log line.
        int result = -2;

        Log.d(TAG, "onResp ");


        // Unsupported, denied and cancelled results just close the activity, and any unmatched
        // code falls to default, which records -6 and closes as well.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = BaseResp.ErrCode.ERR_UNSUPPORT;
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = BaseResp.ErrCode.ERR_AUTH_DENIED;
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = BaseResp.ErrCode.ERR_USER_CANCEL;
                finish();
                break;

            case BaseResp.ErrCode.ERR_OK:
                result = BaseResp.ErrCode.ERR_OK;
                // Results of sending a message to WeChat also arrive as ERR_OK, so the type check
                // separates them from login authorization before the cast below.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    finish();//直接返回APP应用层处理
                    break;
                }
                // The cast assumes any remaining successful response is a SendAuth.Resp carrying
                // the one-time authorization code.
                SendAuth.Resp response = (SendAuth.Resp) baseResp;
                String code = response.code;


                // The base address can be overridden with the wechat.api.url system property; the
                // code is exchanged, together with the app id and secret from WeChatProxy, for an
                // access token and openid.
                final String accessTokenUrl = System.getProperty("wechat.api.url", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid=" + WeChatProxy.getAppId() + "&secret=" + WeChatProxy.getAppSecret() + "&code=" + code + "&grant_type=authorization_code";
                // The request is asynchronous, so onResp logs its status before the token arrives;
                // on this path the activity stays open until weChatLogin finishes it.
                OkHttpUtils.get()
                        .url(accessTokenUrl)
                        .build()
                        .execute(new MyStringCallback() {
                            @Override
                            public void onResponseHanded(String response, int id) {
                                // The parsed object must carry access_token and openid, because
                                // getWechatUserInfo reads both from this field.
                                weChatUserInfo = new Gson().fromJson(response, WeChatUserInfo.class);
                                Log.d(TAG, "weChatUserInfo:" + weChatUserInfo);
                                getWechatUserInfo();//提前获取微信个人信息
                            }
                        });
                break;
            default:
                result = -6;
                finish();
                break;
        }


        Log.d(TAG, "wechat status:" + result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the converter created in onCreate.
        eqConverter.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d(TAG, "onNewIntent status");
        // Makes later getIntent calls return this newest intent instead of the launching one.
        setIntent(intent);
        IWXAPI api = WeChatProxy.getInstance().getWxApi();
        // The SDK parses the intent and calls onReq or onResp on this activity, passed as the
        // handler.
        api.handleIntent(intent, this);
    }

    private void getWechatUserInfo() {
        // Builds the profile request from the token and openid stored by the access-token
        // callback, so weChatUserInfo must already be set.
        String getUserInfoUrl = System.getProperty("wechat.api.url", "https://api.weixin.qq.com") + "/sns/userinfo?access_token=" + weChatUserInfo.getAccess_token() + "&openid=" + weChatUserInfo.getOpenid();

        OkHttpUtils.get()
                .url(getUserInfoUrl)
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponseHanded(String response, int id) {
                        Log.d(TAG, "getWechatUserInfo:" + response);
                        WechatLoginUserInfo wechatLoginUserInfo = new Gson().fromJson(response, WechatLoginUserInfo.class);
                        // Only the openid is sent to the login endpoint, but the whole profile
                        // object is forwarded to the registration screen if login does not
                        // succeed.
                        weChatLogin(wechatLoginUserInfo);
                    }
                });
    }


    private void weChatLogin(WechatLoginUserInfo wechatLoginUserInfo) {
        // The server's reply decides the next step: a retCode of "000" logs the user in, any other
        // value sends them to binding.
        OkHttpUtils.post()
                .url(UrlConstant.wechatLogin)
                .addParams("openid", wechatLoginUserInfo.getOpenid())
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponseHanded(String response, int id) {
                        // The body is parsed twice: first as ResponseBean just to read retCode,
                        // then as LoginBean for the user data when retCode is "000".
                        ResponseBean responseBean = new Gson().fromJson(response, ResponseBean.class);

                        Log.d(TAG, "weChatLogin:" + response);
                        if (responseBean.getRetCode().equals("000")) {
                            LoginBean loginBean = new Gson().fromJson(response,
                                    LoginBean.class);
                            Log.d(TAG, "weChatLogin user id:" + loginBean.getRetData().getUserId());

                            // save token to shared preferences.
                            SharedPreferences sharedPref = getSharedPreferences("com.norratix.network", Context.MODE_PRIVATE);
                            // commit writes synchronously, so the avatar, user id, token, mobile
                            // and openId are stored before the finish event is posted below.
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("headImg", loginBean.getRetData().getImg());
                            editor.putString("key_user_id", loginBean.getRetData().getUserId());
                            editor.putString("key_user_token", loginBean.getRetData().getToken());
                            editor.putString("key_saved_user_id", loginBean.getRetData().getMobile());
                            editor.putString("openId", loginBean.getRetData().getOpenId());
                            editor.commit();

                            MyEventMessage message = new MyEventMessage();
                            message.setMessage("finish");
                            // Posted on the default EventBus after the session is saved, so any
                            // subscriber that reads the preferences already sees the new values.
                            EventBus.getDefault().post(message);

                            // A non-null device from BluetoothDeviceWrapper selects the short path
                            // of broadcasting the login result and closing; with no device the
                            // user goes on to BeginHaActivity with the id and token as extras.
                            if (BluetoothDeviceWrapper.getDevice() != null) {
                                LoginActivityTaskMgr.getInstance().sendBroadCast(WXEntryActivity.this, "loginState", "loginSuccess");
                                finish();
                            } else {
                                Intent intent = new Intent(WXEntryActivity.this, BeginHaActivity.class);
                                intent.putExtra("key_user_id", loginBean.getRetData().getUserId());
                                intent.putExtra("key_user_token", loginBean.getRetData().getToken());
                                intent.putExtra("key_is_user_login_ok", true);
                                // CLEAR_TOP with SINGLE_TOP reuses an existing BeginHaActivity in
                                // the task, removing activities above it and delivering this
                                // intent through its onNewIntent.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // Returns the same intent as the result to a caller that started
                                // this activity for a result.
                                WXEntryActivity.this.setResult(Activity.RESULT_OK, intent);
                                startActivity(intent);
                                finish();
                            }

                        } else {

                            // 微信登陆未完成绑定操作，继续跳入绑定界面
                            startActivity(new Intent(WXEntryActivity.this, RegisterQuickActivity.class)
                                    .putExtra("wechatInfo",wechatLoginUserInfo));
                            finish();

                        }
                    }
                });
    }

    /**
     * Applies the hearing-aid EQ to the given device through eqConverter, so it is only usable
     * between onCreate and onDestroy.
     */
    private void applyEq(Device device) {
        Log.d(TAG, "cache applyEq");
        eqConverter.applyHaEq(device);
    }
}
