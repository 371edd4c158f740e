/*
 * Declares a flat set of String keys with no methods, so there is no shared state and no call
 * order. Each value is a lowercase-first camelCase word, and no two constants share a value.
 * Interface fields are implicitly public static final compile-time constants, so any class that
 * reads them gets the literal copied in; after changing a value, those classes need rebuilding. A
 * class that implements this interface can use the names without qualification.
 */
package com.beldero.hear.lib.plan;

/* 预定义字符 */
public interface IKeys {

    String ACTION = "action";

    String ACTIVE_ALERTS = "activeAlerts";

    String ACTIVE_DEVICE = "activeDevice";

    /**
     * The three adjustGain keys share a prefix and differ only in their final word (Dac, Fw, Max).
     * Each is a separate key.
     */
    String ADJUST_GAIN_DAC = "adjustGainDac";

    String ADJUST_GAIN_FW = "adjustGainFw";

    /**
     * Distinct from MAX_GAIN ("maxGain"). The word order differs, so the two never match each
     * other.
     */
    String ADJUST_GAIN_MAX = "adjustGainMax";

    String ADJUST_HEAR_TEST_ARGS = "adjustHearTestArgs";

    String AFC = "afc";

    /**
     * This Left/Right pair differs only in its last word. The same pattern recurs in
     * EQ_LEFT/EQ_RIGHT, HINT_LEFT/HINT_RIGHT, LEVEL_LEFT/LEVEL_RIGHT, LOW_CUT_LEFT/LOW_CUT_RIGHT,
     * MFA_LEFT/MFA_RIGHT and USER_PRE_GAIN_LEFT/USER_PRE_GAIN_RIGHT.
     */
    String AFC_EXTRA_LEFT = "afcExtraLeft";

    String AFC_EXTRA_RIGHT = "afcExtraRight";

    String AGE = "age";

    String ALBUM = "album";

    String ALBUM_ID = "albumId";

    String ALERT = "alert";

    String ALEXA_DEVICE = "alexaDevice";

    String ALL_ALERTS = "allAlerts";

    String API_VER = "apiVer";

    String ARTIST = "artist";

    String ASSET = "asset";

    /**
     * Differs from ASSET only by a trailing "s". Java string equality is exact, so singular and
     * plural are different keys.
     */
    String ASSETS = "assets";

    String ASSET_ID = "assetId";

    String ASSET_PLAY_ORDER = "assetPlayOrder";

    String AUDIO_ITEM = "audioItem";

    String AUDIO_ITEM_ID = "audioItemId";

    String AUTH_CODE = "authCode";

    String AUTH_ECHO = "authEcho";

    String AUTH_FUNC = "authFunc";

    String AUTH_TYPE = "authType";

    String AUTO = "auto";

    /**
     * Placed after AUTO rather than in sorted position. Declaration order has no effect on any
     * value.
     */
    String A2DP_PLAYING = "a2dpPlaying";

    String BACKGROUND_ALERT_ASSET = "backgroundAlertAsset";

    String BACKUP = "backup";

    String BINARY_AUDIO = "binaryAudio";

    String BINARY_AUDIO_ID = "binaryAudioId";

    String BT_VENDOR = "btVendor";

    String CAPTION = "caption";

    String CHANNEL = "channel";

    String CIPHER = "cipher";

    String CLEAR_BEHAVIOR = "clearBehavior";

    String CMD = "cmd";

    String COARSE = "coarse";

    String CODE = "code";

    String COMPONENT = "component";

    String CONTENT = "content";

    String CONTEXT = "context";

    String COUNT = "count";

    String DATA = "data";

    /**
     * The On/Off pair differs by a single inner word. DEBUG_ECHO_BT_SCO_ON_DELAY, the next key, is
     * the On counterpart.
     */
    String DEBUG_ECHO_BT_SCO_OFF_DELAY = "debugEchoBtScoOffDelay";

    String DEBUG_ECHO_BT_SCO_ON_DELAY = "debugEchoBtScoOnDelay";

    String DELAY = "delay";

    String DESIGN_TYPE = "designType";

    String DEVICE = "device";

    String DIALOG = "dialog";

    String DIALOG_REQUEST_ID = "dialogRequestId";

    String DIRECTIVE = "directive";

    /**
     * Sits after DIRECTIVE, out of sorted order. Only the string value matters, not where it is
     * declared.
     */
    String DESCRIPTION = "description";

    String DISCOVERED_DEVICES = "discoveredDevices";

    String DOUBLE_HEIGHT = "doubleHeight";

    String DURATION = "duration";

    /**
     * A separate key from DURATION ("duration"). The unit suffix is part of the string, so the two
     * never alias.
     */
    String DURATION_IN_SECONDS = "durationInSeconds";

    String E2PROM_VER = "e2promVer";

    String EAR = "ear";

    String ECHO_BT_SCO_DELAY = "echoBtScoDelay";

    String ECHO_BT_SPP = "echoBtSpp";

    String ECHO_BT_SPP_ONLY = "echoBtSppOnly";

    String ECHO_TYPE = "echoType";

    String ECHO_TYPE_SAVE = "echoTypeSave";

    String ECHO_TYPE_SPP_WAKE = "echoTypeSppWake";

    String EMAIL = "email";

    String ENDPOINT = "endpoint";

    String EQ_LEFT = "eqLeft";

    String EQ_RIGHT = "eqRight";

    String ERROR_CODE = "errorCode";

    String EVENT = "event";

    String EXPECTED_PREVIOUS_TOKEN = "expectedPreviousToken";

    String EXPERIENCE = "experience";

    String EXPIRY_TIME = "expiryTime";

    String EXTRA_GAIN = "extraGain";

    String FACTOR = "factor";

    String FINE = "fine";

    String FIRMWARE_VERSION = "firmwareVersion";

    /**
     * The name puts an underscore before the digit but the value does not ("fk1"). SN_1 and SN_2
     * follow the same pattern.
     */
    String FK_1 = "fk1";

    String FK_2 = "fk2";

    String FOCUSED = "focused";

    /**
     * IState also declares FOREGROUND, as an int. In a class implementing both interfaces, an
     * unqualified FOREGROUND is ambiguous and fails to compile, so it must be written
     * IKeys.FOREGROUND or IState.FOREGROUND.
     */
    String FOREGROUND = "foreground";

    String FORMAT = "format";

    String FREQ = "freq";

    String FREQ_DETAILS = "freqDetails";

    String FREQ_SUMMARY = "freqSummary";

    String FRIENDLY_NAME = "friendlyName";

    String FUNC_EQ = "funcEq";

    String FUNC_SAFE = "funcSafe";

    String FW_MAJOR = "fwMajor";

    String FW_MINOR = "fwMinor";

    String FW_VER = "fwVer";

    String GAIN = "gain";

    String GENDER = "gender";

    String HAD_COST = "hadCost";

    String HARDWARE_TYPE = "hardwareType";

    String HAS_MORE = "hasMore";

    String HA_2I2O = "ha2i2o";

    String HA_EQ = "haEq";

    String HA_I1O2 = "haI1o2";

    String HEADER = "header";

    String HEIGHT = "height";

    String HF_HA_DIFFERENT_MIC = "hfHaDifferentMic";

    String HINT_FREQ_UNIT = "hintFreqUnit";

    String HINT_GAIN_UNIT = "hintGainUnit";

    String HINT_LEFT = "hintLeft";

    String HINT_RIGHT = "hintRight";

    String HLC = "hlc";

    String HOST = "host";

    String HOUR_COUNT = "hourCount";

    String HOUR_END = "hourEnd";

    String HOUR_START = "hourStart";

    String HOW = "how";

    String HTTP_CODE = "httpCode";

    String ID = "id";

    /**
     * The unit is baked into the key, as in INACTIVE_TIME_IN_SECONDS, LOOP_PAUSE_IN_MILLISECONDS
     * and OFFSET_IN_MILLISECONDS.
     */
    String IDLE_TIME_IN_MILLISECONDS = "idleTimeInMilliseconds";

    String IGNORE = "ignore";

    String IMAGE = "image";

    String INACTIVE_TIME_IN_SECONDS = "inactiveTimeInSeconds";

    String INDEX = "index";

    String INIT_TYPE = "initType";

    String INITIATOR = "initiator";

    String INR = "inr";

    String INR_FREQ = "inrFreq";

    String INR_LEVEL = "inrLevel";

    String INR_SENSE = "inrSense";

    /**
     * "interface" is a Java keyword only as an identifier. As a string value it is an ordinary
     * key, and likewise "new" below.
     */
    String INTERFACE = "interface";

    String INTERVAL = "interval";

    String IS_DUAL = "isDual";

    /**
     * The value is "each", without the "is" prefix that the other IS_ constants carry in their
     * values.
     */
    String IS_EACH = "each";

    /**
     * "isEnableAuth" and "isEnabled" differ in the word form (Enable vs Enabled), as do
     * IS_ENABLED_BT_SCO_REC and IS_ENABLE_AUTO_LINK_BT_SPP. The spelling must be copied exactly.
     */
    String IS_ENABLE_AUTH = "isEnableAuth";

    String IS_ENABLED = "isEnabled";

    String IS_ENABLED_BT_SCO_REC = "isEnabledBtScoRec";

    String IS_ENABLE_AUTO_LINK_BT_SPP = "isEnableAutoLinkBtSpp";

    String IS_ENABLE_BT_VENDOR_WAKE_WITH_AUTH = "isEnableBtVendorWakeWithAuth";

    String IS_GO_BACK = "isGoBack";

    String IS_HA_PURE_TONE = "isHaPureTone";

    String IS_MULTIPLE = "isMultiple";

    /**
     * The digit sits mid-word in the value ("isStep5Decibel"), with no separators.
     */
    String IS_STEP_5_DECIBEL = "isStep5Decibel";

    String IS_VISUAL_INDICATOR_PERSISTED = "isVisualIndicatorPersisted";

    String ITEM = "item";

    String KEY = "key";

    String LATITUDE = "latitude";

    String LEFT = "left";

    String LEVEL = "level";

    String LEVEL_COUNT = "levelCount";

    String LEVEL_LEFT = "levelLeft";

    String LEVEL_OFFSET = "levelOffset";

    String LEVEL_RIGHT = "levelRight";

    String LICENSE = "license";

    String LIST = "list";

    String LISTENING = "listening";

    String LOCALE = "locale";

    String LONGITUDE = "longitude";

    String LOOP_COUNT = "loopCount";

    String LOOP_PAUSE_IN_MILLISECONDS = "loopPauseInMilliseconds";

    String LOW_CUT_DUAL_ENABLED = "lowCutDualEnabled";

    String LOW_CUT_ENABLED = "lowCutEnabled";

    String LOW_CUT_LEFT = "lowCutLeft";

    String LOW_CUT_OFF_LEVEL = "lowCutOffLevel";

    String LOW_CUT_ON_LEVEL = "lowCutOnLevel";

    String LOW_CUT_RIGHT = "lowCutRight";

    String M32_SUPPORTED = "m32Supported";

    String MAC = "mac";

    String MAKE_UP = "makeUp";

    String MASTER = "master";

    String MAX_GAIN = "maxGain";

    String MESSAGE = "message";

    String MESSAGE_ID = "messageId";

    String METADATA = "metadata";

    String MFA_DUAL_ENABLED = "mfaDualEnabled";

    String MFA_ENABLED = "mfaEnabled";

    String MFA_LEFT = "mfaLeft";

    String MFA_RIGHT = "mfaRight";

    String MODE = "mode";

    String MODEL_TYPE = "modelType";

    String MODE_COUNT = "modeCount";

    String MODE_INDEX = "modeIndex";

    String MUTE = "mute";

    /**
     * Differs from MUTE only by a trailing "d". Both are independent keys.
     */
    String MUTED = "muted";

    String NAME = "name";

    String NAMESPACE = "namespace";

    /**
     * This value is also a Java keyword, which is legal inside a string.
     */
    String NEW = "new";

    String NO = "no";

    String NOISE = "noise";

    String NOW = "now";

    String NR_BG = "nrBg";

    String NR_BG_LEVEL = "nrBgLevel";

    String NR_VAD = "nrVad";

    String NR_VAD_LEVEL = "nrVadLevel";

    String NUM = "num";

    String OFFSET_IN_MILLISECONDS = "offsetInMilliseconds";

    String OLD = "old";

    String PAIRED_DEVICES = "pairedDevices";

    String PATH = "path";

    String PAYLOAD = "payload";

    String PEAK_OUTPUT_CONTROL = "peakOutputControl";

    String PERSIST_VISUAL_INDICATOR = "persistVisualIndicator";

    String PHONE_EQ = "phoneEq";

    String PLAYER_ACTIVITY = "playerActivity";

    String PLAY_AUDIO_INDICATOR = "playAudioIndicator";

    /**
     * MODEL_NAME and MUSIC_EQ are declared among the P keys. Order has no effect.
     */
    String MODEL_NAME = "modelName";

    String MUSIC_EQ = "musicEq";

    String PLAY_BEHAVIOR = "playBehavior";

    String POLLING = "polling";

    String POSITION = "position";

    /**
     * The value shortens the prefix to "pre" ("preA2dp"), unlike PREVIOUS_USER's "previousUser".
     * The key cannot be derived from the constant name.
     */
    String PREVIOUS_A2DP = "preA2dp";

    String PREVIOUS_AUTH_FUNC = "previousAuthFunc";

    String PREVIOUS_HAS_AUTH = "previousHasAuth";

    /**
     * Same shortened "pre" prefix as PREVIOUS_A2DP, giving "preSco".
     */
    String PREVIOUS_SCO = "preSco";

    String PREVIOUS_USER = "previousUser";

    String PREVIOUS_USER_HEAR_DATA = "previousUserHearData";

    /**
     * Shares the "preGain" stem with USER_PRE_GAIN_LEFT and USER_PRE_GAIN_RIGHT but is a separate
     * key.
     */
    String PRE_GAIN = "preGain";

    String PROD_NUM = "prodNum";

    String PROFILE = "profile";

    String PROFILE_NAME = "profileName";

    String PROGRESS_REPORT = "progressReport";

    /**
     * The delay and interval keys both extend PROGRESS_REPORT's value with a unit-bearing suffix.
     * All three are distinct.
     */
    String PROGRESS_REPORT_DELAY_IN_MILLISECONDS = "progressReportDelayInMilliseconds";

    String PROGRESS_REPORT_INTERVAL_IN_MILLISECONDS = "progressReportIntervalInMilliseconds";

    String PRO_MODE = "proMode";

    String QUALITY = "quality";

    String REPEAT = "repeat";

    String REQUESTER = "requester";

    String RESTORE_RECORD = "restoreRecord";

    String RIGHT = "right";

    String SAMPLE_RATE = "sampleRate";

    String SCHEDULED_TIME = "scheduledTime";

    String SCO_AUDIO_CONNECTED = "scoAudioConnected";

    String SETTINGS = "settings";

    String SHUFFLE = "shuffle";

    String SILENCE_DETECT = "silenceDetect";

    String SLAVE = "slave";

    String SN_1 = "sn1";

    String SN_2 = "sn2";

    String SOUND_LEVEL_METER = "soundLevelMeter";

    String SPEND_TIME = "spendTime";

    String SSML = "ssml";

    String STATE = "state";

    String STAY = "stay";

    String STOP_TYPE = "stopType";

    String STREAM = "stream";

    String STREAMING = "streaming";

    /**
     * The value is "supportBtVendor", not "supportedBtVendor", although SUPPORTED_PROFILES uses
     * "supportedProfiles".
     */
    String SUPPORTED_BT_VENDOR = "supportBtVendor";

    String SUPPORTED_PROFILES = "supportedProfiles";

    String SYNC = "sync";

    String TAG = "tag";

    String TEST_RESULT = "testResult";

    String TEXT = "text";

    String TEXT_SIZE = "textSize";

    String TIME = "time";

    String TIMEOUT = "timeout";

    /**
     * Distinct from TIMEOUT ("timeout"). Choosing the wrong one of the pair reads a different
     * entry.
     */
    String TIMEOUT_IN_MILLISECONDS = "timeoutInMilliseconds";

    String TIMESTAMP = "timestamp";

    String TITLE = "title";

    String TOKEN = "token";

    String TRUNCATED_MAC_ADDRESS = "truncatedMacAddress";

    String TYPE = "type";

    String UNIQUE_DEVICE_ID = "uniqueDeviceId";

    String UNIT_TEST = "unitTest";

    String UNPARSED_DIRECTIVE = "unparsedDirective";

    String UPDATE = "update";

    String URL = "url";

    String URL_BUY = "urlBuy";

    String URL_MUSIC = "urlMusic";

    String USER_PRE_GAIN_LEFT = "userPreGainLeft";

    String USER_PRE_GAIN_RIGHT = "userPreGainRight";

    String VALUE = "value";

    String VER = "ver";

    String VOLUME = "volume";

    String VOLUME_LEVEL = "volumeLevel";

    /**
     * Extends VOLUME_LEVEL's value with "Suggest". Both differ from VOLUME ("volume").
     */
    String VOLUME_LEVEL_SUGGEST = "volumeLevelSuggest";

    String WAKE_TYPE = "wakeType";

    String WIDTH = "width";

    String WNR = "wnr";

    String YEAR = "year";

    /**
     * YES and NO are themselves keys ("yes", "no"), not boolean values.
     */
    String YES = "yes";
}
