/*
 * Process-wide singleton that fronts one Bluetooth scanner and one connector, choosing classic or
 * BLE implementations only when it is first created. Scan results reach the app as
 * BluetoothDeviceFoundEvent posts on EventBus, and command calls are forwarded to the connector,
 * with sendCommand framing raw payloads first. connectBoundDevice starts a background thread that
 * once a second looks for a bonded device the system reports as connected, asks the connector to
 * connect it, and stops once the connector reports a connection. The static helpers map a test
 * frequency to an entry of one of two fixed tables. cleanUp drops the instance so the next
 * getInstance builds a new one.
 */
package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.norratix.earbuds.bluetoothlibrary.enums.CommandType;
import com.norratix.earbuds.bluetoothlibrary.event.BluetoothDeviceFoundEvent;
import com.norratix.earbuds.bluetoothlibrary.model.Command;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.jalbetix.ota.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BluetoothDeviceManager {

    private static final String TAG = BluetoothDeviceManager.class.getSimpleName();
    /**
     * Passed to setTimeout only when startScanning is asked to reset the timer.
     */
    private static final int DEFAULT_SCAN_TIMEOUT = 30000;
    private static volatile BluetoothDeviceManager INSTANCE = null;
    /**
     * Twenty entries read by getMaxSound: indexes 0 to 9 for the left side and 10 to 19 for the
     * right, each in the frequency order 64, 125, 250, 500, 1000, 2000, 4000, 6000, 8000, 12000.
     */
    public static final byte[] maxSoundLevel = new byte[] {0,0,0,0,0,0,0,0,0,0,
    0,0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Eleven entries read by getRETSPLLevel, one for each frequency in its switch, from 125 up to
     * 8000 in the same order.
     */
    private static final byte[] retsplLevel = new byte[] {45,25,11,8,7,6,9,10,9,15,13};
    private IBluetoothScanner bluetoothScanner;
    private IBluetoothConnector bluetoothConnector;
    private IBluetoothScanner.StateChangeListener stateChangeListener;

    /**
     * The scanner and connector receive the application context rather than the caller's own
     * context.
     */
    private BluetoothDeviceManager(Context context, boolean isBle) {
        Log.d("BLUETOO", "scanner is ble:"+isBle);
        if(!isBle) {
            bluetoothScanner = new BluetoothScanner(context.getApplicationContext());
            bluetoothConnector = new BluetoothConnector(context.getApplicationContext());
        } else {

            bluetoothScanner = new BluetoothLeScanner(context.getApplicationContext());
            bluetoothConnector = new BluetoothLeConnector(context.getApplicationContext());
        }

        // Empty scan lists are never posted, so subscribers only ever receive a non-empty device
        // list.
        stateChangeListener = list -> {
            if (list.size() > 0) {
                EventBus.getDefault().post(new BluetoothDeviceFoundEvent(list));
            }
        };
    }

    /**
     * Double-checked locking over the volatile INSTANCE; because the instance is built once, a
     * later call with a different isBle still gets the first choice of classic or BLE.
     */
    public static BluetoothDeviceManager getInstance(Context context, boolean isBle) {
        if (INSTANCE == null) {
            synchronized (BluetoothDeviceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BluetoothDeviceManager(context, isBle);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Stops any earlier checker thread by clearing the flag and interrupting it, waiting up to one
     * second for it to end, then starts a fresh checker; a failure while stopping is only logged.
     */
    public void connectBoundDevice(){
        Log.d(TAG, "connectBoundDevice()");
        try {
            _isChecking = false;

            if(_thread!=null) {
                Log.d(TAG, "connectBoundDevice().interrupt");

                _thread.interrupt();
                _thread.join(1*1000);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(),e);
        }

        _isChecking = true;
        _thread =  new Thread(this::checkBondDevice);
        _thread.start();
    }

    /**
     * Written by the caller's thread and read by the checker thread, hence volatile; clearing it
     * ends the loop in checkBondDevice after the current pass.
     */
    private volatile boolean _isChecking;
    private Thread _thread;
    /**
     * Calls findConnectedDevice about once a second until _isChecking turns false or the thread is
     * interrupted; an interrupt during sleep ends the loop through the first catch, and _count
     * only numbers the log lines.
     */
    void checkBondDevice(){
        int _count=0;
        try {
            while(_isChecking){
                Log.d(TAG, "checkBondDevice="+(++_count));

                findConnectedDevice();
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            // interrupted: stop checking
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(),e);
        }
    }
    private void findConnectedDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // Both state checks return early, so the checker simply tries again on its next pass a
            // second later.
            if(adapter.isEnabled()==false){
                Log.i(TAG,"adapter.isEnabled()="+adapter.isEnabled());
                return;
            }

            if(adapter.getState()!=BluetoothAdapter.STATE_ON){
                Log.i(TAG,"adapter.getState()="+adapter.getState());
                return;
            }

            Set<BluetoothDevice> devices = adapter.getBondedDevices();
            Log.i(TAG, "devices.size()=====================" + devices.size());


            for (BluetoothDevice device : devices) {
                Log.i(TAG,"found_device==================" + device.getName() + "," + device.getAddress());
            }

            for (BluetoothDevice device : devices) {
                //check if connected
                Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class<?>[]) null);
                boolean connected = (boolean) isConnectedMethod.invoke(device, (Object[])null);

                if(!connected) continue;
                Log.i(TAG, "device_connected==================" + device.getName() + "," + device.getAddress());
                Device _currentDevice = new Device(device.getName(), device.getAddress());
                // Asks the connector to connect the first connected bonded device, then polls
                // isConnected ten times at 300 ms intervals, about 3 s; on success the cleared
                // flag stops the outer loop, otherwise the next bonded device is tried.
                connectDevice(_currentDevice);
                int count=0;
                do{
                    Thread.sleep(300);//0.3sec x 10 = 3sec
                    if(bluetoothConnector.isConnected()){
                        Log.d(TAG, "connected_and_stop_loop");
                        _isChecking =false;
                        return;
                    }
                }while((++count)<10);
            }
        } catch (InterruptedException e) {
            // the interrupt is kept: checkBondDevice's next sleep then stops the checking
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            Log.e(TAG,e.getMessage(),e);
        }
    }


    /**
     * Example: frequency 1000 with isLeft true returns maxSoundLevel[4], with isLeft false
     * maxSoundLevel[14]; a frequency outside the switch, such as 750, returns 0.
     */
    public static int getMaxSound(short frequency, boolean isLeft){
        int maxSoundLevel = 0;
        if(isLeft) {
            switch (frequency){
                case 64 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[0];break;
                case 125 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[1];break;
                case 250 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[2];break;
                case 500 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[3];break;
                case 1000 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[4];break;
                case 2000 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[5];break;
                case 4000 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[6];break;
                case 6000 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[7];break;
                case 8000 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[8];break;
                case 12000 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[9];break;
            }
        } else {
            switch (frequency){
                case 64 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[10];break;
                case 125 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[11];break;
                case 250 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[12];break;
                case 500 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[13];break;
                case 1000 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[14];break;
                case 2000 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[15];break;
                case 4000 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[16];break;
                case 6000 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[17];break;
                case 8000 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[18];break;
                case 12000 : maxSoundLevel = BluetoothDeviceManager.maxSoundLevel[19];break;
            }
        }
        return maxSoundLevel;
    }

    /**
     * Example: 1000 returns retsplLevel[4]; 64 and 12000 are not in this switch and return 0. Each
     * byte is widened to int with its sign.
     */
    public static int getRETSPLLevel(short frequency){
        int retsplLevel = 0;

        switch (frequency){
            case 125 : retsplLevel = BluetoothDeviceManager.retsplLevel[0];break;
            case 250 : retsplLevel = BluetoothDeviceManager.retsplLevel[1];break;
            case 500 : retsplLevel = BluetoothDeviceManager.retsplLevel[2];break;
            case 750 : retsplLevel = BluetoothDeviceManager.retsplLevel[3];break;
            case 1000 : retsplLevel = BluetoothDeviceManager.retsplLevel[4];break;
            case 1500 : retsplLevel = BluetoothDeviceManager.retsplLevel[5];break;
            case 2000 : retsplLevel = BluetoothDeviceManager.retsplLevel[6];break;
            case 3000 : retsplLevel = BluetoothDeviceManager.retsplLevel[7];break;
            case 4000 : retsplLevel = BluetoothDeviceManager.retsplLevel[8];break;
            case 6000 : retsplLevel = BluetoothDeviceManager.retsplLevel[9];break;
            case 8000 : retsplLevel = BluetoothDeviceManager.retsplLevel[10];break;
        }
        return retsplLevel;
    }

    /**
     * The shared listener is registered only when none is set, so repeated calls do not register
     * it twice, and the device list is cleared so every scan starts empty.
     */
    public void startScanning(boolean resetTimerToDefault) {
        if (resetTimerToDefault) {
            bluetoothScanner.setTimeout(DEFAULT_SCAN_TIMEOUT);
        }

        if (bluetoothScanner.getListener() == null) {
            bluetoothScanner.registerListener(stateChangeListener);
        }
        bluetoothScanner.clearDeviceList();
        bluetoothScanner.scan();
    }

    /**
     * Also stops any bonded-device checker, but unlike connectBoundDevice it does not wait for
     * that thread to end.
     */
    public void stopScanning() {
        Log.d(TAG,"stopScanning");
        bluetoothScanner.stopScanning();

        _isChecking = false;
        if(_thread!=null) {
            Log.d(TAG, "stopScanning().interrupt()");
            _thread.interrupt();
        }
    }

    public void connectDevice(Device device) {
        bluetoothConnector.connect(device);
    }

    public void connectAndDisconnectCurrentOne(Device device) {
        bluetoothConnector.connectAndDisconnectCurrentOne(device);
    }

    public boolean isConnected() {
        return bluetoothConnector.isConnected();
    }

    public void disconnectDevice(Device device) {
        bluetoothConnector.disconnect(device);
    }

    public BluetoothDevice getConnectedDevice() { return bluetoothConnector.getConnectedDevice();}

    public void setCommand(Device device, CommandType commandType) {
        bluetoothConnector.setCommand(
                device.getDeviceAddress(),
                Constants.GetCommandBasedOnCommandType(commandType),
                commandType);
    }

    /**
     * Frames a payload as flag, commandId, length, then the data bytes, where flag ORs
     * Constants.WRITE into categoryId for writes. Example: isWrite false, categoryId 0x02,
     * commandId 0x05, data {0x01, 0x02} gives {0x02, 0x05, 0x02, 0x01, 0x02}. Null or empty data
     * sends just the three header bytes, and the length byte keeps only the low 8 bits, so 300
     * data bytes are announced as 44.
     */
    public byte[] sendCommand(String message, boolean isWrite, byte categoryId, byte commandId, byte... data) {
        byte flag = (byte)((isWrite ? Constants.WRITE : 0) | categoryId);
        int dataLength = data != null ? data.length : 0;
        byte tlength = (byte)dataLength;

        List<Byte> bList =new ArrayList<Byte>();
        bList.add(flag);
        bList.add(commandId);
        bList.add(tlength);

        if (data != null && data.length > 0) {
            Utils.append(bList, data);
        }

        byte[] result =  Utils.toArray(bList);

        // message is used only for this log line and is not part of the frame.
        Log.d(TAG,"[" + message + "]");
        return bluetoothConnector.sendCommand(result);
    }

    public void setCommandList(List<Command> commands) {
        bluetoothConnector.setCommands(commands);
    }

    public boolean isCommandQueueEmpty() { return bluetoothConnector.isCommandQueueEmpty(); }

    public void clearScannedDevice() {
        bluetoothScanner.clearDeviceList();
    }

    /**
     * Afterwards the scanner, connector and listener are null, so calling any other method on a
     * retained reference throws NullPointerException; callers must go back through getInstance,
     * which builds a new manager and may choose classic or BLE again.
     */
    public void cleanUp() {
        _isChecking = false;
        if(_thread!=null) {
            _thread.interrupt();
        }
        bluetoothScanner.clearDeviceList();
        bluetoothScanner.unregisterListener(stateChangeListener);
        bluetoothScanner = null;
        bluetoothConnector = null;
        stateChangeListener = null;
        INSTANCE = null;
    }

    public boolean checkIfMacAddressIsValid(String address) { return bluetoothConnector.isMacAddressValid(address);
    }

    public boolean isTargetDeviceBounded(List<Device> devices) {
        return bluetoothConnector.isHeadphoneClassicConnected(devices);
    }

    public void clearCommandQueue() { bluetoothConnector.clearCommandQueue(); }

    public int getAWCSMajorVersion() {
        return bluetoothConnector.getAwcsMajorVersion();
    }

    public int getAWCSMinorVersion() {
        return bluetoothConnector.getAwcsMinorVersion();
    }
}
