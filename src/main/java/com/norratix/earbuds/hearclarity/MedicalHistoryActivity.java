/*
 * Loads a tester's medical history, shows it in picker rows, edit texts and check boxes, and sends
 * the edited history back through TesterPresenter. onCreate binds the views and registers with
 * EventBus, then asks the presenter for the history using the "pid" intent extra; the MedicalEvent
 * reply fills the screen on the main thread. One shared TesterInfoReq collects every edit:
 * TextWatchers copy text, a single checked-change listener adds or removes box labels in
 * comma-joined strings, and picker dialogs store "1"/"0" flags. Saving runs from onBackClick or
 * onStop, and the isUpdate flag stops the stop that follows a back press from sending a second
 * time. A MedicalChangeEvent with no error message closes the screen.
 */
package com.norratix.earbuds.hearclarity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.bean.GeneralData;
import com.norratix.network.views.custom.CustomTitleBar;
import com.norratix.earbuds.hearclarity.presenter.TesterPresenter;
import com.norratix.earbuds.hearclarity.utils.ResDataUtil;
import com.norratix.earbuds.hearclarity.view.PickerScrollView;
import com.norratix.network.Keys;
import com.norratix.network.bean.TesterInfoReq;
import com.norratix.network.bean.rep.MedicalResp;
import com.norratix.network.events.MedicalChangeEvent;
import com.norratix.network.events.MedicalEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicalHistoryActivity extends BaseActivity implements View.OnClickListener, CustomTitleBar.BackClickListener {

    private final String TAG = MedicalHistoryActivity.class.getSimpleName();

    private LinearLayout usedAidItem, hearLossItem, familyItem, noiseItem;
    private TextView usedAidView, hearLossView, familyView, noiseView;
    private EditText hearingLossEdit, leftEarOtherEdit, rightEarOtherEdit, ztqEffectEdit, ztqVisionEdit, ztqTimeEdit, stzkEdit;
    /**
     * The five ebbs boxes, six boxes per ear and three condition boxes each feed one comma-joined
     * field of testerInfoReq through checkedChangeListener, which tells the groups apart by view
     * id.
     */
    private CheckBox ebbsBox1, ebbsBox2, ebbsBox3, ebbsBox4, ebbsBox5;
    private CheckBox leftEarBox1, leftEarBox2, leftEarBox3, leftEarBox4, leftEarBox5, leftEarBox6;
    private CheckBox rightEarBox1, rightEarBox2, rightEarBox3, rightEarBox4, rightEarBox5, rightEarBox6;
    private CheckBox conditionBox1, conditionBox2, conditionBox3;

    /**
     * Row of hearing-aid details. It is visible only while the used-aid answer is "是" (setReqData)
     * or the loaded isUsed value is non-zero (updateMedicalUI).
     */
    private RelativeLayout ztqItem;

    private TesterPresenter presenter;
    /**
     * id and pid are filled only from a successful MedicalEvent. They are passed to updateHistory,
     * so a save that happens before the reply arrives passes them as null.
     */
    private String id;
    private String pid;
    /**
     * The single request object. Watchers, check boxes and dialogs all mutate it, and
     * updateMediaInfo refreshes part of it just before each send.
     */
    private TesterInfoReq testerInfoReq;

    /**
     * Holds the most recently built picker dialog. The dialog's buttons cancel whatever this field
     * points to when they are clicked.
     */
    private AlertDialog ll2Dialog;

    /**
     * Set by onBackClick once a save has been sent, and cleared again in onStart. onStop reads it
     * to decide whether it still needs to save.
     */
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. Views must be bound before initData fires the request, because the
        // reply handler writes into them. If the reply arrives after initListener has run, the
        // setText and setChecked calls in updateMedicalUI fire the listeners, and that is how
        // testerInfoReq picks up the loaded box values.
        setContentView(R.layout.activity_medical_history);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        // Registration comes before the request in initData so the MedicalEvent subscriber is in
        // place. onDestroy removes it.
        EventBus.getDefault().register(this);
        setupEssentialNoFinishComponents(0, this);
        customTitleBar.setTitle("医疗病史");
        customTitleBar.setTitleSize(this.getResources().getDimension(R.dimen.title_size));
        customTitleBar.setTitleColor(this.getResources().getColor(R.color.colorDarkGray, null));
        customTitleBar.setColorToOrange();

        usedAidItem = findViewById(R.id.medical_history_ztq_ll5);
        usedAidView = findViewById(R.id.medical_history_ztq_info);
        hearLossItem = findViewById(R.id.medical_history_tlxj_ll5);
        familyItem = findViewById(R.id.medical_history_jzs_ll8);
        noiseItem = findViewById(R.id.medical_history_zsjc_ll9);

        hearLossView = findViewById(R.id.medical_history_tlxj);
        familyView = findViewById(R.id.medical_history_jzs);
        noiseView = findViewById(R.id.medical_history_zsjc_jzs);

        hearingLossEdit = findViewById(R.id.medical_history_ed);
        leftEarOtherEdit = findViewById(R.id.medical_history_qt_edit);
        rightEarOtherEdit = findViewById(R.id.medical_history_r_qt_edit);
        ztqItem = findViewById(R.id.medical_history_ztq_ll6);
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
    }

    public void initData() {
        presenter = new TesterPresenter(this);
        testerInfoReq = new TesterInfoReq();
        freshView();
    }

    private void freshView() {
        Intent i = getIntent();
        // This local value comes only from the intent. The pid field is set later, from the server
        // reply.
        String pid = i.getStringExtra("pid");
        presenter.findByHistory(pid);
    }

    protected void initListener() {
        usedAidItem.setOnClickListener(this);
        hearLossItem.setOnClickListener(this);
        familyItem.setOnClickListener(this);
        noiseItem.setOnClickListener(this);

        // Each watcher copies the edit's full current text into testerInfoReq after every change,
        // untrimmed. Only afterTextChanged does any work.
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

        // All twenty boxes share one listener. It sorts events into groups by view id, so a new
        // box needs both this registration and a matching id check.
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
     * The groups are tested in the order ebbs, left ear, right ear, condition. An id that belongs
     * to no group is only logged.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Log.d(TAG, "onCheckedChanged:" + isChecked);
            if (isCheckEbbs(buttonView.getId())) {
                Log.d(TAG, "check ears");
                setEarsInfo(buttonView, isChecked);
            } else if (isCheckLeftEar(buttonView.getId())) {
                Log.d(TAG, "check left ears");
                setLeftEarInfo(buttonView, isChecked);
            } else if (isCheckRightEar(buttonView.getId())) {
                Log.d(TAG, "check right ears");
                setRightEarInfo(buttonView, isChecked);
            } else if (isCheckCondition(buttonView.getId())) {
                Log.d(TAG, "check condition");
                setConditionInfo(buttonView, isChecked);
            }

        }
    };

    /**
     * Appends or removes the box's label in the comma-joined condition string. For example,
     * checking "A" and then "B" gives "A,B", and unchecking "A" then calls replaceRep("A,B","A"),
     * which gives "B". Unchecking while the string is empty leaves it unchanged.
     */
    private void setConditionInfo(CompoundButton view, boolean isCheck) {
        if (!isCheck) {
            if (!TextUtils.isEmpty(testerInfoReq.getCondition())) {
                String temp = replaceRep(testerInfoReq.getCondition(), view.getText().toString());
                testerInfoReq.setCondition(temp);
            }

        } else {
            if (TextUtils.isEmpty(testerInfoReq.getCondition())) {
                testerInfoReq.setCondition(view.getText().toString());
            } else {
                String temp = testerInfoReq.getCondition() + "," + view.getText().toString();
                testerInfoReq.setCondition(temp);
            }
        }
    }

    /**
     * Same append and remove scheme as setConditionInfo, applied to the rightEar field.
     */
    private void setRightEarInfo(CompoundButton view, boolean isCheck) {
        if (!isCheck) {
            if (!TextUtils.isEmpty(testerInfoReq.getRightEar())) {
                String temp = replaceRep(testerInfoReq.getRightEar(), view.getText().toString());
                testerInfoReq.setRightEar(temp);
            }
        } else {
            if (TextUtils.isEmpty(testerInfoReq.getRightEar())) {
                testerInfoReq.setRightEar(view.getText().toString());
            } else {
                String temp = testerInfoReq.getRightEar() + "," + view.getText().toString();
                testerInfoReq.setRightEar(temp);
            }
        }
    }

    /**
     * Same append and remove scheme as setConditionInfo, applied to the leftEar field.
     */
    private void setLeftEarInfo(CompoundButton view, boolean isCheck) {
        if (!isCheck) {
            if (!TextUtils.isEmpty(testerInfoReq.getLeftEar())) {
                String temp = replaceRep(testerInfoReq.getLeftEar(), view.getText().toString());
                testerInfoReq.setLeftEar(temp);
            }
        } else {
            if (TextUtils.isEmpty(testerInfoReq.getLeftEar())) {
                testerInfoReq.setLeftEar(view.getText().toString());
            } else {
                String temp = testerInfoReq.getLeftEar() + "," + view.getText().toString();
                testerInfoReq.setLeftEar(temp);
            }
        }
    }

    /**
     * Same append and remove scheme as setConditionInfo, applied to the earsDisease field.
     */
    private void setEarsInfo(CompoundButton view, boolean isCheck) {
        if (!isCheck) {
            if (!TextUtils.isEmpty(testerInfoReq.getEarsDisease())) {
                String temp = replaceRep(testerInfoReq.getEarsDisease(), view.getText().toString());
                testerInfoReq.setEarsDisease(temp);
            }
        } else {
            if (TextUtils.isEmpty(testerInfoReq.getEarsDisease())) {
                testerInfoReq.setEarsDisease(view.getText().toString());
            } else {
                String temp = testerInfoReq.getEarsDisease() + "," + view.getText().toString();
                testerInfoReq.setEarsDisease(temp);
            }
        }

    }

    /**
     * Compares the id against the ids of the bound boxes, so it works only after initView.
     */
    private boolean isCheckEbbs(int id) {
        return id == ebbsBox1.getId() || id == ebbsBox2.getId() || id == ebbsBox3.getId() || id == ebbsBox4.getId() || id == ebbsBox5.getId();
    }

    private boolean isCheckLeftEar(int id) {
        return id == leftEarBox1.getId() || id == leftEarBox2.getId() || id == leftEarBox3.getId() || id == leftEarBox4.getId() || id == leftEarBox5.getId() || id == leftEarBox6.getId();
    }

    private boolean isCheckRightEar(int id) {
        return id == rightEarBox1.getId() || id == rightEarBox2.getId() || id == rightEarBox3.getId() || id == rightEarBox4.getId() || id == rightEarBox5.getId() || id == rightEarBox6.getId();
    }

    private boolean isCheckCondition(int id) {
        return id == conditionBox1.getId() || id == conditionBox2.getId() || id == conditionBox3.getId();
    }

    @Override
    public void onClick(View v) {
        // Each picker row builds its options from a string array, wraps every label in a
        // GeneralData, and passes a type code that setReqData uses to choose the request field.
        switch (v.getId()) {
            case R.id.medical_history_ztq_ll5: // 使用助听器
                List<GeneralData> usedAidOptions = new ArrayList<>();
                List<String> usedAidLabels = ResDataUtil.getStringArray(this, R.array.medical_history_y_or_n);
                for (int i = 0; i < usedAidLabels.size(); i++) {
                    usedAidOptions.add(new GeneralData(usedAidLabels.get(i)));
                }
                // Type 2 also toggles the hearing-aid detail row when the choice is committed.
                makeScrollDialog(getString(R.string.select_hear_aid_title), usedAidView, 2, usedAidOptions);
                break;
            case R.id.medical_history_tlxj_ll5: // 听力下降
                List<GeneralData> hearLossOptions = new ArrayList<>();
                // The hearing-loss, family and noise rows share one option array and differ only
                // in title, target view and type code (3, 4, 5).
                List<String> hearLossLabels = ResDataUtil.getStringArray(this, R.array.medical_history_h_or_n);
                for (int i = 0; i < hearLossLabels.size(); i++) {
                    hearLossOptions.add(new GeneralData(hearLossLabels.get(i)));
                }
                makeScrollDialog(getString(R.string.select_hear_loss_title), hearLossView, 3, hearLossOptions);
                break;
            case R.id.medical_history_jzs_ll8: // 家族史
                List<GeneralData> familyOptions = new ArrayList<>();
                List<String> familyLabels = ResDataUtil.getStringArray(this, R.array.medical_history_h_or_n);
                for (int i = 0; i < familyLabels.size(); i++) {
                    familyOptions.add(new GeneralData(familyLabels.get(i)));
                }
                makeScrollDialog(getString(R.string.select_family_title), familyView, 4, familyOptions);
                break;
            case R.id.medical_history_zsjc_ll9:// 噪声接触史

                List<GeneralData> noiseOptions = new ArrayList<>();
                List<String> noiseLabels = ResDataUtil.getStringArray(this, R.array.medical_history_h_or_n);
                for (int i = 0; i < noiseLabels.size(); i++) {
                    noiseOptions.add(new GeneralData(noiseLabels.get(i)));
                }
                makeScrollDialog(getString(R.string.select_noise_title), noiseView, 5, noiseOptions);
                break;
            // The flags and edit texts are refreshed from the views before the bind request is
            // sent. The request goes out only when name and gender are present.
            case R.id.bt_ok:
                if (checkRequiredTesterMsg()) {
                    updateMediaInfo();
                    presenter.bindTestUser(testerInfoReq);
                }
                break;
        }
    }

    /**
     * Stops at the first missing field and shows a toast for it, so at most one message appears.
     * Name is checked before gender.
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


    /**
     * Builds and shows a picker dialog. datas must not be empty, because the default selection
     * reads datas.get(0). Committing without scrolling stores that first label. Commit writes the
     * label into textView if there is one, turns it into a request flag through setReqData, and
     * closes the dialog.
     */
    private void makeScrollDialog(String titleStr, TextView textView, int type, List<GeneralData> datas) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.scroll_alert, null);
        PickerScrollView scrollView = view.findViewById(R.id.scroll_alert_psv);
        scrollView.setData(datas);
        TextView title = view.findViewById(R.id.scroll_alert_title);
        TextView btn_exit = view.findViewById(R.id.scroll_alert_exit);
        TextView btn_commit = view.findViewById(R.id.scroll_alert_commit);
        builder.setView(view);
        title.setText(titleStr);
        // A final holder lets the listener lambda replace the selection, since a captured local
        // must be effectively final.
        final AtomicReference<String> selectInfo = new AtomicReference<>(datas.get(0).getCategoryName());
        scrollView.setOnSelectListener(pickers -> {
            Log.d(TAG, "select:" + pickers.getCategoryName());
            selectInfo.set(pickers.getCategoryName());
        });
        // Selecting index 0 matches the default held in selectInfo.
        scrollView.setSelected(0);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll2Dialog.cancel();
            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != textView) {
                    textView.setText(selectInfo.get());
                }

                setReqData(type, selectInfo.get());
                ll2Dialog.cancel();
            }
        });
        // Assigned before show(), so the button handlers above always find this dialog in the
        // field.
        ll2Dialog = builder.create();
        // The transparent window background leaves only the inflated layout's own drawing visible.
        ll2Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ll2Dialog.show();
    }

    /**
     * Turns a picker answer into a "1"/"0" request flag by exact text match. For example, type 2
     * with "是" gives isUsed "1" and shows ztqItem, and any other answer gives "0" and hides it.
     * Type 1 maps "女" to "1". An unknown type changes nothing.
     */
    private void setReqData(int type, String answer) {
        switch (type) {
            case 1: // 性别
                String gender = "女".equals(answer) ? "1" : "0";
                testerInfoReq.setGender(gender);
                break;
            case 2: // 是否使用过助听器
                String isUsed = "是".equals(answer) ? "1" : "0";
                if ("是".equals(answer)) {
                    ztqItem.setVisibility(View.VISIBLE);
                } else {
                    ztqItem.setVisibility(View.GONE);
                }
                testerInfoReq.setIsUsed(isUsed);
                break;
            case 3: // 是否听力下降
                String isHearLoss = "有".equals(answer) ? "1" : "0";
                testerInfoReq.setIsHearingLoss(isHearLoss);
                break;
            case 4: // 家族史
                String family = "有".equals(answer) ? "1" : "0";
                testerInfoReq.setFamily(family);
                break;
            case 5: // 噪音接触史
                String noise = "有".equals(answer) ? "1" : "0";
                testerInfoReq.setIsNoise(noise);
                break;

        }
    }

    /**
     * Recolours each spinner divider of a DatePicker. It expects the layout to be LinearLayout,
     * then LinearLayout, then NumberPicker children, and the casts throw otherwise. Reflection
     * sets the private mSelectionDivider field to a ColorDrawable of the parsed colour, and the
     * loop stops at the first field with that name.
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);

        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // Exceptions are printed and swallowed, so that picker keeps its old
                        // divider while the loop moves on to the next one.
                        pf.set(picker, new ColorDrawable(Color.parseColor("#bd1b21")));
                    } catch (IllegalArgumentException ie) {
                        ie.printStackTrace();
                    } catch (Resources.NotFoundException re) {
                        re.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }

        }
    }

    /**
     * A null response means the request failed, and the event's error text is shown. On the
     * success code, pid and id are stored for later saves and the screen is filled. Any other
     * return code is ignored without a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fromServerTesterMedical(MedicalEvent event) {
        if (null == event.getResp()) {
            Toast.makeText(this, event.getNetworkErrMsg(), Toast.LENGTH_SHORT).show();
            return;
        }

        MedicalResp medicalResp = event.getResp();
        if (Keys.SERVER_OPERATION_RETCODE_SUCCESS.equals(medicalResp.getRetCode())) {
            pid = medicalResp.getRetData().getPid();
            id = medicalResp.getRetData().getId();
            updateMedicalUI(medicalResp);
        }
    }

    /**
     * A non-empty error message keeps the screen open. Otherwise finish() runs, and because
     * onBackClick has set isUpdate, the onStop that follows sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHistorySuccess(MedicalChangeEvent event) {
        if (!TextUtils.isEmpty(event.getNetworkErrMsg())) {
            Toast.makeText(this, event.getNetworkErrMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        finish();
    }

    /**
     * Rebuilds the flags from the displayed text rather than from setReqData. As there, only "是"
     * or "有" becomes "1"; any other text, including an empty view, becomes "0". The trimmed edit
     * texts replace the untrimmed values the TextWatchers stored.
     */
    private void updateMediaInfo() {
        String used = usedAidView.getText().toString().equals("是") ? "1" : "0";
        testerInfoReq.setIsUsed(used);
        String hearLoss = hearLossView.getText().toString().equals("有") ? "1" : "0";
        testerInfoReq.setIsHearingLoss(hearLoss);
        String family = familyView.getText().toString().equals("有") ? "1" : "0";
        testerInfoReq.setFamily(family);
        String noise = noiseView.getText().toString().equals("有") ? "1" : "0";
        testerInfoReq.setIsNoise(noise);

        testerInfoReq.setHearingLoss(hearingLossEdit.getText().toString().trim());
        testerInfoReq.setLeftEarOthers(leftEarOtherEdit.getText().toString().trim());
        testerInfoReq.setRightEarOthers(rightEarOtherEdit.getText().toString().trim());
        testerInfoReq.setUseEffect(ztqEffectEdit.getText().toString().trim());
        testerInfoReq.setUseType(ztqVisionEdit.getText().toString().trim());
        testerInfoReq.setUseTime(ztqTimeEdit.getText().toString().trim());
        testerInfoReq.setConditionOthers(stzkEdit.getText().toString().trim());
    }

    /**
     * Any non-zero int flag shows as "是" or "有", and zero shows as "否" or "无". These are the texts
     * updateMediaInfo reads back into "1" and "0".
     */
    private void updateMedicalUI(MedicalResp medicalResp) {
        MedicalResp.RetDataBean retData = medicalResp.getRetData();
        String used = retData.getIsUsed() == 0 ? "否" : "是";
        usedAidView.setText(used);
        if (0 == retData.getIsUsed()) {
            ztqItem.setVisibility(View.GONE);
        } else {
            ztqItem.setVisibility(View.VISIBLE);
        }
        String hearLoss = retData.getIsHearingLoss() == 0 ? "无" : "有";
        hearLossView.setText(hearLoss);
        String family = retData.getFamily() == 0 ? "无" : "有";
        familyView.setText(family);
        String noise = retData.getIsNoise() == 0 ? "无" : "有";
        noiseView.setText(noise);

        hearingLossEdit.setText(retData.getHearingLoss());
        leftEarOtherEdit.setText(retData.getLeftEarOthers());
        rightEarOtherEdit.setText(retData.getRightEarOthers());
        ztqEffectEdit.setText(retData.getUseEffect());
        ztqVisionEdit.setText(retData.getUseType());
        ztqTimeEdit.setText(retData.getUseTime());
        stzkEdit.setText(retData.getConditionOthers());

        // Boxes are only checked here, never unchecked, so a box already ticked stays ticked even
        // if the loaded string lacks its label.
        checkBox(retData.getEarsDisease(), ebbsBox1);
        checkBox(retData.getEarsDisease(), ebbsBox2);
        checkBox(retData.getEarsDisease(), ebbsBox3);
        checkBox(retData.getEarsDisease(), ebbsBox4);
        checkBox(retData.getEarsDisease(), ebbsBox5);

        checkBox(retData.getLeftEar(), leftEarBox1);
        checkBox(retData.getLeftEar(), leftEarBox2);
        checkBox(retData.getLeftEar(), leftEarBox3);
        checkBox(retData.getLeftEar(), leftEarBox4);
        checkBox(retData.getLeftEar(), leftEarBox5);
        checkBox(retData.getLeftEar(), leftEarBox6);

        checkBox(retData.getRightEar(), rightEarBox1);
        checkBox(retData.getRightEar(), rightEarBox2);
        checkBox(retData.getRightEar(), rightEarBox3);
        checkBox(retData.getRightEar(), rightEarBox4);
        checkBox(retData.getRightEar(), rightEarBox5);
        checkBox(retData.getRightEar(), rightEarBox6);

        checkBox(retData.getCondition(), conditionBox1);
        checkBox(retData.getCondition(), conditionBox2);
        checkBox(retData.getCondition(), conditionBox3);
    }

    /**
     * Matches by substring. A label "X" also matches a source such as "XY". A null or empty source
     * does nothing. Checking an unchecked box fires checkedChangeListener, which appends the label
     * to the request field.
     */
    private void checkBox(String source, CheckBox checkBox) {
        if (TextUtils.isEmpty(source)) {
            return;
        }

        if (source.contains(checkBox.getText())) {
            checkBox.setChecked(true);
        }
    }

    /**
     * Removes one label from a comma-joined list. Tracing "A,B,C" with "C": index 4 equals length
     * 5 minus 1, so ",C" is removed and "A,B" remains. With "A": index 0 differs, so "A," is
     * removed and "B,C" remains. A label that is absent leaves the source unchanged.
     */
    static String replaceRep(String source, String rep) {
        // the only entry has no separating comma to remove
        if (source.equals(rep)) {
            return "";
        }
        // indexOf finds the first occurrence only, but replaceAll removes every match of the
        // pattern, which it reads as a regular expression.
        int index = source.indexOf(rep);
        int repIndex = source.length() - rep.length();
        if (-1 != index) {
            if (index == repIndex) { // 不是第一个
                source = source.replaceAll("," + rep, "");
            } else {
                source = source.replaceAll(rep + ",", "");
            }
        }
        return source;
    }

    @Override
    public void onBackClick() {
        isUpdate = true;
        updateMediaInfo();
        Log.d(TAG, "update info:" + testerInfoReq);
        presenter.updateHistory(testerInfoReq, pid, id);
    }

    @Override
    protected void onStart() {
        // Clearing the flag re-arms the automatic save each time the screen becomes visible again.
        super.onStart();
        isUpdate = false;
    }

    @Override
    protected void onStop() {
        // Saves on any stop that is not preceded by onBackClick, for example when the app goes to
        // the background. Each such stop sends another update.
        super.onStop();
        if (!isUpdate) {
            updateMediaInfo();
            presenter.updateHistory(testerInfoReq, pid, id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
