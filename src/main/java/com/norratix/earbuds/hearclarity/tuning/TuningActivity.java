/*
 * onCreate fills the sections map. After that, every bar click and the fold/unfold button go
 * through setSection, which updates the bar's status, the section's visibility and the button icon
 * together. isAllExpanded reads only the bars' statuses, so the bars, not the views, hold the open
 * state.
 */
package com.norratix.earbuds.hearclarity.tuning;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.jallevia.app.doctor.R;
import cn.jallevia.app.doctor.databinding.ActivityTuningBinding;

import com.norratix.earbuds.hearclarity.BaseActivity;
import com.norratix.earbuds.hearclarity.custom.BarExpandStatus;
import com.norratix.earbuds.hearclarity.custom.CustomTuningBar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tuning page of the hearing aid: the device name and twelve sections, each folded under its
 * CustomTuningBar. A bar opens or closes its section; the fold/unfold button opens all sections, or
 * closes them all when all are open.
 */
public class TuningActivity extends BaseActivity {
    private static final String TAG = TuningActivity.class.getSimpleName();
    private ActivityTuningBinding binding;
    /**
     * Each bar with the section it folds, in the order of the page.
     */
    private final Map<CustomTuningBar, LinearLayout> sections = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "----------------------------------TuningActivity.onCreate----------------------------------");
        binding = ActivityTuningBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The app type comes from the intent and is 0 when the extra is missing.
        setupEssentialComponents(getIntent().getIntExtra("key_app_type", 0));
        customTitleBar.setTitle(getString(R.string.tuning));
        getDevice(getIntent());
        // The name is set only when device is non-null after getDevice.
        if (device != null) {
            binding.deviceName.setText(device.getDeviceName());
        }

        // Insertion order into the LinkedHashMap keeps the fold/unfold loop in page order, and
        // each call starts its section closed.
        addSection(binding.barSystem, binding.viewSystem, R.string.tuning_system);
        addSection(binding.barVolume, binding.viewVolume, R.string.tuning_volume);
        addSection(binding.barHaEq, binding.viewHaEq, R.string.tuning_ha_eq);
        addSection(binding.barMusicEq, binding.viewMusicEq, R.string.tuning_music_eq);
        addSection(binding.barAea, binding.viewAea, R.string.tuning_aea);
        addSection(binding.barAfc, binding.viewAfc, R.string.tuning_afc);
        addSection(binding.barInr, binding.viewInr, R.string.tuning_inr);
        addSection(binding.barWnrBeamforming, binding.viewWnrBeamforming, R.string.tuning_wnr_beamforming);
        addSection(binding.barMixMode, binding.viewMixMode, R.string.tuning_mix_mode);
        addSection(binding.barPureToneGenerator, binding.viewPureToneGenerator, R.string.tuning_pure_tone_generator);
        addSection(binding.barSpeakerReference, binding.viewSpeakerReference, R.string.tuning_speaker_reference);
        addSection(binding.barMpTestRestore, binding.viewMpTestRestore, R.string.tuning_mp_test_restore);

        binding.foldUnfoldBtn.setOnClickListener(view -> {
            // Example: with 11 sections open and 1 closed, isAllExpanded is false, so all twelve
            // open. Pressed again with all twelve open, they all close.
            boolean expand = !isAllExpanded();
            for (CustomTuningBar bar : sections.keySet()) {
                setSection(bar, expand);
            }
        });
    }

    private void addSection(CustomTuningBar bar, LinearLayout view, int title) {
        // The bar must be in the map before setSection runs, because setSection looks up its view
        // there.
        sections.put(bar, view);
        bar.setText(getString(title));
        // A CLOSED bar opens; a bar with any other status closes.
        bar.setOnClickListener(v -> setSection(bar, bar.getStatus() == BarExpandStatus.CLOSED));
        setSection(bar, false);
    }

    private void setSection(CustomTuningBar bar, boolean expand) {
        bar.setStatus(expand ? BarExpandStatus.EXPAND : BarExpandStatus.CLOSED);
        sections.get(bar).setVisibility(expand ? View.VISIBLE : View.GONE);
        // The icon is recomputed over all bars on every change, so it shows ic_expand_less only
        // while every bar is EXPAND.
        binding.foldUnfoldImage.setImageResource(isAllExpanded() ? R.drawable.ic_expand_less : R.drawable.ic_expand_more);
    }

    private boolean isAllExpanded() {
        for (CustomTuningBar bar : sections.keySet()) {
            // An empty map counts as all expanded, since the loop never returns false.
            if (bar.getStatus() != BarExpandStatus.EXPAND) {
                return false;
            }
        }
        return true;
    }
}
