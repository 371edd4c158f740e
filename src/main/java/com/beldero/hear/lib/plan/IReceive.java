package com.beldero.hear.lib.plan;

/**
 * 用于接收的接口.
 */
public interface IReceive<T> {
    /**
     * 接收.
     *
     * @param buffer 数据缓冲区.
     * @param offset 起点偏移量.
     * @param length 有效数据长度.
     * @return 接收完成后的结果.
     */
    T receive(byte[] buffer, int offset, int length);
}
