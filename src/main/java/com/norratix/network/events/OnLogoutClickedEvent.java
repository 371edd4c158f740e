package com.norratix.network.events;

/**
 *  注销事件
 */
public class OnLogoutClickedEvent {
}
