/*
 * Holds a constant message text for failed network requests.
 */
package com.norratix.network.data;

public class ConstantData {
    public interface Network_Message {
        String FAIL_MESSAGE = "请求失败，请稍后重试";
    }
}
