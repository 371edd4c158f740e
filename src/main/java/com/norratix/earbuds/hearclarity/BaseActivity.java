/*
 * Shared base for the app's screens: it keeps the screen on, wires the title bar's back button,
 * reads the device passed between screens and tints the status bar. Subclasses call setContentView
 * first and then a setup method, because both setup methods look up R.id.title_bar in the current
 * layout. A device disconnect event, delivered while a subclass is registered with EventBus, sends
 * the user back to BeginHaActivity.
 */
package com.norratix.earbuds.hearclarity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.event.DeviceDisconnectedEvent;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.network.views.custom.CustomTitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    /**
     * Request code that subclasses pass to startActivityForResult, as DeviceConnectedActivity does
     * when it opens the hearing test screen.
     */
    protected static final int ACTIVITY_RESULT = 200;
    protected  CustomTitleBar customTitleBar;
    /**
     * Filled by getDevice from the launching intent and passed on to later screens; it stays null
     * until then, or when the extra is missing.
     */
    protected Device device;




    @Override
    protected void onCreate(Bundle stateInstance) {
        super.onCreate(stateInstance);
        // Set before any layout is inflated, so every subclass screen stays awake while it is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void setupEssentialComponents(final int appType) {
        customTitleBar = findViewById(R.id.title_bar);

        // Back only finishes this screen; use setupEssentialNoFinishComponents when back must do
        // something else.
        CustomTitleBar.BackClickListener listener = () -> finish();

        customTitleBar.setTitle("");
        customTitleBar.setBackButton("");
        customTitleBar.setBackButtonClickListener(listener);

        // Only app type 1 turns the bar orange; 0 or any other value keeps the layout's colours.
        if(appType == 1) {
            customTitleBar.setColorToOrange();
        }
    }

    protected void setupEssentialNoFinishComponents(final int appType, CustomTitleBar.BackClickListener listener) {
        customTitleBar = findViewById(R.id.title_bar);
        customTitleBar.setTitle("");
        customTitleBar.setBackButton("");
        customTitleBar.setBackButtonClickListener(listener);
        if(appType == 1) {
            customTitleBar.setColorToOrange();
        }
    }

    protected void getDevice(Intent intent) {
        // An intent without a "key_device_info" extra gives null here, which leaves device null.
        device = intent.getParcelableExtra("key_device_info");
    }

    protected void setActionBarColorToLightGray() {
        Window window = getWindow();

        // let the window draw the system bar background:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(BaseActivity.this.getColor(R.color.colorSuperLightGray));
    }

    protected void setActionBarColorToDarkGray() {
        Window window = getWindow();

        // let the window draw the system bar background:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(BaseActivity.this.getColor(R.color.colorDarkGray));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDisconnectedEvent(final DeviceDisconnectedEvent event) {
        Intent intent = new Intent(this, BeginHaActivity.class);
        // CLEAR_TOP removes the screens above an existing BeginHaActivity in the task, and finish
        // closes this one, so the user lands on the start screen with the last known device.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_device_info", device);
        intent.putExtra("key_app_type", 1);
        startActivity(intent);
        finish();
    }
}
