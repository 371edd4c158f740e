package com.norratix.earbuds.hearclarity;

import static com.norratix.earbuds.hearclarity.JobSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jallevia.app.doctor.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.adapter.ConsultListAdapter;
import com.norratix.earbuds.hearclarity.bean.LeftAndRightListening;
import com.norratix.earbuds.hearclarity.helper.DeviceApply;
import com.norratix.earbuds.hearclarity.presenter.HearingModelPresenter;
import com.norratix.earbuds.hearclarity.presenter.TesterPresenter;
import com.norratix.earbuds.hearclarity.view.PickerScrollView;
import com.norratix.network.bean.TesterInfoReq;
import com.norratix.network.bean.rep.FeedbackListResp;
import com.norratix.stubs.device.HearingAidStandIn;
import com.norratix.stubs.server.ServerStandIn;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J28–J32: new tester, information list and personal data, address, medical history, consultation. */
@RunWith(RobolectricTestRunner.class)
public class TesterJobsTest {

    private static final String PHONE = "13800000001";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity opened through start; tearDown unregisters those still registered on the
     * default EventBus.
     */
    private final List<Activity> opened = new ArrayList<>();
    private ServerStandIn server;
    /**
     * Set only by connectHearingAid; null means the test used no Bluetooth, and tearDown skips
     * that cleanup.
     */
    private HearingAidStandIn hearingAid;

    @Before
    public void setUp() throws Exception {
        server = JobSupport.startServer();
        JobSupport.logIn(server, PHONE, "secret1");
    }

    @After
    public void tearDown() {
        for (Activity activity : opened) {
            // Only registered ones are unregistered, since j32 already unregisters its consult
            // screen itself.
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
        if (hearingAid != null) {
            BluetoothDeviceManager manager = BluetoothDeviceManager.getInstance(app, false);
            manager.disconnectDevice(null);
            manager.cleanUp();
            hearingAid.drop();
        }
        server.stop();
    }

    @Test
    public void j28NewTesterFromHearingDetailIsBoundWithAddressAndHistoryAndItsDetailSaved() throws Exception {
        connectHearingAid();
        // As the hearing detail's save dialog ("新建测试人") opens the form.
        NewTesterActivity form = start(NewTesterActivity.class, new Intent(app, NewTesterActivity.class)
                .putExtra("pageType", 0).putExtra("fromIntent", 1)
                .putExtra("deviceApply", new DeviceApply(0, null, null, thresholds()))
                .putExtra("bitmap", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The name is set through its dialog: the row opens it and commit writes the name back
        // into the form.
        form.findViewById(R.id.information_real_name).performClick();
        ((EditText) inDialog(R.id.real_name_alert_name)).setText("王五");
        inDialog(R.id.real_name_alert_commit).performClick();
        form.findViewById(R.id.information_sex).performClick();
        // One row down in the sex picker, which the stored tester reads back as gender 1.
        pick(1);
        ((EditText) form.findViewById(R.id.information_phone_tv)).setText("13900000003");
        // Toggling em on, et on, then em off again leaves only et checked, which the history
        // screen later shows.
        form.findViewById(R.id.medical_em_info).performClick();
        form.findViewById(R.id.medical_et_info).performClick();
        form.findViewById(R.id.medical_em_info).performClick();

        form.findViewById(R.id.information_address).performClick();
        // peek leaves the intent queued for follow; the same intent is used later to deliver the
        // address screen's result.
        Intent toAddress = shadowOf(form).peekNextStartedActivity();
        AddressMessageActivity address = follow(form, AddressMessageActivity.class);
        chooseAddress(address, 2, 1, 2);
        ((EditText) address.findViewById(R.id.address_message_address_et)).setText("科技园1号");
        // Back sets the address screen's result; the test hands it to the form by hand, as the two
        // screens were built separately.
        pressBack(address);
        assertTrue(address.isFinishing());
        shadowOf(form).receiveResult(toAddress, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("广东省深圳市南山区科技园1号", text(form, R.id.information_address_tv));

        // Saving calls the server first and starts the next screen only after the answer, hence
        // the wait for a started intent.
        form.findViewById(R.id.bt_ok).performClick();
        until(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent saved = shadowOf(form).getNextStartedActivity();
        assertEquals(ListeningDetailSaveActivity.class.getName(), saved.getComponent().getClassName());
        assertTrue(form.isFinishing());
        JsonObject tester = server.testers(PHONE).get(0);
        String pid = tester.get("id").getAsString();
        assertEquals("王五", tester.get("name").getAsString());
        assertEquals(1, tester.get("gender").getAsInt());
        assertEquals("13900000003", tester.get("iphone").getAsString());
        assertEquals(pid, ((DeviceApply) saved.getSerializableExtra("deviceApply")).getPid());
        assertEquals(pid, server.details(PHONE).get(0).get("pid").getAsString());

        // The tester's address and history as their own screens load them.
        AddressMessageActivity savedAddress = start(AddressMessageActivity.class,
                new Intent(app, AddressMessageActivity.class).putExtra("pid", pid));
        TextView district = savedAddress.findViewById(R.id.address_message_district_tv);
        // The district text is filled only once the saved address has arrived from the server.
        until(() -> district.length() > 0);
        assertEquals("广东省深圳市南山区科技园1号", text(savedAddress, R.id.address_message_province_tv)
                + text(savedAddress, R.id.address_message_city_tv) + district.getText()
                + text(savedAddress, R.id.address_message_address_et));
        MedicalHistoryActivity history = start(MedicalHistoryActivity.class,
                new Intent(app, MedicalHistoryActivity.class).putExtra("pid", pid));
        CheckBox earPain = history.findViewById(R.id.medical_et_info);
        // et is the one box left checked on the form, and em must stay unchecked.
        until(earPain::isChecked);
        assertFalse(((CheckBox) history.findViewById(R.id.medical_em_info)).isChecked());
    }

    @Test
    public void j29InformationListOpensATesterWhoseDataIsEditedAndSaved() throws Exception {
        String pid = seedTester("张三", "13900000001");
        // From the device settings' information row.
        DeviceSettingsHaActivity settings = start(DeviceSettingsHaActivity.class, new Intent(app, DeviceSettingsHaActivity.class)
                .putExtra("key_device_info", connectHearingAid()).putExtra("key_app_type", 1));
        settings.findViewById(R.id.listening_file_item).performClick();
        InformationListActivity list = follow(settings, InformationListActivity.class);
        RecyclerView rows = list.findViewById(R.id.ry);
        // Two rows: the account's own data ("我的资料") first, then the seeded tester.
        until(() -> laidOut(rows) == 2);
        assertEquals("我的资料", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("张三资料", ((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText().toString());

        // Clicking the tester's row opens their information screen with that tester's id.
        rows.getChildAt(1).performClick();
        InformationActivity info = follow(list, InformationActivity.class);
        EditText phone = info.findViewById(R.id.information_phone_tv);
        // The phone field fills once the tester's data has arrived, so it marks the end of the
        // load.
        until(() -> phone.length() > 0);
        assertEquals("张三", text(info, R.id.information_real_name_tv));
        // The seeded gender "0" shows as 男.
        assertEquals("男", text(info, R.id.information_sex_tv));

        info.findViewById(R.id.information_real_name).performClick();
        ((EditText) inDialog(R.id.real_name_alert_name)).setText("张三丰");
        inDialog(R.id.real_name_alert_commit).performClick();
        info.findViewById(R.id.information_sex).performClick();
        pick(1);
        info.findViewById(R.id.information_birthday).performClick();
        ((DatePicker) inDialog(R.id.birthday_alert_dp)).updateDate(1990, 4, 6);
        inDialog(R.id.birthday_alert_commit).performClick();
        phone.setText("13900000009");
        info.findViewById(R.id.bt_ok).performClick();
        // A successful save shows its toast and leaves the screen open.
        until(() -> "信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        JsonObject tester = server.testers(PHONE).get(0);
        assertEquals("张三丰", tester.get("name").getAsString());
        assertEquals(1, tester.get("gender").getAsInt());
        assertEquals("1990-5-6", tester.get("birthday").getAsString());
        assertEquals("13900000009", tester.get("iphone").getAsString());

        // The hearing-records row passes the tester's id on in the pid extra.
        info.findViewById(R.id.information_listen_figure).performClick();
        Intent records = shadowOf(info).getNextStartedActivity();
        assertEquals(HearingRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(pid, records.getStringExtra("pid"));
    }

    @Test
    public void j30TesterAddressIsLoadedChangedAndSaved() throws Exception {
        // The seeded tester lives in 深圳市, so the city filling in shows the address has loaded.
        String pid = seedTester("张三", "13900000001");
        InformationActivity info = start(InformationActivity.class, new Intent(app, InformationActivity.class).putExtra("pid", pid));
        info.findViewById(R.id.information_address).performClick();
        Intent toAddress = shadowOf(info).peekNextStartedActivity();
        AddressMessageActivity address = follow(info, AddressMessageActivity.class);
        TextView city = address.findViewById(R.id.address_message_city_tv);
        until(() -> city.length() > 0);
        assertEquals("深圳市", city.getText().toString());

        // Back to 广州市 (one up from the loaded city), then its first district.
        address.findViewById(R.id.address_message_city_ll).performClick();
        pick(-1);
        // Changing the city empties the district until one is picked again.
        assertEquals("", text(address, R.id.address_message_district_tv));
        address.findViewById(R.id.address_message_district_ll).performClick();
        pick(0);
        ((EditText) address.findViewById(R.id.address_message_address_et)).setText("中山路8号");
        // Back saves and finishes, polled because finishing may follow the server call; the result
        // is then handed to the information screen by hand.
        pressBack(address);
        until(address::isFinishing);
        shadowOf(info).receiveResult(toAddress, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("广东省广州市越秀区中山路8号", text(info, R.id.information_address_tv));

        // A fresh address screen reloads from the server, so this checks what was stored, not only
        // what was shown.
        AddressMessageActivity again = start(AddressMessageActivity.class, new Intent(app, AddressMessageActivity.class).putExtra("pid", pid));
        TextView detail = again.findViewById(R.id.address_message_address_et);
        until(() -> detail.length() > 0);
        assertEquals("广东省广州市越秀区中山路8号", text(again, R.id.address_message_province_tv)
                + text(again, R.id.address_message_city_tv) + text(again, R.id.address_message_district_tv) + detail.getText());
    }

    @Test
    public void addressPickersFollowTheChosenProvinceAndCityAndCancelKeepsTheShownAddress() throws Exception {
        String pid = seedTester("张三", "13900000001");
        AddressMessageActivity address;
        synchronized (server) { // the stand-in answers the address only after the picker is open
            address = start(AddressMessageActivity.class, new Intent(app, AddressMessageActivity.class).putExtra("pid", pid));
            address.findViewById(R.id.address_message_province_ll).performClick();
        }
        // This picker was opened before the address arrived; once the load lands, it is expected
        // to have been closed.
        AlertDialog early = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView district = address.findViewById(R.id.address_message_district_tv);
        until(() -> district.length() > 0);
        assertFalse(early.isShowing());

        // A picker opened before its city or province changed lists the new one's places.
        address.findViewById(R.id.address_message_district_ll).performClick();
        // A district of 深圳市 is picked first, so the later district picker has to show 广州市's list
        // after the city change.
        pick(0);
        address.findViewById(R.id.address_message_city_ll).performClick();
        pick(-1);
        address.findViewById(R.id.address_message_district_ll).performClick();
        pick(0);
        assertEquals("越秀区", district.getText().toString());
        address.findViewById(R.id.address_message_province_ll).performClick();
        // One province down from 广东省 is 浙江省, whose first city is 杭州市.
        pick(1);
        address.findViewById(R.id.address_message_city_ll).performClick();
        pick(0);
        assertEquals("杭州市", text(address, R.id.address_message_city_tv));

        // A province scrolled to and cancelled is not saved.
        address.findViewById(R.id.address_message_province_ll).performClick();
        scroll(-1);
        // The exit button closes the picker without applying the scrolled row.
        inDialog(R.id.scroll_alert_exit).performClick();
        pressBack(address);
        until(address::isFinishing);
        AddressMessageActivity again = start(AddressMessageActivity.class, new Intent(app, AddressMessageActivity.class).putExtra("pid", pid));
        TextView city = again.findViewById(R.id.address_message_city_tv);
        until(() -> city.length() > 0);
        // Reloading shows 浙江省杭州市, the state from before the cancelled scroll.
        assertEquals("浙江省杭州市", text(again, R.id.address_message_province_tv) + city.getText());
    }

    @Test
    public void informationAndAddressWhoseLoadFailedCanBeLeft() throws Exception {
        String pid = seedTester("张三", "13900000001");
        // With the server stopped, every load in this test fails and shows a toast.
        server.stop();
        InformationActivity info = start(InformationActivity.class, new Intent(app, InformationActivity.class).putExtra("pid", pid));
        // Exactly one toast: the information screen's failed load.
        until(() -> ShadowToast.shownToastCount() == 1);
        // Nothing loaded: the save asks for the name, and the address screen leaves without one.
        info.findViewById(R.id.bt_ok).performClick();
        // Nothing loaded, so the name is still empty and the save is refused before any server
        // call.
        assertEquals("姓名为必选项", ShadowToast.getTextOfLatestToast());

        ActivityController<AddressMessageActivity> address = Robolectric.buildActivity(AddressMessageActivity.class,
                new Intent(app, AddressMessageActivity.class).putExtra("pid", pid)).setup();
        // The first toast came from the failed information load and the second from the refused
        // save, so the third is the address screen's failed load.
        until(() -> ShadowToast.shownToastCount() == 3);
        // The screen is taken to the background and back after its failed load before back is
        // pressed.
        address.pause().stop().start().resume();
        pressBack(address.get());
        assertTrue(address.get().isFinishing());
        // Destroyed here because this controller was built directly and is not in opened.
        address.pause().stop().destroy();
    }

    @Test
    public void j31MedicalHistoryIsLoadedAndItsEditsSavedOnLeaving() throws Exception {
        String pid = seedTester("张三", "13900000001");
        InformationActivity info = start(InformationActivity.class, new Intent(app, InformationActivity.class).putExtra("pid", pid));
        info.findViewById(R.id.information_medical_history).performClick();
        MedicalHistoryActivity history = follow(info, MedicalHistoryActivity.class);
        CheckBox pressure = history.findViewById(R.id.medical_history_stzk_gxy_info);
        // 高血压 being checked marks that the seeded history has loaded.
        until(pressure::isChecked);
        assertEquals("是", text(history, R.id.medical_history_ztq_info));
        assertEquals(View.VISIBLE, history.findViewById(R.id.medical_history_ztq_ll6).getVisibility());
        assertEquals("哮喘", text(history, R.id.medical_history_stzk_qt_edit));

        // Ticks diabetes, picks the first row of the tlxj picker and types a note; leaving by back
        // is what saves them.
        history.findViewById(R.id.medical_history_stzk_tnb_info).performClick();
        history.findViewById(R.id.medical_history_tlxj_ll5).performClick();
        pick(0);
        ((EditText) history.findViewById(R.id.medical_history_ed)).setText("近一年加重");
        pressBack(history);
        until(history::isFinishing);

        // A new screen reloads from the server: the edits and the untouched seeded values must all
        // be there.
        MedicalHistoryActivity again = start(MedicalHistoryActivity.class, new Intent(app, MedicalHistoryActivity.class).putExtra("pid", pid));
        CheckBox diabetes = again.findViewById(R.id.medical_history_stzk_tnb_info);
        until(diabetes::isChecked);
        assertTrue(((CheckBox) again.findViewById(R.id.medical_history_stzk_gxy_info)).isChecked());
        assertEquals("有", text(again, R.id.medical_history_tlxj));
        assertEquals("近一年加重", text(again, R.id.medical_history_ed));
        assertEquals("哮喘", text(again, R.id.medical_history_stzk_qt_edit));
    }

    @Test
    public void j32QuestionForATesterFoundByNameIsSubmittedAndListed() throws Exception {
        String pid = seedTester("李四", "13900000002");
        // 王五 is seeded without a phone; he is not picked here, only counted in the search list.
        seedTester("王五", null);
        // From Settings' consultation row, as the device settings open Settings.
        SettingsActivity settings = start(SettingsActivity.class, new Intent(app, SettingsActivity.class)
                .putExtra("key_app_type", 1).putExtra("key_is_hear_better_pro", true));
        settings.findViewById(R.id.btn_ear_zj).performClick();
        HearingConsultActivity consult = follow(settings, HearingConsultActivity.class);
        consult.findViewById(R.id.title_bar_consult).performClick();
        // The title bar opens the consultation list; that intent is kept and opened only after the
        // question is sent.
        Intent toList = shadowOf(consult).getNextStartedActivity();
        ListView found = consult.findViewById(R.id.search_tester_spinner);
        EditText search = consult.findViewById(R.id.search_tester_edit);
        // Setting empty text each round reapplies the filter, so the count is read against the
        // full list once the testers have arrived.
        until(() -> {
            search.setText("");
            return found.getAdapter().getCount() == 3;
        });
        // Typing 李 filters down to 李四 alone; clicking that row fills the name and shows their
        // stored phone.
        search.setText("李");
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals("李四", search.getText().toString());
        assertEquals("13900000002", text(consult, R.id.edit_tester_phone_info));

        ((EditText) consult.findViewById(R.id.hearing_consult_et)).setText("助听器有杂音");
        consult.findViewById(R.id.hearing_consult_commit).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        JsonObject row = server.feedback(PHONE).get(0);
        assertEquals("助听器有杂音", row.get("message").getAsString());
        assertEquals(pid, row.get("pid").getAsString());
        assertEquals("13900000002", row.get("iphone").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(consult::isFinishing);
        // The finished consult screen is taken off the EventBus here; tearDown then skips it, as
        // it checks isRegistered first.
        EventBus.getDefault().unregister(consult);

        assertEquals(ConsultListActivity.class.getName(), toList.getComponent().getClassName());
        ConsultListActivity list = start(ConsultListActivity.class, toList);
        RecyclerView rows = list.findViewById(R.id.consult_list_recycle);
        until(() -> laidOut(rows) == 1);
        assertEquals("姓名:李四", ((TextView) rows.getChildAt(0).findViewById(R.id.consult_list_item_name_info)).getText().toString());
        assertEquals("助听器有杂音", ((TextView) rows.getChildAt(0).findViewById(R.id.consult_list_item_message)).getText().toString());

        // A second question, then a pull on the list fetches it.
        new TesterPresenter(app).feedBack(null, "第二个问题", "13900000005");
        until(() -> server.feedback(PHONE).size() == 2);
        // JobSupport.pull calls the refresh listener directly; the new row appears and the spinner
        // is expected to have stopped.
        JobSupport.pull(list.findViewById(R.id.consult_list_refresh));
        until(() -> laidOut(rows) == 2);
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.consult_list_refresh)).isRefreshing());
    }

    @Test
    public void informationAndConsultListsDropTheirOldRowsForARefresh() throws Exception {
        // One tester plus the account's own row gives two information rows; one question gives one
        // consultation row.
        seedTester("张三", "13900000001");
        new TesterPresenter(app).feedBack(null, "听不清", "13900000005");
        until(() -> server.feedback(PHONE).size() == 1);
        ActivityController<InformationListActivity> information = Robolectric.buildActivity(InformationListActivity.class).setup();
        RecyclerView testers = information.get().findViewById(R.id.ry);
        until(() -> laidOut(testers) == 2);
        ConsultListActivity consult = start(ConsultListActivity.class, new Intent(app, ConsultListActivity.class));
        RecyclerView questions = consult.findViewById(R.id.consult_list_recycle);
        until(() -> laidOut(questions) == 1);

        // The server is gone, so the refreshes find nothing.
        server.stop();
        // With the server gone, a refresh empties the consultation list instead of keeping the old
        // row.
        JobSupport.pull(consult.findViewById(R.id.consult_list_refresh));
        assertEquals(0, laidOut(questions));
        // Resuming reloads the information list, and only one row is left, so the earlier fetched
        // testers were dropped.
        information.pause().resume();
        assertEquals(1, laidOut(testers));
        // Destroyed here because this controller was built directly and is not in opened.
        information.pause().stop().destroy();
    }

    @Test
    public void consultSendsTheTypedPhoneOfATesterWithoutOne() throws Exception {
        seedTester("李四", "13900000002");
        String pid = seedTester("王五", null);
        HearingConsultActivity consult = start(HearingConsultActivity.class, new Intent(app, HearingConsultActivity.class));
        ListView found = consult.findViewById(R.id.search_tester_spinner);
        EditText search = consult.findViewById(R.id.search_tester_edit);
        // Setting empty text each round reapplies the filter, so the count reflects the full list
        // once it has loaded.
        until(() -> {
            search.setText("");
            return found.getAdapter().getCount() == 3;
        });
        // 李四 (with a phone), then 王五 (without): the phone typed for 王五 is sent.
        for (String name : new String[]{"李", "王"}) {
            search.setText(name);
            // Each name is picked in turn; only the last pick, 王五, decides what is sent.
            found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        }
        ((EditText) consult.findViewById(R.id.edit_tester_phone_ed)).setText("13900000008");
        ((EditText) consult.findViewById(R.id.hearing_consult_et)).setText("听不清");
        consult.findViewById(R.id.hearing_consult_commit).performClick();
        until(() -> server.feedback(PHONE).size() == 1);
        JsonObject row = server.feedback(PHONE).get(0);
        assertEquals(pid, row.get("pid").getAsString());
        // The stored row carries 王五's id together with the phone typed for him.
        assertEquals("13900000008", row.get("iphone").getAsString());
    }

    @Test
    public void newTesterNeedsNameThenSex() throws Exception {
        // Only the DeviceApply extra is passed; the checks below never reach the server.
        NewTesterActivity form = start(NewTesterActivity.class, new Intent(app, NewTesterActivity.class)
                .putExtra("deviceApply", new DeviceApply(0, null, null, thresholds())));
        form.findViewById(R.id.bt_ok).performClick();
        // Checks run in order: the name is asked for first.
        assertEquals("姓名为必选项", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.information_real_name).performClick();
        ((EditText) inDialog(R.id.real_name_alert_name)).setText("  ");
        // A name of spaces only is refused inside the dialog.
        inDialog(R.id.real_name_alert_commit).performClick();
        assertEquals("修改姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) inDialog(R.id.real_name_alert_name)).setText("王五");
        inDialog(R.id.real_name_alert_commit).performClick();
        form.findViewById(R.id.bt_ok).performClick();
        // With a name given, the sex is asked for next.
        assertEquals("性别为必选项", ShadowToast.getTextOfLatestToast());
        // None of the refused saves reached the server.
        assertTrue(server.testers(PHONE).isEmpty());
    }

    @Test
    public void consultRefusesAnEmptyQuestionAndABadTypedPhone() throws Exception {
        HearingConsultActivity consult = start(HearingConsultActivity.class, new Intent(app, HearingConsultActivity.class));
        EditText question = consult.findViewById(R.id.hearing_consult_et);
        consult.findViewById(R.id.hearing_consult_commit).performClick();
        assertEquals("请先填写您的问题哦亲~", ShadowToast.getTextOfLatestToast());
        // The hint text itself counts as no question.
        question.setText(consult.getString(R.string.spinner_feadback_hint));
        consult.findViewById(R.id.hearing_consult_commit).performClick();
        assertEquals("请先填写您的问题哦亲~", ShadowToast.getTextOfLatestToast());

        // No tester picked: the typed phone is used, and it must be a mobile number.
        question.setText("听不清");
        ((EditText) consult.findViewById(R.id.edit_tester_phone_ed)).setText("12345");
        consult.findViewById(R.id.hearing_consult_commit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // After the refusal the phone field stays visible so it can be corrected.
        assertEquals(View.VISIBLE, consult.findViewById(R.id.edit_tester_phone_ed).getVisibility());
        ((EditText) consult.findViewById(R.id.edit_tester_phone_ed)).setText("13900000007");
        consult.findViewById(R.id.hearing_consult_commit).performClick();
        until(() -> server.feedback(PHONE).size() == 1);
        JsonObject row = server.feedback(PHONE).get(0);
        // With no tester chosen, the stored pid is empty and the typed phone is used.
        assertEquals("", row.get("pid").getAsString());
        assertEquals("13900000007", row.get("iphone").getAsString());
    }

    @Test
    public void ownDataShowsTheAccountPhoneReadOnlyAndSavesToTheAccount() throws Exception {
        // An empty pid opens the account's own data instead of a tester's.
        InformationActivity info = start(InformationActivity.class, new Intent(app, InformationActivity.class).putExtra("pid", ""));
        TextView phoneInfo = info.findViewById(R.id.information_phone_info);
        until(() -> phoneInfo.length() > 0);
        assertEquals(PHONE, phoneInfo.getText().toString());
        // The account phone is shown read-only; the editable phone field is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.information_phone_tv).getVisibility());

        // The account has no name yet, so a save is refused until one is given.
        info.findViewById(R.id.bt_ok).performClick();
        assertEquals("姓名为必选项", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.information_real_name).performClick();
        ((EditText) inDialog(R.id.real_name_alert_name)).setText("赵六");
        inDialog(R.id.real_name_alert_commit).performClick();
        // Leaving by back saves the name to the account's user record, and no tester is created.
        pressBack(info);
        until(info::isFinishing);
        assertEquals("赵六", server.user(PHONE).get("name").getAsString());
        assertTrue(server.testers(PHONE).isEmpty());
    }

    @Test
    public void anErrorStatusFromTheServerIsShownWithoutACrash() throws Exception {
        // Every request gets status 500; each of the nine presenter calls below should show
        // exactly one toast.
        HttpServer failing = JobSupport.answering(500, "{}");
        try {
            TesterPresenter presenter = new TesterPresenter(app);
            presenter.findTesterDetails(null, false, "1", "10");
            presenter.findTesterList();
            presenter.findTestUser("1");
            presenter.findByHistory(null);
            presenter.updateHistory(new TesterInfoReq(), "", "");
            presenter.findUser();
            presenter.updateUser(new TesterInfoReq());
            presenter.updatePatient(new TesterInfoReq(), "1");
            new HearingModelPresenter(app).findDetails("1", "10");
            until(() -> ShadowToast.shownToastCount() == 9);
            // The latest toast includes the status code, so the error reaches the user as a
            // message and not as a crash.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("code=500"));
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void aReusedConsultRowShowsOnlyItsNewEntryAndATimeWithoutSeconds() {
        // Gson's fromJson parses leniently, so single quotes and unquoted keys are accepted; the
        // second entry holds only a creation time.
        List<FeedbackListResp.RetDataBean.RetData> entries = new ArrayList<>();
        for (String json : new String[]{"{name:'李四',iphone:'13900000002',message:'有杂音',createTime:'2024-05-01 10:20:30'}",
                "{createTime:'2024-05-02 09:15'}"}) {
            entries.add(new Gson().fromJson(json, FeedbackListResp.RetDataBean.RetData.class));
        }
        ConsultListAdapter adapter = new ConsultListAdapter(R.layout.consult_list_item, entries);
        // A FrameLayout parent lets the adapter inflate the row layout; the view type is 0.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("姓名:李四", ((TextView) row.getView(R.id.consult_list_item_name_info)).getText().toString());
        // The first entry's full timestamp shows only its date part after the label.
        assertEquals("创建日期:2024-05-01", ((TextView) row.getView(R.id.consult_list_item_time_info)).getText().toString());
        // The second entry is bound into the same holder, so any text left from the first entry
        // would show up here.
        adapter.bindViewHolder(row, 1);
        for (int id : new int[]{R.id.consult_list_item_name_info, R.id.consult_list_item_phone_info, R.id.consult_list_item_message}) {
            assertEquals("", ((TextView) row.getView(id)).getText().toString());
        }
        // The shorter time, which has no seconds, leaves the label with nothing after it.
        assertEquals("创建日期:", ((TextView) row.getView(R.id.consult_list_item_time_info)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** A tester bound as the new-tester form does: 广东省深圳市南山区, has used a hearing aid, 高血压 and "哮喘". */
    private String seedTester(String name, String phone) throws InterruptedException {
        // The new tester will be the row at the old count, so its id is read there once the list
        // has grown.
        int before = server.testers(PHONE).size();
        TesterInfoReq req = new TesterInfoReq();
        req.setName(name);
        req.setIphone(phone);
        req.setGender("0");
        req.setProvince("广东省");
        req.setCity("深圳市");
        req.setArea("南山区");
        req.setDetailedAdd("科技园1号");
        req.setIsUsed("1");
        req.setIsHearingLoss("0");
        req.setCondition("高血压");
        req.setConditionOthers("哮喘");
        new TesterPresenter(app).bindTestUser(req);
        until(() -> server.testers(PHONE).size() > before);
        return server.testers(PHONE).get(before).get("id").getAsString();
    }

    /**
     * Seven frequencies from 125 to 8000 Hz, each at 30, with the same list used for both ears.
     */
    private static LeftAndRightListening thresholds() {
        List<LeftAndRightListening.ListeningParamBean> ear = new ArrayList<>();
        for (int hz : new int[]{125, 250, 500, 1000, 2000, 4000, 8000}) {
            ear.add(new LeftAndRightListening.ListeningParamBean().setFrequency(hz).setDecibel(30));
        }
        LeftAndRightListening listening = new LeftAndRightListening();
        listening.setLeftParams(ear);
        listening.setRightParams(ear);
        return listening;
    }

    private Device connectHearingAid() throws InterruptedException {
        hearingAid = HearingAidStandIn.install();
        BluetoothDeviceManager manager = BluetoothDeviceManager.getInstance(app, false);
        Device device = new Device(HearingAidStandIn.NAME, HearingAidStandIn.ADDRESS);
        manager.connectDevice(device);
        // Returns only once the manager reports the link up.
        until(manager::isConnected);
        return device;
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Recorded so tearDown can take the screen off the EventBus.
        opened.add(activity);
        return activity;
    }

    /** Opens the screen that the activity just started, with the app's own intent. */
    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Province, city and district pickers, each moved the given number of rows down its list. */
    private static void chooseAddress(Activity address, int province, int city, int district) {
        address.findViewById(R.id.address_message_province_ll).performClick();
        pick(province);
        address.findViewById(R.id.address_message_city_ll).performClick();
        pick(city);
        address.findViewById(R.id.address_message_district_ll).performClick();
        pick(district);
    }

    private static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Drags the open picker by rows (positive: further down the list), then confirms. */
    private static void pick(int rows) {
        // The scroll is followed by the commit button, so the row the picker stops on is applied.
        scroll(rows);
        inDialog(R.id.scroll_alert_commit).performClick();
    }

    private static void scroll(int rows) {
        PickerScrollView picker = (PickerScrollView) inDialog(R.id.scroll_alert_psv);
        // A row is taken as 44 dp; with density 1 and rows 2 the drag goes from y 500 to 412,
        // moving the list two rows forward.
        float row = 44 * picker.getResources().getDisplayMetrics().density;
        touch(picker, MotionEvent.ACTION_DOWN, 500);
        touch(picker, MotionEvent.ACTION_MOVE, 500 - rows * row);
        touch(picker, MotionEvent.ACTION_UP, 500 - rows * row);
    }

    /** The title bar's back button, which acts on release. */
    private static void pressBack(Activity activity) {
        // The back button belongs to the network module's title bar layout, so its id comes from
        // that module's R.
        View back = activity.findViewById(com.norratix.network.R.id.custom_back_button);
        touch(back, MotionEvent.ACTION_DOWN, 0);
        touch(back, MotionEvent.ACTION_UP, 0);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp and x 10; only the vertical position varies
        // between them.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        // Each event is recycled once the view has consumed it.
        event.recycle();
    }

    private static int laidOut(RecyclerView list) {
        // Forces a measure and layout at 480 by 1600 pixels so the RecyclerView creates its
        // visible rows; the child count is the number of rows that fit, not the adapter's total.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
