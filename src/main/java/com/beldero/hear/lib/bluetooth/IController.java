package com.beldero.hear.lib.bluetooth;

import android.os.Bundle;

import com.beldero.hear.lib.plan.IExec;
import com.beldero.hear.lib.plan.ITransmit;

/**
 * isAble takes IAble codes. isAuth takes IFunc flag values such as EQ_SINGLE.
 */
public interface IController extends ITransmit<Bundle>, IExec<Bundle, Bundle> {

    /**
     * define by {@link IAble}
     */
    boolean isAble(int which);

    /**
     * define by {@link IFunc}
     */
    boolean isAuth(int which);
}
