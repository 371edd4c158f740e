/*
 * Shows one hearing-test result as a two-line audiogram chart with a per-ear loss grade, and lets
 * the user either save it for a chosen tester or apply it to the connected earbuds. The result
 * arrives in the launching Intent; initData grades each ear, draws the chart, and posts a snapshot
 * of it to a JPEG file and a Bitmap. Saving and applying go through the presenter, and the
 * outcomes come back as EventBus events that this activity handles on the main thread. Those
 * handlers move on to the save screen, the login screen or the record list, so the activity must
 * stay registered from initView until onDestroy.
 */
package com.norratix.earbuds.hearclarity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.hearclarity.adapter.TesterAdapter;
import com.norratix.earbuds.hearclarity.bean.LeftAndRightListening;
import com.norratix.earbuds.hearclarity.helper.DeviceApply;
import com.norratix.earbuds.hearclarity.helper.NetworkUtils;
import com.norratix.network.bean.DetailJsonBean;
import com.norratix.network.bean.MyEventMessage;
import com.norratix.network.bean.rep.TesterListResp;
import com.norratix.network.events.LocalDetailEvent;
import com.norratix.network.events.SaveDetailEvent;
import com.norratix.network.events.TesterListEvent;
import com.norratix.network.events.UseDetailEvent;
import com.norratix.network.internal.BluetoothDeviceWrapper;
import com.norratix.earbuds.hearclarity.presenter.HearingModelPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles both the save-result and use-result flows, and the "pageType" extra decides which button
 * is shown; clicks from both buttons go to onClick.
 */
public class ListeningDetailActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = ListeningDetailActivity.class.getSimpleName();
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Snapshot of the chart taken by makeImg after layout; it stays null until then, and it is
     * forwarded to the next screens as an Intent extra.
     */
    private Bitmap bitmap;
    private String date;
    private DeviceApply deviceApply;
    private Dialog dialog;
    private String id;
    private File imgFile;
    /**
     * Starts from the "isSaved" extra and is set to true once a local save or use succeeds; it is
     * passed to useLocalDetail.
     */
    private boolean isSaved = false;
    private LeftAndRightListening leftAndRightListening;
    TextView listeningDetailLeftLoss;
    TextView listeningDetailRightLoss;
    RelativeLayout listeningDetailRl;
    TextView listeningDetailTime;
    LineChart listeningDetailsLc;
    private HearingModelPresenter presenter;
    /**
     * Tester id from the "pid" extra, passed into every details JSON or bean built here; null when
     * the extra is absent.
     */
    private String pid = null;
    TextView saveListeningDetail;
    private TesterAdapter testerAdapter;
    private LinearLayout testerListItem;
    private RecyclerView testerListRecycle;
    /**
     * Backing list shared with TesterAdapter, so it is cleared and refilled in place and the
     * adapter is notified afterwards.
     */
    private List<TesterListResp.RetDataBean.RetData> testerList = new ArrayList<>();
    /**
     * A value of 1 selects the use-result layout; any other value, including the default 0,
     * selects the save-result layout.
     */
    private int thisPageType;
    ImageView titleLeft;
    TextView titleRight;
    /**
     * Audiogram type from the "type" extra (default 0), handed only to the DeviceApply
     * constructor.
     */
    private int type;
    TextView useListeningDetail;

    /**
     * The calls run in a fixed order: the device is read from the Intent first, views are bound
     * before initData writes into them, and listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_listening_detail);
        getDevice(getIntent());
        initView();
        initData();
        initListener();
    }

    /**
     * Binds the views, picks the visible action button, registers with EventBus and creates the
     * presenter, all before any data is shown.
     */
    protected void initView() {
        this.listeningDetailsLc = findViewById(R.id.listening_detail_lc);
        this.listeningDetailLeftLoss = findViewById(R.id.listening_detail_left_loss);
        this.listeningDetailRightLoss = findViewById(R.id.listening_detail_right_loss);
        this.saveListeningDetail = findViewById(R.id.save_listening_detail);
        this.useListeningDetail = findViewById(R.id.use_listening_detail);
        this.listeningDetailRl = findViewById(R.id.listening_detail_rl);
        this.listeningDetailTime = findViewById(R.id.listening_detail_time);
        setupEssentialComponents(1);
        this.customTitleBar.setTitle(getString(R.string.hearing_detail));
        // With pageType 1 only the use button is visible; otherwise only the save button is,
        // restyled with a blue background.
        this.thisPageType = getIntent().getIntExtra("pageType", 0);
        if (this.thisPageType == 1) {
            this.useListeningDetail.setVisibility(View.VISIBLE);
            this.saveListeningDetail.setVisibility(View.GONE);
        } else {
            this.saveListeningDetail.setVisibility(View.VISIBLE);
            this.useListeningDetail.setVisibility(View.GONE);
            this.saveListeningDetail.setBackground(getDrawable(R.drawable.blue_to_blue_bg_23));
            // getColor(int) on Context needs API 23, so on older devices the save button keeps its
            // default text color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.saveListeningDetail.setTextColor(getColor(R.color.white));
            }
        }
        // Needed so makeImg can read the chart's drawing cache once the chart is laid out.
        this.listeningDetailsLc.setDrawingCacheEnabled(true);
        // Registration happens here and is undone in onDestroy; without it none of the @Subscribe
        // handlers below would be called.
        EventBus.getDefault().register(this);
        this.presenter = new HearingModelPresenter(this);
    }

    /**
     * Reads the test result and its metadata from the Intent, builds the DeviceApply used for
     * every later save or use, grades each ear, and configures and fills the chart.
     */
    public void initData() {
        this.date = getIntent().getStringExtra("date");
        // A missing or empty "date" extra is replaced with the current time, so the header always
        // shows a timestamp.
        if (this.date == null || this.date.equals("")) {
            this.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
        this.listeningDetailTime.setText("(" + this.date + ")");
        this.type = getIntent().getIntExtra("type", 0);
        this.isSaved = getIntent().getBooleanExtra("isSaved", false);
        this.id = getIntent().getStringExtra("id");
        this.pid = getIntent().getStringExtra("pid");
        this.leftAndRightListening = (LeftAndRightListening) getIntent().getSerializableExtra("listeningParam");
        // The user id is read under "key_user_id" first and falls back to "userId" when that key
        // is missing or empty; it may still be null.
        SharedPreferences sharedPreferences = getSharedPreferences("com.norratix.network", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("key_user_id", null);
        if (TextUtils.isEmpty(userId)) {
            userId = sharedPreferences.getString("userId", null);
        }
        // deviceApply keeps this result together with type, id, user id and pid, and it later
        // builds every details JSON and bean that the presenter sends.
        this.deviceApply = new DeviceApply(this.type, this.id, userId, this.leftAndRightListening);
        this.deviceApply.setPid(this.pid);
        // Average of the points at indices 1..4 for each ear
        int leftDecibel = (this.leftAndRightListening.getLeftParams().get(1).getDecibel() + this.leftAndRightListening.getLeftParams().get(2).getDecibel() + this.leftAndRightListening.getLeftParams().get(3).getDecibel() + this.leftAndRightListening.getLeftParams().get(4).getDecibel()) / 4;
        int rightDecibel = (this.leftAndRightListening.getRightParams().get(1).getDecibel() + this.leftAndRightListening.getRightParams().get(2).getDecibel() + this.leftAndRightListening.getRightParams().get(3).getDecibel() + this.leftAndRightListening.getRightParams().get(4).getDecibel()) / 4;
        // The grade uses integer averages. For example, left values of 20, 30, 35 and 40 dB sum to
        // 125, and 125 / 4 = 31, which falls in the 25–40 band and gives left_hear_loss. An
        // average below 10 matches no branch, so the layout's text is left in place. Each ear
        // needs at least five points, or the get(4) above throws.
        if (10 <= leftDecibel && leftDecibel < 25) {
            this.listeningDetailLeftLoss.setText(getResources().getString(R.string.left_hear_normal));
        } else if (25 <= leftDecibel && leftDecibel < 40) {
            this.listeningDetailLeftLoss.setText(getResources().getString(R.string.left_hear_loss));
        } else if (40 <= leftDecibel && leftDecibel < 60) {
            this.listeningDetailLeftLoss.setText(getResources().getString(R.string.left_hear_loss_4));
        } else if (60 <= leftDecibel && leftDecibel < 80) {
            this.listeningDetailLeftLoss.setText(getResources().getString(R.string.left_hear_loss_3));
        } else if (80 <= leftDecibel && leftDecibel < 90) {
            this.listeningDetailLeftLoss.setText(getResources().getString(R.string.left_hear_loss_2));
        } else if (90 <= leftDecibel) {
            this.listeningDetailLeftLoss.setText(getResources().getString(R.string.left_hear_loss_1));
        }
        if (10 <= rightDecibel && rightDecibel < 25) {
            this.listeningDetailRightLoss.setText(getResources().getString(R.string.right_hear_normal));
        } else if (25 <= rightDecibel && rightDecibel < 40) {
            this.listeningDetailRightLoss.setText(getResources().getString(R.string.right_hear_loss));
        } else if (40 <= rightDecibel && rightDecibel < 60) {
            this.listeningDetailRightLoss.setText(getResources().getString(R.string.right_hear_loss_4));
        } else if (60 <= rightDecibel && rightDecibel < 80) {
            this.listeningDetailRightLoss.setText(getResources().getString(R.string.right_hear_loss_3));
        } else if (80 <= rightDecibel && rightDecibel < 90) {
            this.listeningDetailRightLoss.setText(getResources().getString(R.string.right_hear_loss_2));
        } else if (90 <= rightDecibel) {
            this.listeningDetailRightLoss.setText(getResources().getString(R.string.right_hear_loss_1));
        }
        // Each point's x is its list index and y is its decibel value; both ears become separate
        // data sets in one LineData.
        ArrayList dataSets = new ArrayList();
        ArrayList<Entry> leftEntries = new ArrayList<>();
        for (int i = 0; i < this.leftAndRightListening.getLeftParams().size(); i++) {
            leftEntries.add(new Entry(i, this.leftAndRightListening.getLeftParams().get(i).getDecibel()));
        }
        ArrayList<Entry> rightEntries = new ArrayList<>();
        for (int i = 0; i < this.leftAndRightListening.getRightParams().size(); i++) {
            rightEntries.add(new Entry(i, this.leftAndRightListening.getRightParams().get(i).getDecibel()));
        }
        // A null label means the legend shows no text for the line, and the legend form is also
        // set to NONE below.
        LineDataSet leftDataSet = new LineDataSet(leftEntries, null);
        leftDataSet.setColor(getResources().getColor(R.color.main_blue));
        leftDataSet.setCircleColor(getResources().getColor(R.color.main_blue));
        LineDataSet rightDataSet = new LineDataSet(rightEntries, null);
        ArrayList<Integer> rightLineColors = new ArrayList<>();
        // A segment is purple when both of its end points coincide with the left ear's
        for (int i = 0; i < this.leftAndRightListening.getRightParams().size() - 1; i++) {
            // This loop runs over the right ear's indices and also reads the left ear's list, so
            // the left list must be at least as long as the right. It adds one color per segment,
            // which is size minus one for a list of that size.
            if (this.leftAndRightListening.getLeftParams().get(i).getDecibel() != this.leftAndRightListening.getRightParams().get(i).getDecibel() || this.leftAndRightListening.getLeftParams().get(i + 1).getDecibel() != this.leftAndRightListening.getRightParams().get(i + 1).getDecibel()) {
                rightLineColors.add(getResources().getColor(R.color.pink));
            } else {
                rightLineColors.add(getResources().getColor(R.color.purple));
            }
        }
        rightDataSet.setColors(rightLineColors);
        ArrayList<Integer> rightCircleColors = new ArrayList<>();
        // Each right-ear point is purple when it has the same decibel value as the left point at
        // that index, and pink otherwise, which matches the segment rule above.
        for (int i = 0; i < this.leftAndRightListening.getRightParams().size(); i++) {
            if (this.leftAndRightListening.getLeftParams().get(i).getDecibel() == this.leftAndRightListening.getRightParams().get(i).getDecibel()) {
                rightCircleColors.add(getResources().getColor(R.color.purple));
            } else {
                rightCircleColors.add(getResources().getColor(R.color.pink));
            }
        }
        rightDataSet.setCircleColors(rightCircleColors);
        dataSets.add(leftDataSet);
        dataSets.add(rightDataSet);
        LineData lineData = new LineData(dataSets);
        lineData.setDrawValues(false);
        Legend legend = this.listeningDetailsLc.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);
        this.listeningDetailsLc.setTouchEnabled(false);
        this.listeningDetailsLc.setDragEnabled(false);
        this.listeningDetailsLc.setScaleEnabled(false);
        this.listeningDetailsLc.getAxisRight().setEnabled(false);
        YAxis axisLeft = this.listeningDetailsLc.getAxisLeft();
        // The 0–90 dB axis is inverted so louder thresholds plot lower, as in an audiogram. With
        // 10 forced labels the axis reads 0, 10, …, 90.
        axisLeft.setAxisMinimum(0.0f);
        axisLeft.setAxisMaximum(90.0f);
        axisLeft.setLabelCount(10, true);
        axisLeft.setInverted(true);
        XAxis xAxis = this.listeningDetailsLc.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        Description description = new Description();
        description.setEnabled(false);
        this.listeningDetailsLc.setDescription(description);
        // The x labels come from deviceApply.getCoordinatesX() and are matched by index to the
        // entry x values, so label i names the frequency of point i.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(new ArrayList(Arrays.asList(this.deviceApply.getCoordinatesX()))));
        this.listeningDetailsLc.setData(lineData);
        this.listeningDetailsLc.invalidate();
        // Posted, so the snapshot is taken of the populated chart once it is laid out.
        this.listeningDetailsLc.post(this::makeImg);
    }

    /**
     * The save and use buttons both go to onClick. The result launcher has to be registered here,
     * during creation, because registerForActivityResult cannot be called once the activity is
     * started.
     */
    protected void initListener() {
        this.saveListeningDetail.setOnClickListener(this::onClick);
        this.useListeningDetail.setOnClickListener(this::onClick);
        // Result from NewTesterActivity: an OK result is only logged, and nothing on this screen
        // is refreshed.
        this.activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if (activityResult.getResultCode() == RESULT_OK) {
                Log.d(this.TAG, "new way of doing activity result");
            }
        });
    }

    /**
     * "type_finish" closes this screen. "type_refresh" opens the hearing record list for the
     * current device and then closes this screen; any other message is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyEventMessage myEventMessage) {
        Log.d(this.TAG, "back event msg:" + myEventMessage.getMessage());
        if (myEventMessage.getMessage().equals("type_finish")) {
            finish();
        } else if ("type_refresh".equals(myEventMessage.getMessage())) {
            Intent intent = new Intent(this, HearingRecordActivity.class);
            intent.putExtra("key_device_info", this.device);
            intent.putExtra("key_is_show_search", true);
            intent.putExtra("key_audiogram_type", 1);
            intent.putExtra("key_app_type", 1);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Save shows the tester dialog, which is built once and shown again on later clicks. Use
     * requires a connected Bluetooth device, and then saves and applies online, or saves locally
     * when there is no network.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.save_listening_detail) {
            if (this.dialog == null) {
                showDialog();
            } else {
                this.dialog.show();
            }
        } else if (viewId == R.id.use_listening_detail) {
            useResult();
            HashMap hashMap = new HashMap();
            hashMap.put("detailsJson", this.deviceApply.makeDetailsJson(1, this.pid));
            // Without a connection a toast is shown and nothing is saved or sent.
            if (BluetoothDeviceManager.getInstance(this, false).isConnected()) {
                int netWorkType = NetworkUtils.getNetWorkType(this);
                if (netWorkType != NetworkUtils.NETWORK_NONE) {
                    // The online path builds the bean with flag 1, and the event that comes back
                    // is handled in onUseDetailSuccess.
                    this.presenter.saveAndUseDetail(this.deviceApply.makeDetailsBean(1, this.pid), true);
                } else {
                    hashMap.put("is_saved", "0");
                    // The offline path saves only the local JSON with flag 0, and that save's
                    // event is handled in onSaveLocalSuccess.
                    this.presenter.saveLocal(this.deviceApply.makeDetailsJson(0, this.pid));
                }
            } else {
                Toast.makeText(this, R.string.toast_hint, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds one Bundle per test point, with ear 1 for left and 2 for right, the decibel value as
     * a double "gain", and "freq"; the left points are added before the right ones.
     */
    private void useResult() {
        ArrayList<Bundle> bundles = new ArrayList<>();
        for (int i = 0; i < this.leftAndRightListening.getLeftParams().size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("ear", 1);
            bundle.putDouble("gain", this.leftAndRightListening.getLeftParams().get(i).getDecibel());
            bundle.putInt("freq", this.leftAndRightListening.getLeftParams().get(i).getFrequency());
            bundles.add(bundle);
        }
        for (int i = 0; i < this.leftAndRightListening.getRightParams().size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("ear", 2);
            bundle.putDouble("gain", this.leftAndRightListening.getRightParams().get(i).getDecibel());
            bundle.putInt("freq", this.leftAndRightListening.getRightParams().get(i).getFrequency());
            bundles.add(bundle);
        }
    }

    /**
     * After a successful save the returned id is stored, and the result is also stored locally as
     * JSON built with flag 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveDetailSuccess(SaveDetailEvent saveDetailEvent) {
        this.id = saveDetailEvent.getEvent();
        this.presenter.saveLocal(this.deviceApply.makeDetailsJson(0, this.pid));
    }

    /**
     * The Bluetooth device is filled in from BluetoothDeviceWrapper when none came with the
     * Intent, because both branches below use it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseDetailSuccess(UseDetailEvent useDetailEvent) {
        if (this.device == null) {
            this.device = BluetoothDeviceWrapper.getDevice();
        }
        // On success the returned id is stored and the local copy is applied to the device, taking
        // the isSaved flag into account.
        if (useDetailEvent.isUseSuccess()) {
            this.id = useDetailEvent.getEvent();
            this.presenter.useLocalDetail(this.device, this.deviceApply.makeDetailsJson(0, this.pid), this.isSaved);
            return;
        }
        // On failure the server message is shown and the login screen is opened, carrying the hear
        // type from the event and the device.
        Toast.makeText(this, useDetailEvent.getMsg(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("key_app_type", 1);
        intent.putExtra("key_hear_type", useDetailEvent.getHearType());
        intent.putExtra("key_device_info", this.device);
        startActivity(intent);
    }

    /**
     * Marks the result as saved and opens the save screen with the page type from the event, this
     * screen's "fromIntent" (default 1), deviceApply and the chart bitmap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveLocalSuccess(LocalDetailEvent localDetailEvent) {
        int pageType = localDetailEvent.getPageType();
        this.isSaved = true;
        startActivity(new Intent(this, ListeningDetailSaveActivity.class).putExtra("pageType", pageType).putExtra("fromIntent", getIntent().getIntExtra("fromIntent", 1)).putExtra("deviceApply", this.deviceApply).putExtra("bitmap", this.bitmap));
    }

    /**
     * Same as the local-save handler, except the page type is fixed at 1 and only the bitmap is
     * passed on.
     */
    public void onUseLocalSuccess() {
        this.isSaved = true;
        startActivity(new Intent(this, ListeningDetailSaveActivity.class).putExtra("pageType", 1).putExtra("bitmap", this.bitmap));
    }

    /**
     * Unregisters from EventBus so events are no longer delivered to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs through the post from initData. Any exception is logged and swallowed, which can leave
     * bitmap and imgFile null.
     */
    private void makeImg() {
        try {
            // This works only because drawing cache was enabled in initView; if the cache is
            // unavailable the result may be null.
            this.bitmap = this.listeningDetailsLc.getDrawingCache();
            this.imgFile = onSaveBitmap(this.bitmap, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named after the current time in milliseconds, inside
     * the app-specific external files subfolder, then returns the file.
     */
    private File onSaveBitmap(Bitmap bitmap, Context context) {
        File file = new File(context.getExternalFilesDir("Boohee"), System.currentTimeMillis() + ".jpg");
        // Creates the subfolder if it is missing. mkdir creates only that last level, relying on
        // the parent from getExternalFilesDir.
        if (!file.getParentFile().exists()) {
            Log.d(this.TAG, "app dir exist");
            file.getParentFile().mkdir();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // A null bitmap still produces the file, but it is left empty.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Asks the media scanner to index the new file; the broadcast is sent even if the write
        // above failed.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
        return file;
    }

    /**
     * The dialog has two panes: a choice pane, visible first, and a tester list pane, hidden until
     * "select tester" is tapped.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.select_tester_alert, null);
        final LinearLayout selectTesterItem = dialogView.findViewById(R.id.select_tester_item);
        this.testerListItem = dialogView.findViewById(R.id.select_tester_list_item);
        this.testerListRecycle = dialogView.findViewById(R.id.select_tester_recycle);
        selectTesterItem.setVisibility(View.VISIBLE);
        this.testerListItem.setVisibility(View.GONE);
        builder.setView(dialogView);
        // The adapter is set up before the list is requested, so that onFindTesterListSuccess has
        // an adapter to notify when the response arrives.
        dialogView.findViewById(R.id.select_tester).setOnClickListener(view -> {
            selectTesterItem.setVisibility(View.GONE);
            this.testerListItem.setVisibility(View.VISIBLE);
            initTestListView();
            this.presenter.findTesterList();
        });
        // Opens the new-tester screen with the same extras the save screen receives, then
        // dismisses the dialog.
        dialogView.findViewById(R.id.make_new_tester).setOnClickListener(view -> {
            int fromIntent = getIntent().getIntExtra("fromIntent", 1);
            Intent intent = new Intent(this, NewTesterActivity.class);
            intent.putExtra("pageType", thisPageType).putExtra("fromIntent", fromIntent).putExtra("deviceApply", deviceApply).putExtra("bitmap", bitmap);
            activityResultLauncher.launch(intent);
            dialog.cancel();
        });
        this.dialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.dialog.show();
    }

    /**
     * A new adapter is created each time the list pane opens, but it always wraps the same
     * testerList instance.
     */
    private void initTestListView() {
        this.testerListRecycle.setLayoutManager(new LinearLayoutManager(this));
        this.testerAdapter = new TesterAdapter(R.layout.tester_name_item, this.testerList);
        this.testerListRecycle.setAdapter(this.testerAdapter);
        this.testerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                DetailJsonBean detailJsonBean;
                // The entry with this fixed name is the one added locally in
                // onFindTesterListSuccess, and it maps to a null pid. Every other entry uses the
                // server tester id. Flag 0 is passed in both cases.
                if (ListeningDetailActivity.this.testerList.get(i).getName().equals("本人")) {
                    detailJsonBean = ListeningDetailActivity.this.deviceApply.buildDetailsBean(0, null);
                } else {
                    detailJsonBean = ListeningDetailActivity.this.deviceApply.buildDetailsBean(0, ListeningDetailActivity.this.testerList.get(i).getId());
                }
                // The save screen's apply keeps the record with the tester picked here.
                ListeningDetailActivity.this.deviceApply.setPid(detailJsonBean.getPid());
                // false is passed here, while the use button passes true; the event that results
                // comes back to onUseDetailSuccess.
                ListeningDetailActivity.this.presenter.saveAndUseDetail(detailJsonBean, false);
                ListeningDetailActivity.this.dialog.cancel();
            }
        });
    }

    /**
     * A null response shows the network error text, and a response without data shows the server
     * message. In both cases the current list is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindTesterListSuccess(TesterListEvent testerListEvent) {
        if (testerListEvent.getResp() == null) {
            Toast.makeText(this, testerListEvent.getNetworkErrMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        String retMsg = testerListEvent.getResp().getRetMsg();
        if (testerListEvent.getResp().getRetData() == null) {
            Toast.makeText(this, retMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // The list is rebuilt with a locally created entry first, named with a fixed string and
        // carrying no id, followed by the server's testers in server order.
        this.testerList.clear();
        TesterListResp.RetDataBean.RetData retData = new TesterListResp.RetDataBean.RetData();
        retData.setName("本人");
        this.testerList.add(retData);
        this.testerList.addAll(testerListEvent.getResp().getRetData().getList());
        this.testerAdapter.notifyDataSetChanged();
    }
}
