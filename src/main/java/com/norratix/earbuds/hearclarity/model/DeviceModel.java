package com.norratix.earbuds.hearclarity.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A hearing aid kept on the phone, keyed by its address.
 */
public class DeviceModel extends RealmObject {
    @PrimaryKey
    private String deviceAddress;
    private String deviceName;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
