package com.beldero.hear.lib.plan;

/**
 * 可回收对象.
 */
public interface IRecycle {
    /**
     * 回收.
     */
    void recycle();
}
