/*
 * Contract for the link to one device: opening and dropping it, sending one frame and waiting for
 * its reply, and queuing typed commands.
 */
package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.norratix.earbuds.bluetoothlibrary.enums.CommandType;
import com.norratix.earbuds.bluetoothlibrary.model.Command;
import com.norratix.earbuds.bluetoothlibrary.model.Device;

import java.util.List;

public interface IBluetoothConnector {

    void connect(Device device);

    boolean isConnected();

    void disconnect(Device device);

    BluetoothDevice getConnectedDevice();

    /**
     * Sends a frame (see Constants) and returns the device's reply, or null without one.
     */
    byte[] sendCommand(byte[] command);

    /**
     * Queues a frame for the given address, tagged with its CommandType so the reply's event can
     * be chosen.
     */
    void setCommand(String deviceAddress, byte[] command, CommandType commandType);

    void setCommands(List<Command> commands);

    boolean isCommandQueueEmpty();

    boolean isMacAddressValid(String address);

    boolean isHeadphoneClassicConnected(List<Device> devices);

    int getAwcsMajorVersion();

    int getAwcsMinorVersion();

    void clearCommandQueue();

    void connectAndDisconnectCurrentOne(Device device);
}
