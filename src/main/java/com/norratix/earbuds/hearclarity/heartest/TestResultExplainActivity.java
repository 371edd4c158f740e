/*
 * Shows the activity_test_result_explain layout, opened with a fade from either ear panel of
 * ResultApplyActivity, and finishes itself when its close button is tapped.
 */
package com.norratix.earbuds.hearclarity.heartest;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import cn.jallevia.app.doctor.R;

public class TestResultExplainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result_explain);

        ImageButton closeButton = findViewById(R.id.close_button);

        closeButton.setOnClickListener(v -> finish());
    }
}
