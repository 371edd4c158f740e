/*
 * Holds one hearing aid's identity, the batteries and firmware versions it reports, and its link
 * state, and flattens all of them into a Parcel so the object can travel in an Intent extra. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and the
 * connection type travels as its enum ordinal. Name, address and id are fixed once constructed,
 * while the other fields have setters.
 */
package com.norratix.earbuds.bluetoothlibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norratix.earbuds.bluetoothlibrary.enums.DeviceConnectionType;

/**
 * A hearing aid as the app knows it: its Bluetooth name and address, the id that the server keeps
 * for it, the batteries and firmware versions that it reports, and the state of its link.
 */
public class Device implements Parcelable {

    private String deviceName;
    private String deviceAddress;
    private String deviceId;
    private int batteryLeft;
    private int batteryRight;
    private int batteryCase;
    private String versionLeft;
    private String versionRight;
    /**
     * A new device starts unlinked until a connector moves its state.
     */
    private DeviceConnectionType connectionType = DeviceConnectionType.Disconnected;

    public Device(String deviceName, String deviceAddress) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        // The id starts equal to the Bluetooth address, and nothing in this class changes it
        // afterwards.
        this.deviceId = deviceAddress;
    }

    /**
     * The read order must match writeToParcel field for field. A field added at a different
     * position in one of them shifts every later value and misreads it.
     */
    protected Device(Parcel in) {
        deviceName = in.readString();
        deviceAddress = in.readString();
        deviceId = in.readString();
        batteryLeft = in.readInt();
        batteryRight = in.readInt();
        batteryCase = in.readInt();
        versionLeft = in.readString();
        versionRight = in.readString();
        // The ordinal is turned back into the enum constant, so both sides need the same constant
        // order. An out-of-range value throws ArrayIndexOutOfBoundsException.
        connectionType = DeviceConnectionType.values()[in.readInt()];
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(deviceAddress);
        dest.writeString(deviceId);
        dest.writeInt(batteryLeft);
        dest.writeInt(batteryRight);
        dest.writeInt(batteryCase);
        dest.writeString(versionLeft);
        dest.writeString(versionRight);
        // If setConnectionType was given null, this line throws NullPointerException.
        dest.writeInt(connectionType.ordinal());
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getBatteryLeft() {
        return batteryLeft;
    }

    public void setBatteryLeft(int batteryLeft) {
        this.batteryLeft = batteryLeft;
    }

    public int getBatteryRight() {
        return batteryRight;
    }

    public void setBatteryRight(int batteryRight) {
        this.batteryRight = batteryRight;
    }

    public int getBatteryCase() {
        return batteryCase;
    }

    public void setBatteryCase(int batteryCase) {
        this.batteryCase = batteryCase;
    }

    public String getVersionLeft() {
        return versionLeft;
    }

    public void setVersionLeft(String versionLeft) {
        this.versionLeft = versionLeft;
    }

    public String getVersionRight() {
        return versionRight;
    }

    public void setVersionRight(String versionRight) {
        this.versionRight = versionRight;
    }

    public DeviceConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(DeviceConnectionType connectionType) {
        this.connectionType = connectionType;
    }
}
