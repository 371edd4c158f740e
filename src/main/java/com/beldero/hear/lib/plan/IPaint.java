package com.beldero.hear.lib.plan;

import android.graphics.Canvas;
import android.os.Bundle;

/**
 * 用于绘画的接口.
 */
public interface IPaint extends IRecycle {
    /**
     * 画.
     *
     * @param canvas 画布.
     * @param bundle 画的数据.
     */
    void paint(Canvas canvas, Bundle bundle);
}
