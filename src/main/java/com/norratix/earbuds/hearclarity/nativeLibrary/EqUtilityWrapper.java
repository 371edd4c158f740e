package com.norratix.earbuds.hearclarity.nativeLibrary;

import com.norratix.network.bluetooth.BlueCommand;
import com.norratix.network.internal.EQUtils2;

/**
 * Maps seven hearing-test gains onto the 16 setting bands, through EQUtils2.
 */
public class EqUtilityWrapper {
    private EQUtils2 eqUtils;

    /**
     * Must run before the other calls. The band flags are BlueCommand's.
     */
    public void init() {
        BlueCommand command = new BlueCommand();
        eqUtils = new EQUtils2(command.getCoarseFlags(), command.getHearingTestFlags());
    }

    /**
     * False, with nothing stored, when a gain lies outside -32..32.
     */
    public boolean setHearingTestGains(double[] gains) {
        return eqUtils.setHearingTestGains(gains);
    }

    public int[] getSettingGains() {
        return eqUtils.getSettingGains();
    }
}
