/*
 * Collects a new test subject's personal details and hearing history into one TesterInfoReq, then
 * chains several asynchronous saves before moving to the detail-save screen. Text watchers,
 * checkbox listeners and picker dialogs each write straight into that shared request as the user
 * edits, so the request always mirrors the form. The confirm button checks that name and gender
 * are set and asks TesterPresenter to bind the tester. Results come back as EventBus events in a
 * fixed order: binding gives a tester id, the fitting detail is saved (online) or stored locally
 * (offline), and the local save opens ListeningDetailSaveActivity. The DeviceApply, bitmap and
 * page flags from the launching intent are carried through to that screen unchanged.
 */
package com.norratix.earbuds.hearclarity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.hearclarity.bean.GeneralData;
import com.norratix.earbuds.hearclarity.helper.DeviceApply;
import com.norratix.earbuds.hearclarity.helper.NetworkUtils;
import com.norratix.earbuds.hearclarity.presenter.TesterPresenter;
import com.norratix.earbuds.hearclarity.utils.ResDataUtil;
import com.norratix.earbuds.hearclarity.view.PickerScrollView;
import com.norratix.network.bean.DetailJsonBean;
import com.norratix.network.bean.TesterInfoReq;
import com.norratix.network.events.BindTesterEvent;
import com.norratix.network.events.LocalDetailEvent;
import com.norratix.network.events.SaveDetailEvent;
import com.norratix.earbuds.hearclarity.presenter.HearingModelPresenter;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every tappable row and for the confirm button, and as an EventBus
 * subscriber for the bind and save results. Registration happens in initView and unregistration in
 * onDestroy, so events are only delivered while the activity is alive.
 */
public class NewTesterActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = NewTesterActivity.class.getSimpleName();
    private RelativeLayout ztqItem;
    private EditText phoneView;    // 手机
    private LinearLayout nameItem, sexItem, birthdayItem, addressItem, usedAidItem, hearLossItem, familyItem, noiseItem;
    private TextView nameView, sexView, birthdayView, addressView, usedAidView, hearLossView, familyView, noiseView;
    private EditText ztqEffectEdit, ztqVisionEdit, ztqTimeEdit;   // 使用助听器情况：效果、品牌型号、使用时间
    private EditText hearingLossEdit, leftEarOtherEdit, rightEarOtherEdit; // 听力下降、左耳其他、右耳其他
    private CheckBox ebbsBox1, ebbsBox2, ebbsBox3, ebbsBox4, ebbsBox5;// 耳疾病史
    private CheckBox leftEarBox1, leftEarBox2, leftEarBox3, leftEarBox4, leftEarBox5, leftEarBox6;   // 左耳选项
    private CheckBox rightEarBox1, rightEarBox2, rightEarBox3, rightEarBox4, rightEarBox5, rightEarBox6; // 右耳选项
    private EditText stzkEdit;   // 身体状况-其他
    private CheckBox conditionBox1, conditionBox2, conditionBox3;//身体状况-高血压、高血脂、糖尿病
    private Button createTesterOkBt;

    /**
     * Single request object shared by every listener, dialog and the address result callback; it
     * is created once in initData and sent as a whole when the confirm button passes validation.
     */
    private TesterInfoReq testerInfoReq;
    /**
     * Kept in the activity rather than in the dialog, so reopening the birthday dialog starts the
     * picker at the last chosen date instead of today.
     */
    private String birthday;
    /**
     * Shared by every scroll-picker dialog; the cancel and confirm handlers read this field, so it
     * always refers to the most recently created picker dialog.
     */
    private AlertDialog ll2Dialog;
    private Dialog birthdayDialog, realNameDialog;

    /**
     * Read with a default of 1 and only forwarded, together with pageType, to
     * ListeningDetailSaveActivity after the local save completes.
     */
    private int fromIntent;  // 传给保存页面
    private int pageType;
    private Bitmap bitmap;
    /**
     * Fitting data passed in by the caller; the bind result writes the new tester id into it, and
     * it supplies the detail JSON for the save steps, so it must be present in the launching
     * intent.
     */
    private DeviceApply deviceApply;

    private TesterPresenter presenter;
    private HearingModelPresenter saveDetailPresenter;  // 本地保存 和 保存并使用

    private ActivityResultLauncher<Intent> launcherActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tester);

        // Views must be bound before initData and initListener run, because the launcher callback
        // and all the listeners dereference these fields.
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        // 注册订阅者，否则无法接收到事件
        EventBus.getDefault().register(this);

        // Sets up the shared title bar from the base class; customTitleBar is only usable after
        // this call.
        setupEssentialComponents(0);
        customTitleBar.setTitle("新建测试人");
        customTitleBar.setTitleSize(getResources().getDimension(R.dimen.title_size));
        customTitleBar.setTitleColor(getResources().getColor(R.color.colorDarkGray, null));
        customTitleBar.setColorToOrange();

        nameItem = findViewById(R.id.information_real_name);
        sexItem = findViewById(R.id.information_sex);
        birthdayItem = findViewById(R.id.information_birthday);
        addressItem = findViewById(R.id.information_address);
        usedAidItem = findViewById(R.id.medical_history_ztq_ll5);
        usedAidView = findViewById(R.id.medical_history_ztq_info);
        hearLossItem = findViewById(R.id.medical_history_tlxj_ll5);
        familyItem = findViewById(R.id.medical_history_jzs_ll8);
        noiseItem = findViewById(R.id.medical_history_zsjc_ll9);
        nameView = findViewById(R.id.information_real_name_tv);
        ztqItem = findViewById(R.id.medical_history_ztq_ll6);
        sexView = findViewById(R.id.information_sex_tv);
        birthdayView = findViewById(R.id.information_birthday_tv);
        addressView = findViewById(R.id.information_address_tv);
        hearLossView = findViewById(R.id.medical_history_tlxj);
        familyView = findViewById(R.id.medical_history_jzs);
        noiseView = findViewById(R.id.medical_history_zsjc_jzs);
        phoneView = findViewById(R.id.information_phone_tv);

        hearingLossEdit = findViewById(R.id.medical_history_ed);
        leftEarOtherEdit = findViewById(R.id.medical_history_qt_edit);
        rightEarOtherEdit = findViewById(R.id.medical_history_r_qt_edit);
        ztqEffectEdit = findViewById(R.id.medical_history_ztq_xg_edit);
        ztqVisionEdit = findViewById(R.id.medical_history_ztq_xh_edit);
        ztqTimeEdit = findViewById(R.id.medical_history_ztq_sysj_edit);
        stzkEdit = findViewById(R.id.medical_history_stzk_qt_edit);

        ebbsBox1 = findViewById(R.id.medical_em_info);
        ebbsBox2 = findViewById(R.id.medical_et_info);
        ebbsBox3 = findViewById(R.id.medical_xy_info);
        ebbsBox4 = findViewById(R.id.medical_erm_info);
        ebbsBox5 = findViewById(R.id.medical_no_info);

        leftEarBox1 = findViewById(R.id.medical_history_zc_info);
        leftEarBox2 = findViewById(R.id.medical_history_zey_info);
        leftEarBox3 = findViewById(R.id.medical_history_ye_info);
        leftEarBox4 = findViewById(R.id.medical_history_sh_info);
        leftEarBox5 = findViewById(R.id.medical_history_edbs_info);
        leftEarBox6 = findViewById(R.id.medical_history_gmck_info);

        rightEarBox1 = findViewById(R.id.medical_history_ll4_zc_info);
        rightEarBox2 = findViewById(R.id.medical_history_r_zey_info);
        rightEarBox3 = findViewById(R.id.medical_history_r_ye_info);
        rightEarBox4 = findViewById(R.id.medical_history_r_sh_info);
        rightEarBox5 = findViewById(R.id.medical_history_r_edbs_info);
        rightEarBox6 = findViewById(R.id.medical_history_r_gmck_info);

        conditionBox1 = findViewById(R.id.medical_history_stzk_gxy_info);
        conditionBox2 = findViewById(R.id.medical_history_stzk_gxz_info);
        conditionBox3 = findViewById(R.id.medical_history_stzk_tnb_info);

        createTesterOkBt = findViewById(R.id.bt_ok);
    }

    public void initData() {
        // Both presenters are constructed against this activity; their results come back through
        // the @Subscribe methods below rather than through return values.
        presenter = new TesterPresenter(this);
        saveDetailPresenter = new HearingModelPresenter(this);

        testerInfoReq = new TesterInfoReq();

        // Defaults apply when the caller omits an extra: fromIntent becomes 1 and pageType becomes
        // 0.
        fromIntent = getIntent().getIntExtra("fromIntent", 1);
        pageType = getIntent().getIntExtra("pageType", 0);
        bitmap = getIntent().getParcelableExtra("bitmap");
        // Android 13 added a typed getSerializableExtra; older versions need the untyped call and
        // a cast.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            deviceApply = getIntent().getSerializableExtra("deviceApply", DeviceApply.class);
        } else {
            deviceApply = (DeviceApply) getIntent().getSerializableExtra("deviceApply");
        }

        // Registered here, during onCreate, because activity result launchers have to be
        // registered before the activity is started; the address row later calls launch on it.
        launcherActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent intent = result.getData();
                // A cancelled or empty result leaves the previous address untouched.
                if (intent == null) {
                    return;
                }
                String prov = intent.getStringExtra("address_provinces");
                String city = intent.getStringExtra("address_citys");
                String dist = intent.getStringExtra("address_districts");
                String detail = intent.getStringExtra("address_detail");
                testerInfoReq.setProvince(prov);
                testerInfoReq.setCity(city);
                testerInfoReq.setArea(dist);
                testerInfoReq.setDetailedAdd(detail);
                // Joins the four parts with no separator, for example "A" + "B" + "C" + "D" shows
                // "ABCD"; a missing extra is null and string concatenation prints it as "null".
                addressView.setText(prov + city + dist + detail);

                Log.d(TAG, "prov:" + prov + ";city:" + city + ";dist" + dist + ";detail:" + detail);
            }
        });
    }

    /**
     * Wires each input to the request so that no separate collection step is needed when the form
     * is submitted.
     */
    protected void initListener() {
        nameItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        addressItem.setOnClickListener(this);
        usedAidItem.setOnClickListener(this);
        hearLossItem.setOnClickListener(this);
        familyItem.setOnClickListener(this);
        noiseItem.setOnClickListener(this);
        createTesterOkBt.setOnClickListener(this);


        // Each watcher copies the whole field text into the request after every edit, so clearing
        // a field stores an empty string rather than leaving the old value.
        phoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                testerInfoReq.setIphone(phoneView.getText().toString());
            }
        });

        hearingLossEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                testerInfoReq.setHearingLoss(hearingLossEdit.getText().toString());
            }
        });

        leftEarOtherEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                testerInfoReq.setLeftEarOthers(leftEarOtherEdit.getText().toString());
            }
        });

        rightEarOtherEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                testerInfoReq.setRightEarOthers(rightEarOtherEdit.getText().toString());
            }
        });

        ztqEffectEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                testerInfoReq.setUseEffect(ztqEffectEdit.getText().toString());
            }
        });

        ztqVisionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                testerInfoReq.setUseType(ztqVisionEdit.getText().toString());
            }
        });

        ztqTimeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                testerInfoReq.setUseTime(ztqTimeEdit.getText().toString());
            }
        });

        stzkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                testerInfoReq.setConditionOthers(stzkEdit.getText().toString());
            }
        });

        // All nineteen checkboxes share one listener, which uses the box id to decide which
        // comma-joined list in the request to update.
        ebbsBox1.setOnCheckedChangeListener(checkedChangeListener);
        ebbsBox2.setOnCheckedChangeListener(checkedChangeListener);
        ebbsBox3.setOnCheckedChangeListener(checkedChangeListener);
        ebbsBox4.setOnCheckedChangeListener(checkedChangeListener);
        ebbsBox5.setOnCheckedChangeListener(checkedChangeListener);

        leftEarBox1.setOnCheckedChangeListener(checkedChangeListener);
        leftEarBox2.setOnCheckedChangeListener(checkedChangeListener);
        leftEarBox3.setOnCheckedChangeListener(checkedChangeListener);
        leftEarBox4.setOnCheckedChangeListener(checkedChangeListener);
        leftEarBox5.setOnCheckedChangeListener(checkedChangeListener);
        leftEarBox6.setOnCheckedChangeListener(checkedChangeListener);

        rightEarBox1.setOnCheckedChangeListener(checkedChangeListener);
        rightEarBox2.setOnCheckedChangeListener(checkedChangeListener);
        rightEarBox3.setOnCheckedChangeListener(checkedChangeListener);
        rightEarBox4.setOnCheckedChangeListener(checkedChangeListener);
        rightEarBox5.setOnCheckedChangeListener(checkedChangeListener);
        rightEarBox6.setOnCheckedChangeListener(checkedChangeListener);

        conditionBox1.setOnCheckedChangeListener(checkedChangeListener);
        conditionBox2.setOnCheckedChangeListener(checkedChangeListener);
        conditionBox3.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * True when the id belongs to one of the five ear-disease-history boxes; checked first by the
     * shared listener.
     */
    private boolean isCheckEbbs(int checkedId) {
        return checkedId == ebbsBox1.getId()
                || checkedId == ebbsBox2.getId()
                || checkedId == ebbsBox3.getId()
                || checkedId == ebbsBox4.getId()
                || checkedId == ebbsBox5.getId();
    }

    /**
     * True when the id is one of the six left-ear option boxes.
     */
    private boolean isCheckLeftEar(int checkedId) {
        return checkedId == leftEarBox1.getId()
                || checkedId == leftEarBox2.getId()
                || checkedId == leftEarBox3.getId()
                || checkedId == leftEarBox4.getId()
                || checkedId == leftEarBox5.getId()
                || checkedId == leftEarBox6.getId();
    }

    /**
     * True when the id is one of the six right-ear option boxes.
     */
    private boolean isCheckRightEar(int checkedId) {
        return checkedId == rightEarBox1.getId()
                || checkedId == rightEarBox2.getId()
                || checkedId == rightEarBox3.getId()
                || checkedId == rightEarBox4.getId()
                || checkedId == rightEarBox5.getId()
                || checkedId == rightEarBox6.getId();
    }

    /**
     * True when the id is one of the three body-condition boxes; boxes outside all four groups are
     * ignored by the listener.
     */
    private boolean isCheckCondition(int checkedId) {
        return checkedId == conditionBox1.getId()
                || checkedId == conditionBox2.getId()
                || checkedId == conditionBox3.getId();
    }

    /**
     * Builds comma-joined label lists. The first label is stored as it is, and later ones are
     * appended after a comma. For example, checking boxes labelled A and then B gives "A,B".
     * Unchecking a box removes its label again, as in MedicalHistoryActivity.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each of the four branches follows the same pattern on a different request field, and
            // the stored value uses the box's displayed text, not its id.
            if (isCheckEbbs(buttonView.getId())) {
                if (!isChecked) {
                    testerInfoReq.setEarsDisease(MedicalHistoryActivity.replaceRep(testerInfoReq.getEarsDisease(), buttonView.getText().toString()));
                } else if (TextUtils.isEmpty(testerInfoReq.getEarsDisease())) {
                    testerInfoReq.setEarsDisease(buttonView.getText().toString());
                } else {
                    String content = testerInfoReq.getEarsDisease() + "," + buttonView.getText().toString();
                    testerInfoReq.setEarsDisease(content);
                }
            } else if (isCheckLeftEar(buttonView.getId())) {
                if (!isChecked) {
                    testerInfoReq.setLeftEar(MedicalHistoryActivity.replaceRep(testerInfoReq.getLeftEar(), buttonView.getText().toString()));
                } else if (TextUtils.isEmpty(testerInfoReq.getLeftEar())) {
                    testerInfoReq.setLeftEar(buttonView.getText().toString());
                } else {
                    String content = testerInfoReq.getLeftEar() + "," + buttonView.getText().toString();
                    testerInfoReq.setLeftEar(content);
                }
            } else if (isCheckRightEar(buttonView.getId())) {
                if (!isChecked) {
                    testerInfoReq.setRightEar(MedicalHistoryActivity.replaceRep(testerInfoReq.getRightEar(), buttonView.getText().toString()));
                } else if (TextUtils.isEmpty(testerInfoReq.getRightEar())) {
                    testerInfoReq.setRightEar(buttonView.getText().toString());
                } else {
                    String content = testerInfoReq.getRightEar() + "," + buttonView.getText().toString();
                    testerInfoReq.setRightEar(content);
                }
            } else if (isCheckCondition(buttonView.getId())) {
                if (!isChecked) {
                    testerInfoReq.setCondition(MedicalHistoryActivity.replaceRep(testerInfoReq.getCondition(), buttonView.getText().toString()));
                } else if (TextUtils.isEmpty(testerInfoReq.getCondition())) {
                    testerInfoReq.setCondition(buttonView.getText().toString());
                } else {
                    String content = testerInfoReq.getCondition() + "," + buttonView.getText().toString();
                    testerInfoReq.setCondition(content);
                }
            }
        }
    };

    /**
     * Dispatches every registered row click; each picker row builds its option list from a string
     * array resource and passes a type code that setReqData later maps onto a request field.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.information_address: // 地址
                // The current request is handed to the address screen under "tester_req_key"; the
                // address comes back through the launcher callback in initData.
                launcherActivity.launch(new Intent(NewTesterActivity.this, AddressMessageActivity.class).putExtra("tester_req_key", testerInfoReq));
                break;
            case R.id.information_real_name: // 姓名
                makeNameDialog();
                break;
            case R.id.information_birthday: // 生日
                // 日期
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // The birthday dialog calls DatePicker.setOnDateChangedListener, which exists
                    // only from Android 8.0, so on older devices tapping this row does nothing.
                    makeBirthdayDialog();
                }
                break;
            case R.id.information_sex: {
                List<GeneralData> generalData = new ArrayList<>();
                List<String> labels = ResDataUtil.getStringArray(NewTesterActivity.this, R.array.information_sex);
                for (int i = 0; i < labels.size(); i++) {
                    generalData.add(new GeneralData(labels.get(i)));
                }
                // Type 1 tells setReqData to store gender; the chosen label is also shown in
                // sexView.
                makeScrollDialog(getString(R.string.select_sex_title), sexView, 1, generalData);
            }
            break;
            case R.id.medical_history_ztq_ll5: {
                List<GeneralData> generalData = new ArrayList<>();
                List<String> labels = ResDataUtil.getStringArray(NewTesterActivity.this, R.array.medical_history_y_or_n);
                for (int i = 0; i < labels.size(); i++) {
                    generalData.add(new GeneralData(labels.get(i)));
                }
                // Type 2 is the hearing-aid question, and it also shows or hides the extra
                // hearing-aid detail block.
                makeScrollDialog(getString(R.string.select_hear_aid_title), usedAidView, 2, generalData);
            }
            break;
            case R.id.medical_history_tlxj_ll5: {
                List<GeneralData> generalData = new ArrayList<>();
                List<String> labels = ResDataUtil.getStringArray(NewTesterActivity.this, R.array.medical_history_h_or_n);
                for (int i = 0; i < labels.size(); i++) {
                    generalData.add(new GeneralData(labels.get(i)));
                }
                // Types 3, 4 and 5 share the same array of labels and differ only in the request
                // field that setReqData fills.
                makeScrollDialog(getString(R.string.select_hear_loss_title), hearLossView, 3, generalData);
            }
            break;
            case R.id.medical_history_jzs_ll8: {
                List<GeneralData> generalData = new ArrayList<>();
                List<String> labels = ResDataUtil.getStringArray(NewTesterActivity.this, R.array.medical_history_h_or_n);
                for (int i = 0; i < labels.size(); i++) {
                    generalData.add(new GeneralData(labels.get(i)));
                }
                makeScrollDialog(getString(R.string.select_family_title), familyView, 4, generalData);
            }
            break;
            case R.id.medical_history_zsjc_ll9: {
                List<GeneralData> generalData = new ArrayList<>();
                List<String> labels = ResDataUtil.getStringArray(NewTesterActivity.this, R.array.medical_history_h_or_n);
                for (int i = 0; i < labels.size(); i++) {
                    generalData.add(new GeneralData(labels.get(i)));
                }
                makeScrollDialog(getString(R.string.select_noise_title), noiseView, 5, generalData);
            }
            break;
            case R.id.bt_ok: {
                // Only name and gender block submission; every other field may be left empty.
                if (checkRequiredTesterMsg()) {
                    // Sends the request asynchronously; the outcome arrives in
                    // onBindTestUserSuccess as a BindTesterEvent.
                    presenter.bindTestUser(testerInfoReq);
                }
                break;
            }
            default:
                break;
        }
    }

    private boolean checkRequiredTesterMsg() {
        // Checks name before gender, so with both missing only the name toast is shown.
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

    // 姓名修改弹窗
    private void makeNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewTesterActivity.this);
        View inflate = LayoutInflater.from(NewTesterActivity.this).inflate(R.layout.real_name_alert, null);
        builder.setView(inflate);

        EditText name = inflate.findViewById(R.id.real_name_alert_name);
        TextView exit = inflate.findViewById(R.id.real_name_alert_exit);
        TextView commit = inflate.findViewById(R.id.real_name_alert_commit);

        // 取消
        exit.setOnClickListener(v -> realNameDialog.cancel());

        // 修改
        commit.setOnClickListener(v -> {
            // Trimming applies only to the emptiness check, so a name made of spaces is rejected,
            // but an accepted name is stored with its surrounding spaces.
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                Toast.makeText(NewTesterActivity.this, "修改姓名不能为空", Toast.LENGTH_SHORT).show();
            } else {
                String info = name.getText().toString();
                nameView.setText(info);
                // The name reaches the request only through this dialog; nameView is just a
                // display copy.
                testerInfoReq.setName(info);

                realNameDialog.cancel();
            }
        });

        // realNameDialog is assigned before show, so the cancel and commit lambdas above already
        // find it set when the user taps them.
        realNameDialog = builder.create();
        realNameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        realNameDialog.show();
    }

    /**
     * Shows a one-column picker; on confirm the chosen label is shown in showTextView (if any) and
     * passed to setReqData with the given type. generalDataList must be non-empty, because its
     * first entry is the default selection.
     */
    private void makeScrollDialog(String title, TextView showTextView, int type, List<GeneralData> generalDataList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewTesterActivity.this);
        View inflate = LayoutInflater.from(NewTesterActivity.this).inflate(R.layout.scroll_alert, null);

        PickerScrollView pickerScrollView = inflate.findViewById(R.id.scroll_alert_psv);
        pickerScrollView.setData(generalDataList);

        TextView titleText = inflate.findViewById(R.id.scroll_alert_title);
        TextView exit = inflate.findViewById(R.id.scroll_alert_exit);
        TextView commit = inflate.findViewById(R.id.scroll_alert_commit);
        builder.setView(inflate);

        titleText.setText(title);

        // The selection is held in an AtomicReference because the lambda and anonymous listeners
        // can only capture effectively final locals, yet the value has to change as the user
        // scrolls.
        AtomicReference<String> selectInfo = new AtomicReference<>(generalDataList.get(0).getCategoryName());
        pickerScrollView.setOnSelectListener(category -> {
            Log.d(TAG, "select:" + category.getCategoryName());
            selectInfo.set(category.getCategoryName());
        });
        // Selects the first row, matching the preselected value, so pressing confirm without
        // scrolling submits the first label.
        pickerScrollView.setSelected(0);

        // 取消
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll2Dialog.cancel();
            }
        });

        // 确认
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The display and the request are updated from the same selected string, so they
                // stay in sync.
                if (showTextView != null) showTextView.setText(selectInfo.get());

                setReqData(type, selectInfo.get());
                ll2Dialog.cancel();
            }
        });

        ll2Dialog = builder.create();
        ll2Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ll2Dialog.show();
    }

    // 设置请求数据
    private void setReqData(int type, String paramData) {
        // Turns a picker label into the "1"/"0" code the request expects; any label other than the
        // matched one becomes "0".
        String data = "1";
        switch (type) {
            case 1: // 性别
                // For example "女" gives "1" and any other sex label gives "0".
                data = "女".equals(paramData) ? "1" : "0";
                testerInfoReq.setGender(data);
                break;
            case 2:
                // Answering "是" shows the hearing-aid detail block and stores "1"; any other
                // answer hides it and stores "0". The detail text fields keep whatever was typed
                // before.
                if ("是".equals(paramData)) {
                    ztqItem.setVisibility(View.VISIBLE);
                    data = "1";
                } else {
                    ztqItem.setVisibility(View.GONE);
                    data = "0";
                }
                testerInfoReq.setIsUsed(data);
                break;
            case 3:
                // Cases 3 to 5 store "1" only for the label "有".
                data = "有".equals(paramData) ? "1" : "0";
                testerInfoReq.setIsHearingLoss(data);
                break;
            case 4:
                data = "有".equals(paramData) ? "1" : "0";
                testerInfoReq.setFamily(data);
                break;
            case 5:
                data = "有".equals(paramData) ? "1" : "0";
                testerInfoReq.setIsNoise(data);
                break;
            default:
                break;
        }
    }

    /**
     * 生日日期弹窗
     */
    private void makeBirthdayDialog() {
        // Opens a date picker whose chosen date is kept in the birthday field; confirming copies
        // it to the visible row and to the request.
        AlertDialog.Builder builder = new AlertDialog.Builder(NewTesterActivity.this);
        View inflate = LayoutInflater.from(NewTesterActivity.this).inflate(R.layout.birthday_alert, null);

        DatePicker dp = inflate.findViewById(R.id.birthday_alert_dp);

        DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so it is shifted by one, and parts are not
                // zero-padded; picker month index 0 with day 5 gives "...-1-5".
                birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            }
        };

        // The first time, the picker keeps its default date (today), so birthday is seeded with
        // today's date in yyyy-MM-dd form to match what the picker shows.
        if (TextUtils.isEmpty(birthday)) {
            // Only the listener is attached here; the picker is not re-initialised, so it stays on
            // its current-date default.
            dp.setOnDateChangedListener(dateChangedListener);

            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            birthday = formatter.format(date);
            Log.d(TAG, "date:" + date);
        } else {
            // Rebuilds the picker from the stored string; month is turned back to zero-based. This
            // split works for both the padded seed format and the unpadded listener format.
            String[] split = birthday.split("-");
            dp.init(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), dateChangedListener);
        }

        Log.d(TAG, "birthday:" + birthday);

        // 取消
        inflate.findViewById(R.id.birthday_alert_exit).setOnClickListener(v -> birthdayDialog.cancel());

        // 确认
        inflate.findViewById(R.id.birthday_alert_commit).setOnClickListener(v -> {
            if (birthday == null) {
                Toast.makeText(NewTesterActivity.this, "请先选择年月日后提交", Toast.LENGTH_SHORT).show();
            } else {
                birthdayView.setText(birthday);
                testerInfoReq.setBirthday(birthday);
                birthdayDialog.cancel();
            }
        });

        builder.setView(inflate);

        // Has to run after inflation, because it walks the picker's child views.
        setDatePickerDividerColor(dp);

        birthdayDialog = builder.create();
        birthdayDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        birthdayDialog.show();
    }

    /**
     * Recolours the selection lines of each spinner in the date picker. It walks the picker's
     * internal layout (first child, then its first child holding the spinners) and sets
     * NumberPicker's private mSelectionDivider field to a fixed colour through reflection.
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);

        // Every child of the spinner row is cast to NumberPicker, so this expects the day, month
        // and year spinners to be its only children.
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    // The field is private, so access checks have to be turned off before it can
                    // be written.
                    pf.setAccessible(true);
                    try {
                        //设置分割线的颜色值
                        pf.set(picker, new ColorDrawable(Color.parseColor("#bd1b21")));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops scanning the fields once the divider field has been set for this
                    // picker.
                    break;
                }
            }
        }
    }

    /**
     * Takes the address from a result delivered through the older result path; only province,
     * city, area and detail are written to the request, while street is only logged. Unlike the
     * launcher callback, it does not update addressView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "receive :" + requestCode + ";result:" + resultCode);
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    String prov = data.getStringExtra("address_provinces");
                    String city = data.getStringExtra("address_citys");
                    String dist = data.getStringExtra("address_districts");
                    String street = data.getStringExtra("address_street");
                    String detail = data.getStringExtra("address_detail");

                    testerInfoReq.setProvince(prov);
                    testerInfoReq.setCity(city);
                    testerInfoReq.setArea(dist);
                    testerInfoReq.setDetailedAdd(detail);

                    Log.d(TAG, "prov:" + prov + city + dist + street + detail);
                }
                break;
        }
    }

    /**
     * First step after submission; a null response means a network failure and only its message is
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindTestUserSuccess(BindTesterEvent event) {
        if (event.getResp() == null) {
            Toast.makeText(NewTesterActivity.this, event.getNetworkErrMsg(), Toast.LENGTH_SHORT).show();
        } else {
            // A response without data ends the chain silently; with data, the returned id becomes
            // the tester id stored in deviceApply before the save starts.
            if (event.getResp().getRetData() != null) {
                String tid = event.getResp().getRetData().getId();

                deviceApply.setPid(tid);

                // Passes the id along as well as storing it, because the offline branch uses the
                // parameter while onSaveDetailSuccess reads it back from deviceApply.
                applyEarDevice(tid);
            }
        }
    }

    /**
     * Reached after an online save-and-use succeeds; it then stores the same details locally,
     * which leads on to onSaveLocalSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveDetailSuccess(SaveDetailEvent event) {
        saveDetailPresenter.saveLocal(deviceApply.makeDetailsJson(0, deviceApply.getPid()));
    }

    /**
     * Last step of both the online and the offline paths: it forwards the flags, fitting data and
     * bitmap to the detail-save screen and closes this form, so the back button does not return to
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveLocalSuccess(LocalDetailEvent event) {
        startActivity(new Intent(NewTesterActivity.this, ListeningDetailSaveActivity.class)
                .putExtra("pageType", pageType)
                .putExtra("fromIntent", fromIntent)
                .putExtra("deviceApply", deviceApply)
                .putExtra("bitmap", bitmap));
        finish();
    }

    /**
     * Builds one Bundle per fitting point: left-ear points get ear 1 and right-ear points ear 2,
     * each with its decibel value as gain and its frequency as freq.
     */
    private void useResult() {
        List<Bundle> datas = new ArrayList<>();
        Bundle leftAndRightData;
        // All left-ear points come before all right-ear points in the list.
        for (int i = 0; i < deviceApply.getLeftAndRightListening().getLeftParams().size(); i++) {
            leftAndRightData = new Bundle();
            leftAndRightData.putInt("ear", 1);
            leftAndRightData.putDouble("gain", deviceApply.getLeftAndRightListening().getLeftParams().get(i).getDecibel());
            leftAndRightData.putInt("freq", deviceApply.getLeftAndRightListening().getLeftParams().get(i).getFrequency());
            datas.add(leftAndRightData);
        }
        for (int j = 0; j < deviceApply.getLeftAndRightListening().getRightParams().size(); j++) {
            leftAndRightData = new Bundle();
            leftAndRightData.putInt("ear", 2);
            leftAndRightData.putDouble("gain", deviceApply.getLeftAndRightListening().getRightParams().get(j).getDecibel());
            leftAndRightData.putInt("freq", deviceApply.getLeftAndRightListening().getRightParams().get(j).getFrequency());
            datas.add(leftAndRightData);
        }
    }

    private void applyEarDevice(String pid) {
        useResult();
        // Nothing is saved unless the earbuds are connected over Bluetooth; otherwise only a toast
        // appears and the chain stops here.
        if (BluetoothDeviceManager.getInstance(this, false).isConnected()) {
            // With no network the details go straight to local storage, skipping the online save
            // and the SaveDetailEvent step.
            if (NetworkUtils.getNetWorkType(this) == NetworkUtils.NETWORK_NONE) {     // 断网模式
                saveDetailPresenter.saveLocal(deviceApply.makeDetailsJson(0, pid));
            } else {                                                    // 联网模式
                // 保存再使用
                DetailJsonBean json = deviceApply.makeDetailsBean(0, pid);
                Log.d(TAG, "detailBean:" + json.toString());
                // Online path: saves the details on the server and applies them, then
                // onSaveDetailSuccess also stores them locally.
                saveDetailPresenter.saveAndUseDetail(json, false);
            }
        } else {
            Toast.makeText(this, R.string.toast_hint, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so that the bind and save events can no longer reach a destroyed activity.
        super.onDestroy();
        // 注销事件
        EventBus.getDefault().unregister(this);
    }
}
