package com.norratix.earbuds.hearclarity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jallevia.app.doctor.R;
import cn.jallevia.app.doctor.databinding.ActivityDeviceSearchBinding;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.enums.DeviceConnectionType;
import com.norratix.earbuds.bluetoothlibrary.event.BluetoothDeviceFoundEvent;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.adapter.SearchListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Searches for devices, lists what the scan finds and connects the one the user taps. Once the
 * link is up, the device's screen opens in place of this one: DeviceSettingsHaActivity for the
 * hearing aid (app type 1), DeviceConnectedActivity for app type 0.
 */
public class DeviceSearchActivity extends BaseActivity {
    private static final String TAG = DeviceSearchActivity.class.getSimpleName();
    /**
     * The manager's scan ends on its own after this long (its default timeout).
     */
    private static final long SEARCH_TIMEOUT_MS = 30000;
    /**
     * The device layer posts no "connected" event, so the link state is looked at this often.
     */
    private static final long CONNECT_POLL_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityDeviceSearchBinding binding;
    private BluetoothDeviceManager manager;
    private SearchListAdapter adapter;
    private int appType;
    private boolean isFromLogin;
    /**
     * The row the user tapped; it stays Selected (check mark, "connecting") while the link opens.
     */
    private Device selectedDevice;
    /**
     * The copy handed to the connector, which moves its state and fills its batteries and versions.
     */
    private Device linkingDevice;

    private final Runnable searchTimeout = () -> showSearching(false);

    private final Runnable checkConnection = new Runnable() {
        @Override
        public void run() {
            switch (linkingDevice.getConnectionType()) {
                case Connected:
                    launchDeviceScreen(linkingDevice);
                    break;
                case Disconnected:
                    // The link could not be opened: the row loses its mark and can be tapped again.
                    selectedDevice.setConnectionType(DeviceConnectionType.Disconnected);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(DeviceSearchActivity.this, R.string.not_connected, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    handler.postDelayed(this, CONNECT_POLL_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "----------------------------------DeviceSearchActivity.onCreate----------------------------------");
        binding = ActivityDeviceSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        appType = getIntent().getIntExtra("key_app_type", 0);
        isFromLogin = getIntent().getBooleanExtra("key_is_from_login", false);
        boolean isDeviceListEmpty = getIntent().getBooleanExtra("key_is_device_list_empty", true);
        setupEssentialComponents(appType);

        // App type 1 (the hearing aid) uses the orange check mark and spinner.
        adapter = new SearchListAdapter(this, new ArrayList<>(), this::connect, appType == 1);
        binding.deviceFoundRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceFoundRecyclerView.setAdapter(adapter);
        binding.searchIcon.setOnClickListener(view -> startSearch());

        manager = BluetoothDeviceManager.getInstance(this, false);
        EventBus.getDefault().register(this);

        // With no devices known yet the search starts at once; otherwise from the search icon.
        if (isDeviceListEmpty) {
            startSearch();
        } else {
            showSearching(false);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        manager.stopScanning();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void startSearch() {
        showSearching(true);
        manager.startScanning(true);
        handler.removeCallbacks(searchTimeout);
        handler.postDelayed(searchTimeout, SEARCH_TIMEOUT_MS);
    }

    private void showSearching(boolean isSearching) {
        View spinner = appType == 1 ? binding.progressCircleHa : binding.progressCircle;
        View otherSpinner = appType == 1 ? binding.progressCircle : binding.progressCircleHa;
        spinner.setVisibility(isSearching ? View.VISIBLE : View.GONE);
        otherSpinner.setVisibility(View.GONE);
    }

    /**
     * Called by the adapter after it has marked the tapped device Selected.
     */
    private void connect(Device device) {
        if (linkingDevice != null && linkingDevice.getConnectionType() == DeviceConnectionType.Connecting) {
            // One link at a time: the row being connected keeps the mark.
            device.setConnectionType(DeviceConnectionType.Disconnected);
            selectedDevice.setConnectionType(DeviceConnectionType.Selected);
            return;
        }
        selectedDevice = device;
        adapter.notifyDataSetChanged();
        handler.removeCallbacks(searchTimeout);
        manager.stopScanning();
        showSearching(false);

        linkingDevice = new Device(device.getDeviceName(), device.getDeviceAddress());
        if (isFromLogin) {
            // From the start screen the user chooses afresh: a link still up from before is dropped.
            if (manager.isConnected()) {
                manager.disconnectDevice(null);
            }
            manager.connectDevice(linkingDevice);
        } else {
            manager.connectAndDisconnectCurrentOne(linkingDevice);
        }
        handler.postDelayed(checkConnection, CONNECT_POLL_MS);
    }

    private void launchDeviceScreen(Device device) {
        Intent intent = new Intent(this, appType == 1 ? DeviceSettingsHaActivity.class : DeviceConnectedActivity.class);
        intent.putExtra("key_device_info", device);
        intent.putExtra("key_app_type", appType);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothDeviceFoundEvent(BluetoothDeviceFoundEvent event) {
        adapter.updateDeviceList(event.getDeviceList());
    }
}
