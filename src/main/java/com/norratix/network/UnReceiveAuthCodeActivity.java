/*
 * Shows a static screen for users who did not receive a verification code; its back button only
 * closes it.
 */
package com.norratix.network;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * 收不到验证码提示页面
 */

public class UnReceiveAuthCodeActivity extends FragmentActivity {
    TextView unReceiveBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_un_receive_auth_code);
        unReceiveBack = findViewById(R.id.un_receive_back);
        unReceiveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
