/*
 * Base class for connector implementations: it obtains the Bluetooth adapter, opens a preferences
 * file and keeps a FIFO queue of pending command types alongside the type currently running. Most
 * interface methods do nothing or return false, 0 or null, so a subclass overrides only what it
 * supports. setCommands is the shared logic, sending the first command immediately when idle and
 * queuing the rest.
 */
package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.norratix.earbuds.bluetoothlibrary.enums.CommandType;
import com.norratix.earbuds.bluetoothlibrary.model.Command;
import com.norratix.earbuds.bluetoothlibrary.model.Device;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class AbstractConnector implements IBluetoothConnector {

    protected static final String TAG = AbstractConnector.class.getSimpleName();

    protected BluetoothAdapter bluetoothAdapter;
    protected Queue<CommandType> commandQueue;
    protected SharedPreferences prefs;
    /**
     * Starts as IDLE; setCommands sends directly only while it is IDLE, so a subclass decides
     * through this field whether new commands go out or wait in the queue.
     */
    protected CommandType currentCommandType = CommandType.IDLE;

    public AbstractConnector(Context context) {
        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        // getAdapter returns null on hardware without Bluetooth, so bluetoothAdapter can be null.
        bluetoothAdapter = bluetoothManager.getAdapter();
        // LinkedList as a Queue gives first-in, first-out order, so queued commands leave in the
        // order they were added.
        commandQueue = new LinkedList<>();
        prefs = context.getSharedPreferences("com.norratix.earbuds.hearclarity", Context.MODE_PRIVATE);
    }

    @Override
    public void connect(Device device) {

    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void disconnect(Device device) {

    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return null;
    }

    @Override
    public void setCommand(String deviceAddress, byte[] command, CommandType commandType) {

    }

    @Override
    public void setCommands(List<Command> commands) {
        // Example: with commands A, B, C and the state IDLE, A is sent through setCommand and B, C
        // are queued; if a command is already running, A, B and C are all queued in order. An
        // empty list does nothing, and only command types are queued, so whatever drains the queue
        // supplies the device address.
        if (commands.size() >= 1) {
            Command command = commands.get(0);
            if (currentCommandType == CommandType.IDLE) {
                setCommand(command.device.getDeviceAddress(),
                        Constants.GetCommandBasedOnCommandType(command.commandType), command.commandType);
            } else {
                commandQueue.add(command.commandType);
            }
            for (int i = 1; i < commands.size(); ++i) {
                command = commands.get(i);
                commandQueue.add(command.commandType);
            }
        }
    }

    @Override
    public boolean isCommandQueueEmpty() {
        return commandQueue.isEmpty();
    }

    @Override
    public boolean isMacAddressValid(String address) {
        return Utilities.isMacAddressValid(address);
    }

    @Override
    public boolean isHeadphoneClassicConnected(List<Device> devices) {
        return false;
    }

    @Override
    public int getAwcsMajorVersion() {
        return 0;
    }

    @Override
    public int getAwcsMinorVersion() {
        return 0;
    }


    @Override
    public void clearCommandQueue() {
        if (commandQueue != null) {
            commandQueue.clear();
        }
    }

    @Override
    public void connectAndDisconnectCurrentOne(Device device) {

    }
}
