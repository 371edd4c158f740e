package com.norratix.earbuds.hearclarity.database;

import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.model.DeviceModel;

import io.realm.Realm;

/**
 * Keeps devices in Realm.
 */
public class DeviceOperator {

    /**
     * Adds the device, or renames the one already saved under its address.
     */
    public void saveDeviceToLocal(Device device) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            DeviceModel model = r.where(DeviceModel.class).equalTo("deviceAddress", device.getDeviceAddress()).findFirst();
            if (model == null) {
                model = r.createObject(DeviceModel.class, device.getDeviceAddress());
            }
            model.setDeviceName(device.getDeviceName());
        });
        realm.close();
    }
}
