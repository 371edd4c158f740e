/*
 * Lets the user pick a province, city and district from cascading scroll pickers fed by a bundled
 * JSON tree, type a detailed address, and then either save it to the server or hand it back to the
 * caller. initData parses the tree and fills the province list. updateCity and updateDistrict
 * rebuild the lower lists from the names held in curAddress, which the picker dialogs write to as
 * they scroll. With no tester_req_key extra, the stored address is fetched and arrives in
 * onFindAddressSuccess, and leaving sends updateAddress, whose reply closes the screen. With the
 * extra, leaving returns the labels' text to NewTesterActivity instead.
 */
package com.norratix.earbuds.hearclarity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.bean.AddressBean;
import com.norratix.earbuds.hearclarity.bean.AddressCurBean;
import com.norratix.earbuds.hearclarity.bean.GeneralData;
import com.norratix.network.views.custom.CustomTitleBar;
import com.norratix.earbuds.hearclarity.presenter.TesterPresenter;
import com.norratix.earbuds.hearclarity.utils.GetJsonDataUtil;
import com.norratix.earbuds.hearclarity.view.PickerScrollView;
import com.norratix.network.bean.TesterInfoReq;
import com.norratix.network.bean.rep.AddressResp;
import com.norratix.network.events.AddressEvent;
import com.norratix.network.events.UpdateAddressEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressMessageActivity extends BaseActivity implements View.OnClickListener, CustomTitleBar.BackClickListener {
    private final String TAG = AddressMessageActivity.class.getSimpleName();

    private LinearLayout addressMessageProvinceLl, addressMessageCityLl, addressMessageDistrictLl;
    private TextView addressMessageProvinceTv, addressMessageCityTv, addressMessageDistrictTv;

    private EditText addressMessageAddressEt;
    /**
     * Parsed tree from city_code.json: each entry is a province with a nested city list, and each
     * city has an area list. The three GeneralData lists below are name-only views of one level of
     * it.
     */
    private List<AddressBean> addressBeans = new ArrayList<>();
    private List<GeneralData> provinces = new ArrayList<>();
    /**
     * citys and districts are rebuilt in place by updateCity and updateDistrict. onClick treats an
     * empty list as having no subdivisions and will not open that picker.
     */
    private List<GeneralData> citys = new ArrayList<>();
    private List<GeneralData> districts = new ArrayList<>();

    /**
     * Null until the picker is first built. Null means the next tap rebuilds it from the current
     * list and selection, while non-null means the same dialog is reshown.
     */
    private Dialog provinceDialog;
    private Dialog cityDialog;
    private Dialog districtDialog;

    private TesterPresenter presenter;
    /**
     * Working selection. Pickers write here on every scroll, while the TextViews hold only
     * confirmed values, so a cancel can copy a label back here to undo the scroll.
     */
    private AddressCurBean curAddress = new AddressCurBean();
    /**
     * Server record set by onFindAddressSuccess. Its pid and id identify the row for
     * updateAddress, and while it is null nothing is saved when leaving.
     */
    private AddressResp addressMessageBean;

    /**
     * Non-null only when the screen is opened with a tester_req_key extra. That puts it in
     * return-only mode, with no server lookup or save.
     */
    private TesterInfoReq testerInfoReq;
    private boolean isFromNewTester = false;
    /**
     * Cleared in every onStart, so each later onStop saves again unless the back button has
     * already set it.
     */
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_message);
        // Views are found first because initData may start the lookup whose handler writes to
        // them, and initListener attaches listeners to them.
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        setupEssentialNoFinishComponents(0, this);
        customTitleBar.setTitle("地址信息");
        customTitleBar.setTitleSize(getResources().getDimension(R.dimen.title_size));
        customTitleBar.setTitleColor(getResources().getColor(R.color.colorDarkGray, null));
        customTitleBar.setColorToOrange();
        addressMessageProvinceLl = findViewById(R.id.address_message_province_ll);
        addressMessageCityLl = findViewById(R.id.address_message_city_ll);
        addressMessageDistrictLl = findViewById(R.id.address_message_district_ll);
        addressMessageProvinceTv = findViewById(R.id.address_message_province_tv);
        addressMessageCityTv = findViewById(R.id.address_message_city_tv);
        addressMessageDistrictTv = findViewById(R.id.address_message_district_tv);
        addressMessageAddressEt = findViewById(R.id.address_message_address_et);
    }

    public void initData() {
        // Registered before the lookup starts so the AddressEvent reply can reach this activity.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // API 33 added the typed getSerializableExtra overload. Older versions use the cast form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            testerInfoReq = getIntent().getSerializableExtra("tester_req_key", TesterInfoReq.class);
        } else {
            testerInfoReq = (TesterInfoReq) getIntent().getSerializableExtra("tester_req_key");
        }
        isFromNewTester = testerInfoReq != null;
        presenter = new TesterPresenter(AddressMessageActivity.this);
        String json = new GetJsonDataUtil().getJson(this, "city_code.json");
        addressBeans = new Gson().fromJson(json, new TypeToken<ArrayList<AddressBean>>() {
        }.getType());

        // The lookup starts after addressBeans is parsed, because its reply rebuilds the city and
        // district lists from that tree.
        freshView();

        // One name per top-level entry, in file order. Only the province picker reads this list.
        for (int i = 0; i < addressBeans.size(); i++) {
            provinces.add(new GeneralData(addressBeans.get(i).getName()));
        }
    }

    private void freshView() {
        // getStringExtra gives null when "pid" is absent. The value is used only when no tester
        // request was passed.
        String pid = getIntent().getStringExtra("pid");
        if (testerInfoReq == null)
            presenter.findAddress(pid);
    }

    protected void initListener() {
        addressMessageProvinceLl.setOnClickListener(this::onClick);
        addressMessageCityLl.setOnClickListener(this::onClick);
        addressMessageDistrictLl.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.address_message_province_ll) {
            // Each picker dialog is built on first use and then reused until it is cancelled or
            // the choice above it changes. onFindAddressSuccess clears them so they are rebuilt
            // with the loaded selection.
            if (provinceDialog == null)
                makeScrollDialog(1, provinces);
            else provinceDialog.show();

        } else if (v.getId() == R.id.address_message_city_ll) {
            // The city and district pickers need the level above to be chosen and to have
            // children. If either check fails, a toast is shown and nothing opens.
            if (TextUtils.isEmpty(curAddress.getProvinces())) {
                Toast.makeText(this, "请先选择省份", Toast.LENGTH_SHORT).show();
                return;
            }

            if (citys.isEmpty()) {
                Toast.makeText(this, "暂无下设区域", Toast.LENGTH_SHORT).show();
                return;
            }

            if (cityDialog == null)
                makeScrollDialog(2, citys);
            else cityDialog.show();

        } else if (v.getId() == R.id.address_message_district_ll) {
            if (TextUtils.isEmpty(curAddress.getCity())) {
                Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
                return;
            }

            if (districts.isEmpty()) {
                Toast.makeText(this, "暂无下设区域", Toast.LENGTH_SHORT).show();
                return;
            }

            if (districtDialog == null)
                makeScrollDialog(3, districts);
            else districtDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindAddressSuccess(AddressEvent event) {
        // A non-empty error message means the lookup failed. The message is shown and the fields,
        // curAddress and addressMessageBean keep their values, so leaving will not save.
        if (!TextUtils.isEmpty(event.getNetworkErrMsg())) {
            Toast.makeText(this, event.getNetworkErrMsg(), Toast.LENGTH_SHORT).show();
            return;
        }

        // The same retData fills both the labels and curAddress, so the confirmed and working
        // values start equal.
        addressMessageBean = event.getResp();
        addressMessageProvinceTv.setText(event.getResp().getRetData().getProvince());
        addressMessageCityTv.setText(event.getResp().getRetData().getCity());
        addressMessageDistrictTv.setText(event.getResp().getRetData().getArea());
        addressMessageAddressEt.setText(event.getResp().getRetData().getDetailedadd());

        curAddress.setProvinces(event.getResp().getRetData().getProvince());
        curAddress.setCity(event.getResp().getRetData().getCity());
        curAddress.setArea(event.getResp().getRetData().getArea());

        // Rebuilds the lower lists from the loaded names, so the city and district pickers offer
        // the children of the loaded province and city.
        updateCity();
        updateDistrict();

        // Dropping the built dialogs forces a rebuild, so the next opening preselects the values
        // just loaded. One still open is closed first, as its buttons act on these fields.
        if (provinceDialog != null) provinceDialog.dismiss();
        if (cityDialog != null) cityDialog.dismiss();
        if (districtDialog != null) districtDialog.dismiss();
        provinceDialog = null;
        cityDialog = null;
        districtDialog = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAddressSuccess(UpdateAddressEvent event) {
        Log.d(TAG, "onUpdateAddressSuccess " + event.getNetworkErrMsg());
        // Only a successful save closes the screen. On an error the activity stays open with the
        // user's edits.
        if (TextUtils.isEmpty(event.getNetworkErrMsg()))
            setBackResult();
    }

    private void setBackResult() {
        // Both intents carry the same five extras, read from the labels and the edit text, with
        // address_street always empty. Only the target class differs: NewTesterActivity when a
        // tester request was passed, InformationActivity otherwise.
        Intent intent = new Intent(this, InformationActivity.class)
                .putExtra("address_provinces", addressMessageProvinceTv.getText().toString())
                .putExtra("address_citys", addressMessageCityTv.getText().toString())
                .putExtra("address_districts", addressMessageDistrictTv.getText().toString())
                .putExtra("address_street", "")
                .putExtra("address_detail", addressMessageAddressEt.getText().toString());
        if (testerInfoReq != null) intent = new Intent(this, NewTesterActivity.class)
                .putExtra("address_provinces", addressMessageProvinceTv.getText().toString())
                .putExtra("address_citys", addressMessageCityTv.getText().toString())
                .putExtra("address_districts", addressMessageDistrictTv.getText().toString())
                .putExtra("address_street", "")
                .putExtra("address_detail", addressMessageAddressEt.getText().toString());
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Finds the entry whose name equals the working province, then its city equal to the working
     * city, and copies that city's area names into districts. Nothing happens when no city is set.
     * A null city or area list ends the search early. Example: province P holding city C with
     * areas A1 and A2 gives districts [A1, A2].
     */
    private void updateDistrict() {
        if (!TextUtils.isEmpty(curAddress.getCity())) {
            districts.clear();
            for (int i = 0; i < addressBeans.size(); i++) {
                if (curAddress.getProvinces().equals(addressBeans.get(i).getName())) {
                    if (addressBeans.get(i).getCity() == null)
                        return;

                    for (int j = 0; j < addressBeans.get(i).getCity().size(); j++) {
                        if (curAddress.getCity().equals(addressBeans.get(i).getCity().get(j).getName())) {
                            if (addressBeans.get(i).getCity().get(j).getArea() == null)
                                return;

                            for (int k = 0; k < addressBeans.get(i).getCity().get(j).getArea().size(); k++) {
                                districts.add(new GeneralData(addressBeans.get(i).getCity().get(j).getArea().get(k).getName()));
                            }

                        }
                    }
                }
            }
        }

    }

    private void updateCity() {
        if (!TextUtils.isEmpty(curAddress.getProvinces())) {
            citys.clear();
            for (int i = 0; i < addressBeans.size(); i++) {
                // Matching is by exact string. A province name from the server that is spelled
                // differently from the asset leaves citys empty, and the city picker then refuses
                // to open.
                if (curAddress.getProvinces().equals(addressBeans.get(i).getName())) {
                    if (addressBeans.get(i).getCity() == null)
                        return;

                    for (int j = 0; j < addressBeans.get(i).getCity().size(); j++) {
                        citys.add(new GeneralData(addressBeans.get(i).getCity().get(j).getName()));
                    }
                }
            }
        }
    }

    // type: 1 = province, 2 = city, 3 = district
    private void makeScrollDialog(int type, List<GeneralData> items) {
        // Builds and shows a picker for type 1 (province), 2 (city) or 3 (district). Scrolling
        // writes the value into curAddress immediately. Confirm copies it to the label. Cancel
        // puts the label's value back into curAddress and drops the dialog, so that the next
        // opening rebuilds it on that value.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because setView on the builder attaches it to the dialog.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.scroll_alert, null);
        PickerScrollView ps = view.findViewById(R.id.scroll_alert_psv);
        ps.setData(items);
        TextView scroll_alert_exit = view.findViewById(R.id.scroll_alert_exit);
        TextView scroll_alert_commit = view.findViewById(R.id.scroll_alert_commit);

        builder.setView(view);

        switch (type) {
            case 1:
                // With no working value, the picker starts at index 0 and that name is written to
                // curAddress at once, so confirming without scrolling keeps it. Otherwise the
                // index whose name matches is selected. The city and district cases below follow
                // the same rule.
                if (TextUtils.isEmpty(curAddress.getProvinces())) {
                    ps.setSelected(0);
                    curAddress.setProvinces(ps.getShowItemData().getCategoryName());
                } else {
                    for (int i = 0; i < provinces.size(); i++) {
                        if (provinces.get(i).getCategoryName().equals(curAddress.getProvinces())) {
                            ps.setSelected(i);
                        }
                    }
                }

                ps.setOnSelectListener(data -> {
                    Log.d(TAG, "prov:" + data.getCategoryName());
                    curAddress.setProvinces(data.getCategoryName());
                });

                scroll_alert_exit.setOnClickListener(v -> {
                    curAddress.setProvinces(addressMessageProvinceTv.getText().toString());
                    provinceDialog.cancel();
                    provinceDialog = null;
                });

                scroll_alert_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new province invalidates the old city and district, so both labels and
                        // fields are cleared, and their pickers dropped, before the city list is
                        // rebuilt.
                        addressMessageProvinceTv.setText(curAddress.getProvinces());
                        addressMessageCityTv.setText("");
                        curAddress.setCity("");
                        addressMessageDistrictTv.setText("");
                        curAddress.setArea("");
                        cityDialog = null;
                        districtDialog = null;

                        // Cancelling closes the dialog but keeps provinceDialog set, so the next
                        // tap reshows this same picker at the confirmed name.
                        provinceDialog.cancel();
                        updateCity();
                    }
                });

                // The button listeners read this field when clicked, so it has to be assigned
                // before the dialog can be shown.
                provinceDialog = builder.create();
                // A transparent window background lets only the inflated layout draw.
                provinceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                provinceDialog.show();
                break;
            case 2:

                if (TextUtils.isEmpty(curAddress.getCity())) {
                    ps.setSelected(0);
                    curAddress.setCity(ps.getShowItemData().getCategoryName());
                } else {
                    for (int i = 0; i < citys.size(); i++) {
                        if (citys.get(i).getCategoryName().equals(curAddress.getCity())) {
                            ps.setSelected(i);
                        }
                    }
                }

                ps.setOnSelectListener(data -> {
                    Log.d(TAG, "city:" + data.getCategoryName());
                    curAddress.setCity(data.getCategoryName());
                });

                scroll_alert_exit.setOnClickListener(v -> {
                    curAddress.setCity(addressMessageCityTv.getText().toString());
                    cityDialog.cancel();
                    cityDialog = null;
                });

                scroll_alert_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new city invalidates the district, which is cleared, and its picker
                        // dropped, before the district list is rebuilt.
                        addressMessageCityTv.setText(curAddress.getCity());
                        addressMessageDistrictTv.setText("");
                        curAddress.setArea("");
                        districtDialog = null;
                        cityDialog.cancel();
                        updateDistrict();
                    }
                });
                cityDialog = builder.create();
                cityDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                cityDialog.show();
                break;
            case 3:
                if (TextUtils.isEmpty(curAddress.getArea())) {
                    ps.setSelected(0);
                    curAddress.setArea(ps.getShowItemData().getCategoryName());
                } else {
                    for (int i = 0; i < districts.size(); i++) {
                        if (districts.get(i).getCategoryName().equals(curAddress.getArea())) {
                            ps.setSelected(i);
                        }
                    }
                }

                ps.setOnSelectListener(data -> {
                    Log.d(TAG, "area:" + data.getCategoryName());
                    curAddress.setArea(data.getCategoryName());
                });

                scroll_alert_exit.setOnClickListener(v -> {
                    curAddress.setArea(addressMessageDistrictTv.getText().toString());
                    districtDialog.cancel();
                    districtDialog = null;
                });

                scroll_alert_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The district is the last level, so confirming only copies it to the
                        // label. No lower list needs rebuilding.
                        addressMessageDistrictTv.setText(curAddress.getArea());
                        districtDialog.cancel();
                    }
                });
                districtDialog = builder.create();
                districtDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                districtDialog.show();
                break;
        }
    }

    /**
     * Setting isUpdate stops onStop from saving a second time. A loaded address waits for
     * onUpdateAddressSuccess before closing. A new tester returns at once.
     */
    @Override
    public void onBackClick() {
        isUpdate = true;
        if (!isFromNewTester) {
            // The edit text is read only when leaving, so its trimmed value is copied into
            // curAddress just before the save.
            curAddress.setDetailAddress(addressMessageAddressEt.getText().toString().trim());
            // Without an address from onFindAddressSuccess (no reply yet, or a failed lookup)
            // there is no record to update, and the screen just closes.
            if (addressMessageBean == null) finish();
            else presenter.updateAddress(curAddress, addressMessageBean.getRetData().getPid(), addressMessageBean.getRetData().getId());
        } else {
            setBackResult();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, re-arming the save in onStop after a
        // return from the background.
        isUpdate = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Covers leaving without the title-bar back button, such as going to the home screen. The
        // same save or return path runs as in onBackClick, and nothing is saved when no address
        // was loaded.
        if (!isUpdate) {
            if (!isFromNewTester) {
                curAddress.setDetailAddress(addressMessageAddressEt.getText().toString().trim());
                if (addressMessageBean != null)
                    presenter.updateAddress(curAddress, addressMessageBean.getRetData().getPid(), addressMessageBean.getRetData().getId());
            } else {
                setBackResult();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
