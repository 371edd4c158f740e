package com.norratix.earbuds.hearclarity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import cn.jallevia.app.doctor.R;

import com.norratix.network.ServerCommunicator;
import com.norratix.network.events.GetProductModeEvent;
import com.norratix.network.retrofit.model.Mode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Details of the hearing aid's program chosen on the settings screen: its name from the product's
 * modes on the server, and its number.
 */
public class ModeDetailActivity extends BaseActivity {
    private static final String TAG = ModeDetailActivity.class.getSimpleName();
    private int modeIndex;
    private TextView modeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "----------------------------------ModeDetailActivity.onCreate----------------------------------");
        setContentView(R.layout.activity_mode_detail);
        // Opened only from the hearing aid's settings screen.
        setupEssentialComponents(1);
        customTitleBar.setTitle(getString(R.string.mode_selector));
        getDevice(getIntent());
        modeIndex = getIntent().getIntExtra("key_ha_scene_mode", 0);

        modeName = findViewById(R.id.mode_name);
        TextView modeIndexText = findViewById(R.id.mode_index);
        // Until the product's modes arrive, the program keeps the name the settings screen gives it.
        modeName.setText("Mode " + (modeIndex + 1));
        modeIndexText.setText(getString(R.string.mode_index_value, modeIndex + 1));

        EventBus.getDefault().register(this);
        new ServerCommunicator(this).getProductMode();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProductModeEvent(GetProductModeEvent event) {
        List<Mode> modes = event.getModeList();
        if (modes != null && modeIndex < modes.size()) {
            modeName.setText(modes.get(modeIndex).name);
        }
    }
}
