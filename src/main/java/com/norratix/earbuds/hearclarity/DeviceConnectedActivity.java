/*
 * Shows the connected earbuds' name and battery details and leads into the hearing test. The
 * device and app type come from the launching intent; app type 1 switches the title bar, texts,
 * images and start button to orange. DeviceConnectedPresenter, built on the application context,
 * disconnects the device when the screen is finally destroyed.
 */
package com.norratix.earbuds.hearclarity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.heartest.HearTestDescriptionActivity;
import com.norratix.earbuds.hearclarity.presenter.DeviceConnectedPresenter;

public class DeviceConnectedActivity extends BaseActivity {
    private static final String TAG = DeviceConnectedActivity.class.getSimpleName();
    private TextView deviceName;
    private TextView batteryStatus;
    private RelativeLayout startButton;
    private DeviceConnectedPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_connected);
        // Defaults to 0 when the extra is missing, which keeps the non-orange look.
        int appType = getIntent().getIntExtra("key_app_type", 0);
        setupEssentialComponents(appType);
        // Sets device, which stays null if no device extra was sent.
        getDevice(getIntent());

        presenter = new DeviceConnectedPresenter(getApplicationContext());

        deviceName = findViewById(R.id.device_name);
        batteryStatus = findViewById(R.id.battery_status);
        startButton = findViewById(R.id.start_button);

        // Without a device, the name and battery views keep their layout text.
        if (device != null) {
            deviceName.setText(device.getDeviceName());
            // Fills the battery_info format with left battery, left version, right battery, right
            // version and case battery, in that order, so the string's placeholders must follow
            // the same order.
            batteryStatus.setText(getString(R.string.battery_info,
                    device.getBatteryLeft(),
                    device.getVersionLeft(),
                    device.getBatteryRight(),
                    device.getVersionRight(),
                    device.getBatteryCase()));
        }

        startButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, HearTestDescriptionActivity.class);
            intent.putExtra("key_device_info", device);
            // Passes the device on and uses ACTIVITY_RESULT (200) as the request code.
            startActivityForResult(intent, ACTIVITY_RESULT);
        });
        if (appType == 1) {
            TextView titleTextView = findViewById(R.id.title_text);
            TextViewCompat.setTextAppearance(titleTextView, R.style.textOrangeMidLargeBold);
            ImageView batteryImageView = findViewById(R.id.battery_image);
            batteryImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.battery_orange));
            ImageView earphoneImageView = findViewById(R.id.tws_earphones_image);
            earphoneImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tws_earphones_orange));
            startButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_square_orange));
        }
    }

    @Override
    protected void onDestroy() {
        // Recreation after a configuration change keeps the link for the new screen. Otherwise this
        // disconnects, passing device even when it is null.
        if (!isChangingConfigurations()) {
            presenter.disconnect(device);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // No result is handled beyond the superclass call, so returning from the hearing test
        // leaves this screen unchanged.
        super.onActivityResult(requestCode, resultCode, result);
    }
}
