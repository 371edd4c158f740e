/*
 * Shows the about page: inflates the layout through view binding, sets up the shared components
 * for the app type in the intent (0 if absent), then titles the bar.
 */
package com.norratix.earbuds.hearclarity;

import android.os.Bundle;

import cn.jallevia.app.doctor.R;
import cn.jallevia.app.doctor.databinding.ActivityAboutUsBinding;

/**
 * The "about us" page opened from Settings.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutUsBinding binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupEssentialComponents(getIntent().getIntExtra("key_app_type", 0));
        customTitleBar.setTitle(getString(R.string.about_us));
    }
}
