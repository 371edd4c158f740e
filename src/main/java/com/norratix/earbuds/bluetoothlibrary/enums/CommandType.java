package com.norratix.earbuds.bluetoothlibrary.enums;

/**
 * Commands that go through the connector's queue (see Constants for their frames). IDLE: none in
 * flight.
 */
public enum CommandType {
    IDLE,
    SET_HA_LEVEL_INDEX,
    SET_HA_USEREQ_GAIN,
    SET_HA_MODE_INDEX,
    SET_HA_LEVEL_SYNC_SWITCH,
    SET_HA_PURE_TONE_GENERATOR,
    GET_HA_MODE_INDEX,
    GET_HA_LEVEL_INDEX,
    GET_HA_LEVEL_SYNC_SWITCH
}
