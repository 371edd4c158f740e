/*
 * Declares the app's HTTP API for Retrofit, which builds the implementation from the annotations.
 * Each method returns an unexecuted Call that the caller must execute or enqueue, and the reply is
 * converted into the declared model type. Relative paths resolve against the base URL the Retrofit
 * instance was built with, such as BASE_URL or a TopEnv constant. Two styles coexist: REST-style
 * routes that put the user id in the path and send model objects as bodies, and form-encoded POSTs
 * that carry a token header and flat string fields. Nothing is stored here, so tokens and ids come
 * from the caller on every call.
 */
package com.norratix.network.retrofit;

import com.norratix.network.bean.ResponseBean;
import com.norratix.network.bean.UserBean;
import com.norratix.network.bean.rep.AddressResp;
import com.norratix.network.bean.rep.BindTesterResp;
import com.norratix.network.bean.rep.FeedbackListResp;
import com.norratix.network.bean.rep.MedicalResp;
import com.norratix.network.bean.rep.TesterListResp;
import com.norratix.network.bean.rep.UserResp;
import com.norratix.network.retrofit.model.Audiogram;
import com.norratix.network.retrofit.model.AudiogramResponse;
import com.norratix.network.retrofit.model.CheckTokenResponse;
import com.norratix.network.retrofit.model.DeviceOnServer;
import com.norratix.network.retrofit.model.DeviceOnServerResult;
import com.norratix.network.retrofit.model.EqResponse;
import com.norratix.network.retrofit.model.HaEqResponse;
import com.norratix.network.retrofit.model.HearingTestResult;
import com.norratix.network.retrofit.model.HearingTestResultOneEar;
import com.norratix.network.retrofit.model.LoginResponse;
import com.norratix.network.retrofit.model.ModeList;
import com.norratix.network.retrofit.model.ResetPasswordObject;
import com.norratix.network.retrofit.model.ResponseMessage;
import com.norratix.network.retrofit.model.Tracking;
import com.norratix.network.retrofit.model.TrackingResponse;
import com.norratix.network.retrofit.model.User;
import com.norratix.network.retrofit.model.UserDetail;
import com.norratix.network.retrofit.model.UserForUpdate;
import com.norratix.network.retrofit.model.UserLoginInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface NorratixService {
    /**
     * 上线环境
     */
    String BASE_URL = "https://203.0.113.1:9007/";

    /**
     * 上线测试环境
     */
    interface TopEnv {
        String ON_LINE = "https://203.0.113.1:9007/";
        /**
         * Alternative host and port. The method paths below contain no host, so switching
         * environments means handing a different one of these strings to the Retrofit builder.
         */
        String ON_TEST1V2 = "https://203.0.113.2:9001/";
    }


    /**
     * The token travels as a request header named token, and this POST has no body. The
     * form-encoded endpoints below use the same header name.
     */
    @POST("message/checkToken")
    Call<CheckTokenResponse> checkToken(@Header("token") String token);

    @GET("users/{id}")
    Call<UserDetail> getUserInfo(@Path("id") String id);

    @DELETE("users/{id}")
    Call<ResponseMessage> deleteUserInfo(@Path("id") String id);


    /**
     * Identifies the device by its id alone; unlike the other paireddevices routes, no user id
     * appears in this path.
     */
    @DELETE("users/paireddevices/{deviceId}")
    Call<ResponseMessage> deleteDevice(@Path("deviceId") String deviceId);

    /**
     * One of two userLogin overloads. This one posts a UserLoginInfo body to logins, while the
     * form version further down posts password and mobile to user/login. Java tells them apart by
     * their parameter types.
     */
    @POST("logins")
    Call<LoginResponse> userLogin(@Body UserLoginInfo userLoginInfo);

    @POST("users")
    Call<UserDetail> register(@Body User user);

    @PUT("users/{id}")
    Call<UserDetail> updateUserInfo(@Path("id") String id, @Body UserForUpdate userForUpdate);

    /**
     * Call<Void> discards the response body, so success can only be judged from the HTTP status
     * code.
     */
    @POST("users/resetpassword")
    Call<Void> resetPassword(@Body ResetPasswordObject name);

    @POST("users/{id}/sendverification")
    Call<UserDetail> resendVerificationEmail(@Path("id") String id);

    /**
     * Posts a single ear's values. The product string becomes a path segment next to the user id,
     * and the reply is read as HaEqResponse.
     */
    @POST("users/{id}/{product}/equtil/settinggains")
    Call<HaEqResponse> convertToHaEq(@Path("id") String id, @Path("product") String product, @Body HearingTestResultOneEar hearingTestResult);

    /**
     * Sends both ears' arrays in one body and gets both ears back in one EqResponse.
     */
    @POST("users/{id}/audiograms/computeeq")
    Call<EqResponse> convertToEqFromDb(@Path("id") String id, @Body HearingTestResult hearingTestResult);

    /**
     * The date string goes into the URL path exactly as the caller formatted it. Characters such
     * as slashes are percent-encoded rather than adding path segments.
     */
    @POST("users/{id}/audiograms/{date}")
    Call<AudiogramResponse> sendAudiogram(@Path("id") String id, @Path("date") String date, @Body Audiogram hearingTestResult);

    /**
     * Same path as sendAudiogram without the date segment, answered with a single
     * AudiogramResponse rather than a list.
     */
    @GET("users/{id}/audiograms")
    Call<AudiogramResponse> getLatestAudiogram(@Path("id") String id);

    @POST("users/{id}/paireddevices")
    Call<DeviceOnServerResult> sendDeviceInfo(@Path("id") String id, @Body DeviceOnServer sendDeviceRequest);

    /**
     * The reply must be an array at top level, and each element maps to one DeviceOnServerResult.
     * This method does not go through the DeviceOnServerList wrapper.
     */
    @GET("users/{id}/paireddevices")
    Call<List<DeviceOnServerResult>> getDeviceList(@Path("id") String id);

    @GET("users/{id}/{product}/modes")
    Call<ModeList> getProductMode(@Path("id") String id, @Path("product") String product);

    @POST("users/{id}/activitylogs")
    Call<TrackingResponse> trackActivity(@Path("id") String id, @Body Tracking activity);

    @FormUrlEncoded
    @POST("hearing/findDetails")
    Call<ResponseBean> findTesterDetails(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("pid") String pid,
            @Field("flag") String flag,
            @Field("num") String num,
            @Field("size") String size
    );

    /**
     * 不带 pid 和 flag 的旧版查询
     */
    @Deprecated
    @FormUrlEncoded
    @POST("hearing/findDetails")
    Call<ResponseBean> getServerHearModel(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("num") String num,
            @Field("size") String size
    );

    /**
     * detailsJson is sent as one string field that the caller has already serialized, and the form
     * encoding escapes its characters.
     */
    @FormUrlEncoded
    @POST("hearing/saveDetails")
    Call<ResponseBean> saveServerHearModel(
            @Header("token") String token,
            @Field("detailsJson") String detailsJson
    );

    /**
     * The other hearing endpoints return ResponseBean, but this one maps its reply to
     * ResponseMessage.
     */
    @FormUrlEncoded
    @POST("hearing/submitFeedback")
    Call<ResponseMessage> submitFeedback(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("message") String message,
            @Field("pid") String pid,
            @Field("iphone") String iphone
    );

    @FormUrlEncoded
    @POST("hearing/getFeedbackList")
    Call<FeedbackListResp> getFeedbackList(
            @Header("token") String token,
            @Field("userId") String userId
    );


    @FormUrlEncoded
    @POST("message/findUser")
    Call<UserResp> findUser(
            @Header("token") String token,
            @Field("userId") String userId
    );

    /**
     * Differs from deleteUserInfo. It authenticates with the token header and posts the user id as
     * a form field, instead of issuing DELETE on users/{id}.
     */
    @FormUrlEncoded
    @POST("message/cancelUserSelf")
    Call<ResponseMessage> deleteUser(
            @Header("token") String token,
            @Field("userId") String userId
    );


    /**
     * Form counterpart of updateUserInfo. It sends only name, gender and birthday, and identifies
     * the user under the key id.
     */
    @FormUrlEncoded
    @POST("message/updateUser")
    Call<ResponseMessage> updateUser(
            @Header("token") String token,
            @Field("id") String id,
            @Field("name") String name,
            @Field("gender") String gender,
            @Field("birthday") String birthday
    );

    @FormUrlEncoded
    @POST("patient/findTestUser")
    Call<BindTesterResp> findTestUser(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("pid") String pid
    );

    @FormUrlEncoded
    @POST("message/bindTestUser")
    Call<BindTesterResp> bindTestUser(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("name") String name,
            @Field("iphone") String iphone,
            @Field("gender") String gender,
            @Field("birthday") String birthday,
            @Field("countrie") String countrie,
            @Field("province") String province,
            @Field("city") String city,
            @Field("area") String area,
            @Field("street") String street,
            @Field("detailedAdd") String detailedAdd,
            @Field("hearingLoss") String hearingLoss,
            @Field("earsDisease") String earsDisease,
            @Field("leftEar") String leftEar,
            @Field("leftEarOthers") String leftEarOthers,
            @Field("rightEar") String rightEar,
            @Field("rightEarOthers") String rightEarOthers,
            @Field("isUsed") String isUsed,
            @Field("useEffect") String useEffect,
            @Field("useType") String useType,
            @Field("useTime") String useTime,
            @Field("condition") String condition,
            @Field("conditionOthers") String conditionOthers,
            @Field("isHearingLoss") String isHearingLoss,
            @Field("family") String family,
            @Field("isNoise") String isNoise
    );

    @FormUrlEncoded
    @POST("patient/testUserList")
    Call<TesterListResp> findTestUserList(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("name") String name
    );

    /**
     * The user is keyed as user_id here, whereas the neighbouring endpoints use userId; id is sent
     * as a separate field.
     */
    @FormUrlEncoded
    @POST("message/updatePatient")
    Call<ResponseMessage> updatePatient(
            @Header("token") String token,
            @Field("user_id") String userId,
            @Field("name") String name,
            @Field("gender") String gender,
            @Field("iphone") String iphone,
            @Field("birthday") String birthday,
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("message/findByHistory")
    Call<MedicalResp> findByHistory(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("pid") String pid,
            @Field("flag") String flag
    );

    /**
     * Carries the same history fields as bindTestUser, plus pid and id.
     */
    @FormUrlEncoded
    @POST("message/updateHistory")
    Call<ResponseMessage> updateHistory(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("hearingLoss") String hearingLoss,
            @Field("earsDisease") String earsDisease,
            @Field("leftEar") String leftEar,
            @Field("leftEarOthers") String leftEarOthers,
            @Field("rightEar") String rightEar,
            @Field("rightEarOthers") String rightEarOthers,
            @Field("isUsed") String isUsed,
            @Field("useEffect") String useEffect,
            @Field("useType") String useType,
            @Field("useTime") String useTime,
            @Field("condition") String condition,
            @Field("conditionOthers") String conditionOthers,
            @Field("isHearingLoss") String isHearingLoss,
            @Field("family") String family,
            @Field("isNoise") String isNoise,
            @Field("pid") String pid,
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("message/findAddress")
    Call<AddressResp> findAddress(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("pid") String pid,
            @Field("flag") String flag
    );

    /**
     * The detail line is keyed detailedadd here but detailedAdd in bindTestUser. Keys are sent
     * exactly as written, including their case.
     */
    @FormUrlEncoded
    @POST("message/updateAddress")
    Call<ResponseMessage> updateAddress(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("countrie") String countrie,
            @Field("province") String province,
            @Field("city") String city,
            @Field("area") String area,
            @Field("street") String street,
            @Field("detailedadd") String detailedadd,
            @Field("pid") String pid,
            @Field("id") String id
    );

    /**
     * None of the user/ endpoints take a token header, so these requests carry no token from this
     * interface.
     */
    @FormUrlEncoded
    @POST("user/sendSMS")
    Call<ResponseBean> sendSms(
            @Field("mobile") String mobile,
            @Field("sala") String sala);

    /**
     * Retrofit leaves out of the form body any of openid, headimgurl or nickname passed as null.
     */
    @FormUrlEncoded
    @POST("user/setPassword")
    Call<ResponseBean> setPassword(
            @Field("iphone") String iphone,
            @Field("password") String password,
            @Field("sms") String sms,
            @Field("openid") String openId,
            @Field("headimgurl") String headImgUrl,
            @Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("user/findByPhone")
    Call<ResponseBean> checkPhone(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("user/findPass")
    Call<ResponseBean> changePassword(@Field("mobile") String mobile,
                                      @Field("password") String password,
                                      @Field("sms") String sms);

    /**
     * Form overload of userLogin. Password comes before mobile, so swapping the two String
     * arguments still compiles.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<LoginResponse> userLogin(@Field("password") String password,
                                  @Field("mobile") String mobile);

    /**
     * Returns UserBean, whereas sendSms, setPassword, checkPhone and changePassword return
     * ResponseBean.
     */
    @FormUrlEncoded
    @POST("user/WXByUser")
    Call<UserBean> bindWechat(
            @Field("mobile") String mobile,
            @Field("sms") String sms,
            @Field("openid") String openid,
            @Field("headimgurl") String headimgurl,
            @Field("nickname") String nickname);

}
