/*
 * Moves hearing-test records between local storage, the server and the earbuds, reporting each
 * outcome through EventBus events rather than return values. Server calls use the inherited
 * service and preferences, run asynchronously through Retrofit, and post HearingRecordEvent,
 * UseDetailEvent or SaveDetailEvent from their callbacks, with findDetails also showing Toasts.
 * Local saving and use go through ListenDetailSqlite and post LocalDetailEvent. Applying a record
 * turns its comma-separated dB values into a level and gains, which are stored in Constants and
 * then sent to the device as two Bluetooth commands.
 */
package com.norratix.earbuds.hearclarity.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.bluetooth.Constants;
import com.norratix.earbuds.bluetoothlibrary.enums.CommandType;
import com.norratix.earbuds.bluetoothlibrary.model.Command;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.bean.HearingRecordRecycleBean;
import com.norratix.earbuds.hearclarity.events.HearingRecordEvent;
import com.norratix.network.events.LocalDetailEvent;
import com.norratix.earbuds.hearclarity.nativeLibrary.EqUtilityWrapper;
import com.norratix.network.Keys;
import com.norratix.network.bean.DetailJsonBean;
import com.norratix.network.bean.ResponseBean;
import com.norratix.network.bluetooth.BlueCommand;
import com.norratix.network.data.ConstantData;
import com.norratix.network.events.SaveDetailEvent;
import com.norratix.network.events.UseDetailEvent;
import com.norratix.network.internal.ListenDetailSqlite;
import com.norratix.network.presenter.BasePresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handle the presentation logic between model and view.
 */

public class HearingModelPresenter extends BasePresenter {
    private final String TAG = HearingModelPresenter.class.getSimpleName();
    /**
     * Kept for Toasts, the older preference store and the Bluetooth manager lookup; the same
     * context is also handed to the base class.
     */
    private Context context;

    public HearingModelPresenter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Answers through HearingRecordEvent: an empty bean when no user id is found, the request
     * fails or the reply has no list, and the parsed page when it has one; a non-success HTTP code
     * or retCode shows only a Toast.
     */
    @Deprecated
    public void findDetails(String pageIndex, String pageSize) {
        String userId = sharedPreferences.getString("key_user_id", null);
        String token = sharedPreferences.getString("key_user_token", null);
        // When the new keys hold no user id, both id and token are replaced from the older store,
        // even if a token was found under the new key.
        if (TextUtils.isEmpty(userId)) {
            // fall back to the older preference store
            SharedPreferences oldSharedPreferences = context.getSharedPreferences("com.norratix.network", Context.MODE_PRIVATE);
            userId = oldSharedPreferences.getString("userId", null);
            token = oldSharedPreferences.getString("token", null);
        }
        // Without any user id no request is made, but listeners still receive an empty bean.
        if (TextUtils.isEmpty(userId)) {
            HearingRecordRecycleBean hearingRecordRecycleBean = new HearingRecordRecycleBean();
            EventBus.getDefault().post(new HearingRecordEvent(hearingRecordRecycleBean));
            return;
        }
        Log.d(TAG, "findDetails exec userId:" + userId + ";num:" + pageIndex + ";size:" + pageSize);

        // pageIndex and pageSize go to the server as given; the token may be null if neither store
        // holds one.
        Call<ResponseBean> call = service.getServerHearModel(token, userId, pageIndex, pageSize);
        call.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                Log.d(TAG,"findDetails onResponse code:"+response.toString());
                int code = response.code();
                if (code == Keys.SERVER_OPERATION_SUCCESS_CODE){
                    // Success needs both HTTP success and a "000" return code. Any other outcome
                    // shows the server message (or the HTTP status) instead of posting an event.
                    if (Keys.SERVER_OPERATION_RETCODE_SUCCESS.equals(response.body().getRetCode())){
                        Gson gson = new Gson();
                        // The body is turned back into JSON so retData.list can be checked before
                        // mapping it to the record bean. A missing retData or list posts an empty bean.
                        String json = gson.toJson(response.body());
                        Log.d(TAG,"findDetails body:"+json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject retData = jsonObject.optJSONObject("retData");
                            JSONArray list = retData == null ? null : retData.optJSONArray("list");
                            if (list != null){
                                HearingRecordRecycleBean hearingRecordRecycleBean = gson.fromJson(json, HearingRecordRecycleBean.class);
                                EventBus.getDefault().post(new HearingRecordEvent(hearingRecordRecycleBean));
                            }else {
                                HearingRecordRecycleBean hearingRecordRecycleBean = new HearingRecordRecycleBean();
                                EventBus.getDefault().post(new HearingRecordEvent(hearingRecordRecycleBean));
                            }

                        } catch (JSONException e) {
                            // A parse error is only printed, so in that case no HearingRecordEvent
                            // is posted.
                            e.printStackTrace();
                        }

                    }else{
                        Toast.makeText(context, response.body().getRetMsg(), Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, ConstantData.Network_Message.FAIL_MESSAGE, Toast.LENGTH_SHORT).show();
                // Unlike the non-success branches, a transport failure posts an empty bean as well
                // as the Toast, so listeners still get an answer.
                EventBus.getDefault().post(new HearingRecordEvent(new HearingRecordRecycleBean()));
            }
        });
    }

    /**
     * 本地存储
     * @param detailsJson 听力详情json文本
     */
    public void saveLocal(final String detailsJson) {
        HashMap<String, String> value = new HashMap<>();
        // Each record stored here is flagged with is_saved set to "1" alongside its JSON text.
        value.put("detailsJson", detailsJson);
        value.put("is_saved", "1");
        ListenDetailSqlite detailSqlite = new ListenDetailSqlite();
        detailSqlite.saveDetailLocal(value);
        // LocalDetailEvent(0) marks a save, while useLocalDetail posts LocalDetailEvent(1).
        final LocalDetailEvent localDetailEvent = new LocalDetailEvent(0);
        EventBus.getDefault().post(localDetailEvent);
    }

    /**
     * 设置使用本地数据
     * @param dev 蓝牙设备实体类
     * @param detailsJson 听力详情json文本
     */
    public void useLocalDetail(Device dev,final String detailsJson, boolean isRight) {
        ListenDetailSqlite detailSqlite = new ListenDetailSqlite();
        final Gson gson = new Gson();
        // The JSON has to parse into a DetailJsonBean whose left and right data beans are both
        // present, since both are read once a device is given.
        DetailJsonBean jsonBean = gson.fromJson(detailsJson,DetailJsonBean.class);

        // isRight goes only to the local store; the device path below computes and sends both ears
        // regardless of it.
        detailSqlite.useDetailLocal(jsonBean,isRight);

        // The local update and its event happen before the device check, so they take effect even
        // when dev is null or the dB lists are too short to send.
        final LocalDetailEvent localDetailEvent = new LocalDetailEvent(1);
        EventBus.getDefault().post(localDetailEvent);

        // 和设备通信，把数据发送至设备
        if (dev == null) {
            Log.e(TAG, "device is null,set device command fail");
            return;
        }
        String dbLeft = jsonBean.getLeftDataBean().getDb();
        String dbRight = jsonBean.getRightDataBean().getDb();
        BlueCommand command = new BlueCommand();

        String[] leftArr = dbLeft.split(",");
        String[] rightArr = dbRight.split(",");
        // Each dB list needs at least seven comma-separated values; shorter lists end the method
        // silently with nothing sent.
        if (leftArr.length < 7 || rightArr.length < 7){
            return;
        }
        // Only entries 2 to 5 feed the average, which then picks both the level and the reference
        // DA subtracted from every entry; a non-numeric entry makes Integer.valueOf throw
        // NumberFormatException.
        float leftAvg = command.calcAVGLoss(Integer.valueOf(leftArr[2]),Integer.valueOf(leftArr[3]),Integer.valueOf(leftArr[4]),Integer.valueOf(leftArr[5]));
        float rightAvg = command.calcAVGLoss(Integer.valueOf(rightArr[2]),Integer.valueOf(rightArr[3]),Integer.valueOf(rightArr[4]),Integer.valueOf(rightArr[5]));
        int leftLevel = command.getLevel(leftAvg);
        int rightLevel = command.getLevel(rightAvg);
        int leftDA = command.getDA(leftAvg);
        int rightDA = command.getDA(rightAvg);
        double[] leftGains = command.getL_Gain();
        double[] rightGains = command.getR_Gain();
        for (int i = 0; i < leftGains.length; i++) {
            // Each gain is the test value minus DA, e.g. an entry of 70 with DA 63 gives a gain of
            // 7 before normalization.
            leftGains[i] = Integer.valueOf(leftArr[i]) - leftDA;
            rightGains[i] = Integer.valueOf(rightArr[i]) - rightDA;
        }
        double[] normLefts = command.normalize(leftGains);
        double[] normRights = command.normalize(rightGains);
        command.getCoarseFlags();
        command.getHearingTestFlags();
        EqUtilityWrapper wrapper = new EqUtilityWrapper();
        wrapper.init();
        wrapper.setHearingTestGains(normLefts);
        wrapper.setHearingTestGains(normRights);

        byte[] leftGainBytes = new byte[normLefts.length];
        for (int i = 0; i < normLefts.length; i++) {
            // The cast to byte drops the fraction toward zero, so a normalized -7.6 is sent as -7.
            leftGainBytes[i] = (byte)normLefts[i];
        }
        byte[] rightGainBytes = new byte[normRights.length];
        for (int i = 0; i < normRights.length; i++) {
            rightGainBytes[i] = (byte)normRights[i];
        }

        // Level and gains are stored in Constants before the commands are queued; the two Command
        // objects themselves carry only the device and the command type.
        Constants.SetHALevel((byte) leftLevel,(byte) rightLevel);
        Constants.SetHaUserGainLeft(leftGainBytes);
        Constants.SetHaUserGainRight(rightGainBytes);

        ArrayList<Command> cmds = new ArrayList<>();
        Command cmdLevel = new Command();
        cmdLevel.device = dev;
        cmdLevel.commandType = CommandType.SET_HA_LEVEL_INDEX;

        Command cmdGain = new Command();
        cmdGain.device = dev;
        cmdGain.commandType = CommandType.SET_HA_USEREQ_GAIN;

        // The list order puts the level command ahead of the gain command.
        cmds.add(cmdLevel);
        cmds.add(cmdGain);
        // The commands are handed to the shared BluetoothDeviceManager instance; this method
        // neither waits for nor reports their result.
        BluetoothDeviceManager.getInstance(context, false).setCommandList(cmds);
    }

    /**
     * Saves the detail on the server (sala 1 marks it as the one in use). On success posts
     * UseDetailEvent (isUse) or SaveDetailEvent, each carrying the server's record id; when the
     * server refuses or cannot be reached, posts a failed UseDetailEvent with its message, which
     * the screens answer by opening the login.
     * @param detailJsonBean 听力详情
     * @param isUse 保存后是否使用
     */
    public void saveAndUseDetail(final DetailJsonBean detailJsonBean, final boolean isUse) {
        // The token is read from the current preference key only, without the older-store fallback
        // that findDetails uses.
        String token = sharedPreferences.getString("key_user_token", null);
        final String detailsJson = new Gson().toJson(detailJsonBean);
        service.saveServerHearModel(token, detailsJson).enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean body = response.body();
                // An HTTP error or empty body reports the HTTP status code and message as the
                // failure.
                if (response.code() != Keys.SERVER_OPERATION_SUCCESS_CODE || body == null) {
                    postUseFailed(detailJsonBean, String.valueOf(response.code()), response.message());
                } else if (!Keys.SERVER_OPERATION_RETCODE_SUCCESS.equals(body.getRetCode())) {
                    // A non-success retCode reports the server's own code and message instead.
                    postUseFailed(detailJsonBean, body.getRetCode(), body.getRetMsg());
                } else {
                    // The new record id comes from retData.id on the server reply, whereas the
                    // failure path uses the bean's existing id.
                    String id = body.getRetData().getAsJsonObject().get("id").getAsString();
                    if (isUse) {
                        UseDetailEvent event = new UseDetailEvent(id);
                        event.setUseSuccess(true);
                        event.setDetailData(body.getRetData().toString());
                        event.setCode(body.getRetCode());
                        event.setMsg(body.getRetMsg());
                        event.setHearType(detailJsonBean.getType());
                        EventBus.getDefault().post(event);
                    } else {
                        EventBus.getDefault().post(new SaveDetailEvent(id));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                postUseFailed(detailJsonBean, null, ConstantData.Network_Message.FAIL_MESSAGE);
            }
        });
    }

    private void postUseFailed(DetailJsonBean detailJsonBean, String code, String msg) {
        // Only code, message and hearing type are added to the bean's own id; useSuccess is not
        // set here, unlike the successful isUse path.
        UseDetailEvent event = new UseDetailEvent(detailJsonBean.getId());
        event.setCode(code);
        event.setMsg(msg);
        event.setHearType(detailJsonBean.getType());
        EventBus.getDefault().post(event);
    }

    /**
     * Lists the user's testers; the answer is posted as TesterListEvent.
     */
    public void findTesterList() {
        // A new TesterPresenter is built for each call and does the lookup.
        new TesterPresenter(context).findTesterList();
    }

    public void findLocal() {}

}
