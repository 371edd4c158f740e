/*
 * Sends the phone-based account requests (SMS codes, SMS login, phone lookup, account binding,
 * setting and changing a password) and reports each outcome without returning anything to the
 * caller. Most calls go through the inherited Retrofit service with enqueue, while SMS login posts
 * a form through OkHttpUtils and parses the JSON itself. Results reach screens as EventBus events
 * on success, and as Toasts showing the server's retMsg or the HTTP message on failure. Callers
 * must therefore subscribe to the matching event rather than wait on the method. Each Retrofit
 * callback checks the HTTP code first, then compares the body's retCode with the Keys constants.
 */
package com.norratix.network.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.norratix.network.Keys;
import com.norratix.network.bean.BindServerBean;
import com.norratix.network.bean.LoginBean;
import com.norratix.network.bean.ResponseBean;
import com.norratix.network.bean.UserBean;
import com.norratix.network.events.BindWechatEvent;
import com.norratix.network.events.ChangePasswordEvent;
import com.norratix.network.events.CheckPhoneEvent;
import com.norratix.network.events.LoginEvent;
import com.norratix.network.events.LoginSmsEvent;
import com.norratix.network.events.ResetPasswordSmsEvent;
import com.norratix.network.events.SendSmsEvent;
import com.norratix.network.events.SetPasswordEvent;
import com.norratix.network.events.UserRegistrationFailedEvent;
import com.norratix.network.net.MyStringCallback;
import com.norratix.network.net.UrlConstant;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 账号快捷登录相关网络请求方法 */
public class RegisterQuickPresenter extends BasePresenter {

  private String TAG = RegisterQuickPresenter.class.getSimpleName();
  /**
   * Kept here so the response callbacks can show Toasts.
   */
  private final Context context;

  public RegisterQuickPresenter(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * 发送验证码短信
   * @param phone 手机号
   * @param type 验证码类型
   */
  public void sendSms(String phone,String type){

    // Type "2" posts ResetPasswordSmsEvent before the request is even sent, so subscribers get it
    // even if the SMS later fails; the other types only post after a successful reply.
    if ("2".equals(type)){
      //修改密码验证码
      EventBus.getDefault().post(new ResetPasswordSmsEvent());
    }

    service.sendSms(phone,type).enqueue(new Callback<ResponseBean>() {

      @Override
      public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
        Log.d(TAG,"sendSms:"+response.toString());

        // The check has two steps: the HTTP status must equal SERVER_OPERATION_SUCCESS_CODE, then
        // the body's retCode must equal the success retCode, and each failing step shows its own
        // message.
        if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE){

          Log.d(TAG,"sendSms body:"+response.body().toString());

          if (response.body().getRetCode().equals(Keys.SERVER_OPERATION_RETCODE_SUCCESS)){

            // On success, type "0" posts SendSmsEvent and "1" posts LoginSmsEvent; any other type,
            // including "2", posts nothing at this point.
            if ("0".equals(type)){
              EventBus.getDefault().post(new SendSmsEvent());
            } else if ("1".equals(type)){
              EventBus.getDefault().post(new LoginSmsEvent());
            }

          } else {
            Toast.makeText(context,response.body().getRetMsg(),Toast.LENGTH_SHORT).show();
          }

        } else {
          Toast.makeText(context,response.message(),Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call call, Throwable t) {
        // A transport or conversion failure posts UserRegistrationFailedEvent for every type and
        // shows no Toast.
        EventBus.getDefault().post(new UserRegistrationFailedEvent());
      }
    });
  }

  /**
   * 快捷登录
   * @param phone 手机号
   * @param sms 验证码
   */
  public void loginSms(String phone,String sms){

    Log.d(TAG,"12 loginSms param:"+phone+";sms:"+sms);

    // Sent as POST form fields named mobile and sms, through OkHttpUtils instead of the Retrofit
    // service.
    Map<String,String> map = new HashMap<>();
    map.put("mobile",phone);
    map.put("sms",sms);

    OkHttpUtils.post().url(UrlConstant.smsLogin).params(map).build().execute(new MyStringCallback() {

      @Override
      public void onResponseHanded(String response, int id) {
        Log.d(TAG,"response:"+response);

        // The same JSON string is parsed twice: first as ResponseBean only to read retCode, then
        // as LoginBean to reach retData.
        ResponseBean bodyBean = new Gson().fromJson(response,ResponseBean.class);

        if (bodyBean.getRetCode().equals(Keys.SERVER_OPERATION_RETCODE_SUCCESS)){

          LoginBean data = new Gson().fromJson(response,LoginBean.class);

          // Stores the avatar, user id, token, mobile (as the saved user name) and openId.
          // commit() writes synchronously, so these values are on disk before LoginEvent is posted
          // and subscribers that read the preferences see them.
          SharedPreferences.Editor editor = sharedPreferences.edit();
          editor.putString("headImg",data.getRetData().getImg());
          editor.putString(Keys.KEY_USER_ID, data.getRetData().getUserId());
          editor.putString(Keys.KEY_USER_TOKEN, data.getRetData().getToken());
          editor.putString(Keys.KEY_SAVED_USER_NAME, data.getRetData().getMobile());
          editor.putString("openId", data.getRetData().getOpenId());
          editor.commit();

          // LoginEvent carries the same id and token that were just stored.
          EventBus.getDefault().post(new LoginEvent(data.getRetData().getUserId(),data.getRetData().getToken()));

        } else {
          Toast.makeText(context,bodyBean.getRetMsg(),Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * 校验手机号存不存在
   * @param phone 手机号
   */
  public void checkoutPhone(String phone){

    service.checkPhone(phone).enqueue(new Callback<ResponseBean>() {
      @Override
      public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {

        Log.d(TAG,"checkoutPhone:"+response.toString());

        if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE){

          ResponseBean bodyBean = response.body();
          // A null body ends the callback silently, with no event and no Toast.
          if (bodyBean == null) return;

          if (bodyBean.getRetCode().equals(Keys.SERVER_OPERATION_RETCODE_SUCCESS)){

            Log.d(TAG,"checkoutPhone body:"+bodyBean.toString());

            // The plain success retCode is reported to subscribers as status 0.
            EventBus.getDefault().post(new CheckPhoneEvent(0));

          } else if (bodyBean.getRetCode().equals(Keys.SERVER_OPERATION_RETCODE_REGISTERED_SUCCESS)){

            // The registered retCode is passed on as its numeric value, so subscribers tell the
            // two cases apart by comparing the status with 0. Integer.parseInt requires this
            // retCode to be decimal digits.
            EventBus.getDefault().post(new CheckPhoneEvent(Integer.parseInt(bodyBean.getRetCode())));

          } else {
            Toast.makeText(context,bodyBean.getRetMsg(),Toast.LENGTH_SHORT).show();
          }

        } else {

          Toast.makeText(context,response.message(),Toast.LENGTH_SHORT).show();

        }
      }

      @Override
      public void onFailure(Call<ResponseBean> call, Throwable t) {
        // A transport failure posts UserRegistrationFailedEvent, the same event that the
        // registration flow uses.
        EventBus.getDefault().post(new UserRegistrationFailedEvent());
      }
    });
  }

  /**
   * 绑定手机号
   * @param serverBean BindServerBean
   */
  public void bindWechat(BindServerBean serverBean){

    // Sends mobile, SMS code, openid, head image URL and nickname; the reply is a UserBean, which
    // is forwarded whole inside BindWechatEvent.
    service.bindWechat(serverBean.getMobile(),serverBean.getSms(),serverBean.getOpenid(),serverBean.getHeadimgurl(),serverBean.getNickname()).enqueue(new Callback<UserBean>() {
      @Override
      public void onResponse(Call<UserBean> call, Response<UserBean> response) {
        Log.d(TAG,"bindWechat response:"+response.toString());
        if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE){

          // A retCode of "605" is accepted the same way as the success code, so both post
          // BindWechatEvent.
          if (response.body().getRetCode().equals(Keys.SERVER_OPERATION_RETCODE_SUCCESS) || response.body().getRetCode().equals("605")){

            Log.d(TAG,"bindWechat body:"+response.body().toString());
            EventBus.getDefault().post(new BindWechatEvent(response.body()));

          } else {
            Toast.makeText(context,response.body().getRetMsg(),Toast.LENGTH_SHORT).show();
          }

        } else {
          // Unlike the other Retrofit calls here, a non-success HTTP status posts
          // UserRegistrationFailedEvent instead of showing a Toast.
          EventBus.getDefault().post(new UserRegistrationFailedEvent());
        }
      }

      @SuppressWarnings("AlibabaAvoidPrintStackTrace")
      @Override
      public void onFailure(Call<UserBean> call, Throwable t) {
        t.printStackTrace();
        EventBus.getDefault().post(new UserRegistrationFailedEvent());
      }
    });
  }

  /**
   * 设置密码
   * @param serverBean BindServerBean
   */
  public void setPassword(BindServerBean serverBean){

    // Sends the password and SMS code together with the same binding fields; on success it posts
    // SetPasswordEvent, which carries no data.
    service.setPassword(serverBean.getMobile(),serverBean.getPassword(),serverBean.getSms(),serverBean.getOpenid(),serverBean.getHeadimgurl(),serverBean.getNickname()).enqueue(new Callback<ResponseBean>() {
      @Override
      public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
        Log.d(TAG,"setPassword:"+response.toString());

        if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE){

          if (response.body().getRetCode().equals(Keys.SERVER_OPERATION_RETCODE_SUCCESS)){

            ResponseBean bodyBean = response.body();

            Log.d(TAG,"setPassword body:"+bodyBean.toString());
            EventBus.getDefault().post(new SetPasswordEvent());


          } else {
            Toast.makeText(context,response.body().getRetMsg(),Toast.LENGTH_SHORT).show();
          }

        } else {
          Toast.makeText(context,response.message(),Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<ResponseBean> call, Throwable t) {
        // A transport failure shows a fixed retry-later Toast and posts no event, so a subscriber
        // waiting for SetPasswordEvent receives nothing.
        Toast.makeText(context,"请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * 修改密码
   * @param serverBean BindServerBean
   */
  public void changePassword(BindServerBean serverBean){

    // Sends only the mobile, the new password and the SMS code; on success it posts
    // ChangePasswordEvent.
    service.changePassword(serverBean.getMobile(),serverBean.getPassword(),serverBean.getSms()).enqueue(new Callback<ResponseBean>() {
      @Override
      public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
        Log.d(TAG,"changePassword:"+response.toString());

        if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE){

          if (response.body().getRetCode().equals(Keys.SERVER_OPERATION_RETCODE_SUCCESS)){

            Log.d(TAG,"changePassword body:"+response.body().toString());

            EventBus.getDefault().post(new ChangePasswordEvent());


          } else {
            Toast.makeText(context,response.body().getRetMsg(),Toast.LENGTH_SHORT).show();
          }

        } else {
          Toast.makeText(context,response.message(),Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<ResponseBean> call, Throwable t) {
        // As in setPassword, a transport failure shows the fixed Toast and posts no event.
        Toast.makeText(context,"请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
      }
    });
  }
}
