/*
 * Shows a saved hearing-detail result and offers three actions: go back, share to WeChat, or apply
 * the settings to the connected earbuds. The sequence of calls is onCreate, then initView to bind
 * views and build the share popup, then initData to register with EventBus and read the intent
 * extras, then initListener to wire the buttons. Applying hands the DeviceApply data to
 * HearingModelPresenter, which saves it online or locally depending on network state. The two
 * EventBus handlers then either apply the local detail, send the user to LoginActivity, or open
 * the hearing record page and close this one.
 */
package com.norratix.earbuds.hearclarity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.bean.LeftAndRightListening;
import com.norratix.earbuds.hearclarity.helper.DeviceApply;
import com.norratix.earbuds.hearclarity.helper.NetworkUtils;
import com.norratix.network.NetworkBaseActivity;
import com.norratix.network.bean.MyEventMessage;
import com.norratix.network.events.LocalDetailEvent;
import com.norratix.network.events.UseDetailEvent;
import com.norratix.network.internal.BluetoothDeviceWrapper;
import com.norratix.network.login.WeChatProxy;
import com.norratix.earbuds.hearclarity.presenter.HearingModelPresenter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListeningDetailSaveActivity extends NetworkBaseActivity {

    private final String TAG = ListeningDetailSaveActivity.class.getSimpleName();

    private TextView listeningDetailSaveName;
    private TextView listeningDetailSaveLabel;
    private TextView listeningDetailGoBack;
    private TextView listeningDetailShare;
    private TextView listeningApply;
    private ImageView listeningDetailSaveImg;
    /**
     * Built once in initPop, shown by showPop from the share button, and dismissed by the exit
     * button or after sendMessage.
     */
    private PopupWindow mPop;

    private HearingModelPresenter presenter;
    /**
     * Defaults to 1 when the extra is absent, and decides which message the back button posts.
     */
    private int fromIntent;
    /**
     * Read from the intent in initData; useResult, applyEarDevice and both event handlers
     * dereference it, so the launching screen must supply the "deviceApply" extra.
     */
    private DeviceApply deviceApply;

    private String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listening_detail_save);
        // The order matters: initListener runs last because its handlers use the views from
        // initView and the fields set in initData.
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        listeningDetailSaveName = findViewById(R.id.listening_detail_save_name);
        listeningDetailSaveLabel = findViewById(R.id.listening_detail_save_label);
        listeningDetailGoBack = findViewById(R.id.listening_detail_go_back);
        listeningDetailShare = findViewById(R.id.listening_detail_share);
        listeningApply = findViewById(R.id.listening_apply);
        listeningDetailSaveImg = findViewById(R.id.listening_detail_save_img);

       // A missing extra gives 0 and keeps the layout's own texts; only 1 swaps in the success
       // heading and label below.
       int pageType = getIntent().getIntExtra("pageType",0) ;
        setupEssentialComponents(pageType);

        final String title = getString(R.string.hearing_detail);
        customTitleBar.setTitle(title);

       if(pageType==1){
           listeningDetailSaveName.setText("应用成功");
           listeningDetailSaveLabel.setText("已保存到听力档案");
       }

        openId = getSharedPreferences("com.norratix.network", Context.MODE_PRIVATE)
                .getString("openId", "");
        // Inflated with no parent because the PopupWindow supplies its own container and sets the
        // width and height itself.
        View contentView = LayoutInflater.from(this).inflate(R.layout.share_pop, null);
        initPop(contentView);
        Bitmap bitmap = getIntent().getParcelableExtra("bitmap");
        listeningDetailSaveImg.setImageResource(R.mipmap.big_chart);


    }

    private void initPop(View contentView) {
        // The null check means repeated calls keep the first popup and its listeners.
        if (mPop == null) {
            // Full width, wrap height. It is focusable and closes on an outside touch; a
            // background drawable is set because PopupWindow needs one for outside touches to
            // dismiss it.
            mPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //使其聚集
            mPop.setFocusable(true);
            //设置允许在外点击消失
            mPop.setOutsideTouchable(true);
            //设置背景
            mPop.setBackgroundDrawable(new BitmapDrawable());
            //设置退出动画
            mPop.setAnimationStyle(R.style.PopWindowAnim);

            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //设置常亮度，1.0不透明背景，其他半透明
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Undoes the 0.6 dimming that showPop applies, however the popup was closed.
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });

            TextView sharePopWeChat = contentView.findViewById(R.id.share_pop_wechat);

            TextView sharePopZone = contentView.findViewById(R.id.share_pop_zone);

            TextView sharePopExit = contentView.findViewById(R.id.share_pop_exit);
            // Each button passes a WeChat scene value that sendMessage copies into req.scene.
            sharePopWeChat.setOnClickListener(
                    (View v) -> sendMessage(SendMessageToWX.Req.WXSceneSession)
            );
            sharePopZone.setOnClickListener(
                    (View v) -> sendMessage(SendMessageToWX.Req.WXSceneTimeline));
            sharePopExit.setOnClickListener(
                    (View v) -> mPop.dismiss());
        }
    }

    public void initData() {
        EventBus.getDefault().register(this);
        presenter = new HearingModelPresenter(this);

        // With no extra this gives 1, so the back button posts "type_refresh".
        fromIntent = getIntent().getIntExtra("fromIntent",1);

        // On API 33 and above the type-checked overload is used; older versions need the
        // deprecated call plus a cast.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.TIRAMISU) {
            deviceApply = getIntent().getSerializableExtra("deviceApply", DeviceApply.class);
        }else {
            deviceApply = (DeviceApply)getIntent().getSerializableExtra("deviceApply");
        }

    }

    protected void initListener() {
        listeningDetailGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyEventMessage myEventMessage = new MyEventMessage();
                // Posted before finish so that subscribers on earlier screens can refresh or close
                // themselves as this page goes away.
                if(fromIntent == 1){
                    myEventMessage.setMessage("type_refresh");
                }else {
                    myEventMessage.setMessage("type_finish");
                }
                EventBus.getDefault().post(myEventMessage);
                finish();
            }
        });
        listeningDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(listeningDetailShare, mPop);
            }
        });
        listeningApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEarDevice();
            }
        });
    }

    private void applyEarDevice() {
        // Runs before the connection check, so a missing deviceApply fails here even when no
        // earbud is connected.
        useResult();
        // Connection state comes from the shared BluetoothDeviceManager instance.
        boolean isConnected = BluetoothDeviceManager.getInstance(this, false).isConnected();
        if (isConnected) {
            int netWorkState = NetworkUtils.getNetWorkType(this);
            // 0 means no network: keep the details locally
            if (netWorkState != NetworkUtils.NETWORK_NONE) {
                // With a network the detail bean is built with flag 1 and sent through
                // saveAndUseDetail; without one, the JSON form with flag 0 is stored through
                // saveLocal.
                presenter.saveAndUseDetail(deviceApply.makeDetailsBean(1,deviceApply.getPid()), true);
            } else {
                presenter.saveLocal(deviceApply.makeDetailsJson(0,deviceApply.getPid()));
            }
        } else {
            // Without a connected earbud nothing is saved; the user only sees the hint.
            Toast.makeText(this, R.string.toast_hint, Toast.LENGTH_SHORT).show();
        }
    }

    private void useResult() {
        List<Bundle> result = new ArrayList<>();
        // Left-ear points get ear=1 and right-ear points get ear=2, each with the point's decibel
        // as gain and its frequency. For example, two left and three right points give five
        // bundles, left ones first.
        for (int i = 0; i < deviceApply.getLeftAndRightListening().getLeftParams().size(); i++) {
            Bundle leftParam = new Bundle();
            leftParam.putInt("ear", 1);
            leftParam.putDouble("gain", deviceApply.getLeftAndRightListening().getLeftParams().get(i).getDecibel());
            leftParam.putInt("freq", deviceApply.getLeftAndRightListening().getLeftParams().get(i).getFrequency());
            result.add(leftParam);
        }
        for (int i = 0; i < deviceApply.getLeftAndRightListening().getRightParams().size(); i++) {
            Bundle rightParam = new Bundle();
            rightParam.putInt("ear", 2);
            rightParam.putDouble("gain", deviceApply.getLeftAndRightListening().getRightParams().get(i).getDecibel());
            rightParam.putInt("freq", deviceApply.getLeftAndRightListening().getRightParams().get(i).getFrequency());
            result.add(rightParam);
        }
    }

    public void showPop(View v, PopupWindow popupWindow) {
        // Returning early stops a second tap from showing the popup again or reapplying the
        // dimming.
        if (popupWindow.isShowing()) {return;}
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        //设置背景变暗
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // Dims the activity window behind the popup; the dismiss listener in initPop sets it back
        // to 1.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
    }


    /**
     * Sends a webpage message with a JPEG thumbnail encoded at quality 100. The popup closes as
     * soon as the request is handed to WeChatProxy.
     */
    private void sendMessage(int scene) {
        WXWebpageObject webpage=new WXWebpageObject();
        webpage.webpageUrl="hearing-share.example";
        WXMediaMessage msg=new WXMediaMessage(webpage);
        msg.title="快来测一测你的听力";
        msg.description="聆音，解决一亿人的耳朵问题";

        // The app icon is decoded on every share and re-encoded as JPEG bytes for thumbData.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_app_icon);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        msg.thumbData = baos.toByteArray();
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message =msg;
        req.scene =scene;
        WeChatProxy.getInstance().sendReq(req);
        // The popup closes right after sendReq, whatever that call returns.
        mPop.dismiss();
    }


    /**
     * Delivered on the main thread because the handler shows a toast and starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseDetailSuccess(UseDetailEvent event) {
        Device device = BluetoothDeviceWrapper.getDevice();
        if (event.isUseSuccess()) {
            // On success the same deviceApply data, as JSON with flag 0, is applied to the device
            // currently held by BluetoothDeviceWrapper.
            presenter.useLocalDetail(device, deviceApply.makeDetailsJson(0, deviceApply.getPid()), true);
        } else {
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
            // On failure the user goes to LoginActivity with app type 1, the event's hear type and
            // the device. Because the device extra is set, LoginActivity waits for the user info
            // and returns a result instead of opening BeginHaActivity.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("key_app_type", 1);
            intent.putExtra("key_hear_type", event.getHearType());
            intent.putExtra("key_device_info", device);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveLocalSuccess(LocalDetailEvent event) {
        Log.d(TAG, "onSaveLocalSuccess");
        Device device = BluetoothDeviceWrapper.getDevice();
        // Opens the hearing record list for this pid with search hidden. finish removes this page
        // so Back does not return to it.
        Intent intent = new Intent(this, HearingRecordActivity.class);
        intent.putExtra("key_device_info", device);
        intent.putExtra("key_audiogram_type", 1);
        intent.putExtra("key_is_show_search", false);
        intent.putExtra("pid",deviceApply.getPid());
        intent.putExtra("key_app_type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData, so this destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
