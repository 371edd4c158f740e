/*
 * Shows and edits one person's profile: the signed-in user's own when no "pid" extra is given,
 * otherwise the tester with that id. onCreate registers for EventBus and then asks TesterPresenter
 * for the profile, and the answer arrives in fromServerTesterMsg, which rebuilds testerInfoReq and
 * fills the views. Dialogs for name, sex and birthday, and the address screen's result, write into
 * both a view and testerInfoReq. Saving goes through updateTesterInfo, from the OK button or from
 * the title bar's back click. onBindTestUserSuccess then closes the screen only when the save came
 * from back.
 */
package com.norratix.earbuds.hearclarity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.bean.GeneralData;
import com.norratix.network.views.custom.CustomTitleBar;
import com.norratix.earbuds.hearclarity.events.TesterInfoEvent;
import com.norratix.earbuds.hearclarity.presenter.TesterPresenter;
import com.norratix.earbuds.hearclarity.utils.ResDataUtil;
import com.norratix.earbuds.hearclarity.view.PickerScrollView;
import com.norratix.network.bean.TesterInfoReq;
import com.norratix.network.bean.rep.RetUserData;
import com.norratix.network.events.RespGeneralEvent;
import com.norratix.network.internal.BluetoothDeviceWrapper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationActivity extends BaseActivity implements View.OnClickListener, CustomTitleBar.BackClickListener {

    private final String TAG = InformationActivity.class.getSimpleName();
    /**
     * createTesterOkBt is the save button, whose click routes through onClick into
     * updateTesterInfo.
     */
    private TextView nameView,sexView,birthdayView,createTesterOkBt;
    /**
     * Editable phone field, shown only for a tester profile; its text is copied into the request
     * before updatePatient.
     */
    private EditText phoneView;
    /**
     * phoneInfoView shows the phone read-only for the user's own profile. It swaps visibility with
     * phoneView in fromServerTesterMsg.
     */
    private TextView phoneInfoView,addressView;
    private LinearLayout nameItem, sexItem, birthdayItem, addressItem, medicalItem, listenFeatureItem;
    private Dialog realNameDialog, birthdayDialog;
    /**
     * Holds the most recent scroll dialog, which its own exit and commit listeners cancel through
     * this field.
     */
    private AlertDialog ll2Dialog;
    /**
     * Last date chosen in the birthday dialog, kept as year-month-day joined by dashes. It
     * persists across openings so the picker reopens on it.
     */
    private String birthday;
    /**
     * Registered in initListener during onCreate, since an activity result launcher has to be
     * registered before the activity is started.
     */
    private ActivityResultLauncher<Intent> launcherActivity;
    /**
     * Empty until the profile loads (fromServerTesterMsg replaces it), so edits and saves made
     * before then, or after a failed load, find the required fields missing.
     */
    private TesterInfoReq testerInfoReq = new TesterInfoReq();

    private TesterPresenter presenter;
    /**
     * Empty or null selects the own-user APIs (findUser, updateUser); any other value is passed on
     * to child screens and to findTestUser and updatePatient.
     */
    private String pid;
    /**
     * True when the save came from the OK button, false when it came from back;
     * onBindTestUserSuccess finishes the activity only when false.
     */
    private boolean isSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // initView registers this object on EventBus before initData sends the first request, so
        // the response event has a subscriber to reach.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The title bar's back click comes to onBackClick here, which saves rather than closing;
        // the activity closes only after the save succeeds.
        setupEssentialNoFinishComponents(0, this);

        customTitleBar.setTitle("我的资料");
        customTitleBar.setTitleSize(getResources().getDimension(R.dimen.title_size));
        customTitleBar.setTitleColor(getResources().getColor(R.color.colorDarkGray, null));
        customTitleBar.setColorToOrange();

        nameItem = findViewById(R.id.information_real_name);
        sexItem = findViewById(R.id.information_sex);
        birthdayItem = findViewById(R.id.information_birthday);
        addressItem = findViewById(R.id.information_address);
        medicalItem = findViewById(R.id.information_medical_history);
        listenFeatureItem = findViewById(R.id.information_listen_figure);

        nameView = findViewById(R.id.information_real_name_tv);
        sexView = findViewById(R.id.information_sex_tv);
        birthdayView = findViewById(R.id.information_birthday_tv);
        addressView = findViewById(R.id.information_address_tv);
        phoneView = findViewById(R.id.information_phone_tv);
        phoneInfoView = findViewById(R.id.information_phone_info);
        createTesterOkBt = findViewById(R.id.bt_ok);

        EventBus.getDefault().register(this);
    }

    private void initData() {
        isSave = false;
        presenter = new TesterPresenter(this);

        // Prefers a device passed in the intent and falls back to the wrapper's current device; it
        // is forwarded to HearingRecordActivity.
        getDevice(getIntent());
        if (null == device) {
            device = BluetoothDeviceWrapper.getDevice();
        }

        pid = getIntent().getStringExtra("pid");
        if (TextUtils.isEmpty(pid)) {
            //查询用户信息
            presenter.findUser();
        } else {
            //查询用户信息
            presenter.findTestUser(pid);
        }
    }

    private void initListener() {
        nameItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        addressItem.setOnClickListener(this);
        medicalItem.setOnClickListener(this);
        listenFeatureItem.setOnClickListener(this);
        createTesterOkBt.setOnClickListener(this);

        launcherActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Log.d(TAG, "onActivityResult:" + result.toString());
                // Only a RESULT_CANCELED result carrying data updates the address; any other
                // result code leaves it unchanged.
                if (result.getResultCode() == RESULT_CANCELED) {
                    //从返回的数据中取值
                    Intent data = result.getData();
                    if (data != null) {
                        String prov = data.getStringExtra("address_provinces");
                        String city = data.getStringExtra("address_citys");
                        String area = data.getStringExtra("address_districts");
                        String street = data.getStringExtra("address_street");
                        String detailedAddress = data.getStringExtra("address_detail");
                        // testerInfoReq is replaced in fromServerTesterMsg, so these are kept only
                        // once the profile has loaded.
                        testerInfoReq.setProvince(prov);
                        testerInfoReq.setCity(city);
                        testerInfoReq.setArea(area);
                        testerInfoReq.setDetailedAdd(detailedAddress);
                        // The shown address joins the parts with no separators, and a null part
                        // appears as the text "null".
                        addressView.setText(prov + city + area + detailedAddress);
                        Log.d(TAG, "prov:" + prov + city + area + street + detailedAddress);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.information_real_name:
                makeNameDialog();
                break;
            case R.id.information_sex:
                List<GeneralData> sexList = new ArrayList<>();
                List<String> sexStringList = ResDataUtil.getStringArray(this, R.array.information_sex);
                for (int i = 0; i < sexStringList.size(); i++) {
                    sexList.add(new GeneralData(sexStringList.get(i)));

                }
                // Type 1 makes setReqData store this choice as the gender code.
                makeScrollDialog(getString(R.string.select_sex_title), sexView, 1, sexList);
                break;
            case R.id.information_birthday:
                //小于 8的无法使用该代码
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    makeBirthdayDialog();
                }
                break;
            case R.id.information_address:
                // The result is handled by the callback registered in initListener.
                launcherActivity.launch(
                        new Intent(InformationActivity.this, AddressMessageActivity.class)
                                .putExtra("pid", pid)
                );
                break;
            case R.id.information_medical_history:

                startActivity(new Intent(InformationActivity.this, MedicalHistoryActivity.class)
                        .putExtra("pid", pid));
                break;
            case R.id.information_listen_figure:
                // 跳转到Figure
                launchHearInformation();
                break;
            case R.id.bt_ok:
                // Marks this save as coming from the button, so a successful save keeps the screen
                // open.
                isSave = true;
                updateTesterInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到Figure
     */
    private void launchHearInformation() {

        // Opens the hearing record screen for this profile, passing the device and the same pid
        // along with fixed display options.
        Intent it = new Intent(InformationActivity.this, HearingRecordActivity.class);
        it.putExtra("key_device_info", device);
        it.putExtra("key_audiogram_type", 1);//普通类型
        it.putExtra("pid", pid);
        it.putExtra("conditional", true);
        it.putExtra("key_is_show_search", false);
        it.putExtra("key_app_type", 1);//app类型
        startActivity(it);

    }

    private void makeNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View realAlertView = LayoutInflater.from(this).inflate(R.layout.real_name_alert, null);
        builder.setView(realAlertView);
        EditText realNameEd = realAlertView.findViewById(R.id.real_name_alert_name);
        TextView exitBt = realAlertView.findViewById(R.id.real_name_alert_exit);
        TextView commitBt = realAlertView.findViewById(R.id.real_name_alert_commit);
        // The lambdas read the realNameDialog field when clicked, which is after it is assigned
        // below.
        exitBt.setOnClickListener(v -> realNameDialog.cancel());

        commitBt.setOnClickListener(v -> {
            // The empty check is made on the untrimmed text; the trimmed value goes to both the
            // view and the request.
            if (TextUtils.isEmpty(realNameEd.getText().toString())) {
                Toast.makeText(this, "修改姓名不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            String realNameStr = realNameEd.getText().toString().trim();
            nameView.setText(realNameStr);
            testerInfoReq.setName(realNameStr);
            realNameDialog.cancel();
        });

        realNameDialog = builder.create();
        realNameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        realNameDialog.show();
    }

    /**
     * Shows a single-choice picker over listData, which must not be empty because the first entry
     * is read as the default. On commit the choice goes to showView when it is non-null, and to
     * the request field chosen by type.
     */
    private void makeScrollDialog(String title, TextView showView, int type, List<GeneralData> listData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View scrollView = LayoutInflater.from(this).inflate(R.layout.scroll_alert, null);
        PickerScrollView scrollPickerView = scrollView.findViewById(R.id.scroll_alert_psv);
        scrollPickerView.setData(listData);
        TextView titleDialogView = scrollView.findViewById(R.id.scroll_alert_title);
        TextView exitBt = scrollView.findViewById(R.id.scroll_alert_exit);
        TextView commitBt = scrollView.findViewById(R.id.scroll_alert_commit);

        builder.setView(scrollView);
        titleDialogView.setText(title);
        // Starts at the first entry, so committing without scrolling selects item 0. The lambda
        // needs an effectively final holder, which is why an AtomicReference is used.
        AtomicReference<String> selectInfo = new AtomicReference<>(listData.get(0).getCategoryName());
        scrollPickerView.setOnSelectListener((data) -> {
            Log.d(TAG, "select:" + data.getCategoryName());
            selectInfo.set(data.getCategoryName());

        });

        // Matches the highlighted row to the default stored in selectInfo.
        scrollPickerView.setSelected(0);
        exitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll2Dialog.cancel();
            }
        });
        commitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showView != null) {
                    showView.setText(selectInfo.get());
                }
                setReqData(type, selectInfo.get());
                ll2Dialog.cancel();
            }
        });

        ll2Dialog = builder.create();
        ll2Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ll2Dialog.show();
    }

    /**
     * Maps a picked label to a "1"/"0" code: the label equal to the literal gives "1" and anything
     * else gives "0". In this file only type 1 (gender) is passed; types outside 1 to 5 change
     * nothing.
     */
    private void setReqData(int type, String value) {
        switch (type) {
            case 1:
                testerInfoReq.setGender("女".equals(value) ? "1" : "0");
                break;
            case 2:
                testerInfoReq.setIsUsed("是".equals(value) ? "1" : "0");
                break;
            case 3:
                testerInfoReq.setIsHearingLoss("有".equals(value) ? "1" : "0");
                break;
            case 4:
                testerInfoReq.setFamily("有".equals(value) ? "1" : "0");
                break;
            case 5:
                testerInfoReq.setIsNoise("有".equals(value) ? "1" : "0");
                break;
        }
    }

    /**
     * 生日选择弹窗
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void makeBirthdayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View birthdayAlert = LayoutInflater.from(this).inflate(R.layout.birthday_alert, null);
        DatePicker datePicker = birthdayAlert.findViewById(R.id.birthday_alert_dp);

        DatePicker.OnDateChangedListener onDateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so a picker month of 2 is stored as 3, with no zero
                // padding.
                birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

            }
        };
        // On first opening the picker keeps its default date of today, and birthday is set to
        // today in yyyy-MM-dd form. Later openings re-seed the picker from the stored string.
        if (TextUtils.isEmpty(birthday)) {
            //初始设置当前DatePicker值
            datePicker.setOnDateChangedListener(onDateChangedListener);
            Date date = new Date();
            SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd");
            birthday = simpleFormatter.format(date);
            Log.d(TAG, "date:" + date);
        } else {
            // Expects three dash-separated integers; the month is turned back to zero-based for
            // init, and a part that is not a number makes parseInt throw.
            String[] childBirthdayStr = birthday.split("-");
            datePicker.init(Integer.parseInt(childBirthdayStr[0]),
                    Integer.parseInt(childBirthdayStr[1]) - 1,
                    Integer.parseInt(childBirthdayStr[2]),
                    onDateChangedListener);
        }
        Log.d(TAG, "birthday:" + birthday);

        TextView exitBt = birthdayAlert.findViewById(R.id.birthday_alert_exit);
        TextView commitBt = birthdayAlert.findViewById(R.id.birthday_alert_commit);

        exitBt.setOnClickListener(view -> {
            birthdayDialog.cancel();
        });

        commitBt.setOnClickListener(view -> {
            if (birthday == null) {
                Toast.makeText(this, "请先选择年月日后提交", Toast.LENGTH_SHORT).show();
                return;
            }

            testerInfoReq.setBirthday(birthday);
            birthdayView.setText(birthday);
            birthdayDialog.cancel();
        });

        builder.setView(birthdayAlert);
        // Called before create and show, once the picker's spinners exist in the inflated view.
        setDatePickerDividerColor(datePicker);
        birthdayDialog = builder.create();
        birthdayDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        birthdayDialog.show();
    }

    /**
     * Recolours the selection divider of each spinner in the date picker by writing NumberPicker's
     * private mSelectionDivider field through reflection. The casts assume DatePicker's
     * spinner-mode view tree (a layout holding a layout of NumberPickers), and a different tree
     * throws ClassCastException. Reflection errors are printed and that spinner keeps its divider.
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {

        // 获取根布局
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        // 获取第二层布局
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);

        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(Color.parseColor("#bd1b21")));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops scanning fields once this picker's divider is set.
                    break;
                }
            }
        }
    }

    /**
     * Checks name, then gender, and shows a toast for the first one missing. Only these two fields
     * block a save.
     */
    private boolean checkRequiredTesterMsg() {
        if (TextUtils.isEmpty(testerInfoReq.getName())) {
            Toast.makeText(this, "姓名为必选项", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(testerInfoReq.getGender())) {
            Toast.makeText(this, "性别为必选项", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events arriving after destruction do not touch released views.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fromServerTesterMsg(TesterInfoEvent event) {
        // A failed load keeps the previous request object and views, and only shows the network
        // message.
        if (event.getResp() == null && event.getUserResp() == null) {
            Toast.makeText(this, event.getNetworkErrMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh request discards anything typed before the response arrived, and only name,
        // phone, birthday and gender are copied over.
        testerInfoReq = new TesterInfoReq();

        RetUserData retData;
        // A user response means the own profile, with the phone read-only. Otherwise it is a
        // tester, whose phone goes into the editable field that updateTesterInfo later reads.
        if (event.getUserResp() != null) {
            retData = event.getUserResp().getRetData();
            phoneInfoView.setVisibility(View.VISIBLE);
            phoneView.setVisibility(View.GONE);
            phoneInfoView.setText(retData.getIphone());
        } else {
            retData = event.getResp().getRetData();
            phoneInfoView.setVisibility(View.GONE);
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setText(retData.getIphone());
        }
        nameView.setText(retData.getName());
        testerInfoReq.setName(retData.getName());
        testerInfoReq.setIphone(retData.getIphone());
        testerInfoReq.setBirthday(retData.getBirthday());
        // Turns the numeric gender into text, so 0 becomes "0". The label below shows one value
        // for 0 and the other for any other number.
        testerInfoReq.setGender(retData.getGender() + "");
        if (retData.getGender() == 0) {
            sexView.setText("男");
        } else {
            sexView.setText("女");
        }
        Log.d(TAG, "birthay:" + retData.getBirthday());
        birthdayView.setText(retData.getBirthday());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindTestUserSuccess(RespGeneralEvent event) {
        if (event.getResp() == null) {
            Toast.makeText(this, event.getNetworkErrMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "信息保存成功", Toast.LENGTH_SHORT).show();
        Log.d(TAG, "change tester success");
        // A back-triggered save closes the screen once it succeeds; a button save stays open.
        if (!isSave)
            finish();
    }

    private void updateTesterInfo() {
        // When validation fails nothing is sent, so onBindTestUserSuccess never runs and the
        // screen stays open after a back click.
        if (checkRequiredTesterMsg()) {

            if (TextUtils.isEmpty(pid)) {
                //修改用户信息
                presenter.updateUser(testerInfoReq);
            } else {
                // The tester's phone is the only field read from a view at save time; other fields
                // were already stored in the request as they were edited.
                testerInfoReq.setIphone(phoneView.getText().toString().trim());
                //修改用户信息
                presenter.updatePatient(testerInfoReq, pid);
            }

        }
    }

    @Override
    public void onBackClick() {
        // Back always tries to save first, and closing depends on that save succeeding.
        isSave = false;
        updateTesterInfo();
    }
}
