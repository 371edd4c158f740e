package com.beldero.hear.lib.plan;

/**
 * 状态.
 */
public interface IState extends IUnknown {

    /**
     * Codes run from 1 to 10, so they never collide with the inherited UNKNOWN, Integer.MIN_VALUE.
     */
    int ON         = 0x01; // 开

    int OFF        = 0x02; // 关

    int ENABLE     = 0x03; // 可用

    int DISABLE    = 0x04; // 禁用

    int PASSIVE    = 0x05; // 被动

    int INITIATIVE = 0x06; // 主动

    int ACTIVE     = 0x07; // 活动

    int INACTIVE   = 0x08; // 非活动

    int FOREGROUND = 0x09; // 前台

    int BACKGROUND = 0x0A; // 后台
}
