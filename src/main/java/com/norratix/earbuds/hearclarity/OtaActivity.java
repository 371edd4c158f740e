/*
 * Runs a firmware update for a pair of earbuds from one screen. onCreate builds the UI with the
 * update button disabled, and after a delay asks OtaOperator to connect to the device taken from
 * the intent; the connection event then enables the button. Each button press opens a file
 * chooser, starts the update or leaves, depending on fileSelectStatus. That field tracks which
 * image is still needed and becomes OtaCompleted when the update ends. Side, progress, completion
 * and failure arrive as EventBus events handled on the main thread, so the activity stays
 * registered from onCreate until onDestroy.
 */
package com.norratix.earbuds.hearclarity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.OtaOperator;
import com.norratix.earbuds.bluetoothlibrary.enums.OtaStatus;
import com.norratix.earbuds.bluetoothlibrary.event.GetOtaGrsStatusCompletedEvent;
import com.norratix.earbuds.bluetoothlibrary.event.OtaCompletedEvent;
import com.norratix.earbuds.bluetoothlibrary.event.OtaFailEvent;
import com.norratix.earbuds.bluetoothlibrary.event.OtaProgressEvent;
import com.norratix.earbuds.bluetoothlibrary.event.OtaSppConnectedEvent;
import com.norratix.earbuds.bluetoothlibrary.event.OtaTotalBytesCountEvent;
import com.norratix.network.views.custom.CustomButtonRectangle;
import com.jalbetix.ota.cmd_const.GRS_STATUS;
import com.google.android.material.slider.Slider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtaActivity extends BaseActivity {
    private static final String TAG = "OtaActivity";
    /**
     * Request code that matches the chooser result in onActivityResult; no other request code is
     * handled there.
     */
    private static final int CODE_CHOOSE_FILE = 5;

    private Slider slider;
    private TextView titleText;
    private TextView descriptionText;
    private TextView otaButtonText;
    private TextView leftImageText;
    private TextView rightImageText;
    private RelativeLayout otaButton;

    /**
     * Tracks which image the next press asks for. It starts at Left, so the first press opens the
     * chooser for the left image; Done and OtaCompleted change what the button does.
     */
    private FileSelectStatus fileSelectStatus = FileSelectStatus.Left;
    private OtaOperator otaOperator;
    /**
     * Built during activity construction on the main thread, so posted work runs there; onDestroy
     * clears anything still pending.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDevice(getIntent());
        setActionBarColorToLightGray();

        setContentView(R.layout.ota_layout);
        Log.d(TAG, "device--->" + device);
        // Registered before the connect is scheduled, so every OtaOperator event from that
        // connection reaches the subscribers below.
        EventBus.getDefault().register(this);

        CustomButtonRectangle cancelButton = findViewById(R.id.button_cancel);
        CustomButtonRectangle.OnButtonClickListener listener = new CustomButtonRectangle.OnButtonClickListener() {
            @Override
            public void onClick() {
                disconnectAndLeaveOta();
            }
        };

        cancelButton.setTextColorToOrange();
        cancelButton.setButtonText(getString(R.string.cancel));
        cancelButton.setButtonClickListener(listener);

        otaOperator = new OtaOperator(this);

        titleText = findViewById(R.id.pageTitle);
        descriptionText = findViewById(R.id.pageDescription);
        otaButtonText = findViewById(R.id.ota_button_text);

        titleText.setText(getString(R.string.fw_update));
        descriptionText.setText(getString(R.string.fw_update_description));
        otaButtonText.setText(getString(R.string.select_left_image));

        leftImageText = findViewById(R.id.left_image_text);
        rightImageText = findViewById(R.id.right_image_text);
        leftImageText.setText("");
        rightImageText.setText("");

        slider = findViewById(R.id.progress_slider);
        slider.setVisibility(View.GONE);

        otaButton = findViewById(R.id.firmware_update_button);
        otaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done starts the update through doOta, and OtaCompleted closes the connection and
                // finishes; in the Left or Right state the press opens the chooser for the next
                // image.
                if (fileSelectStatus == FileSelectStatus.Done
                        || fileSelectStatus == FileSelectStatus.OtaCompleted) {
                    if (fileSelectStatus == FileSelectStatus.Done) {
                        otaOperator.doOta();
                    } else {
                        disconnectAndLeaveOta();
                    }
                } else {
                    launchFileBrowser();
                }
            }
        });

        // The button stays disabled and gray until onOtaSppConnectedEvent, so no image can be
        // chosen before the link is up. leftImageText serves as a connecting status line, which
        // that event clears.
        otaButton.setEnabled(false);
        otaButtonText.setTextColor(getColor(R.color.colorGrayNormal));
        leftImageText.setText(getString(R.string.connecting));

        // Connect to the device after a 3 second delay, unless the screen is gone by then
        handler.postDelayed(() -> {
            if (device != null) {
                otaOperator.connectedDevice(device);
            } else {
                // With no device from the intent, the error dialog's OK button finishes the
                // screen.
                displayErrorDialog(getString(R.string.ota_fail_no_connected_device));
            }
        }, 3000);
    }

    private void disconnectAndLeaveOta() {
        // The connection is closed before finish; onDestroy calls closeConnection again on this
        // path.
        otaOperator.closeConnection();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending callbacks are removed first, so the delayed connect cannot fire after the
        // connection is closed; unregistering comes last.
        handler.removeCallbacksAndMessages(null);
        otaOperator.closeConnection();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Title, message and button are set on the created dialog rather than on the builder. OK
     * finishes the activity, so every error shown here ends the screen.
     */
    private void displayErrorDialog(String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog errorDialog = builder.create();
        errorDialog.setTitle(getString(R.string.warning_title));
        errorDialog.setMessage(description);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OtaActivity.this.finish();
            }
        });

        errorDialog.show();
    }

    /**
     * Same shape as the error dialog; OK finishes the activity, and onDestroy then closes the
     * connection.
     */
    private void displayOtaCompletedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog errorDialog = builder.create();
        errorDialog.setTitle(getString(R.string.fw_update_completed));
        errorDialog.setMessage(getString(R.string.fw_update_completed_description));
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OtaActivity.this.finish();
            }
        });

        errorDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, as when the chooser is dismissed, leaves the selection state unchanged;
        // resultCode is not checked.
        switch (requestCode) {
            case CODE_CHOOSE_FILE:
                if (data != null) {
                    parseSelectedFile(data);
                }
                break;
        }
    }

    private void launchFileBrowser() {
        // Any file type is offered; the content is judged afterwards by
        // OtaOperator.parseSelectedFile.
        Intent openFile = new Intent(Intent.ACTION_GET_CONTENT);
        openFile.setType("*/*");
        startActivityForResult(Intent.createChooser(openFile, ""), CODE_CHOOSE_FILE);
    }

    private void parseSelectedFile(final Intent data) {
        // Parsing runs on a new thread to keep file reading off the main thread.
        // updateOtaButtonText runs after the parse so that it reads the image the parse just
        // stored, and it switches back to the UI thread to write views and fileSelectStatus.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                otaOperator.parseSelectedFile(data);
                updateOtaButtonText();
            }
        };

        new Thread(task).start();
    }

    private void updateOtaButtonText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The state is chosen from which images the operator holds: left only asks for the
                // right image, right only asks for the left, and both set gives Done. Example:
                // picking the left image gives Right, then picking the right image gives Done with
                // both names shown. If neither image is set, nothing changes.
                if (otaOperator.getLeftImageFile() != null && otaOperator.getRightImageFile() == null) {
                    fileSelectStatus = FileSelectStatus.Right;
                    otaButtonText.setText(getString(R.string.select_right_image));
                    leftImageText.setText(String.format("%s: %s", getString(R.string.left_ear), otaOperator.getLeftImageFile().Filename));
                } else if (otaOperator.getRightImageFile() != null && otaOperator.getLeftImageFile() == null) {
                    fileSelectStatus = FileSelectStatus.Left;
                    otaButtonText.setText(getString(R.string.select_left_image));
                    rightImageText.setText(String.format("%s: %s", getString(R.string.right_ear), otaOperator.getRightImageFile().Filename));
                } else if (otaOperator.getRightImageFile() != null) {
                    fileSelectStatus = FileSelectStatus.Done;
                    otaButtonText.setText(getString(R.string.ota_start));
                    leftImageText.setText(String.format("%s: %s", getString(R.string.left_ear), otaOperator.getLeftImageFile().Filename));
                    rightImageText.setText(String.format("%s: %s", getString(R.string.right_ear), otaOperator.getRightImageFile().Filename));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetOtaGrsStatusCompletedEvent(GetOtaGrsStatusCompletedEvent event) {
        GRS_STATUS grsStatus = event.getGrsStatus();
        descriptionText.setText(getString(R.string.fw_updating_description));
        // The GRS status names the side being updated, and the title shows that ear. Any other
        // status leaves the title unchanged. The slider replaces the button for the rest of the
        // update.
        if (grsStatus == GRS_STATUS.GRS_L || grsStatus == GRS_STATUS.Standalone_L) {
            titleText.setText(String.format("%s - %s", getString(R.string.fw_updating), getString(R.string.left_ear)));
        } else if (grsStatus == GRS_STATUS.GRS_R || grsStatus == GRS_STATUS.Standalone_R) {
            titleText.setText(String.format("%s - %s", getString(R.string.fw_updating), getString(R.string.right_ear)));
        }

        slider.setVisibility(View.VISIBLE);
        otaButton.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaSppConnectedEvent(OtaSppConnectedEvent event) {
        // The link is ready: enable the button, restore its text color and clear the connecting
        // text set in onCreate.
        otaButton.setEnabled(true);
        otaButtonText.setTextColor(getColor(R.color.colorWhite));
        leftImageText.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaTotalBytesReceived(OtaTotalBytesCountEvent event) {
        int totalBytes = event.getTotalBytes();
        // The slider's upper bound becomes the total byte count, so later progress values are
        // measured against it.
        slider.setValueTo(totalBytes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaCompletedEvent(OtaCompletedEvent event) {
        slider.setVisibility(View.GONE);
        otaButton.setVisibility(View.VISIBLE);
        otaButtonText.setText(getString(R.string.done));
        // OtaCompleted makes the next press close the connection and finish instead of opening the
        // chooser.
        fileSelectStatus = FileSelectStatus.OtaCompleted;

        descriptionText.setText(getString(R.string.fw_update_completed_description));
        titleText.setText(getString(R.string.fw_update_completed));
        displayOtaCompletedDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaFailedEvent(OtaFailEvent event) {
        OtaStatus otaStatus = event.getOtaStatus();
        String errorMessage = "";

        // Each listed failure status maps to its own message resource; the dialog's OK then
        // finishes the screen.
        switch (otaStatus) {
            case HandOverFail:
                errorMessage = getString(R.string.ota_fail_hand_over_fail);
                break;
            case UnknownError:
                errorMessage = getString(R.string.ota_fail_unknown_error);
                break;
            case OldMCUVersion:
                errorMessage = getString(R.string.ota_fail_old_mcu_version);
                break;
            case UpdateFail:
                errorMessage = getString(R.string.ota_fail);
                break;
            case UpdateLeftFail:
                errorMessage = getString(R.string.ota_fail_update_left_fail);
                break;
            case UpdateRightFail:
                errorMessage = getString(R.string.ota_fail_update_right_fail);
                break;
            case NoConnectedDevice:
                errorMessage = getString(R.string.ota_fail_no_connected_device);
                break;
            case SelectImageInvalid:
                errorMessage = getString(R.string.ota_fail_selected_image_invalid);
                break;
            case BatteryInsufficient:
                errorMessage = getString(R.string.ota_fail_low_battery);
                break;
            case FailToReadImageFile:
                errorMessage = getString(R.string.ota_fail_to_read_image);
                break;
            case UpdateLeftOKRightFail:
                errorMessage = getString(R.string.ota_fail_left_okay_right_fail);
                break;
            case UpdateRightOKLeftFail:
                errorMessage = getString(R.string.ota_fail_right_okay_left_fail);
                break;
            case FirmwareVersionMissMatch:
                errorMessage = getString(R.string.ota_fail_firmware_version_missmatech);
                break;
        }

        displayErrorDialog(errorMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaProgressEvent(OtaProgressEvent event) {
        int otaProgress = event.getOtaProgress();
        // The progress value goes straight onto the slider, whose bound came from the total-bytes
        // event.
        slider.setValue(otaProgress);
    }
}
