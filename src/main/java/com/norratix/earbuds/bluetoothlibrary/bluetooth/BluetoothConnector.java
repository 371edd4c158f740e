/*
 * Keeps one link at a time. connect, disconnect and linkLost all turn on the connected flag, and
 * endLink clears it under the object lock, so only one caller tears the link down and resets the
 * queue. sendCommand serialises requests with sendLock: it records the key of the frame it sent,
 * and onFrame, on the reader thread, hands back the first frame with that key through the replies
 * queue. setCommand keeps one queued command in flight through currentCommandType, and after each
 * reply the worker calls sendNextCommand to start the next. Subclasses change the transport by
 * overriding openLink, startReceiving, write and closeLink.
 */
package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.norratix.earbuds.bluetoothlibrary.enums.CommandType;
import com.norratix.earbuds.bluetoothlibrary.enums.DeviceConnectionType;
import com.norratix.earbuds.bluetoothlibrary.event.DeviceDisconnectedEvent;
import com.norratix.earbuds.bluetoothlibrary.event.ha.GetHaMaxLevel;
import com.norratix.earbuds.bluetoothlibrary.event.ha.GetModeIndexEvent;
import com.norratix.earbuds.bluetoothlibrary.event.ha.SetHaPureToneGenerator;
import com.norratix.earbuds.bluetoothlibrary.event.ha.SetUserEqGainEvent;
import com.norratix.earbuds.bluetoothlibrary.event.ha.SoundLevelIndexEvent;
import com.norratix.earbuds.bluetoothlibrary.event.ha.SoundLevelSyncEvent;
import com.norratix.earbuds.bluetoothlibrary.model.Command;
import com.norratix.earbuds.bluetoothlibrary.model.Device;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Classic Bluetooth link to the hearing aid: RFCOMM on the serial-port service (Constants.SPP_UUID).
 * connect() opens it on a thread of its own and reads the batteries and versions into the Device.
 * sendCommand writes a frame and waits for the device's reply. Queued commands are sent one after
 * another on a worker thread, and each reply posts its event. A frame that the device sends unasked
 * posts its event too. A link that drops posts DeviceDisconnectedEvent.
 */
public class BluetoothConnector extends AbstractConnector {

    /**
     * How long sendCommand waits for the matching reply before it returns null.
     */
    private static final long REPLY_TIMEOUT_MS = 3000;

    protected final Context context;
    /**
     * A single daemon thread, so queued commands run strictly one after another.
     */
    private final ExecutorService commandWorker = Executors.newSingleThreadExecutor(runnable -> daemon(runnable, "commands"));
    /**
     * Holds replies that match awaitedKey. It is cleared before each send, so a late reply to an
     * earlier command is not taken as this one's.
     */
    private final BlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();
    private final Object sendLock = new Object();
    /**
     * Key of the frame sendCommand is waiting on, or -1 when it waits on none. keyOf never returns
     * a negative value, so -1 matches no frame. It is volatile because the reader thread compares
     * against it.
     */
    private volatile int awaitedKey = -1;
    private volatile boolean connected;
    /**
     * Guarded by the object lock. It stops a second connect from starting while one is still
     * opening.
     */
    private boolean connecting;
    private volatile Device device;
    private volatile BluetoothDevice bluetoothDevice;

    private BluetoothSocket socket;
    private OutputStream output;
    private Thread reader;

    public BluetoothConnector(Context context) {
        super(context);
        this.context = context;
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, "BluetoothConnector-" + name);
        thread.setDaemon(true);
        return thread;
    }

    @Override
    public void connect(Device device) {
        synchronized (this) {
            if (connected || connecting) {
                return;
            }
            connecting = true;
        }
        // The link is opened on a separate thread, because openLink blocks until the device
        // answers or the attempt fails.
        device.setConnectionType(DeviceConnectionType.Connecting);
        daemon(() -> {
            try {
                BluetoothDevice remote = bluetoothAdapter.getRemoteDevice(device.getDeviceAddress());
                openLink(remote);
                this.device = device;
                bluetoothDevice = remote;
                // connected is set before startReceiving and readDeviceInfo, because sendCommand
                // returns null while it is false. The reader must be running before the info
                // requests, since replies arrive only through it.
                connected = true;
                startReceiving();
                readDeviceInfo(device);
                device.setConnectionType(DeviceConnectionType.Connected);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "connect " + device.getDeviceAddress() + ": " + e.getMessage(), e);
                // If connected was already set, endLink closes everything. Otherwise the failure
                // came before that, so only the link itself is closed.
                if (!endLink()) {
                    closeLink();
                }
                device.setConnectionType(DeviceConnectionType.Disconnected);
            } finally {
                synchronized (this) {
                    connecting = false;
                }
            }
        }, "connect").start();
    }

    @Override
    public void connectAndDisconnectCurrentOne(Device device) {
        Device current = this.device;
        // Drops the current link only when it goes to a different address. The same address falls
        // through to connect, which returns at once while connected.
        if (connected && current != null && !current.getDeviceAddress().equals(device.getDeviceAddress())) {
            disconnect(current);
        }
        connect(device);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return connected ? bluetoothDevice : null;
    }

    @Override
    public void disconnect(Device device) {
        // When no link is up, endLink returns false and nothing else happens, so a second call
        // does nothing.
        if (!endLink()) {
            return;
        }
        if (device != null) {
            device.setConnectionType(DeviceConnectionType.Disconnected);
        }
    }

    /**
     * The link ended without the app asking.
     */
    protected void linkLost() {
        // endLink returns true only for the caller that actually ended the link, so
        // DeviceDisconnectedEvent is posted at most once per link.
        if (endLink()) {
            Log.i(TAG, "link lost");
            EventBus.getDefault().post(new DeviceDisconnectedEvent());
        }
    }

    /**
     * Returns true only for the one caller that flips connected from true to false. Clearing the
     * queue and setting currentCommandType to IDLE lets setCommand send at once on the next link.
     * closeLink runs outside the lock.
     */
    private boolean endLink() {
        Device current;
        synchronized (this) {
            if (!connected) {
                return false;
            }
            connected = false;
            current = device;
            device = null;
            clearCommandQueue();
            currentCommandType = CommandType.IDLE;
        }
        closeLink();
        if (current != null) {
            current.setConnectionType(DeviceConnectionType.Disconnected);
        }
        return true;
    }

    @Override
    public byte[] sendCommand(byte[] command) {
        synchronized (sendLock) {
            if (!connected) {
                return null;
            }
            try {
                replies.clear();
                // awaitedKey is set before the write, so a fast reply read by the reader thread is
                // already recognised as the answer.
                awaitedKey = keyOf(command);
                write(command);
                return replies.poll(REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (IOException e) {
                // A failed write is treated as a lost link, which also posts
                // DeviceDisconnectedEvent.
                linkLost();
                return null;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            } finally {
                // Reset in every case, so later frames with the same key are posted as events
                // instead of queued as replies.
                awaitedKey = -1;
            }
        }
    }

    @Override
    public synchronized void setCommands(List<Command> commands) {
        super.setCommands(commands);
    }

    /**
     * Sends now if no queued command is in flight, else queues the type (its frame is built again
     * from Constants when its turn comes).
     */
    @Override
    public void setCommand(String deviceAddress, byte[] command, CommandType commandType) {
        synchronized (this) {
            if (currentCommandType != CommandType.IDLE) {
                commandQueue.add(commandType);
                return;
            }
            currentCommandType = commandType;
        }
        // Runs off the caller's thread. A null frame is not sent, and sendNextCommand still runs,
        // so the queue keeps moving.
        commandWorker.execute(() -> {
            byte[] reply = command == null ? null : sendCommand(command);
            if (Constants.statusOf(reply) == Constants.STATUS_OK) {
                postEvent(reply);
            } else {
                Log.w(TAG, commandType + " got no answer");
            }
            sendNextCommand(deviceAddress);
        });
    }

    /**
     * Runs on the worker thread. It marks the queue idle before polling, so the setCommand call
     * below sends at once instead of queueing again.
     */
    private synchronized void sendNextCommand(String deviceAddress) {
        currentCommandType = CommandType.IDLE;
        CommandType next = commandQueue.poll();
        if (next != null) {
            setCommand(deviceAddress, Constants.GetCommandBasedOnCommandType(next), next);
        }
    }

    private void readDeviceInfo(Device device) {
        // The request frame is category, id and a zero third byte. Reply bytes 4 to 6 are read as
        // left, right and case battery, only when at least 7 bytes came back.
        byte[] battery = sendCommand(new byte[] {Constants.CATEGORY_INFO, Constants.INFO_BATTERY, 0});
        if (Constants.statusOf(battery) == Constants.STATUS_OK && battery.length >= 7) {
            device.setBatteryLeft(battery[4]);
            device.setBatteryRight(battery[5]);
            device.setBatteryCase(battery[6]);
        }
        byte[] version = sendCommand(new byte[] {Constants.CATEGORY_INFO, Constants.INFO_VERSION, 0});
        if (Constants.statusOf(version) == Constants.STATUS_OK && version.length >= 10) {
            // Reply bytes 4 to 9 of 1,2,3,1,2,4 give "1.2.3" left and "1.2.4" right. Bytes print
            // as signed values, so 0xFF shows as -1.
            device.setVersionLeft(version[4] + "." + version[5] + "." + version[6]);
            device.setVersionRight(version[7] + "." + version[8] + "." + version[9]);
        }
    }

    /**
     * The key is the category without its top bit, shifted up, plus the id. {0x81, 0x05} and
     * {0x01, 0x05} both give 0x0105, so a reply matches its request whether or not the top bit is
     * set.
     */
    private static int keyOf(byte[] frame) {
        return (frame[0] & 0x7F) << 8 | frame[1] & 0xFF;
    }

    /**
     * A frame from the device: the reply that sendCommand waits for, or news from the device.
     */
    protected void onFrame(byte[] frame) {
        // Frames shorter than the four-byte header are dropped.
        if (frame.length < 4) {
            return;
        }
        // A frame with the awaited key goes to the waiting sendCommand. Any other frame becomes an
        // event only if its status is OK.
        if (keyOf(frame) == awaitedKey) {
            replies.offer(frame);
        } else if (Constants.statusOf(frame) == Constants.STATUS_OK) {
            postEvent(frame);
        }
    }

    static void postEvent(byte[] reply) {
        // Only HA-category frames become events, and the payload starts after the four-byte
        // header. Ids that need payload bytes yield no event when the payload is too short.
        // Unknown ids leave event null.
        if ((reply[0] & 0x7F) != Constants.CATEGORY_HA) {
            return;
        }
        byte[] payload = Arrays.copyOfRange(reply, 4, reply.length);
        Object event = null;
        switch (reply[1]) {
            case Constants.HA_LEVEL_INDEX:
                event = payload.length < 2 ? null : new SoundLevelIndexEvent(payload[0], payload[1]);
                break;
            case Constants.HA_LEVEL_SYNC:
                event = payload.length < 1 ? null : new SoundLevelSyncEvent(payload[0]);
                break;
            case Constants.HA_MODE_INDEX:
                event = payload.length < 1 ? null : new GetModeIndexEvent(payload[0]);
                break;
            case Constants.HA_LEVEL_MODE_MAXCOUNT:
                event = payload.length < 2 ? null : new GetHaMaxLevel(payload[0], payload[1]);
                break;
            case Constants.HA_USER_EQ_GAIN:
                event = new SetUserEqGainEvent();
                break;
            case Constants.HA_PURE_TONE:
                event = new SetHaPureToneGenerator();
                break;
        }
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    protected void openLink(BluetoothDevice remote) throws IOException {
        // Discovery is stopped before connecting, since a running scan slows RFCOMM connects.
        bluetoothAdapter.cancelDiscovery();
        BluetoothSocket newSocket = remote.createRfcommSocketToServiceRecord(Constants.SPP_UUID);
        // Blocks until the link is up or throws IOException. socket and output are set only after
        // that succeeds.
        newSocket.connect();
        socket = newSocket;
        output = newSocket.getOutputStream();
    }

    protected void startReceiving() throws IOException {
        InputStream input = socket.getInputStream();
        reader = daemon(() -> readFrames(input), "reader");
        reader.start();
    }

    private void readFrames(InputStream input) {
        DataInputStream in = new DataInputStream(input);
        try {
            while (true) {
                byte[] header = new byte[4];
                in.readFully(header);
                // Header byte 3 is the payload length, read unsigned: a header ending in 0x05
                // gives a 9-byte frame.
                byte[] frame = Arrays.copyOf(header, 4 + (header[3] & 0xFF));
                in.readFully(frame, 4, frame.length - 4);
                onFrame(frame);
            }
        } catch (IOException e) {
            // Any read error, including the socket being closed, ends the loop. linkLost does
            // nothing if endLink already ran.
            linkLost();
        }
    }

    protected void write(byte[] frame) throws IOException {
        output.write(frame);
        output.flush();
    }

    protected void closeLink() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.w(TAG, e.getMessage(), e);
        }
        // The reader is not interrupted when it is the current thread, as happens when linkLost
        // runs from readFrames.
        if (reader != null && reader != Thread.currentThread()) {
            reader.interrupt();
        }
        socket = null;
        output = null;
        reader = null;
    }
}
