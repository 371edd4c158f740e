package com.norratix.earbuds.hearclarity;

import static com.norratix.earbuds.hearclarity.HearingJobs.next;
import static com.norratix.earbuds.hearclarity.HearingJobs.tap;
import static com.norratix.earbuds.hearclarity.JobSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jallevia.app.doctor.R;

import com.google.gson.JsonObject;
import com.norratix.earbuds.hearclarity.bean.HearingRecordRecycleBean;
import com.norratix.earbuds.hearclarity.bean.LeftAndRightListening;
import com.norratix.earbuds.hearclarity.bean.LeftAndRightListening.ListeningParamBean;
import com.norratix.earbuds.hearclarity.events.HearingRecordEvent;
import com.norratix.earbuds.hearclarity.helper.DeviceApply;
import com.norratix.earbuds.hearclarity.presenter.HearingModelPresenter;
import com.norratix.earbuds.hearclarity.presenter.TesterPresenter;
import com.norratix.network.bean.TesterInfoReq;
import com.norratix.network.events.SaveDetailEvent;
import com.norratix.network.login.WeChatProxy;
import com.norratix.stubs.device.HearingAidStandIn;
import com.norratix.stubs.server.ServerStandIn;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25–J27: a hearing detail shown, saved, used and shared; the hearing records. */
@RunWith(RobolectricTestRunner.class)
public class HearingDetailJobsTest {

    /**
     * Phone number of the logged-in account; the server's detail and tester lists are looked up by
     * it.
     */
    private static final String PHONE = "13900000025";
    /**
     * Left-ear decibels, paired by index with the seven frequencies in listening(); RIGHT is the
     * same for the right ear.
     */
    private static final int[] LEFT = {20, 30, 30, 35, 40, 50, 60};
    private static final int[] RIGHT = {40, 55, 55, 60, 60, 65, 70};

    /**
     * Keeps every screen opened through it, so tearDown can close them all along with the
     * Bluetooth link.
     */
    private final HearingJobs jobs = new HearingJobs();
    private final Context app = RuntimeEnvironment.getApplication();
    private ServerStandIn server;
    private HearingAidStandIn aid;
    private String userId;
    /**
     * Server id of the tester bound in setUp, expected as "pid" when a detail is saved for that
     * tester.
     */
    private String testerId;

    @Before
    public void setUp() throws Exception {
        server = JobSupport.startServer();
        JobSupport.acceptConsent();
        userId = JobSupport.logIn(server, PHONE, "secret25");
        TesterInfoReq tester = new TesterInfoReq();
        tester.setName("王芳");
        new TesterPresenter(app).bindTestUser(tester);
        // Binding reaches the server asynchronously, so the id is read only once the tester is
        // listed.
        until(() -> !server.testers(PHONE).isEmpty());
        testerId = server.testers(PHONE).get(0).get("id").getAsString();
    }

    @After
    public void tearDown() {
        jobs.close();
        if (aid != null) {
            aid.drop();
        }
        server.stop();
    }

    @Test
    public void detailShowsTheResultAndIsSavedForOneself() throws Exception {
        // afterATest has already saved one detail on the server, so this screen shows a stored
        // record.
        ListeningDetailActivity detail = jobs.open(ListeningDetailActivity.class, afterATest());
        assertEquals("左耳轻度听力损失", text(detail, R.id.listening_detail_left_loss));
        assertEquals("右耳中度听力损失", text(detail, R.id.listening_detail_right_loss));
        // Opening the detail writes one non-empty snapshot file under the "Boohee" external files
        // folder.
        File[] snapshots = detail.getExternalFilesDir("Boohee").listFiles();
        assertEquals(1, snapshots.length);
        assertTrue(snapshots[0].length() > 0);

        RecyclerView testers = testerChoice(detail);
        assertEquals("本人", text(testers.getChildAt(0), R.id.tester_name_view));
        assertEquals("王芳", text(testers.getChildAt(1), R.id.tester_name_view));
        // Row 0 is oneself and row 1 is the tester bound in setUp.
        tap(testers.getChildAt(0));

        Intent saved = next(detail);
        assertEquals(ListeningDetailSaveActivity.class.getName(), saved.getComponent().getClassName());
        Bitmap snapshot = saved.getParcelableExtra("bitmap");
        // The bitmap passed to the save screen has the width of the chart view it was taken from.
        assertEquals(detail.findViewById(R.id.listening_detail_lc).getWidth(), snapshot.getWidth());
        JsonObject onServer = server.details(PHONE).get(0);
        assertEquals("本人", onServer.get("testName").getAsString());
        // Saved for oneself: the self name, no tester id, and sala left at 0 (not in use).
        assertEquals("", onServer.get("pid").getAsString());
        assertEquals(0, onServer.get("sala").getAsInt());
    }

    @Test
    public void detailIsSavedForATesterOrANewOne() throws Exception {
        aid = HearingAidStandIn.install();
        jobs.deviceSettings();
        ListeningDetailActivity detail = jobs.open(ListeningDetailActivity.class, afterATest());
        tap(detail.findViewById(R.id.save_listening_detail));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.make_new_tester));
        Intent newTester = next(detail);
        assertEquals(NewTesterActivity.class.getName(), newTester.getComponent().getClassName());
        // makeDetailsBean(0, null) is used only to read the id that the DeviceApply carries to the
        // new-tester screen, which must be the saved detail's.
        assertEquals(server.details(PHONE).get(0).get("id").getAsString(),
                ((DeviceApply) newTester.getSerializableExtra("deviceApply")).makeDetailsBean(0, null).getId());

        Intent secondTest = afterATest();
        // A second detail is saved, and its id is used to pick its own save screen out of the
        // others.
        String id = secondTest.getStringExtra("id");
        ListeningDetailActivity another = jobs.open(ListeningDetailActivity.class, secondTest);
        tap(testerChoice(another).getChildAt(1));
        // The first detail screen is still open and answers this save too, so saveScreenFor skips
        // intents that carry other ids.
        Intent saveScreen = saveScreenFor(id);
        assertEquals(ListeningDetailSaveActivity.class.getName(), saveScreen.getComponent().getClassName());
        JsonObject onServer = detail(id);
        assertEquals("王芳", onServer.get("testName").getAsString());
        assertEquals(testerId, onServer.get("pid").getAsString());

        ListeningDetailSaveActivity saved = jobs.open(ListeningDetailSaveActivity.class, saveScreen);
        assertEquals(saved.getString(R.string.use_listening_detail), text(saved, R.id.listening_apply));
        tap(saved.findViewById(R.id.listening_apply));
        // Using the detail sets sala to 1 on the server asynchronously, and the tester id must
        // stay.
        until(() -> detail(id).get("sala").getAsInt() == 1);
        assertEquals(testerId, detail(id).get("pid").getAsString());
    }

    @Test
    public void usedDetailGoesToTheHearingAidAndIsKeptInUse() throws Exception {
        aid = HearingAidStandIn.install();
        jobs.deviceSettings();
        // Saved for oneself after the test, back to the records, the record opened and used.
        ListeningDetailActivity detail = jobs.open(ListeningDetailActivity.class, afterATest());
        tap(testerChoice(detail).getChildAt(0));
        ListeningDetailSaveActivity saved = jobs.open(ListeningDetailSaveActivity.class, next(detail));
        tap(saved.findViewById(R.id.listening_detail_go_back));
        // The records screen is started by the detail screen, not by the save screen that was
        // closed.
        HearingRecordActivity records = jobs.open(HearingRecordActivity.class, next(detail));
        RecyclerView list = records.findViewById(R.id.hearing_record_recycle);
        until(() -> list.getChildCount() > 0);
        tap(list.getChildAt(0));
        ListeningDetailActivity record = jobs.open(ListeningDetailActivity.class, next(records));
        // Opened from the records, the detail offers the use button.
        assertEquals(View.VISIBLE, record.findViewById(R.id.use_listening_detail).getVisibility());
        tap(record.findViewById(R.id.use_listening_detail));

        ListeningDetailSaveActivity used = jobs.open(ListeningDetailSaveActivity.class, next(record));
        assertEquals("应用成功", text(used, R.id.listening_detail_save_name));
        String id = server.details(PHONE).get(0).get("id").getAsString();
        assertEquals(1, server.details(PHONE).get(0).get("sala").getAsInt());
        // Exactly one local row, this detail's, is marked with sala = 1.
        assertEquals(List.of(id), localRows("sala = 1"));
        until(() -> aid.getLevelLeft() == 0 && aid.getLevelRight() == 2);
        // One gain per frequency; waiting for the right ear's seventh value means both arrays are
        // complete before comparing.
        until(() -> aid.getUserGainRight().length == 7);
        assertArrayEquals(new byte[]{-10, -7, -7, -5, -3, 0, 4}, aid.getUserGainLeft());
        assertArrayEquals(new byte[]{-10, -3, -3, -1, -1, 1, 3}, aid.getUserGainRight());
    }

    @Test
    public void useNeedsTheHearingAidAndOfflineKeepsTheDetailHere() throws Exception {
        // These extras match what the records list sends (pageType 1, as asserted in the records
        // test), so the use button is shown.
        Intent fromRecords = afterATest().putExtra("fromIntent", 2).putExtra("pageType", 1);
        ListeningDetailActivity detail = jobs.open(ListeningDetailActivity.class, fromRecords);
        // No hearing aid is installed yet, so use only shows the hint toast.
        tap(detail.findViewById(R.id.use_listening_detail));
        assertEquals(detail.getString(R.string.toast_hint), ShadowToast.getTextOfLatestToast());
        // One second of looper time lets any delayed work run before the server is checked to be
        // unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, server.details(PHONE).get(0).get("sala").getAsInt());

        aid = HearingAidStandIn.install();
        jobs.deviceSettings();
        ListeningDetailActivity offline = jobs.open(ListeningDetailActivity.class, fromRecords);
        // Both the application's and the activity's connectivity managers report no network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(offline.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(offline.findViewById(R.id.use_listening_detail));
        assertEquals(ListeningDetailSaveActivity.class.getName(), next(offline).getComponent().getClassName());
        // Offline, the detail is kept in the local table, found by its left-ear values stored as
        // LEFT joined with commas.
        assertEquals(1, localRows("left_data_db = '20,30,30,35,40,50,60'").size());
        // Nothing reached the server, so sala there is still 0.
        assertEquals(0, server.details(PHONE).get(0).get("sala").getAsInt());
    }

    @Test
    public void savedResultIsSharedToWeChat() throws Exception {
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // Reflection swaps the proxy singleton's API field for a dynamic proxy that records each
        // sendReq and returns true. Other methods return false if boolean, else null.
        Field api = WeChatProxy.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        // WeChat itself is not on this machine: the request stops where the OpenSDK would pass it on.
        api.set(WeChatProxy.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((SendMessageToWX.Req) args[0]);
                        return true;
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        ListeningDetailActivity detail = jobs.open(ListeningDetailActivity.class, afterATest());
        tap(testerChoice(detail).getChildAt(0));
        ListeningDetailSaveActivity saved = jobs.open(ListeningDetailSaveActivity.class, next(detail));
        tap(saved.findViewById(R.id.listening_detail_share));
        // The share menu is a popup window, found as the latest one shown.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        tap(share.getContentView().findViewById(R.id.share_pop_wechat));

        assertEquals(1, sent.size());
        SendMessageToWX.Req req = sent.get(0);
        // A chat-session share of a web page with a thumbnail; checkArgs checks the request the
        // SDK would send.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.mediaObject instanceof WXWebpageObject);
        assertTrue(req.message.thumbData.length > 0);
        assertTrue(req.checkArgs());
        // Choosing a target dismisses the share menu.
        assertFalse(share.isShowing());
    }

    @Test
    public void recordsAreListedPagedFilteredAndOpened() throws Exception {
        // Eleven details for oneself, of which only the last (i == 10) is in use, then one for the
        // bound tester: twelve in all.
        for (int i = 0; i < 11; i++) {
            save(null, i == 10 ? 1 : 0);
        }
        save(testerId, 0);
        aid = HearingAidStandIn.install();
        // Listing the records needs the connected hearing aid's settings screen as the way in.
        DeviceSettingsHaActivity settings = jobs.deviceSettings();
        tap(settings.findViewById(R.id.go_to_hearing_information));
        HearingRecordActivity records = jobs.open(HearingRecordActivity.class, next(settings));
        RecyclerView list = records.findViewById(R.id.hearing_record_recycle);
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The first page holds ten records.
        until(() -> rows.size() == 10);
        // Idling lets the RecyclerView lay out the rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Newest first: the top row is the tester's detail (server index 11), and row 1 is the
        // in-use one (index 10).
        View top = list.getChildAt(0);
        assertEquals("快速测试", text(top, R.id.hearing_record_recycle_item_type));
        assertEquals("测试人:王芳", text(top, R.id.hearing_record_recycle_item_user_name));
        assertEquals(server.details(PHONE).get(11).get("createTime").getAsString(),
                text(top, R.id.hearing_record_recycle_item_time));
        int inUse = R.id.hearing_record_recycle_item_use;
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(inUse).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(inUse).getVisibility());

        // Scrolling to the end loads the next page, bringing all twelve.
        list.scrollToPosition(10);
        until(() -> rows.size() == 12);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout refresh = records.findViewById(R.id.hearing_record_refresh);
        // A pull reloads from the first page, so the list drops back to ten once refreshing ends.
        JobSupport.pull(refresh);
        // Scrolled while the reload is on its way: the emptied list is no longer shown.
        list.scrollBy(0, 300);
        until(() -> rows.size() == 10 && !refresh.isRefreshing());

        EditText search = records.findViewById(R.id.search_tester_edit);
        // Typing filters the tester list to the one bound tester.
        search.setText("王");
        ListView found = records.findViewById(R.id.search_tester_spinner);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        tap(records.findViewById(R.id.search_tester_bt));
        list.scrollBy(0, 300);
        // The search leaves only that tester's single record.
        until(() -> rows.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("测试人:王芳", text(list.getChildAt(0), R.id.hearing_record_recycle_item_user_name));

        tap(list.getChildAt(0));
        Intent open = next(records);
        assertEquals(ListeningDetailActivity.class.getName(), open.getComponent().getClassName());
        // From the records, the detail opens with pageType 1 and the record's tester id and record
        // id.
        assertEquals(1, open.getIntExtra("pageType", 0));
        assertEquals(testerId, open.getStringExtra("pid"));
        assertEquals(server.details(PHONE).get(11).get("id").getAsString(), open.getStringExtra("id"));
        ListeningDetailActivity detail = jobs.open(ListeningDetailActivity.class, open);
        tap(detail.findViewById(R.id.use_listening_detail));
        // Use passes the tester id on in the DeviceApply, marks the record in use on the server
        // and keeps its tester id.
        assertEquals(testerId, ((DeviceApply) next(detail).getSerializableExtra("deviceApply")).getPid());
        assertEquals(1, server.details(PHONE).get(11).get("sala").getAsInt());
        assertEquals(testerId, server.details(PHONE).get(11).get("pid").getAsString());
    }

    @Test
    public void recordsAnsweredWithoutDataAreAnEmptyList() throws Exception {
        Records records = new Records();
        EventBus.getDefault().register(records);
        // The local HTTP server answers with status 200 and a body that has no retData.
        HttpServer answer = JobSupport.answering(200, "{\"retCode\":\"000\",\"retMsg\":\"\"}");
        try {
            new TesterPresenter(app).findTesterDetails(null, false, "1", "10");
            // Both presenters post a HearingRecordEvent, so two beans are expected, with retData
            // null rather than a failure.
            new HearingModelPresenter(app).findDetails("1", "10");
            until(() -> records.beans.size() == 2);
            assertNull(records.beans.get(0).getRetData());
        } finally {
            // Done in finally, so a failed check does not leave the server running or the
            // subscriber registered for other tests.
            answer.stop(0);
            EventBus.getDefault().unregister(records);
        }
    }

    /** What a finished quick test opens: the detail as the server saved it. */
    private Intent afterATest() throws InterruptedException {
        // The detail is saved first, so the intent carries the server's createTime and id, as
        // after a real test.
        JsonObject saved = save(null, 0);
        return new Intent(app, ListeningDetailActivity.class)
                .putExtra("listeningParam", listening())
                .putExtra("type", 1)
                .putExtra("isSaved", true)
                .putExtra("date", saved.get("createTime").getAsString())
                .putExtra("id", saved.get("id").getAsString())
                .putExtra("fromIntent", 1)
                .putExtra("pageType", 0);
    }

    private JsonObject save(String pid, int sala) throws InterruptedException {
        Saved saved = new Saved();
        // Registered before saving, so the answer event cannot arrive unseen.
        EventBus.getDefault().register(saved);
        DeviceApply detail = new DeviceApply(1, null, userId, listening());
        // A null pid saves the detail for oneself. sala is passed as given: 0 or 1.
        new HearingModelPresenter(app).saveAndUseDetail(detail.buildDetailsBean(sala, pid), false);
        until(() -> saved.id != null);
        EventBus.getDefault().unregister(saved);
        return detail(saved.id);
    }

    private JsonObject detail(String id) {
        // Looks up the server's record by id; get() throws if the id is not listed.
        return server.details(PHONE).stream().filter(d -> d.get("id").getAsString().equals(id)).findFirst().get();
    }

    /**
     * The save screen opened for the record. Detail screens still open answer every save too, each
     * opening a save screen with its own record, so the others' are passed over.
     */
    private Intent saveScreenFor(String id) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            // Each poll drains the started intents and stops at the first whose DeviceApply
            // carries the id. Intents with other ids are dropped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                DeviceApply sent = (DeviceApply) i.getSerializableExtra("deviceApply");
                if (sent != null && id.equals(sent.makeDetailsBean(0, null).getId())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The server's answer to a save, once the app has it. */
    public static class Saved {
        /**
         * Volatile, so an id set where the event is delivered is seen by the polling check.
         */
        private volatile String id;

        @Subscribe
        public void onSaved(SaveDetailEvent event) {
            id = event.getEvent();
        }
    }

    /** The hearing records the app is given. */
    public static class Records {
        /**
         * One bean per HearingRecordEvent, in arrival order.
         */
        private final List<HearingRecordRecycleBean> beans = new ArrayList<>();

        @Subscribe
        public void onRecords(HearingRecordEvent event) {
            beans.add(event.getEvent());
        }
    }

    private static LeftAndRightListening listening() {
        LeftAndRightListening listening = new LeftAndRightListening();
        listening.setLeftParams(new ArrayList<>());
        listening.setRightParams(new ArrayList<>());
        // Seven frequencies, paired by index with LEFT and RIGHT.
        int[] hz = {125, 250, 500, 1000, 2000, 4000, 8000};
        for (int i = 0; i < 7; i++) {
            listening.getLeftParams().add(new ListeningParamBean().setDecibel(LEFT[i]).setFrequency(hz[i]));
            listening.getRightParams().add(new ListeningParamBean().setDecibel(RIGHT[i]).setFrequency(hz[i]));
        }
        return listening;
    }

    /** Save → pick a tester → the list with oneself first and the server's testers after. */
    private static RecyclerView testerChoice(ListeningDetailActivity detail) throws InterruptedException {
        tap(detail.findViewById(R.id.save_listening_detail));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.select_tester));
        RecyclerView testers = dialog.findViewById(R.id.select_tester_recycle);
        // Two rows are expected: oneself and the tester bound in setUp.
        until(() -> testers.getChildCount() == 2);
        return testers;
    }

    /** The ids of jalleVia.db's rows that match. */
    private List<String> localRows(String where) {
        List<String> ids = new ArrayList<>();
        // Flag 0 opens the app's database read-write, and the query returns the id column of the
        // rows that match the condition.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("jalleVia.db").getPath(), null, 0);
             Cursor rows = db.rawQuery("SELECT id FROM jallevia_fit_details WHERE " + where, null)) {
            while (rows.moveToNext()) {
                ids.add(rows.getString(0));
            }
        }
        return ids;
    }

    /**
     * Reads a TextView's text on a screen; the overload below reads it within a list row.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
