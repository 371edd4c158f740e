/*
 * All link work runs on one single-thread executor, so connectedDevice and doOta tasks run one at
 * a time in call order. The expected order is connectedDevice, then parseSelectedFile for each of
 * the two files, then doOta, and closeConnection at the end. closeConnection sets isClosed, which
 * the chunk loop and the event posts check, and interrupts the worker. It drops the link only if
 * connectedDevice opened it. The image fields are volatile because the caller's thread writes them
 * and the worker reads them.
 */
package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.jalbetix.ota.cmd_const.GRS_STATUS;
import com.norratix.earbuds.bluetoothlibrary.enums.OtaStatus;
import com.norratix.earbuds.bluetoothlibrary.event.GetOtaGrsStatusCompletedEvent;
import com.norratix.earbuds.bluetoothlibrary.event.OtaCompletedEvent;
import com.norratix.earbuds.bluetoothlibrary.event.OtaFailEvent;
import com.norratix.earbuds.bluetoothlibrary.event.OtaProgressEvent;
import com.norratix.earbuds.bluetoothlibrary.event.OtaSppConnectedEvent;
import com.norratix.earbuds.bluetoothlibrary.event.OtaTotalBytesCountEvent;
import com.norratix.earbuds.bluetoothlibrary.model.Device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Firmware update of both buds over the serial link (frames: Constants, category OTA). The user
 * picks a left and a right image file (format: Constants.OTA_IMAGE_MAGIC); each file tells its
 * side. The update starts on the bud that the GRS status names and, for a pair, hands over to the
 * other bud for the second image. Progress and the end come as events; each failure as
 * OtaFailEvent with its OtaStatus.
 */
public class OtaOperator {

    private static final String TAG = OtaOperator.class.getSimpleName();
    private static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * Equal to what Constants.statusOf returns for a missing or short reply, so send and fail can
     * treat it like a status; fail turns it into UnknownError.
     */
    private static final int NO_ANSWER = -1;

    /**
     * An image file that the user picked.
     */
    public static class ImageFile {
        public String Filename;
        final byte ear;
        final byte[] version;
        final byte[] crc;
        final byte[] body;

        /**
         * Slices the 12-byte header: bytes 0 to 3 magic, 4 ear, 5 to 7 version, 8 to 11 CRC32; a
         * 1012-byte file gives a 1000-byte body. Callers check isImage first, since shorter data
         * would throw here.
         */
        ImageFile(String filename, byte[] data) {
            Filename = filename;
            ear = data[4];
            version = Arrays.copyOfRange(data, 5, 8);
            crc = Arrays.copyOfRange(data, 8, 12);
            body = Arrays.copyOfRange(data, Constants.OTA_IMAGE_HEADER, data.length);
        }

        /**
         * Needs at least one body byte (length over 12), the magic, and an ear byte of 1 or 2.
         */
        static boolean isImage(byte[] data) {
            return data.length > Constants.OTA_IMAGE_HEADER
                    && Arrays.equals(Arrays.copyOf(data, 4), Constants.OTA_IMAGE_MAGIC)
                    && (data[4] == Constants.OTA_IMAGE_LEFT || data[4] == Constants.OTA_IMAGE_RIGHT);
        }
    }

    private final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile ImageFile leftImageFile;
    private volatile ImageFile rightImageFile;
    private volatile Device device;
    /**
     * Set only when connectedDevice opened the link itself, so closeConnection leaves a link that
     * it found already up.
     */
    private volatile boolean isConnectedHere;
    /**
     * Once set, the chunk loop stops and no completion or failure is posted; the executor cannot
     * take new tasks after shutdownNow.
     */
    private volatile boolean isClosed;

    public OtaOperator(Context context) {
        this.context = context.getApplicationContext();
    }

    public ImageFile getLeftImageFile() {
        return leftImageFile;
    }

    public ImageFile getRightImageFile() {
        return rightImageFile;
    }

    private BluetoothDeviceManager manager() {
        return BluetoothDeviceManager.getInstance(context, false);
    }

    /**
     * Uses the device's link, opening it if it is down, then posts OtaSppConnectedEvent.
     */
    public void connectedDevice(Device device) {
        this.device = device;
        worker.execute(() -> {
            BluetoothDeviceManager manager = manager();
            if (!manager.isConnected()) {
                isConnectedHere = true;
                manager.connectDevice(device);
                // Polls every 100 ms, at most 100 times (10000 ms), ending early once connected or
                // closed.
                for (int waited = 0; waited < CONNECT_TIMEOUT_MS && !manager.isConnected() && !isClosed; waited += 100) {
                    sleep(100);
                }
            }
            if (!isClosed) {
                post(manager.isConnected() ? new OtaSppConnectedEvent() : new OtaFailEvent(OtaStatus.NoConnectedDevice));
            }
        });
    }

    /**
     * Reads the picked file (Intent data) and keeps it as the left or right image that it names.
     * Runs on the caller's thread.
     */
    public void parseSelectedFile(Intent intent) {
        Uri uri = intent.getData();
        byte[] data;
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n = input.read(buffer); n > 0; n = input.read(buffer)) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "read " + uri + ": " + e.getMessage(), e);
            post(new OtaFailEvent(OtaStatus.FailToReadImageFile));
            return;
        }
        if (!ImageFile.isImage(data)) {
            post(new OtaFailEvent(OtaStatus.SelectImageInvalid));
            return;
        }
        ImageFile image = new ImageFile(uri.getLastPathSegment(), data);
        // A second file for the same ear replaces the first.
        if (image.ear == Constants.OTA_IMAGE_LEFT) {
            leftImageFile = image;
        } else {
            rightImageFile = image;
        }
    }

    public void doOta() {
        worker.execute(this::update);
    }

    public void closeConnection() {
        isClosed = true;
        // Interrupts a running task; sleep restores the interrupt flag and the wait loop ends
        // through isClosed.
        worker.shutdownNow();
        if (isConnectedHere) {
            isConnectedHere = false;
            manager().disconnectDevice(device);
        }
    }

    private void update() {
        // Read once, so every check and both sends use the same pair even if a new file is picked
        // during the update.
        ImageFile left = leftImageFile;
        ImageFile right = rightImageFile;
        if (!manager().isConnected()) {
            post(new OtaFailEvent(OtaStatus.NoConnectedDevice));
            return;
        }
        // Both images must be present and carry the same 3-byte version, else nothing is sent.
        if (left == null || right == null || !Arrays.equals(left.version, right.version)) {
            post(new OtaFailEvent(OtaStatus.FirmwareVersionMissMatch));
            return;
        }
        GRS_STATUS grsStatus = readGrsStatus();
        if (grsStatus == null) {
            post(new OtaFailEvent(OtaStatus.UnknownError));
            return;
        }
        // GRS_L and Standalone_L start with the left image; GRS_R and Standalone_R with the right.
        boolean isLeftFirst = grsStatus == GRS_STATUS.GRS_L || grsStatus == GRS_STATUS.Standalone_L;
        int status = send(isLeftFirst ? left : right);
        if (status != Constants.STATUS_OK) {
            fail(status, isLeftFirst ? OtaStatus.UpdateLeftFail : OtaStatus.UpdateRightFail);
            return;
        }
        // Only the paired states hand over and send the second image; a standalone bud gets one
        // image, then completion.
        if (grsStatus == GRS_STATUS.GRS_L || grsStatus == GRS_STATUS.GRS_R) {
            byte[] reply = manager().sendCommand("OTA_HANDOVER", true, Constants.CATEGORY_OTA, Constants.OTA_HANDOVER);
            if (Constants.statusOf(reply) != Constants.STATUS_OK) {
                // No reply becomes UnknownError; any other non-OK status becomes HandOverFail.
                fail(Constants.statusOf(reply) == NO_ANSWER ? NO_ANSWER : Constants.STATUS_HANDOVER_FAIL, null);
                return;
            }
            // Reads the status again after the handover; it only has to be a valid answer, and
            // this posts a second GetOtaGrsStatusCompletedEvent.
            if (readGrsStatus() == null) {
                fail(NO_ANSWER, null);
                return;
            }
            status = send(isLeftFirst ? right : left);
            if (status != Constants.STATUS_OK) {
                fail(status, isLeftFirst ? OtaStatus.UpdateLeftOKRightFail : OtaStatus.UpdateRightOKLeftFail);
                return;
            }
        }
        if (!isClosed) {
            post(new OtaCompletedEvent());
        }
    }

    private GRS_STATUS readGrsStatus() {
        byte[] reply = manager().sendCommand("OTA_GRS_STATUS", false, Constants.CATEGORY_OTA, Constants.OTA_GRS_STATUS);
        // Rejects a missing, short or non-OK reply and a payload byte outside the ordinals of
        // GRS_STATUS; bytes above 127 are negative in Java and fall out too.
        if (Constants.statusOf(reply) != Constants.STATUS_OK || reply.length < 5
                || reply[4] < 0 || reply[4] >= GRS_STATUS.values().length) {
            return null;
        }
        GRS_STATUS grsStatus = GRS_STATUS.values()[reply[4]];
        post(new GetOtaGrsStatusCompletedEvent(grsStatus));
        return grsStatus;
    }

    /**
     * Sends one image; the device's status, or NO_ANSWER.
     */
    private int send(ImageFile image) {
        BluetoothDeviceManager manager = manager();
        // Ear (1), body length as a little-endian int (4), then CRC32 (4) and version (3) as
        // stored in the file; a 1000-byte body gives E8 03 00 00.
        ByteBuffer begin = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
        begin.put(image.ear).putInt(image.body.length).put(image.crc).put(image.version);
        int status = Constants.statusOf(manager.sendCommand("OTA_BEGIN", true, Constants.CATEGORY_OTA,
                Constants.OTA_BEGIN, begin.array()));
        if (status != Constants.STATUS_OK) {
            return status;
        }
        post(new OtaProgressEvent(0));
        post(new OtaTotalBytesCountEvent(image.body.length));
        // Chunks of up to 200 bytes, each led by its offset; a 450-byte body goes at offsets 0,
        // 200 and 400 with 200, 200 and 50 bytes, and posts progress 200, 400 and 450.
        for (int offset = 0; offset < image.body.length; offset += Constants.OTA_CHUNK) {
            if (isClosed) {
                return NO_ANSWER;
            }
            int end = Math.min(offset + Constants.OTA_CHUNK, image.body.length);
            ByteBuffer data = ByteBuffer.allocate(4 + end - offset).order(ByteOrder.LITTLE_ENDIAN);
            data.putInt(offset).put(image.body, offset, end - offset);
            status = Constants.statusOf(manager.sendCommand("OTA_DATA", true, Constants.CATEGORY_OTA,
                    Constants.OTA_DATA, data.array()));
            if (status != Constants.STATUS_OK) {
                return status;
            }
            post(new OtaProgressEvent(end));
        }
        // The END status is returned unchanged; STATUS_IMAGE_INVALID there reaches fail, which
        // turns it into the failure for that side.
        return Constants.statusOf(manager.sendCommand("OTA_END", true, Constants.CATEGORY_OTA, Constants.OTA_END));
    }

    /**
     * Posts the failure that the device's status names; sideFailure for a failed image.
     */
    private void fail(int status, OtaStatus sideFailure) {
        if (isClosed) {
            return;
        }
        OtaStatus otaStatus;
        switch (status) {
            case NO_ANSWER:
                otaStatus = OtaStatus.UnknownError;
                break;
            case Constants.STATUS_LOW_BATTERY:
                otaStatus = OtaStatus.BatteryInsufficient;
                break;
            case Constants.STATUS_OLD_MCU:
                otaStatus = OtaStatus.OldMCUVersion;
                break;
            case Constants.STATUS_HANDOVER_FAIL:
                otaStatus = OtaStatus.HandOverFail;
                break;
            // Only an invalid image names a side; the handover and GRS callers pass null but only
            // with NO_ANSWER or STATUS_HANDOVER_FAIL, never this status.
            case Constants.STATUS_IMAGE_INVALID:
                otaStatus = sideFailure;
                break;
            // STATUS_FAIL, STATUS_UNSUPPORTED and any other value become UpdateFail.
            default:
                otaStatus = OtaStatus.UpdateFail;
        }
        post(new OtaFailEvent(otaStatus));
    }

    private static void post(Object event) {
        // The default EventBus delivers on each subscriber's chosen thread mode, so handlers may
        // run off the worker thread.
        EventBus.getDefault().post(event);
    }

    private static void sleep(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
