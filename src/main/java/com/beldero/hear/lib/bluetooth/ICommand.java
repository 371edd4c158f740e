package com.beldero.hear.lib.bluetooth;

import com.beldero.hear.lib.plan.IUnknown;

/**
 * use [Bundle : " class, type " ]
 */
public interface ICommand extends IUnknown {

    ///// READ

    // local
    // getInfo / name, address
    int GET_INFO = -6;
    // getLicense / sn, certificate
    int GET_LICENSE = -7;

    // getCoreVer / hard, pid, soft, secondSoft
    int GET_CORE_VER = -8;

    // getRssi / int
    int GET_RSSI = -9;

    // getBattery / byte[]{0|1, power, isCharging}
    int GET_BATTERY = -10;
    // current mode
    // getEq3DState / boolean
    int GET_3D_STATE = -11;
    // current mode
    // getBassState / boolean
    int GET_BASS_STATE = -12;
    // getGlobalGain / ?
    int GET_GLOBAL_GAIN = -13;
    // getTwsState / int[]{mode, state, outer, voice}
    int GET_DUAL_TWS_STATE = -14;
    // getEchoWake / boolean[]{wake, feedback}
    // current state
    int GET_ECHO_WAKE = -15;
    // getEchoState / boolean
    // getEcho / boolean
    int GET_ECHO_STATE = -16;
    // getEchoTimeout / int
    // current state
    int GET_ECHO_TIMEOUT = -17;
    // getEarSafeStatus / EarSafe
    int GET_EAR_SAFE_INFO = -18;
    // getEarSafeAlert / Bundle{"json":EarSafeItem}
    // current mode => Bundle{"00":E,"01":E,"02":E,"03":E,"04":E,"05":E,"06":E,"07":E}
    int GET_EAR_SAFE_PARAMETER = -19;
    // getEarSafeDaily / Bundle{"0":E, "f":E}
    int GET_EAR_SAFE_DAILY = -20;
    // getEarSafeDailyArray / Bundle{"2021":E, ...}
    // 2021 => E{}
    int GET_EAR_SAFE_DAILY_ARRAY = -21;
    //getEarZenParameter / Bundle{"lowGainChar":"1","lowTauChar":"1","midGainChar":"1","midTauChar":"1","midCorChar":"1","highGainChar":"1","highTauChar":"1","highCorChar":"1"}
    int GET_EAR_ZEN_PARAMETER = -22;
    //getHaD2HS / D2HS
    int GET_HA_D2HS = -23;
    //getHaFail / int Failed
    int GET_HA_FAIL = -24;
    //getHaStatus / Bundle
    int GET_HA_STATUS = -25;

    //getHaFile
    int GET_HA_SAVE_FILE = -26;

    //getHaNrBgLevel
    int GET_HA_NR_BG_LEVEL = -27;

    //getHaInformation
    int GET_HA_INFORMATION = -28;

    //低频增益  LowCutGain
    int GET_HA_LOW_CUT_GAIN = -29;

    //通话音量  UserPreGain
    int GET_HA_USER_PRE_GAIN = -30;

    /**
     * return uartHaTrackingIndex_BasicCfg
     */
    int GET_HA_CURRENT_STATUS = -31;

    //getHaLevelStatus 获取当前HA 模式下，各等级的状态
    //返回  Bundle{
    //        "LevelCount": 0,
    //        "Level":[
    //          0: false,
    //          1: true,
    //          2: false
    //        ]
    //      }
    int GET_HA_MODE_LEVEL_STATUS = -32;

    /**
     * return Bundle
     * EQ
     * Band
     * 3  BandGain
     * 4  toBinaryData
     * 5
     * 6
     * 7
     * 8
     * 9  BandFreq
     * <p>
     * UserPreGain
     * 15 HaMicGain
     * <p>
     * getValues
     */
    int GET_HA_USER_EQ_AND_PRE_GAIN = -33;

    //getUartIsSilence return Bundle{"HA_SoundLevel_Level1":Integer,"HA_SoundLevel_Level2":Integer,"HA_SoundLevel_Level3":Integer,"HA_SoundLevel_Level4":Integer}
    int GET_HA_IS_SILENT = -34;

    //getUartSoundLevel
    int GET_HA_SOUND_LEVEL = -35;

    //getSilencePkgInterval

    int GET_HA_INR_PARAMETERS = -36;

    ///// WRITE

    // selectEq / selectEq(T)
    int SET_HA_EQ = 1;
    // getMusicEq / MusicEq3
    int GET_MUSIC_EQ = -2;
    // selectEq / selectEq(T)
    int SET_MUSIC_EQ = 2;
    // getPhoneEq / PhoneEq3
    int GET_PHONE_EQ = -3;
    // selectEq / selectEq(T)
    int SET_PHONE_EQ = 3;
    // current state / boolean
    int GET_MUSIC_EQ_SWITCH = -4;
    // select3D(boolean) => setEqState(boolean)
    int SET_MUSIC_EQ_SWITCH = 4;
    // current state / boolean
    int GET_PHONE_EQ_SWITCH = -5;
    // current state => setPhoneEqState(boolean)
    int SET_PHONE_EQ_SWITCH = 5;

    // current state => setVolume(int)
    int SET_VOLUME = 6;
    // current state => setVolumeUp()
    int SET_VOLUME_UP = 7;
    // current state => setVolumeDown()
    int SET_VOLUME_DOWN = 8;

    // setGlobalGain / ?
    int SET_GLOBAL_GAIN = 9;

    // current state => select3D(boolean)
    int SET_3D_TOGGLE = 12;
    // setEq3DState / boolean
    int SET_3D_STATE = 10;
    // current state => selectBass(boolean)
    int SET_BASS_TOGGLE = 13;
    // setBassState / boolean
    int SET_BASS_STATE = 11;
    // currentState => setPlayPause()
    int SET_PLAY_PAUSE = 15;
    // setEchoState / boolean
    // current state => setEcho(boolean)
    int SET_ECHO_STATE = 16;
    // setEchoTimeout / int
    // current state
    int SET_ECHO_TIMEOUT = 17;
    // setEchoFeedback / boolean // --> setEchoWake(boolean)
    int SET_ECHO_FEEDBACK = 18;
    // setEarSafeAlert / EarSafe
    int SET_EAR_SAFE_PARAMETER = 19;
    // setEarSafeAlertReset / Bundle()
    int SET_EAR_SAFE_PARAMETER_RESET = 20;
    // setEarSafeParameterPeriodOff / Bundle{"periodOff": boolean }
    int SET_EAR_SAFE_PARAMETER_PERIOD_OFF = 21;
    // setEarSafeSwitch / Bundle{"normal": E, "had": E}
    int SET_EAR_SAFE_SWITCH = 22;
    // setEarSafeVolumeFix / Bundle{"fix": E}
    int SET_EAR_SAFE_VOLUME_FIX = 23;
    // setEarSafeProtectLevelUp / Bundle
    int SET_EAR_SAFE_PROTECT_LEVEL_UP = 24;
    // setEarSafeProtectLevelDown / Bundle
    int SET_EAR_SAFE_PROTECT_LEVEL_DOWN = 25;
    // setEarSafeDailyArray / Bundle{"2021": E, ...} => 2021 ==> E{}
    int SET_EAR_SAFE_DAILY_ARRAY = 26;
    // setEarSafeHadBaseDecibel / Bundle{"hadBaseDecibel": E}
    int SET_EAR_SAFE_HAD_BASE_DECIBEL = 27;
    // setEarZenParameter / Bundle{"lowGainChar":"1","lowTauChar":"1","midGainChar":"1","midTauChar":"1","midCorChar":"1","highGainChar":"1","highTauChar":"1","highCorChar":"1"}
    int SET_EAR_ZEN_PARAMETER = 29;
    // setEarZenShiftFrequency / Bundle{"shiftFrequency": int }
    int SET_EAR_ZEN_SHIFT_FREQUENCY = 30;
    // setEarZenState / Bundle{"enable":boolean}
    int SET_EAR_ZEN_SWITCH = 28;
    //setHaNrOn
    int SET_HA_NR_ON = 31;
    //setHaNrOff
    int SET_HA_NR_OFF = 32;
    //setHaMfaOn
    int SET_HA_MFA_ON = 33;
    //setHaMfaOff
    int SET_HA_MFA_OFF = 34;
    //setHaAfcOn
    int SET_HA_AFC_ON = 35;
    //setHaAfcOff
    int SET_HA_AFC_OFF = 36;
    //setHaLowCutOn
    int SET_HA_LOW_CUT_ON = 37;
    //setHaLowCutOff
    int SET_HA_LOW_CUT_OFF = 38;
    //setHaSelectMode
    int SET_HA_SELECT_MODE = 39;
    //setHaMode
    int SET_HA_MODE = 40;
    //setHaLevel
    int SET_HA_LEVEL = 41;
    //setHaSaveFile
    int SET_HA_SAVE_FILE = 42;
    //setHaNrBgLevel
    int SET_HA_NR_BG_LEVEL = 43;
    //setHaLowCutGain
    int SET_HA_LOW_CUT_GAIN = 44;
    //setHaUserPreGain 通话音量
    int SET_HA_USER_PRE_GAIN = 45;
    //setHaCurrentStatus
    int SET_HA_CURRENT_STATUS = 46;

    // maybe bt-mode was changed: the call mode
    // call / Bundle
    // GET_MAYBE_BT_MODE_CHANGED
    int GET_MAYBE_BT_MODE_CHANGED = -101;
    // call => Bundle
    int SET_SCO_OFF = 14;

    // restoreDspParameterToDefault
    int SET_HA_RESTORE_TO_DEFAULT = 47;
    //setUartHaUserEqAndPreGain
    int SET_HA_USER_EQ_AND_PRE_GAIN = 48; //每次在修改耳机的EQ 的时候需做这个通知
    //setSilenceDetect
    int SET_HA_SILENCE_DETECT = 49;
    //setUartHaRealTimeAmp
    // setSilencePkgInterval(interval) 搭配 SET_HA_SILENCE_DETECT  本地静音检测丢包 传null 既关闭上报，silencePkgInterval默认打开
    int SET_HA_INR_PARAMETERS = 50;
    //setHaPureToneOutput 纯音测试
    int SET_HA_PURE_TONE_OUTPUT = 51;

    //setHaSoundLevelMeter 测试声级计开启
    int SET_HA_SOUND_LEVEL_METER = 52;

    //// NOTE ///////////////////////////
    /**
     * command => ESSpp.cmd (audio)
     * <p>
     * 00 xx(def) open auto → type:default
     * 01 xx(del) close auto
     * 02 x x(mode) open auto → type:photo
     * 10 xxx open noReduction
     * 20 xx(silence) open → silence, 0 auto, 1 min...5 max
     * 11 xxx close noReduction
     * 21 xx(silence) close → silence, 0 auto, 1 min...5 max
     */
    //////////////////////////////////

    //// channel ///////////////////////////
    // the board channel
    int RECEIVE = Integer.MIN_VALUE + 1;
}
