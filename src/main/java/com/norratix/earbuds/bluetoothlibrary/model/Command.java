package com.norratix.earbuds.bluetoothlibrary.model;

import com.norratix.earbuds.bluetoothlibrary.enums.CommandType;

/**
 * A queued command: the device it is for and its type. The bytes come from
 * Constants.GetCommandBasedOnCommandType when the command is sent.
 */
public class Command {
    public Device device;
    public CommandType commandType;
}
