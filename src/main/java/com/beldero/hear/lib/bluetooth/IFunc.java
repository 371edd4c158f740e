package com.beldero.hear.lib.bluetooth;

/**
 * Function of book tech define (FunctionFlag)
 * see {@link IController#isAuth(int)}
 */
public interface IFunc {

    //////////////////////////////
    int NONE = 0;
    /**
     * Equalizer DSP effect(1)
     */
    int EQ_SINGLE = 0x01;
    /**
     * Wake and echo(2)
     */
    int WAKE_ECHO = 0x02;
    /**
     * Translate(8)
     */
    int TRANSLATE = 0x08;
    /**
     * Speaker → pea/hear(16)
     */
    int SPEAKER = 0x10;
    /**
     * EarSafe(32)
     */
    int EAR_SAFE = 0x20;
    /**
     * TWS(64)
     */
    int TWS = 0x40;
    /**
     * EarZen(128)
     */
    int EAR_ZEN = 0x80;
    /**
     * EarZen-Pro
     */
    int EAR_ZEN_PRO = 0x100;
    //////////////////////////////
    /**
     * Equalizer DSP dual effect(5)
     */
    int EQ_DUAL = 0x05;
    //////////////////////////////
    int ALL = 0xFFFF;
}
