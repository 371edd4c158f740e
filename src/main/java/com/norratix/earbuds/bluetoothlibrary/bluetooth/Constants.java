package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import com.norratix.earbuds.bluetoothlibrary.enums.CommandType;

import java.util.UUID;

/**
 * The hearing aid's frames, defined once for the app and for the device stand-in.
 *
 * Link: classic Bluetooth RFCOMM on the serial-port service (SPP_UUID).
 *
 * Request: [flag, command, length, data...], flag = (write ? 0x80 : 0) | category, as
 * BluetoothDeviceManager.sendCommand builds it. A read carries no data.
 * Reply:   [flag, command, status, length, payload...]: the request's flag and command, a status
 * (STATUS_OK or an error below), the payload's length, the payload from index 4. A frame that the
 * device sends unasked has the same form. Numbers of more than one byte are little-endian.
 *
 * <pre>
 * category INFO 0x01
 *   0x01 battery          read  -> [left %, right %, case %]
 *   0x02 version          read  -> [left major, minor, patch, right major, minor, patch]
 * category HA 0x02
 *   0x01 level index      read  -> [left, right]       write [left, right]   (SET_HA_LEVEL_INDEX, SetHALevel)
 *   0x04 level sync       read  -> [0 off / 1 on]      write [0/1]           (SET_HA_LEVEL_SYNC_SWITCH, SetHaLevelSync)
 *   0x05 mode index       read  -> [index]             write [index]         (SET_HA_MODE_INDEX, SetHaModeIndex)
 *   0x08 level/mode count read  -> [level count, mode count]
 *   0x09 max sound level  read  -> 20 signed dB SPL: left at 64, 125, 250, 500, 1k, 2k, 4k, 6k, 8k, 12k Hz, then right
 *   0x10 user EQ gains    write [left gains..., right gains...] (equal halves, signed dB)
 *                                                      (SET_HA_USEREQ_GAIN, SetHaUserGainLeft/Right)
 *   0x11 pure tone        write [0 off / 1 on, ear, frequency Hz (2 bytes), level dB]
 *                                                      (SET_HA_PURE_TONE_GENERATOR, SetHaPureToneGenerator)
 *   0x15 HA switch        read  -> [0 off / 1 on]      write [0/1]
 *   A write answers with its data as payload.
 * category FIT 0x03
 *   0x01 fit-test mode    write [1 enter / 0 leave] -> [same]
 *   0x02 fit test         write []                  -> [left result, right result]; 6 = poor fit;
 *                                                      STATUS_FAIL outside fit-test mode
 * category OTA 0x04
 *   0x01 GRS status       read  -> [GRS_STATUS ordinal: GRS_L, GRS_R, Standalone_L, Standalone_R]
 *   0x02 begin            write [ear, size (4), CRC32 (4), version (3)] -> []   (ear as in OTA_IMAGE_*)
 *   0x03 data             write [offset (4), bytes (at most 200)] -> [bytes taken (4)]
 *   0x04 end              write [] -> []; STATUS_IMAGE_INVALID if size or CRC32 differ
 *   0x05 handover         write [] -> []; the other bud of the pair takes the next image
 * </pre>
 * Queued commands (BluetoothDeviceManager.setCommandList): the Set* methods below keep the values,
 * GetCommandBasedOnCommandType builds the frame when the command is sent, and the connector posts the
 * reply's event: 0x01 SoundLevelIndexEvent, 0x04 SoundLevelSyncEvent, 0x05 GetModeIndexEvent,
 * 0x08 GetHaMaxLevel, 0x10 SetUserEqGainEvent, 0x11 SetHaPureToneGenerator (all in event.ha).
 */
public class Constants {

    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final byte WRITE = (byte) 0x80;

    public static final byte CATEGORY_INFO = 0x01;
    public static final byte INFO_BATTERY = 0x01;
    public static final byte INFO_VERSION = 0x02;

    public static final byte CATEGORY_HA = 0x02;
    public static final byte HA_LEVEL_INDEX = 0x01;
    public static final byte HA_LEVEL_SYNC = 0x04;
    public static final byte HA_MODE_INDEX = 0x05;
    public static final byte HA_LEVEL_MODE_MAXCOUNT = 0x08;
    public static final byte HA_MAX_SOUND_LEVEL = 0x09;
    public static final byte HA_USER_EQ_GAIN = 0x10;
    public static final byte HA_PURE_TONE = 0x11;
    public static final byte HA_SWITCH = 0x15;

    public static final byte CATEGORY_FIT = 0x03;
    public static final byte FIT_MODE = 0x01;
    public static final byte FIT_TEST = 0x02;

    public static final byte CATEGORY_OTA = 0x04;
    public static final byte OTA_GRS_STATUS = 0x01;
    public static final byte OTA_BEGIN = 0x02;
    public static final byte OTA_DATA = 0x03;
    public static final byte OTA_END = 0x04;
    public static final byte OTA_HANDOVER = 0x05;
    public static final int OTA_CHUNK = 200;

    /**
     * A firmware image file: "HAFW", ear (OTA_IMAGE_LEFT/RIGHT), version (3 bytes), CRC32 of the
     * body (4 bytes), then the body that goes to the device.
     */
    public static final byte[] OTA_IMAGE_MAGIC = {'H', 'A', 'F', 'W'};
    public static final int OTA_IMAGE_HEADER = 12;
    public static final byte OTA_IMAGE_LEFT = 1;
    public static final byte OTA_IMAGE_RIGHT = 2;

    public static final byte STATUS_OK = 0x00;
    public static final byte STATUS_LOW_BATTERY = 0x01;
    public static final byte STATUS_OLD_MCU = 0x02;
    public static final byte STATUS_IMAGE_INVALID = 0x03;
    public static final byte STATUS_HANDOVER_FAIL = 0x04;
    public static final byte STATUS_FAIL = 0x05;
    public static final byte STATUS_UNSUPPORTED = 0x06;

    private static byte haLevelLeft;
    private static byte haLevelRight;
    private static byte[] haUserGainLeft = new byte[0];
    private static byte[] haUserGainRight = new byte[0];
    private static byte haModeIndex;
    private static byte haLevelSync;
    private static byte[] haPureTone = new byte[5];

    public static synchronized void SetHALevel(byte left, byte right) {
        haLevelLeft = left;
        haLevelRight = right;
    }

    public static synchronized void SetHaUserGainLeft(byte[] gains) {
        haUserGainLeft = gains.clone();
    }

    public static synchronized void SetHaUserGainRight(byte[] gains) {
        haUserGainRight = gains.clone();
    }

    public static synchronized void SetHaModeIndex(byte index) {
        haModeIndex = index;
    }

    public static synchronized void SetHaLevelSync(boolean isOn) {
        haLevelSync = (byte) (isOn ? 1 : 0);
    }

    /**
     * The hearing aid's pure-tone generator: on or off, at a frequency (Hz) and level (dB) in one
     * ear (1 left, 2 right). Sent as CommandType.SET_HA_PURE_TONE_GENERATOR.
     */
    public static synchronized void SetHaPureToneGenerator(boolean isOn, byte ear, short frequency, byte level) {
        haPureTone = new byte[] {(byte) (isOn ? 1 : 0), ear, (byte) frequency, (byte) (frequency >> 8), level};
    }

    /**
     * The frame of a queued command, from the values last set; null for IDLE.
     */
    public static synchronized byte[] GetCommandBasedOnCommandType(CommandType commandType) {
        switch (commandType) {
            case SET_HA_LEVEL_INDEX:
                return frame(true, HA_LEVEL_INDEX, haLevelLeft, haLevelRight);
            case SET_HA_USEREQ_GAIN:
                byte[] gains = new byte[haUserGainLeft.length + haUserGainRight.length];
                System.arraycopy(haUserGainLeft, 0, gains, 0, haUserGainLeft.length);
                System.arraycopy(haUserGainRight, 0, gains, haUserGainLeft.length, haUserGainRight.length);
                return frame(true, HA_USER_EQ_GAIN, gains);
            case SET_HA_MODE_INDEX:
                return frame(true, HA_MODE_INDEX, haModeIndex);
            case SET_HA_LEVEL_SYNC_SWITCH:
                return frame(true, HA_LEVEL_SYNC, haLevelSync);
            case SET_HA_PURE_TONE_GENERATOR:
                return frame(true, HA_PURE_TONE, haPureTone);
            case GET_HA_MODE_INDEX:
                return frame(false, HA_MODE_INDEX);
            case GET_HA_LEVEL_INDEX:
                return frame(false, HA_LEVEL_INDEX);
            case GET_HA_LEVEL_SYNC_SWITCH:
                return frame(false, HA_LEVEL_SYNC);
            default:
                return null;
        }
    }

    private static byte[] frame(boolean isWrite, byte command, byte... data) {
        byte[] frame = new byte[3 + data.length];
        frame[0] = (byte) ((isWrite ? WRITE : 0) | CATEGORY_HA);
        frame[1] = command;
        frame[2] = (byte) data.length;
        System.arraycopy(data, 0, frame, 3, data.length);
        return frame;
    }

    /**
     * A reply's status; -1 for no reply or a short one.
     */
    public static int statusOf(byte[] reply) {
        return reply == null || reply.length < 4 ? -1 : reply[2];
    }
}
