package com.norratix.network.events;

/**
 * 服务器 token 过期事件
 */
public class SessionExpiredEvent {
}
