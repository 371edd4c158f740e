package com.beldero.hear.lib.plan;

/**
 * 未知对象.
 * <br>通常用于未初始化之前的值或参数.
 */
public interface IUnknown {

    /**
     * Integer.MIN_VALUE (-2147483648) lies far from the small positive codes defined beside it.
     */
    int UNKNOWN = Integer.MIN_VALUE; // 未知
}
