/*
 * Entry screen that shows the splash layout and at once hands control to BeginHaActivity, logging
 * its creation and destruction for debugging.
 */
package com.norratix.earbuds.hearclarity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jallevia.app.doctor.R;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SplashActivity", "----------------------------------SplashActivity.onCreate----------------------------------");
        setContentView(R.layout.activity_splash);
        launchBeginHaActivity();
    }

    @Override
    protected void onDestroy() {
        Log.d("SplashActivity", "----------------------------------SplashActivity.onDestroy----------------------------------");
        super.onDestroy();
    }

    private void launchBeginHaActivity() {
        Intent intent = new Intent(this, BeginHaActivity.class);
        startActivity(intent);
        // Finishing right after launch removes the splash from the back stack, so Back from the
        // next screen does not return here.
        this.finish();
    }
}
