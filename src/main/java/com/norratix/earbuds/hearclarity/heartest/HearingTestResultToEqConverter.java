/*
 * The work starts in apply, which takes one snapshot of the newest saved result, builds a
 * DetailJsonBean from it and enqueues the save. Only a response that passes the HTTP code,
 * non-null body and retCode checks leads on to sendToDevice and then to SaveSuccessDetailEvent;
 * any other outcome ends in OnGetEqFromServerFailedEvent, except a cancelled call. The shared
 * state is inputHearType, which must be set before apply because buildDetail reads it, and
 * saveCall, which release cancels. Device values are staged in Constants before the matching
 * commands are queued.
 */
package com.norratix.earbuds.hearclarity.heartest;

import android.content.Context;
import android.util.Log;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.bluetooth.Constants;
import com.norratix.earbuds.bluetoothlibrary.enums.CommandType;
import com.norratix.earbuds.bluetoothlibrary.model.Command;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.database.HearingTestResultOperator;
import com.norratix.earbuds.hearclarity.events.OnGetEqFromServerFailedEvent;
import com.norratix.earbuds.hearclarity.events.SaveSuccessDetailEvent;
import com.norratix.earbuds.hearclarity.heartest.model.HearingTestResult;
import com.norratix.earbuds.hearclarity.nativeLibrary.api.LocalComputeEQ;
import com.norratix.network.Keys;
import com.norratix.network.bean.DetailJsonBean;
import com.norratix.network.bean.ResponseBean;
import com.norratix.network.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the newest saved hearing test into the device's EQ: saves it as a hearing detail on the
 * server, then sends the level and gains (LocalComputeEQ) to the device and posts
 * SaveSuccessDetailEvent with the saved detail. A missing result or a refused save posts
 * OnGetEqFromServerFailedEvent and sends nothing.
 */
public class HearingTestResultToEqConverter extends BasePresenter {
    private static final String TAG = HearingTestResultToEqConverter.class.getSimpleName();

    /**
     * Stays the quick-test type unless setInputHearType is called before apply.
     */
    private int inputHearType = Keys.HEAR_TYPE_QUICK_TEST;
    /**
     * Only the most recent save is kept, so a second apply replaces it and release then cancels
     * just that one.
     */
    private Call<ResponseBean> saveCall;

    public HearingTestResultToEqConverter(Context context) {
        super(context);
    }

    /**
     * The detail's type: Keys.HEAR_TYPE_DEEP_TEST, HEAR_TYPE_QUICK_TEST or HEAR_TYPE_HAND_TEST.
     */
    public void setInputHearType(int inputHearType) {
        this.inputHearType = inputHearType;
    }

    /**
     * Phone-played test: the device gets the EQ gains only.
     */
    public void ApplyHearingDbToEq(Device device) {
        apply(device, false);
    }

    /**
     * Hearing-aid test: the device gets the level per ear, then the EQ gains.
     */
    public void applyHaEq(Device device) {
        apply(device, true);
    }

    /**
     * Drops the answer of a save still in flight.
     */
    public void release() {
        // Cancelling makes Retrofit call onFailure with a cancelled call, which that callback
        // skips, so release posts no failure event.
        if (saveCall != null) {
            saveCall.cancel();
            saveCall = null;
        }
    }

    private void apply(Device device, boolean isHearingAid) {
        // The result read here is the one that is both sent to the server and later converted for
        // the device, even if a newer test is saved meanwhile.
        HearingTestResult result = new HearingTestResultOperator().findLatestResult();
        if (result == null) {
            Log.e(TAG, "no hearing test saved");
            EventBus.getDefault().post(new OnGetEqFromServerFailedEvent());
            return;
        }
        DetailJsonBean detail = buildDetail(result);
        // Null when no token is stored, and it is then sent as null.
        String token = sharedPreferences.getString("key_user_token", null);
        saveCall = service.saveServerHearModel(token, new Gson().toJson(detail));
        saveCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean body = response.body();
                // All three must hold for success; the constant is put on the left of equals so a
                // null retCode counts as a refusal instead of throwing.
                if (response.code() != Keys.SERVER_OPERATION_SUCCESS_CODE || body == null
                        || !Keys.SERVER_OPERATION_RETCODE_SUCCESS.equals(body.getRetCode())) {
                    Log.e(TAG, "save detail refused: " + response.code() + " " + body);
                    EventBus.getDefault().post(new OnGetEqFromServerFailedEvent());
                    return;
                }
                // The device is sent its values before the event is posted; if device is null,
                // sendToDevice only logs and the success event is still posted.
                sendToDevice(device, result, isHearingAid);
                EventBus.getDefault().post(new SaveSuccessDetailEvent(savedDetailJson(detail, body)));
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                // A call cancelled through release ends quietly, with no failure event.
                if (!call.isCanceled()) {
                    Log.e(TAG, "save detail failed", t);
                    EventBus.getDefault().post(new OnGetEqFromServerFailedEvent());
                }
            }
        });
    }

    private DetailJsonBean buildDetail(HearingTestResult result) {
        DetailJsonBean detail = new DetailJsonBean();
        detail.setUserId(sharedPreferences.getString("key_user_id", null));
        detail.setType(inputHearType);
        detail.setSala(1);
        detail.setLeftDataBean(dataBean(result.leftEarResult));
        detail.setRightDataBean(dataBean(result.rightEarResult));
        return detail;
    }

    /**
     * Each threshold i is paired with SoundFrequencyChannel i, so the array may hold at most seven
     * values; for example {20, 25, 30} gives db "20,25,30" and hz "125,250,500", and an empty
     * array gives two empty strings.
     */
    private static DetailJsonBean.DataBean dataBean(int[] thresholds) {
        StringBuilder db = new StringBuilder();
        StringBuilder hz = new StringBuilder();
        SoundFrequencyChannel[] levels = SoundFrequencyChannel.values();
        for (int i = 0; i < thresholds.length; i++) {
            if (i > 0) {
                db.append(',');
                hz.append(',');
            }
            db.append(thresholds[i]);
            hz.append(levels[i].getValue());
        }
        DetailJsonBean.DataBean bean = new DetailJsonBean.DataBean();
        bean.setDb(db.toString());
        bean.setHz(hz.toString());
        return bean;
    }

    /**
     * The detail sent, with what the server gave back for it (its id, creation time).
     */
    private static String savedDetailJson(DetailJsonBean detail, ResponseBean body) {
        // Members of retData are added on top of the detail, and a key the detail already has is
        // replaced by the server's value; retData that is absent or not a JSON object leaves the
        // detail as sent.
        JsonObject json = new Gson().toJsonTree(detail).getAsJsonObject();
        if (body.getRetData() != null && body.getRetData().isJsonObject()) {
            for (Map.Entry<String, com.google.gson.JsonElement> entry : body.getRetData().getAsJsonObject().entrySet()) {
                json.add(entry.getKey(), entry.getValue());
            }
        }
        return json.toString();
    }

    private void sendToDevice(Device device, HearingTestResult result, boolean isHearingAid) {
        if (device == null) {
            Log.e(TAG, "device is null, EQ not sent");
            return;
        }
        // One LocalComputeEQ per ear, built from that ear's thresholds.
        LocalComputeEQ left = new LocalComputeEQ(result.leftEarResult);
        LocalComputeEQ right = new LocalComputeEQ(result.rightEarResult);
        ArrayList<Command> cmds = new ArrayList<>();
        if (isHearingAid) {
            // Levels are narrowed to a byte, so only their low eight bits reach the device.
            Constants.SetHALevel((byte) left.getLevel(), (byte) right.getLevel());
            cmds.add(command(device, CommandType.SET_HA_LEVEL_INDEX));
        }
        // For a hearing aid the level command is queued first and the gain command second, and
        // both go out in one setCommandList call.
        Constants.SetHaUserGainLeft(toBytes(left.getGainsComputed()));
        Constants.SetHaUserGainRight(toBytes(right.getGainsComputed()));
        cmds.add(command(device, CommandType.SET_HA_USEREQ_GAIN));
        BluetoothDeviceManager.getInstance(context, !isHearingAid).setCommandList(cmds);
    }

    private static Command command(Device device, CommandType type) {
        Command command = new Command();
        command.device = device;
        command.commandType = type;
        return command;
    }

    /**
     * Each gain keeps only its low eight bits, so for example 200 becomes -56 and -3 stays -3.
     */
    private static byte[] toBytes(int[] gains) {
        byte[] bytes = new byte[gains.length];
        for (int i = 0; i < gains.length; i++) {
            bytes[i] = (byte) gains[i];
        }
        return bytes;
    }
}
