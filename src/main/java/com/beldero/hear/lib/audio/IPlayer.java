/*
 * Player state codes, distinct values from STOP at 2 to FINISHED at 10, on the shared IUnknown
 * contract.
 */
package com.beldero.hear.lib.audio;

import com.beldero.hear.lib.plan.IUnknown;

public interface IPlayer extends IUnknown {

    int STOP = 2;
    int START = 3;
    int PAUSE = 4;
    int RESET = 5;
    int CLEAR = 6;
    int FAILED = 7;
    int RESUME = 8;

    int PREPARED = 9;
    // music
    int FINISHED = 10;
}
