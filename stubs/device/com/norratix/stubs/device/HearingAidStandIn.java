/*
 * STAND-IN for the hearing aid. This is not the device and does not rebuild it. It is a plain
 * stand-in on the test side that lets the app's Bluetooth layer run under Robolectric.
 *
 * install() makes Bluetooth on, and shows "Hearing Aid" (00:11:22:33:44:55) as a bonded classic
 * device that discovery finds. When the app opens its RFCOMM socket (Robolectric's
 * ShadowBluetoothSocket), the stand-in reads the app's frames from the socket's output sink and
 * writes its answers to the input feeder. The frames are Constants' definitions. The answers come
 * from the state kept here: HA switch, levels, sync, mode, EQ gains, tone generator, batteries,
 * versions, fit-test result, and a firmware update that takes the image bytes. drop() ends the
 * link as if the device went away, so the app sees the link drop.
 */
package com.norratix.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.jalbetix.ota.cmd_const.GRS_STATUS;
import com.norratix.earbuds.bluetoothlibrary.bluetooth.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.CRC32;

public class HearingAidStandIn {

    public static final String NAME = "Hearing Aid";
    public static final String ADDRESS = "00:11:22:33:44:55";

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Thread thread;
    private volatile boolean isDropped;
    private volatile OutputStream feeder;

    private boolean haSwitch = true;
    private final int levelCount = 8;
    private final int modeCount = 4;
    private int levelLeft = 3;
    private int levelRight = 3;
    private boolean levelSync = true;
    private int modeIndex;
    private byte[] userGainLeft = new byte[0];
    private byte[] userGainRight = new byte[0];
    private boolean toneOn;
    private int toneEar;
    private int toneFrequency;
    private int toneLevel;
    private final int batteryLeft = 80;
    private final int batteryRight = 75;
    private final int batteryCase = 60;
    private byte[] versionLeft = {1, 0, 0};
    private byte[] versionRight = {1, 0, 0};
    /** Maximum output (dB SPL), left then right, at 64, 125, 250, 500, 1k, 2k, 4k, 6k, 8k, 12k Hz. */
    private final byte[] maxSoundLevel = {90, 95, 100, 105, 110, 110, 105, 100, 95, 85,
            90, 95, 100, 105, 110, 110, 105, 100, 95, 85};
    private boolean fitTestMode;
    private int fitLeft;
    private int fitRight;
    private GRS_STATUS grsStatus = GRS_STATUS.GRS_L;
    private byte otaFailure = Constants.STATUS_OK;
    private ByteBuffer otaBegin;
    private ByteArrayOutputStream otaReceived;

    private HearingAidStandIn() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(NAME);
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        shadowDevice.setConnected(true);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        thread = new Thread(this::run, "HearingAidStandIn");
        thread.setDaemon(true);
        thread.start();
    }

    /** Switches the hearing aid on: Bluetooth on, the device bonded, discoverable and answering. */
    public static HearingAidStandIn install() {
        return new HearingAidStandIn();
    }

    /** The hearing aid goes away: the app's link ends and nothing answers any more. */
    public void drop() {
        isDropped = true;
        shadowOf(device).setConnected(false);
        try {
            OutputStream current = feeder;
            if (current != null) {
                current.close();
            }
            thread.join(2000);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A firmware image file as the app reads it (Constants.OTA_IMAGE_MAGIC). */
    public static byte[] image(byte ear, int major, int minor, int patch, byte[] body) {
        CRC32 crc = new CRC32();
        crc.update(body);
        return ByteBuffer.allocate(Constants.OTA_IMAGE_HEADER + body.length).order(ByteOrder.LITTLE_ENDIAN)
                .put(Constants.OTA_IMAGE_MAGIC).put(ear).put((byte) major).put((byte) minor).put((byte) patch)
                .putInt((int) crc.getValue()).put(body).array();
    }

    private void run() {
        boolean wasDiscovering = false;
        while (!isDropped) {
            BluetoothSocket socket;
            try {
                socket = device.createRfcommSocketToServiceRecord(Constants.SPP_UUID);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            while (!isDropped && !socket.isConnected()) {
                boolean discovering = adapter.isDiscovering();
                if (discovering && !wasDiscovering) {
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                            .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_NAME, NAME));
                }
                wasDiscovering = discovering;
                pause();
            }
            if (isDropped) {
                return;
            }
            shadowOf(device).setConnected(true);
            // Robolectric hands every caller one shared socket until reset: the app's next connect
            // gets a fresh one.
            ShadowBluetoothDevice.reset();
            serve(socket, shadowOf(socket));
        }
    }

    private void serve(BluetoothSocket socket, ShadowBluetoothSocket shadow) {
        InputStream requests = shadow.getOutputStreamSink();
        feeder = shadow.getInputStreamFeeder();
        try {
            while (!isDropped && socket.isConnected()) {
                if (requests.available() < 3) {
                    pause();
                    continue;
                }
                byte[] header = read(requests, 3);
                byte[] data = read(requests, header[2] & 0xFF);
                byte[] reply = answer(header[0], header[1], data);
                feeder.write(reply);
                feeder.flush();
            }
        } catch (IOException e) {
            // the app closed its end
        }
    }

    private byte[] read(InputStream input, int count) throws IOException {
        byte[] data = new byte[count];
        for (int done = 0; done < count; ) {
            if (isDropped) {
                throw new IOException("dropped");
            }
            if (input.available() == 0) {
                pause();
                continue;
            }
            done += input.read(data, done, count - done);
        }
        return data;
    }

    private static void pause() {
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static byte[] reply(byte flag, byte command, int status, byte... payload) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = flag;
        frame[1] = command;
        frame[2] = (byte) status;
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        return frame;
    }

    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    private synchronized byte[] answer(byte flag, byte command, byte[] data) {
        boolean isWrite = (flag & Constants.WRITE) != 0 && data.length > 0;
        int failed = Constants.STATUS_FAIL;
        switch (flag & 0x7F) {
            case Constants.CATEGORY_INFO:
                if (command == Constants.INFO_BATTERY) {
                    return reply(flag, command, Constants.STATUS_OK, bytes(batteryLeft, batteryRight, batteryCase));
                } else if (command == Constants.INFO_VERSION) {
                    return reply(flag, command, Constants.STATUS_OK, concat(versionLeft, versionRight));
                }
                break;
            case Constants.CATEGORY_HA:
                return answerHa(flag, command, isWrite, data);
            case Constants.CATEGORY_FIT:
                if (command == Constants.FIT_MODE && isWrite) {
                    fitTestMode = data[0] != 0;
                    return reply(flag, command, Constants.STATUS_OK, data[0]);
                } else if (command == Constants.FIT_TEST) {
                    return fitTestMode ? reply(flag, command, Constants.STATUS_OK, bytes(fitLeft, fitRight))
                            : reply(flag, command, failed);
                }
                break;
            case Constants.CATEGORY_OTA:
                return reply(flag, command, answerOta(command, data), otaProgress(command));
        }
        return reply(flag, command, Constants.STATUS_UNSUPPORTED);
    }

    private byte[] answerHa(byte flag, byte command, boolean isWrite, byte[] data) {
        int ok = Constants.STATUS_OK;
        switch (command) {
            case Constants.HA_LEVEL_INDEX:
                if (isWrite) {
                    if (data.length < 2 || !isIn(data[0], levelCount) || !isIn(data[1], levelCount)) {
                        return reply(flag, command, Constants.STATUS_FAIL);
                    }
                    levelLeft = data[0];
                    levelRight = data[1];
                }
                return reply(flag, command, ok, bytes(levelLeft, levelRight));
            case Constants.HA_LEVEL_SYNC:
                levelSync = isWrite ? data[0] != 0 : levelSync;
                return reply(flag, command, ok, bytes(levelSync ? 1 : 0));
            case Constants.HA_MODE_INDEX:
                if (isWrite) {
                    if (!isIn(data[0], modeCount)) {
                        return reply(flag, command, Constants.STATUS_FAIL);
                    }
                    modeIndex = data[0];
                }
                return reply(flag, command, ok, bytes(modeIndex));
            case Constants.HA_LEVEL_MODE_MAXCOUNT:
                return reply(flag, command, ok, bytes(levelCount, modeCount));
            case Constants.HA_MAX_SOUND_LEVEL:
                return reply(flag, command, ok, maxSoundLevel.clone());
            case Constants.HA_USER_EQ_GAIN:
                if (isWrite) {
                    userGainLeft = Arrays.copyOf(data, data.length / 2);
                    userGainRight = Arrays.copyOfRange(data, data.length / 2, data.length);
                }
                return reply(flag, command, ok, concat(userGainLeft, userGainRight));
            case Constants.HA_PURE_TONE:
                if (isWrite) {
                    if (data.length < 5) {
                        return reply(flag, command, Constants.STATUS_FAIL);
                    }
                    toneOn = data[0] != 0;
                    toneEar = data[1];
                    toneFrequency = (data[2] & 0xFF) | (data[3] & 0xFF) << 8;
                    toneLevel = data[4] & 0xFF;
                }
                return reply(flag, command, ok, bytes(toneOn ? 1 : 0, toneEar, toneFrequency, toneFrequency >> 8, toneLevel));
            case Constants.HA_SWITCH:
                haSwitch = isWrite ? data[0] != 0 : haSwitch;
                return reply(flag, command, ok, bytes(haSwitch ? 1 : 0));
            default:
                return reply(flag, command, Constants.STATUS_UNSUPPORTED);
        }
    }

    private static boolean isIn(int value, int count) {
        return value >= 0 && value < count;
    }

    /** The status of an OTA frame; begin: [ear, size, CRC32, version], data: [offset, bytes]. */
    private int answerOta(byte command, byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        switch (command) {
            case Constants.OTA_GRS_STATUS:
                return Constants.STATUS_OK;
            case Constants.OTA_BEGIN:
                otaBegin = null;
                boolean isLeft = grsStatus == GRS_STATUS.GRS_L;
                if (data.length < 12) {
                    return Constants.STATUS_FAIL;
                } else if (otaFailure != Constants.STATUS_OK && otaFailure != Constants.STATUS_HANDOVER_FAIL) {
                    return otaFailure;
                } else if (data[0] != (isLeft ? Constants.OTA_IMAGE_LEFT : Constants.OTA_IMAGE_RIGHT)) {
                    return Constants.STATUS_IMAGE_INVALID;
                }
                otaBegin = in;
                otaReceived = new ByteArrayOutputStream();
                return Constants.STATUS_OK;
            case Constants.OTA_DATA:
                if (otaBegin == null || data.length < 4 || in.getInt() != otaReceived.size()) {
                    return Constants.STATUS_FAIL;
                }
                otaReceived.write(data, 4, data.length - 4);
                return Constants.STATUS_OK;
            case Constants.OTA_END:
                if (otaBegin == null) {
                    return Constants.STATUS_FAIL;
                }
                CRC32 crc = new CRC32();
                crc.update(otaReceived.toByteArray());
                boolean isWhole = otaBegin.getInt(1) == otaReceived.size() && otaBegin.getInt(5) == (int) crc.getValue();
                byte[] version = Arrays.copyOfRange(otaBegin.array(), 9, 12);
                if (isWhole && otaBegin.get(0) == Constants.OTA_IMAGE_LEFT) {
                    versionLeft = version;
                } else if (isWhole) {
                    versionRight = version;
                }
                otaBegin = null;
                return isWhole ? Constants.STATUS_OK : Constants.STATUS_IMAGE_INVALID;
            case Constants.OTA_HANDOVER:
                if (otaFailure == Constants.STATUS_HANDOVER_FAIL) {
                    return Constants.STATUS_HANDOVER_FAIL;
                }
                grsStatus = grsStatus == GRS_STATUS.GRS_L ? GRS_STATUS.GRS_R : GRS_STATUS.GRS_L;
                return Constants.STATUS_OK;
            default:
                return Constants.STATUS_UNSUPPORTED;
        }
    }

    private byte[] otaProgress(byte command) {
        if (command == Constants.OTA_GRS_STATUS) {
            return bytes(grsStatus.ordinal());
        } else if (command == Constants.OTA_DATA && otaReceived != null) {
            return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(otaReceived.size()).array();
        }
        return new byte[0];
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public synchronized boolean isHaSwitchOn() {
        return haSwitch;
    }

    public synchronized int getLevelLeft() {
        return levelLeft;
    }

    public synchronized int getLevelRight() {
        return levelRight;
    }

    public synchronized boolean isLevelSync() {
        return levelSync;
    }

    public synchronized int getModeIndex() {
        return modeIndex;
    }

    public synchronized byte[] getUserGainLeft() {
        return userGainLeft.clone();
    }

    public synchronized byte[] getUserGainRight() {
        return userGainRight.clone();
    }

    public synchronized boolean isToneOn() {
        return toneOn;
    }

    /** 1 left, 2 right. */
    public synchronized int getToneEar() {
        return toneEar;
    }

    public synchronized int getToneFrequency() {
        return toneFrequency;
    }

    public synchronized int getToneLevel() {
        return toneLevel;
    }

    public synchronized boolean isInFitTestMode() {
        return fitTestMode;
    }

    public synchronized String getVersionLeft() {
        return versionLeft[0] + "." + versionLeft[1] + "." + versionLeft[2];
    }

    public synchronized String getVersionRight() {
        return versionRight[0] + "." + versionRight[1] + "." + versionRight[2];
    }

    /** What the next fit test measures per ear; 6 is a poor fit. */
    public synchronized void setFitResult(int left, int right) {
        fitLeft = left;
        fitRight = right;
    }

    /**
     * A failure that the next update meets: Constants.STATUS_OLD_MCU, STATUS_FAIL or
     * STATUS_IMAGE_INVALID when an image begins, STATUS_HANDOVER_FAIL at the handover.
     */
    public synchronized void setOtaFailure(byte status) {
        otaFailure = status;
    }
}
