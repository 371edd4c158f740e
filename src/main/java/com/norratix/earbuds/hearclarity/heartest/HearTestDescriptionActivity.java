/*
 * Entry screen for the hearing test. It shows the connected device's name and starts
 * NoiseDetectionActivity with test type 0 for the quick test or 1 for the in-depth test, passing
 * the device and app type on. For appType 1 it also offers audiogram input, which opens
 * HearingInputActivity, and switches the title and both test buttons to orange styling.
 */
package com.norratix.earbuds.hearclarity.heartest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.BaseActivity;

public class HearTestDescriptionActivity extends BaseActivity {
    private static final String TAG = HearTestDescriptionActivity.class.getSimpleName();
    private  int appType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "----------------------------------HearTestDescriptionActivity.onCreate----------------------------------");
        setContentView(R.layout.activity_hear_test_description);
        appType = getIntent().getIntExtra("key_app_type",0);
        setupEssentialComponents(appType);
        getDevice(getIntent());

        LinearLayout inputAudiogramContainer = findViewById(R.id.input_audiogram_container);
        TextView deviceName = findViewById(R.id.device_name);
        RelativeLayout quickTest = findViewById(R.id.quick_test_button);
        RelativeLayout inDepthTest = findViewById(R.id.in_depth_test_button);

        // The name is filled in only when getDevice found a device in the intent; otherwise the
        // layout's text is kept.
        if (device != null) {
            deviceName.setText(device.getDeviceName());
        }

        quickTest.setOnClickListener(v -> {
            launchNoiseDetectionActivity(0);    // 0-quick test 1-indepth test
        });

        inDepthTest.setOnClickListener(v-> {
            launchNoiseDetectionActivity(1);
        });

        // Hidden by default and shown only for appType 1, where both the button and its text open
        // the input page.
        inputAudiogramContainer.setVisibility(View.GONE);
        if(this.appType == 1){
            inputAudiogramContainer.setVisibility(View.VISIBLE);
            LinearLayout inputAudiogramButton = findViewById(R.id.input_audiogram_btn);
            inputAudiogramButton.setOnClickListener(v -> {
                launchAudiogramInputPage();
            });
            TextView inputAudiogramText = findViewById(R.id.input_audiogram_text);
            inputAudiogramText.setOnClickListener(v -> {
                launchAudiogramInputPage();
            });
            TextView titleText = findViewById(R.id.title_text);
            TextViewCompat.setTextAppearance(titleText,R.style.textExtraOrangeLarge);
            quickTest.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_square_orange));
            inDepthTest.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_square_orange));
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "----------------------------------HearTestDescriptionActivity.onDestroy----------------------------------");
        super.onDestroy();
    }

    private void launchNoiseDetectionActivity(int testType) {
        Intent newIntent = new Intent(this, NoiseDetectionActivity.class);
        newIntent.putExtra("key_device_info", device);
        newIntent.putExtra("key_selected_hearing_test_type",testType);
        newIntent.putExtra("key_app_type",appType);
        // Unlike the audiogram page, this screen is started for a result, with ACTIVITY_RESULT as
        // the request code.
        startActivityForResult(newIntent, ACTIVITY_RESULT);
    }

    private void launchAudiogramInputPage(){
        Intent newIntent = new Intent(this, HearingInputActivity.class);
        // Only the device is passed here; the app type is not.
        newIntent.putExtra("key_device_info",device);
        startActivity(newIntent);
    }

}
