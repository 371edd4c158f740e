package com.beldero.hear.lib.plan;

/**
 * 用于传输的接口.
 */
public interface ITransmit<T> {
    /**
     * 传输.
     *
     * @param buffer 被传输的内容.
     * @return 如果传输成功则返回 true，否则返回 false.
     */
    boolean transmit(byte[] buffer);

    /**
     * 传输.
     *
     * @param buffer 被传输的内容.
     * @param length 有效数据长度.
     * @return 如果传输成功则返回 true，否则返回 false.
     */
    boolean transmit(byte[] buffer, int length);

    /**
     * 传输.
     *
     * @param code 被传输的代码.
     * @return 如果传输成功则返回 true，否则返回 false.
     */
    boolean transmit(int code);

    /**
     * 传输.
     *
     * @param code  被传输的代码.
     * @param extra 附带的数据.
     * @return 如果传输成功则返回 true，否则返回 false.
     */
    boolean transmit(int code, T extra);
}
