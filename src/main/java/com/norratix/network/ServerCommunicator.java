/*
 * Sends account, audiogram, device and tracking requests to a remote server through a Retrofit
 * service, and reports each outcome only by posting an EventBus event, never by returning a value.
 * The logged-in user's id and token live in a private SharedPreferences file. Most calls read them
 * before sending, and logout and account deletion clear them. Equaliser gains are not fetched but
 * computed on the device by LocalComputeEQ and delivered either as an event or as a return value.
 * Device uploads are chained: the callback for each upload starts the next one until the list is
 * empty.
 */
package com.norratix.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.nativeLibrary.api.LocalComputeEQ;
import com.norratix.network.events.AudiogramConflictEvent;
import com.norratix.network.events.DeviceDeleteFailedEvent;
import com.norratix.network.events.DeviceDeletedEvent;
import com.norratix.network.events.DeviceInfoSentToServerCompletedEvent;
import com.norratix.network.events.DeviceInfoSentToServerEvent;
import com.norratix.network.events.DeviceListReceivedEvent;
import com.norratix.network.events.DeleteAccountFailedEvent;
import com.norratix.network.events.DeleteAccountSuccessEvent;
import com.norratix.network.events.GetAudiogramFailedEvent;
import com.norratix.network.events.GetAudiogramSuccessEvent;
import com.norratix.network.events.GetHaEqEvent;
import com.norratix.network.events.GetProductModeEvent;
import com.norratix.network.events.OnServerError;
import com.norratix.network.events.ResetPasswordFailedEvent;
import com.norratix.network.events.ResetPasswordSuccessEvent;
import com.norratix.network.events.RetrieveEqSuccessEvent;
import com.norratix.network.events.SendAudiogramFailedEvent;
import com.norratix.network.events.SendAudiogramSuccessEvent;
import com.norratix.network.events.SessionExpiredEvent;
import com.norratix.network.events.UserInfoReceivedEvent;
import com.norratix.network.events.UserInfoRetrievedFailedEvent;
import com.norratix.network.events.UserInfoUpdateFailedEvent;
import com.norratix.network.events.UserInfoUpdateSuccessEvent;
import com.norratix.network.events.VerificationEmailSentEvent;
import com.norratix.network.events.VerificationEmailSentFailedEvent;
import com.norratix.network.internal.BluetoothDeviceWrapper;
import com.norratix.network.retrofit.NorratixService;
import com.norratix.network.retrofit.model.Audiogram;
import com.norratix.network.retrofit.model.AudiogramResponse;
import com.norratix.network.retrofit.model.DeviceOnServer;
import com.norratix.network.retrofit.model.DeviceOnServerResult;
import com.norratix.network.retrofit.model.EqResponse;
import com.norratix.network.retrofit.model.HaEqResponse;
import com.norratix.network.retrofit.model.HearingTestResultOneEar;
import com.norratix.network.retrofit.model.ModeList;
import com.norratix.network.retrofit.model.ResetPasswordObject;
import com.norratix.network.retrofit.model.ResponseMessage;
import com.norratix.network.retrofit.model.Tracking;
import com.norratix.network.retrofit.model.TrackingResponse;
import com.norratix.network.retrofit.model.UserDetail;
import com.norratix.network.retrofit.model.UserForUpdate;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Posts every result to the default EventBus, so callers must register for the matching event
 * types rather than wait on a method's return value.
 */
public class ServerCommunicator {

    /**
     * Log tag used for every diagnostic message in this class.
     */
    static final String TAG = ServerCommunicator.class.getSimpleName();

    /**
     * Retrofit proxy built once in init; its HTTP client carries the bearer header fixed at that
     * time.
     */
    private NorratixService service;
    /**
     * Holds the user id, token, saved credentials and left/right product ids that the request
     * methods read and the logout paths clear.
     */
    SharedPreferences sharedPreferences;
    /**
     * Kept only so deleteUserAccount can open the preference file again.
     */
    private Context context;

    /**
     * Uses the given token for the Authorization header; a null token falls back to the one stored
     * in preferences.
     */
    public ServerCommunicator(Context context, String token) {
        init(context, token);
    }

    /**
     * Takes the token from preferences, so a user who is already logged in still gets
     * authenticated requests.
     */
    public ServerCommunicator(Context context) {
        init(context, null);
    }

    /**
     * Leaves service, preferences and context unset, so on such an instance only the methods that
     * touch none of them, getLocalEq and the synchronous getHaEq, can be called.
     */
    public ServerCommunicator() {

    }

    /**
     * Order matters: preferences must be loaded before the token fallback reads them, and the HTTP
     * client must have all its interceptors before Retrofit is built from it.
     */
    private void init(Context context, String token) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(Keys.KEY_NETWORK_SHARED_PREFERENCE, Context.MODE_PRIVATE);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // BODY level logs full request and response bodies for every call made through this
        // client.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Added first, so it sees each request before the header interceptor below changes it.
        httpClient.addInterceptor(logging);

        // An explicit token from the caller wins; the stored token is read only when none was
        // given.
        if (token == null) {
            token = sharedPreferences.getString(Keys.KEY_USER_TOKEN, null);
        }
        // With no token at all, no header interceptor is installed and every request goes out
        // unauthenticated.
        if (token != null) {

            // The token is captured once here, so a later login, logout or token change in
            // preferences does not alter the header this instance sends; a new ServerCommunicator
            // is needed for that.
            final String finalToken = token;
            // Every request made through this client passes through this interceptor and gets JSON
            // and bearer headers before being sent.
            httpClient.addInterceptor(chain -> {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Authorization", "Bearer " + finalToken);

                Request request = requestBuilder.build();
                return chain.proceed(request);
            });
        }


        // The base URL comes from the system property norratix.server.url, falling back to a
        // built-in default when that property is unset.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("norratix.server.url", "https://203.0.113.10:9007/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        service = retrofit.create(NorratixService.class);
    }

    /**
     * Posts VerificationEmailSentEvent only for a success code with a non-null body; every other
     * outcome, including a transport failure, posts the failed event.
     */
    public void resendVerificationEmail(String username) {

        // A null username returns at once without posting any event, so a listener waiting for a
        // result will not hear back.
        if (username == null) return;

        service.resendVerificationEmail(username).enqueue(new Callback<UserDetail>() {
            @Override
            public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                    UserDetail userDetail = response.body();
                    if (userDetail != null) {
                        EventBus.getDefault().post(new VerificationEmailSentEvent());
                    } else {
                        EventBus.getDefault().post(new VerificationEmailSentFailedEvent());
                    }
                } else {
                    EventBus.getDefault().post(new VerificationEmailSentFailedEvent());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                EventBus.getDefault().post(new VerificationEmailSentFailedEvent());
            }
        });
    }

    /**
     * The token is passed to the service call directly rather than read from preferences. Every
     * outcome except session expiry echoes the timestamp, so listeners can tell which upload an
     * event belongs to.
     */
    public void sendAudioGram(Audiogram audiogram, long timestamp, String token) {
        String userId = sharedPreferences.getString(Keys.KEY_USER_ID, null);
        // With no stored user id nothing is sent and no event is posted.
        if (userId != null) {

            Call<AudiogramResponse> audiogramResponseCall = service.sendAudiogram(userId, token, audiogram);
            audiogramResponseCall.enqueue(new Callback<AudiogramResponse>() {
                @Override
                public void onResponse(Call<AudiogramResponse> call, Response<AudiogramResponse> response) {
                    if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                        AudiogramResponse body = response.body();
                        if (body != null) {
                            EventBus.getDefault().post(new SendAudiogramSuccessEvent(timestamp, body));
                        } else {
                            EventBus.getDefault().post(new SendAudiogramFailedEvent(timestamp));
                        }
                    } else if (response.code() == Keys.SERVER_OPERATION_CONFLICT_ERROR) {
                        // A conflict code gets its own event, with the timestamp set on a field
                        // instead of passed to a constructor.
                        AudiogramConflictEvent audiogramConflictEvent = new AudiogramConflictEvent();
                        audiogramConflictEvent.timestamp = timestamp;
                        EventBus.getDefault().post(audiogramConflictEvent);
                    } else if (response.code() == Keys.SERVER_OPERATION_SESSION_EXPIRED) {
                        // Session expiry only posts SessionExpiredEvent; clearing the stored
                        // credentials is left to whoever listens for it.
                        EventBus.getDefault().post(new SessionExpiredEvent());
                    } else {
                        EventBus.getDefault().post(new SendAudiogramFailedEvent(timestamp));
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    EventBus.getDefault().post(new SendAudiogramFailedEvent(timestamp));
                }
            });

        }

    }

    /**
     * Fetches the most recent audiogram for the stored user id and posts success, failure or
     * session expiry; with no stored id it does nothing.
     */
    public void getLatestAudiogram() {
        String userId = sharedPreferences.getString(Keys.KEY_USER_ID, null);
        if (userId != null) {
            service.getLatestAudiogram(userId).enqueue(new Callback<AudiogramResponse>() {
                @Override
                public void onResponse(Call<AudiogramResponse> call, Response<AudiogramResponse> response) {
                    if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                        AudiogramResponse body = response.body();
                        if (body != null) {
                            EventBus.getDefault().post(new GetAudiogramSuccessEvent(body));
                        } else {
                            EventBus.getDefault().post(new GetAudiogramFailedEvent());
                        }
                    } else if (response.code() == Keys.SERVER_OPERATION_SESSION_EXPIRED) {
                        EventBus.getDefault().post(new SessionExpiredEvent());
                    } else {
                        EventBus.getDefault().post(new GetAudiogramFailedEvent());
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    EventBus.getDefault().post(new GetAudiogramFailedEvent());
                }
            });
        }
    }

    /**
     * The worker thread only reads the user id and enqueues the call; Retrofit then runs the
     * request and the callback on its own.
     */
    public void getUserInformation() {
        new Thread(() -> {
            String userId = sharedPreferences.getString(Keys.KEY_USER_ID, null);
            if (userId != null) {
                service.getUserInfo(userId).enqueue(new Callback<UserDetail>() {
                    @Override
                    public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
                        if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                            UserDetail userDetail = response.body();
                            if (userDetail != null) {
                                // A user the server reports as unauthenticated is logged out
                                // locally before the event goes out. apply updates the in-memory
                                // preferences at once, so listeners already see the id and token
                                // cleared.
                                if (!userDetail.authenticated) {
                                    logout();
                                }
                                EventBus.getDefault().post(new UserInfoReceivedEvent(userDetail));
                            } else {
                                EventBus.getDefault().post(new UserInfoRetrievedFailedEvent());
                            }
                        } else if (response.code() == Keys.SERVER_OPERATION_SESSION_EXPIRED) {
                            EventBus.getDefault().post(new SessionExpiredEvent());
                        } else {
                            EventBus.getDefault().post(new UserInfoRetrievedFailedEvent());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        EventBus.getDefault().post(new UserInfoRetrievedFailedEvent());
                    }
                });
            }
        }).start();

    }

    /**
     * isKeyUpdated tells the method to log the user out after a successful update, and the flag is
     * passed on in the success event so listeners can tell the two cases apart.
     */
    public void updateUserInformation(UserForUpdate userForUpdate, boolean isKeyUpdated) {
        new Thread(() -> {
            String userId = sharedPreferences.getString(Keys.KEY_USER_ID, null);
            if (userId != null) {
                service.updateUserInfo(userId, userForUpdate).enqueue(new Callback<UserDetail>() {
                    @Override
                    public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
                        if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                            UserDetail userDetail = response.body();
                            if (userDetail != null) {
                                // Logout happens before the event is posted, so listeners for the
                                // key-updated case find the user id and token already cleared.
                                if (isKeyUpdated) {
                                    logout();
                                }
                                EventBus.getDefault().post(new UserInfoUpdateSuccessEvent(userDetail, isKeyUpdated));
                            } else if (response.code() == Keys.SERVER_OPERATION_SESSION_EXPIRED) {
                                EventBus.getDefault().post(new SessionExpiredEvent());
                            } else {
                                EventBus.getDefault().post(new UserInfoUpdateFailedEvent());
                            }
                        } else {
                            EventBus.getDefault().post(new UserInfoUpdateFailedEvent());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        EventBus.getDefault().post(new UserInfoUpdateFailedEvent());
                    }
                });
            }
        }).start();


    }

    /**
     * Deletes the account on the server. On success it clears the stored user id, token, saved
     * user name and saved password, which is more than logout clears.
     */
    public void deleteUserAccount() {

        new Thread(() -> {

            String userId = sharedPreferences.getString(Keys.KEY_USER_ID, null);
            String token = sharedPreferences.getString(Keys.KEY_USER_TOKEN, null);
            // If the stored id is null or empty, it retries with the literal keys "userId" and
            // "token" in the same preference file; the token is replaced too, even when the retry
            // finds nothing.
            if (TextUtils.isEmpty(userId)) {
                SharedPreferences preferences = context.getSharedPreferences(Keys.KEY_NETWORK_SHARED_PREFERENCE, Context.MODE_PRIVATE);
                userId = preferences.getString("userId", null);
                token = preferences.getString("token", null);
            }
            Log.d(TAG, "deleteUserAccount:" + userId);
            if (userId != null) {
                service.deleteUser(token, userId).enqueue(new Callback<ResponseMessage>() {
                    @Override
                    public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                        Log.d(TAG, "deleteUserAccount onResponse: " + response.toString());
                        if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                            Log.d(TAG, "deleteUserAccount body:" + response.body().toString());
                            // A success HTTP code is not enough: the body's retCode must also
                            // equal the success retcode before local data is cleared.
                            if (Keys.SERVER_OPERATION_RETCODE_SUCCESS.equals(response.body().getRetCode())) {

                                // Writing null to a key removes it from SharedPreferences, so
                                // getString later returns its default.
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                editor.putString(Keys.KEY_USER_ID, null);
                                editor.putString(Keys.KEY_USER_TOKEN, null);
                                editor.putString(Keys.KEY_SAVED_USER_NAME, null);
                                editor.putString(Keys.KEY_SAVED_PASSWORD, null);

                                editor.apply();

                                EventBus.getDefault().post(new DeleteAccountSuccessEvent());
                            } else {
                                // A success HTTP code whose retCode is not the success value is
                                // reported as session expiry, not as a deletion failure.
                                EventBus.getDefault().post(new SessionExpiredEvent());
                            }
                        } else if (response.code() == Keys.SERVER_OPERATION_SESSION_EXPIRED) {
                            EventBus.getDefault().post(new SessionExpiredEvent());
                        } else {
                            EventBus.getDefault().post(new DeleteAccountFailedEvent());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseMessage> call, Throwable t) {
                        EventBus.getDefault().post(new DeleteAccountFailedEvent());
                    }
                });
            }
        }).start();
    }

    /**
     * Needs no user id or token from preferences. Any code other than the success code, including
     * session expiry, is reported as ResetPasswordFailedEvent.
     */
    public void resetPassword(ResetPasswordObject resetPasswordObject) {
        new Thread(() -> service.resetPassword(resetPasswordObject).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                    EventBus.getDefault().post(new ResetPasswordSuccessEvent());
                } else {
                    EventBus.getDefault().post(new ResetPasswordFailedEvent());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                EventBus.getDefault().post(new ResetPasswordFailedEvent());
            }
        })).start();
    }

    /**
     * Sends a tracking record with the stored user id, even when that id is null. A rejected
     * response is only logged, while a transport failure also posts OnServerError.
     */
    public void trackActivity(Tracking tracking) {
        new Thread(() -> {
            String userId = sharedPreferences.getString(Keys.KEY_USER_ID, null);
            service.trackActivity(userId, tracking).enqueue(new Callback<TrackingResponse>() {
                @Override
                public void onResponse(Call<TrackingResponse> call, Response<TrackingResponse> response) {
                    if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                        Log.i(TAG, "tracking log sent");
                    } else if (response.code() == Keys.SERVER_OPERATION_SESSION_EXPIRED) {
                        EventBus.getDefault().post(new SessionExpiredEvent());
                    } else {
                        Log.i(TAG, "fail to sent tracking log");
                    }
                }

                @Override
                public void onFailure(Call<TrackingResponse> call, Throwable t) {
                    Log.i(TAG, "fail to sent tracking log");
                    EventBus.getDefault().post(new OnServerError());
                }
            });
        }).start();
    }


    /**
     * Listeners receive DeviceListReceivedEvent with a null list when the server returns an error
     * code, but OnServerError when the request itself fails, so they need to handle both.
     */
    public void getDeviceListFromServer() {
        new Thread(() -> {
            String userId = sharedPreferences.getString(Keys.KEY_USER_ID, null);
            service.getDeviceList(userId).enqueue(new Callback<List<DeviceOnServerResult>>() {
                @Override
                public void onResponse(Call<List<DeviceOnServerResult>> call, Response<List<DeviceOnServerResult>> response) {
                    if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                        Log.i(TAG, "device list received");
                        List<DeviceOnServerResult> body = response.body();
                        // The body is passed on as it is and may itself be null.
                        EventBus.getDefault().post(new DeviceListReceivedEvent(body));
                    } else if (response.code() == Keys.SERVER_OPERATION_SESSION_EXPIRED) {
                        EventBus.getDefault().post(new SessionExpiredEvent());
                    } else {
                        Log.e(TAG, "fail to get device list 1");
                        EventBus.getDefault().post(new DeviceListReceivedEvent(null));
                    }
                }

                @Override
                public void onFailure(Call<List<DeviceOnServerResult>> call, Throwable t) {
                    Log.e(TAG, "fail to get device list 2");
                    EventBus.getDefault().post(new OnServerError());
                }
            });
        }).start();
    }

    /**
     * Starts the upload chain on a new thread; the list given is emptied as devices are handled,
     * so callers should not reuse it.
     */
    public void sendDeviceListToServer(List<Device> deviceList) {
        new Thread(() -> deviceListUploadOperation(deviceList)).start();
    }

    /**
     * The server identifies the device by its id, while both result events carry the Bluetooth
     * address so listeners can match their local entry.
     */
    public void deleteDevice(Device device) {
        new Thread(() -> {
            String userId = sharedPreferences.getString(Keys.KEY_USER_ID, null);
            if (userId != null) {
                service.deleteDevice(device.getDeviceId()).enqueue(new Callback<ResponseMessage>() {
                    @Override
                    public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                        Log.d(TAG, "delete device code:" + response.toString());
                        if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                            EventBus.getDefault().post(new DeviceDeletedEvent(device.getDeviceAddress()));
                        } else if (response.code() == Keys.SERVER_OPERATION_SESSION_EXPIRED) {
                            EventBus.getDefault().post(new SessionExpiredEvent());
                        } else {
                            EventBus.getDefault().post(new DeviceDeleteFailedEvent(device.getDeviceAddress()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseMessage> call, Throwable t) {
                        Log.e(TAG, "delete device fail");
                        EventBus.getDefault().post(new DeviceDeleteFailedEvent(device.getDeviceAddress()));
                    }
                });
            }
        }).start();
    }

    /**
     * Each ear's heard samples go into their own LocalComputeEQ, so the left and right gains are
     * computed independently. The result is posted as RetrieveEqSuccessEvent from the calling
     * thread.
     */
    private void execLocalEq(int[] leftHeardSamples, int[] rightHeardSamples) {
        LocalComputeEQ computeLeft = new LocalComputeEQ(leftHeardSamples);
        LocalComputeEQ computeRight = new LocalComputeEQ(rightHeardSamples);
        EqResponse eqResponse = new EqResponse();
        eqResponse.left = computeLeft.getGainsComputed();
        eqResponse.right = computeRight.getGainsComputed();

        Log.d(TAG, "gain_l=" + LocalComputeEQ.toStr(computeLeft.getGainsComputed()));
        Log.d(TAG, "gain_r=" + LocalComputeEQ.toStr(computeRight.getGainsComputed()));
        EventBus.getDefault().post(new RetrieveEqSuccessEvent(eqResponse));
    }

    /**
     * Makes no network call and needs no user id; the whole computation runs on a new thread.
     */
    public void getLocalEq(int[] leftHeardSamples, int[] rightHeardSamples) {

        // the EQ is computed locally rather than requested from the server
        new Thread(() -> {
            execLocalEq(leftHeardSamples, rightHeardSamples);
        }).start();
    }


    /**
     * The product id sent is the left one stored by saveProductId when whichWorn is 0; the right
     * id is not used here.
     */
    public void getProductMode() {
        new Thread(() -> {
            String userId = sharedPreferences.getString(Keys.KEY_USER_ID, null);
            String productId = sharedPreferences.getString(Keys.KEY_PRODUCT_ID_LEFT, "");
            service.getProductMode(userId, productId).enqueue(new Callback<ModeList>() {
                @Override
                public void onResponse(Call<ModeList> call, Response<ModeList> response) {
                    // The success branch uses modeList.modes without checking the body; an error
                    // code instead posts GetProductModeEvent with null.
                    if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                        Log.i(TAG, "device list received");
                        ModeList modeList = response.body();
                        EventBus.getDefault().post(new GetProductModeEvent(modeList.modes));
                    } else if (response.code() == Keys.SERVER_OPERATION_SESSION_EXPIRED) {
                        EventBus.getDefault().post(new SessionExpiredEvent());
                    } else {
                        Log.e(TAG, "fail to get device list 3");
                        EventBus.getDefault().post(new GetProductModeEvent(null));
                    }
                }

                @Override
                public void onFailure(Call<ModeList> call, Throwable t) {
                    Log.i(TAG, "fail to get  mode list");
                    EventBus.getDefault().post(new OnServerError());
                }

            });
        }).start();

    }


    /**
     * Wraps one ear's results in a HaEqResponse holding the computed setting gains and the level
     * reported by the same LocalComputeEQ instance.
     */
    private HaEqResponse localHaEq(int[] gains){
        HaEqResponse result = new HaEqResponse();
        LocalComputeEQ computer = new LocalComputeEQ( gains);
        int[] gainsComputed = computer.getGainsComputed();
        result.level=computer.getLevel();
        result.settingGains=gainsComputed;

        return result;
    }

    /**
     * Synchronous form: it runs on the caller's thread and returns the event instead of posting
     * it. performAudiogramRegistration is only copied into the event.
     */
    public GetHaEqEvent getHaEq(HearingTestResultOneEar hearingTestResult, boolean performAudiogramRegistration, boolean performRetrieveGains) {

        HaEqResponse response= localHaEq(hearingTestResult.hearingTestResult);
        return new GetHaEqEvent(response.settingGains,response.level, performAudiogramRegistration);

    }

    /**
     * Asynchronous form of getHaEq: the same local computation runs on a new thread and the event
     * is posted to EventBus instead of being returned.
     */
    public void getHaEq(HearingTestResultOneEar hearingTestResult, boolean performAudiogramRegistration) {

        new Thread(() -> {

            HaEqResponse res= localHaEq(hearingTestResult.hearingTestResult);
            if (res != null) {
                EventBus.getDefault().post(new GetHaEqEvent(res.settingGains, res.level, performAudiogramRegistration));
            } else {
                Log.e(TAG, "---- GetHaEq response body error -----");
            }
        }).start();

    }

    /**
     * Clears the Bluetooth device wrapper and the stored user id and token, but keeps the saved
     * user name and password. The HTTP client of an existing instance keeps sending its captured
     * token.
     */
    public void logout() {

        BluetoothDeviceWrapper.clear();

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(Keys.KEY_USER_ID, null);
        editor.putString(Keys.KEY_USER_TOKEN, null);

        editor.apply();
    }

    /**
     * Login state depends only on a stored token being present; the user id is not checked.
     */
    public boolean isUserLoggedIn() {
        return sharedPreferences.getString(Keys.KEY_USER_TOKEN, null) != null;
    }

    /**
     * Returns an empty string instead of null when no user name is saved, so callers can use the
     * result without a null check.
     */
    public String getUserName() {
        String returned = sharedPreferences.getString(Keys.KEY_SAVED_USER_NAME, null);
        return returned == null ? "" : returned;
    }

    public String getUserId() {
        return sharedPreferences.getString(Keys.KEY_USER_ID, null);
    }

    /**
     * whichWorn 0 stores the id as the left product; any other value, for example 1 or -1, stores
     * it as the right one.
     */
    public void saveProductId(String productId, int whichWorn) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (whichWorn == 0) {
            editor.putString(Keys.KEY_PRODUCT_ID_LEFT, productId);

        } else {
            editor.putString(Keys.KEY_PRODUCT_ID_RIGHT, productId);
        }

        editor.apply();
    }

    // uploads the devices one at a time, removing each from the list once it has been handled
    private void deviceListUploadOperation(List<Device> deviceList) {

        // Worked example with devices A, B, C where B gets an error code: A is uploaded, its event
        // is posted and it is removed; B is removed with no event; C is uploaded; the empty list
        // then posts DeviceInfoSentToServerCompletedEvent.
        if (deviceList.size() > 0) {
            String userId = sharedPreferences.getString(Keys.KEY_USER_ID, null);

            DeviceOnServer deviceOnServer = new DeviceOnServer();

            // Always works on the first element, so each recursive call handles the next device in
            // list order.
            final Device device = deviceList.get(0);
            deviceOnServer.deviceAddress = device.getDeviceAddress();
            deviceOnServer.deviceName = device.getDeviceName();
            deviceOnServer.batteryCase = device.getBatteryCase();
            deviceOnServer.batteryLeft = device.getBatteryLeft();
            deviceOnServer.batteryRight = device.getBatteryRight();
            deviceOnServer.versionLeft = device.getVersionLeft();
            deviceOnServer.versionRight = device.getVersionRight();

            service.sendDeviceInfo(userId, deviceOnServer).enqueue(new Callback<DeviceOnServerResult>() {
                @Override
                public void onResponse(Call<DeviceOnServerResult> call, Response<DeviceOnServerResult> response) {
                    if (response.code() == Keys.SERVER_OPERATION_SUCCESS_CODE) {
                        Log.i(TAG, "upload device ok");
                        DeviceOnServerResult deviceOnServerResult = response.body();

                        String deviceAddress = deviceOnServerResult.deviceAddress;
                        String id = deviceOnServerResult.id;

                        EventBus.getDefault().post(new DeviceInfoSentToServerEvent(deviceAddress, id));

                        // remove(Object) drops the first element equal to this device before the
                        // next call reads index 0 again.
                        deviceList.remove(device);
                        deviceListUploadOperation(deviceList);
                    } else if (response.code() == Keys.SERVER_OPERATION_SESSION_EXPIRED) {
                        EventBus.getDefault().post(new SessionExpiredEvent());
                        // Session expiry empties the list and ends the chain without posting the
                        // completed event.
                        deviceList.clear();
                    } else {
                        Log.i(TAG, "upload device failed");
                        // A rejected device is dropped without an event so the remaining devices
                        // still upload.
                        deviceList.remove(device);
                        deviceListUploadOperation(deviceList);
                    }
                }

                @Override
                public void onFailure(Call<DeviceOnServerResult> call, Throwable t) {
                    Log.e(TAG, "fail to get device list 5");
                    // A transport failure stops the chain: the current device stays in the list,
                    // and only OnServerError is posted, with no completed event.
                    EventBus.getDefault().post(new OnServerError());
                }
            });
        } else {
            // Reached when the list is empty, including when the caller passes an empty list to
            // begin with.
            EventBus.getDefault().post(new DeviceInfoSentToServerCompletedEvent());
        }
    }
}
