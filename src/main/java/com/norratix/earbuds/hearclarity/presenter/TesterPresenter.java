/*
 * Wraps the inherited Retrofit service so that screens can bind and edit tested users and query
 * addresses, medical history, hearing records and feedback without handling HTTP themselves. Each
 * public method reads the token and user id through getUserLoginMsg, passes them as the first two
 * arguments of one service call, and returns at once because the call is only enqueued. Results
 * come back only through the default EventBus. On success a method posts an event carrying the
 * response body; on a transport failure it posts the same event type with a null body and the
 * call's text as the error message. Rejected HTTP statuses and non-success retCodes are mostly
 * reported with a Toast instead of an event.
 */
package com.norratix.earbuds.hearclarity.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.norratix.earbuds.hearclarity.bean.AddressCurBean;
import com.norratix.earbuds.hearclarity.bean.HearingRecordRecycleBean;
import com.norratix.earbuds.hearclarity.events.FeedbackEvent;
import com.norratix.earbuds.hearclarity.events.HearingRecordEvent;
import com.norratix.earbuds.hearclarity.events.TesterInfoEvent;
import com.norratix.network.Keys;
import com.norratix.network.bean.ResponseBean;
import com.norratix.network.bean.TesterInfoReq;
import com.norratix.network.bean.rep.AddressResp;
import com.norratix.network.bean.rep.BindTesterResp;
import com.norratix.network.bean.rep.FeedbackListResp;
import com.norratix.network.bean.rep.MedicalResp;
import com.norratix.network.bean.rep.TesterListResp;
import com.norratix.network.bean.rep.UserResp;
import com.norratix.network.data.ConstantData;
import com.norratix.network.events.AddressEvent;
import com.norratix.network.events.BindTesterEvent;
import com.norratix.network.events.MedicalChangeEvent;
import com.norratix.network.events.MedicalEvent;
import com.norratix.network.events.RespGeneralEvent;
import com.norratix.network.events.TesterListEvent;
import com.norratix.network.events.UpdateAddressEvent;
import com.norratix.network.presenter.BasePresenter;
import com.norratix.network.retrofit.model.ResponseMessage;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The service and sharedPreferences fields used below are inherited from BasePresenter, whose
 * constructor receives the same Context as this class.
 */
public class TesterPresenter extends BasePresenter {

    /**
     * Log tag, which is the simple class name "TesterPresenter".
     */
    private final String TAG = TesterPresenter.class.getSimpleName();
    /**
     * Kept so that callbacks can build Toasts and open the fallback preferences file; it is held
     * for as long as this presenter lives.
     */
    private Context context;

    public TesterPresenter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A two-slot buffer reused by every request: slot 0 is the token and slot 1 is the user id.
     * Each call to getUserLoginMsg overwrites it, so callers read both values straight away rather
     * than keeping the array.
     */
    private final String[] userLoginMsg = new String[2];

    /**
     * Reads both keys from the inherited preferences first. Only when the user id there is null or
     * empty are both values read again from the "com.norratix.network" file, so a token from one
     * store is never paired with an id from the other. For example, an empty id with token "t1"
     * discards "t1" and takes both values from the second file.
     */
    private String[] getUserLoginMsg() {

        String userId = sharedPreferences.getString("key_user_id", null);
        String token = sharedPreferences.getString("key_user_token", null);

        if (TextUtils.isEmpty(userId)) {

            SharedPreferences sp = context.getSharedPreferences("com.norratix.network", Context.MODE_PRIVATE);

            userId = sp.getString("userId", null);
            token = sp.getString("token", null);
        }

        // Every caller passes slot 0 as the token argument and slot 1 as the user id, so this
        // order must match theirs.
        userLoginMsg[0] = token;
        userLoginMsg[1] = userId;

        return userLoginMsg;

    }

    /**
     * Registers a tested user with personal, address and hearing-history fields. The request is
     * modified: its userId is overwritten with the logged-in id, and req.getUserId() then sends
     * that same value to the service.
     */
    public void bindTestUser(final TesterInfoReq req){

        String userMsg[] = getUserLoginMsg();
        req.setUserId(userMsg[1]);

        service.bindTestUser(userMsg[0], req.getUserId(), req.getName(), req.getIphone(), req.getGender(),
                req.getBirthday(), req.getCountrie(), req.getProvince(), req.getCity(),
                req.getArea(), req.getStreet(), req.getDetailedAdd(),
                req.getHearingLoss(), req.getEarsDisease(),
                req.getLeftEar(), req.getLeftEarOthers(),
                req.getRightEar(), req.getRightEarOthers(),
                req.getIsUsed(), req.getUseEffect(),
                req.getUseType(), req.getUseTime(),
                req.getCondition(), req.getConditionOthers(),
                req.getIsHearingLoss(), req.getFamily(), req.getIsNoise()
        ).enqueue(new Callback<BindTesterResp>() {
            @Override
            public void onResponse(Call<BindTesterResp> call, Response<BindTesterResp> response) {
                Log.d(TAG, "bindTestUser:" + response.toString());

                // This compares the HTTP status; the body's retCode is a second, application-level
                // check that checkResponse makes.
                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {

                    if(checkResponse(response.body().getRetCode(), response.body().getRetMsg())){
                        BindTesterEvent event = new BindTesterEvent(response.body());
                        EventBus.getDefault().post(event);
                    }
                }else{
                    // On an HTTP error only a Toast with the Retrofit response text appears, and
                    // no BindTesterEvent is posted.
                    Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<BindTesterResp> call, Throwable t) {
                Log.e(TAG, "bindTestUser onFailure:" + call.toString());
                // Subscribers recognise a transport failure by the null body. The error text is
                // call.toString(), not the Throwable's message.
                final BindTesterEvent event = new BindTesterEvent(null);
                event.setNetworkErrMsg(call.toString());
                EventBus.getDefault().post(event);
            }
        });

    }

    /**
     * Returns true only when code equals the success retCode; otherwise it shows info as a Toast
     * and returns false. A null code gives false because equals is called on the constant. Most
     * callbacks use it so that server messages are shown the same way everywhere.
     */
    private boolean checkResponse(String code, String info){
        boolean tag = false;

        if(Keys.SERVER_OPERATION_RETCODE_SUCCESS.equals(code)){
            tag = true;
        }else{
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }

        return tag;
    }

    public void findAddress(final String parentId) {

        // An empty or null parentId asks for root-level entries: null gives "true" and "12" gives
        // "false". The parentId itself is still sent as given.
        String isRoot = TextUtils.isEmpty(parentId) ? "true" : "false";

        String userMsg[] = getUserLoginMsg();

        service.findAddress(userMsg[0], userMsg[1], parentId, isRoot).enqueue(new Callback<AddressResp>() {

            @Override
            public void onResponse(Call<AddressResp> call, Response<AddressResp> response) {
                Log.d(TAG, "findAddress:" + response.toString());
                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                    if(Keys.SERVER_OPERATION_RETCODE_SUCCESS.equals(response.body().getRetCode())){

                        // The retCode has already matched at this point, so checkResponse returns
                        // true and shows no Toast. A mismatch is handled by the else branch below,
                        // which shows the server message.
                        if(checkResponse(response.body().getRetCode(), response.body().getRetMsg())){
                            AddressEvent event = new AddressEvent(response.body());
                            EventBus.getDefault().post(event);
                        }

                    }else{
                        Toast.makeText(context, response.body().getRetMsg(), Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AddressResp> call, Throwable t) {
                Log.e(TAG, "findAddress onFailure:" + call.toString());
                final AddressEvent event = new AddressEvent(null);
                event.setNetworkErrMsg(call.toString());
                EventBus.getDefault().post(event);
            }
        });

    }

    /**
     * The address parts and coordinates are sent exactly as given; neither latitude nor longitude
     * is parsed or checked here.
     */
    public void updateAddress(final AddressCurBean addr, final String latitude, final String longitude) {

        String userMsg[] = getUserLoginMsg();

        service.updateAddress(userMsg[0], userMsg[1],
                addr.getCountry(), addr.getProvinces(), addr.getCity(), addr.getArea(), addr.getStreet(),
                addr.getDetailAddress(), latitude, longitude
        ).enqueue(new Callback<ResponseMessage>() {
            @Override
            public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                Log.d(TAG, "updateAddress:" + response.toString());

                // Only an HTTP success is handled. Any other status produces neither a Toast nor
                // an UpdateAddressEvent.
                if(response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {

                    if(checkResponse(response.body().getRetCode(), response.body().getRetMsg())){
                        UpdateAddressEvent event = new UpdateAddressEvent(response.body());
                        EventBus.getDefault().post(event);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseMessage> call, Throwable t) {
                Log.e(TAG, "updateAddress onFailure:" + call.toString());
                final UpdateAddressEvent event = new UpdateAddressEvent(null);
                event.setNetworkErrMsg(call.toString());
                EventBus.getDefault().post(event);
            }
        });

    }

    /**
     * Submits feedback text, a contact phone and the imgs string. The service takes phone before
     * content, the reverse of this method's parameter order. Success posts a RespGeneralEvent, and
     * an HTTP error status is silent.
     */
    public void feedBack(final String content, final String phone, final String imgs){

        String userMsg[] = getUserLoginMsg();

        service.submitFeedback(userMsg[0], userMsg[1], phone, content, imgs).enqueue(new Callback<ResponseMessage>() {
            @Override
            public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {

                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                    if(checkResponse(response.body().getRetCode(), response.body().getRetMsg())){
                        EventBus.getDefault().post(new RespGeneralEvent(response.body()));
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseMessage> call, Throwable t) {
                final RespGeneralEvent event = new RespGeneralEvent(null);
                event.setNetworkErrMsg(call.toString());
                EventBus.getDefault().post(event);
            }
        });

    }

    /**
     * The flag is sent as the string "true" or "false". offset and limit pass through unchanged. A
     * transport failure shows the failure message and posts a HearingRecordEvent with an empty bean.
     */
    public void findTesterDetails(final String userId, boolean isByVerifyTime, String offset, String limit){
        // The boolean is turned into the string the service expects: true gives "true" and false
        // gives "false".
        String verifyStr = "false";
        if (isByVerifyTime) {
            verifyStr = "true";
        }

        String userMsg[] = getUserLoginMsg();

        service.findTesterDetails(userMsg[0], userMsg[1], userId, verifyStr, offset, limit).enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {

                Log.d(TAG, "finDetails onResponse code:" + response.toString());

                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {

                    if(Keys.SERVER_OPERATION_RETCODE_SUCCESS.equals(response.body().getRetCode())){
                        // The generic ResponseBean is serialised back to JSON so that it can be
                        // read twice: once with org.json to inspect retData, and once by Gson into
                        // the typed HearingRecordRecycleBean.
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());

                        Log.d(TAG, "finDetails body:" + json);

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
                            JSONObject data = jsonObject.optJSONObject("retData");

                            // When there is no retData or it holds no "list" array, an empty bean is still posted.
                            // Subscribers therefore get an event even when there are no records.
                            if(data != null && data.optJSONArray("list") != null){
                                HearingRecordRecycleBean obj = gson.fromJson(json, HearingRecordRecycleBean.class);
                                EventBus.getDefault().post(new HearingRecordEvent(obj));
                            }else{
                                HearingRecordRecycleBean obj = new HearingRecordRecycleBean();
                                EventBus.getDefault().post(new HearingRecordEvent(obj));
                            }

                        } catch (JSONException e) {
                            // A JSONException is only printed. No event and no Toast follow, so a
                            // subscriber waiting for a HearingRecordEvent receives nothing on this
                            // path.
                            e.printStackTrace();
                        }

                    }else{
                        // When the retCode is not a success, the server message is shown and no
                        // HearingRecordEvent is posted, unlike on a transport failure.
                        Toast.makeText(context, response.body().getRetMsg(), Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, ConstantData.Network_Message.FAIL_MESSAGE, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new HearingRecordEvent(new HearingRecordRecycleBean()));
            }
        });

    }

    /**
     * Fetches the feedback entries of the logged-in account and posts them as a FeedbackEvent. A
     * rejected HTTP status gives neither a Toast nor an event.
     */
    public void getFeedbackList(){

        String [] msg = getUserLoginMsg();

        service.getFeedbackList(msg[0],
                msg[1]).enqueue(new Callback<FeedbackListResp>() {
            @Override
            public void onResponse(Call<FeedbackListResp> call, Response<FeedbackListResp> response) {
                if(response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {

                    if(checkResponse(response.body().getRetCode(), response.body().getRetMsg())) {
                        EventBus.getDefault().post(new FeedbackEvent(response.body()));
                    }

                }

            }

            @Override
            public void onFailure(Call<FeedbackListResp> call, Throwable t) {
                final FeedbackEvent event = new FeedbackEvent(null);
                event.setNetworkErrMsg(call.toString());
                EventBus.getDefault().post(event);
            }
        });

    }

    /**
     * Lists the tested users bound to the logged-in account. The third service argument is passed
     * as null, so the request carries no value for it.
     */
    public void findTesterList(){

        Log.d(TAG, "findTesterList");

        String [] msg = getUserLoginMsg();

        service.findTestUserList(msg[0],
                msg[1],
                null).enqueue(new Callback<TesterListResp>() {
            @Override
            public void onResponse(Call<TesterListResp> call, Response<TesterListResp> response) {

                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                    if(checkResponse(response.body().getRetCode(), response.body().getRetMsg())){
                        Log.d(TAG, "findTesterList resp");
                        EventBus.getDefault().post(new TesterListEvent(response.body()));
                    }
                }else{
                    Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<TesterListResp> call, Throwable t) {
                final TesterListEvent event = new TesterListEvent(null);
                event.setNetworkErrMsg(call.toString());
                EventBus.getDefault().post(event);
            }
        });

    }


    /**
     * Fetches one tested user by userId. The result uses BindTesterResp, the same response type as
     * bindTestUser, and is posted as a TesterInfoEvent.
     */
    public void findTestUser(final String userId){

        String [] msg = getUserLoginMsg();

        service.findTestUser(msg[0],
                msg[1],
                userId).enqueue(new Callback<BindTesterResp>() {
            @Override
            public void onResponse(Call<BindTesterResp> call, Response<BindTesterResp> response) {
                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {

                    if (checkResponse(response.body().getRetCode(), response.body().getRetMsg())) {
                        EventBus.getDefault().post(new TesterInfoEvent(response.body()));
                    }

                }else{
                    Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<BindTesterResp> call, Throwable t) {
                // The cast selects the BindTesterResp constructor. A bare null would be ambiguous
                // because TesterInfoEvent also has a UserResp constructor, which findUser uses.
                final TesterInfoEvent event = new TesterInfoEvent((BindTesterResp) null);
                event.setNetworkErrMsg(call.toString());
                EventBus.getDefault().post(event);
            }
        });

    }

    public void findByHistory(final String patientId){

        // An empty or null patientId asks for the most recent history: "" gives "true" and "p7"
        // gives "false". The patientId itself is still sent unchanged.
        String isLately = TextUtils.isEmpty(patientId) ? "true" : "false";

        String [] msg = getUserLoginMsg();

        service.findByHistory(msg[0],
                msg[1],
                patientId,
                isLately).enqueue(new Callback<MedicalResp>() {
            @Override
            public void onResponse(Call<MedicalResp> call, Response<MedicalResp> response) {

                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {

                    if (checkResponse(response.body().getRetCode(), response.body().getRetMsg())) {
                        EventBus.getDefault().post(new MedicalEvent(response.body()));
                    }

                }else{
                    Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MedicalResp> call, Throwable t) {
                final MedicalEvent event = new MedicalEvent(null);
                event.setNetworkErrMsg(call.toString());
                EventBus.getDefault().post(event);
            }
        });

    }

    /**
     * Only the hearing-history fields of req are sent, together with remarks and attachs; the
     * name, phone and address in req are ignored. Success posts a MedicalChangeEvent with no
     * payload, so subscribers are expected to reload the data themselves.
     */
    public void updateHistory(final TesterInfoReq req, final String remarks, final String attachs){

        String [] msg = getUserLoginMsg();

        service.updateHistory(msg[0],
                msg[1],

                req.getHearingLoss(), req.getEarsDisease(),
                req.getLeftEar(), req.getLeftEarOthers(),
                req.getRightEar(), req.getRightEarOthers(),
                req.getIsUsed(), req.getUseEffect(),
                req.getUseType(), req.getUseTime(),
                req.getCondition(), req.getConditionOthers(),
                req.getIsHearingLoss(), req.getFamily(), req.getIsNoise(),

                remarks, attachs
        ).enqueue(new Callback<ResponseMessage>() {
            @Override
            public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {

                    // This logs the body's toString. The retCode check follows.
                    Log.d(TAG, "updateHistory response:" + response.body());

                    if (checkResponse(response.body().getRetCode(), response.body().getRetMsg())) {
                        EventBus.getDefault().post(new MedicalChangeEvent());

                    }

                }else{
                    Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseMessage> call, Throwable t) {
                // Failure posts the same event type as success, so only the error message set here
                // tells the two apart.
                final MedicalChangeEvent event = new MedicalChangeEvent();
                event.setNetworkErrMsg(call.toString());
                EventBus.getDefault().post(event);
            }
        });

    }


    /**
     * Fetches the logged-in account itself. The result is posted as a TesterInfoEvent built from a
     * UserResp, so TesterInfoEvent subscribers may receive either this kind or the BindTesterResp
     * kind from findTestUser.
     */
    public void findUser(){

        String [] msg = getUserLoginMsg();

        service.findUser(msg[0],
                msg[1]).enqueue(new Callback<UserResp>() {
            @Override
            public void onResponse(Call<UserResp> call, Response<UserResp> response) {

                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {

                    if (checkResponse(response.body().getRetCode(), response.body().getRetMsg())) {
                        EventBus.getDefault().post(new TesterInfoEvent(response.body()));
                    }

                }else{
                    Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<UserResp> call, Throwable t) {
                // The cast selects the UserResp constructor overload of TesterInfoEvent.
                final TesterInfoEvent event = new TesterInfoEvent((UserResp) null);
                event.setNetworkErrMsg(call.toString());
                EventBus.getDefault().post(event);
            }
        });

    }

    /**
     * Only the name, gender and birthday from the request are sent. Success posts a
     * RespGeneralEvent, the same type that feedBack and updatePatient post, so a subscriber cannot
     * tell from the type which request finished.
     */
    public void updateUser(final TesterInfoReq testerInfoReq){

        // Logs the whole request through its toString before the token is read.
        Log.d(TAG, "updateUser:" + testerInfoReq.toString());

        String [] msg = getUserLoginMsg();

        service.updateUser(msg[0], msg[1],
                testerInfoReq.getName(),
                testerInfoReq.getGender(),
                testerInfoReq.getBirthday()
        ).enqueue(new Callback<ResponseMessage>() {
            @Override
            public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {

                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                    if (checkResponse(response.body().getRetCode(), response.body().getRetMsg())) {
                        EventBus.getDefault().post(new RespGeneralEvent(response.body()));
                    }
                }else{
                    Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseMessage> call, Throwable t) {
                final RespGeneralEvent event = new RespGeneralEvent(null);
                event.setNetworkErrMsg(call.toString());
                EventBus.getDefault().post(event);
            }
        });

    }

    /**
     * Updates the name, gender, phone and birthday of the tested user given by patientId. The
     * logged-in id in slot 1 is sent alongside as the account making the change.
     */
    public void updatePatient(final TesterInfoReq testerInfoReq, final String patientId){

        String [] msg = getUserLoginMsg();

        service.updatePatient(msg[0], msg[1],
                testerInfoReq.getName(),
                testerInfoReq.getGender(),
                testerInfoReq.getIphone(),
                testerInfoReq.getBirthday(),
                patientId
        ).enqueue(new Callback<ResponseMessage>() {
            @Override
            public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {

                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {

                    if (checkResponse(response.body().getRetCode(), response.body().getRetMsg())) {
                        EventBus.getDefault().post(new RespGeneralEvent(response.body()));
                    }

                }else{
                    Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseMessage> call, Throwable t) {
                final RespGeneralEvent event = new RespGeneralEvent(null);
                event.setNetworkErrMsg(call.toString());
                EventBus.getDefault().post(event);
            }
        });

    }

}
