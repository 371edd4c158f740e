/*
 * OtaOperator picks each value, mapping device status bytes in fail; the Left/Right names tell
 * which of the two images failed.
 */
package com.norratix.earbuds.bluetoothlibrary.enums;

/**
 * Why a firmware update failed (OtaFailEvent).
 */
public enum OtaStatus {
    HandOverFail,
    UnknownError,
    OldMCUVersion,
    UpdateFail,
    UpdateLeftFail,
    UpdateRightFail,
    NoConnectedDevice,
    SelectImageInvalid,
    BatteryInsufficient,
    FailToReadImageFile,
    UpdateLeftOKRightFail,
    UpdateRightOKLeftFail,
    FirmwareVersionMissMatch
}
