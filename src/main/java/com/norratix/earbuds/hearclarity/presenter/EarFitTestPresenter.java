/*
 * Runs each device command on one worker thread, so commands leave one at a time in call order and
 * the blocking sendCommand never runs on the main thread. The worker sets the entered flag, and
 * release reads it to decide whether a leave command is needed. After release the worker is shut
 * down, so a later enterFitTestMode or triggerEarFitTest call has its task refused by the
 * executor.
 */
package com.norratix.earbuds.hearclarity.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.bluetooth.Constants;
import com.norratix.earbuds.bluetoothlibrary.model.Device;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ear-tip fit test on the hearing aid (frames: Constants, category FIT). The device is put in
 * fit-test mode, then measures the fit of each ear. Answers reach the listener on the main thread;
 * an unanswered command tells it nothing.
 */
public class EarFitTestPresenter {

    public interface EarFitTestPresenterListener {
        void onFitTestModeEntered();

        void onFitTestResultReturned(int resultLeft, int resultRight);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Volatile, because these fields are written by the caller or the worker and read on the
     * worker or main thread.
     */
    private volatile EarFitTestPresenterListener listener;
    private volatile boolean isInFitTestMode;

    public EarFitTestPresenter(Context context) {
        this.context = context;
    }

    public void setListener(EarFitTestPresenterListener listener) {
        this.listener = listener;
    }

    private BluetoothDeviceManager manager() {
        return BluetoothDeviceManager.getInstance(context, false);
    }

    public void enterFitTestMode(Device device) {
        worker.execute(() -> {
            byte[] reply = manager().sendCommand("ENTER_FIT_TEST_MODE", true, Constants.CATEGORY_FIT, Constants.FIT_MODE, (byte) 1);
            // Only an OK status marks the mode as entered and tells the listener; any other reply
            // is dropped without notice.
            if (Constants.statusOf(reply) == Constants.STATUS_OK) {
                isInFitTestMode = true;
                mainHandler.post(() -> {
                    // The listener is read once into a local, so a release between the null check
                    // and the call cannot leave it null.
                    EarFitTestPresenterListener current = listener;
                    if (current != null) {
                        current.onFitTestModeEntered();
                    }
                });
            }
        });
    }

    public void triggerEarFitTest(Device device) {
        worker.execute(() -> {
            byte[] reply = manager().sendCommand("TRIGGER_FIT_TEST", true, Constants.CATEGORY_FIT, Constants.FIT_TEST);
            // The reply needs at least six bytes. Bytes 4 and 5 carry the left and right results,
            // widened from signed bytes to int.
            if (Constants.statusOf(reply) == Constants.STATUS_OK && reply.length >= 6) {
                mainHandler.post(() -> {
                    EarFitTestPresenterListener current = listener;
                    if (current != null) {
                        current.onFitTestResultReturned(reply[4], reply[5]);
                    }
                });
            }
        });
    }

    /**
     * Stops telling the listener and takes the device out of fit-test mode.
     */
    public void release() {
        // Cleared first, so results still in flight find no listener to call.
        listener = null;
        // Guards a second release, whose execute would otherwise be refused by the already
        // shut-down worker.
        if (!worker.isShutdown()) {
            // Queued behind any pending command, so the leave command goes out after them;
            // shutdown still lets this last task run but takes no new ones.
            worker.execute(() -> {
                if (isInFitTestMode) {
                    manager().sendCommand("LEAVE_FIT_TEST_MODE", true, Constants.CATEGORY_FIT, Constants.FIT_MODE, (byte) 0);
                    isInFitTestMode = false;
                }
            });
            worker.shutdown();
        }
    }
}
