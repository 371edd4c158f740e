/*
 * Holds shared constants: intent extra keys, preference key strings, server status and return
 * codes, request codes, hearing-test type ids and a year range. Other classes, such as
 * MessageActivity, read them by name, so the string and int values, not the constant names, are
 * what must stay stable.
 */
package com.norratix.network;

public class Keys {
    public static final String MESSAGE_WECHAT_INFO = "wechatInfo";
    public static final String DEVICE_APPLY = "deviceApply";
    public static final String APPLY_PRIVACY_POLICY_KEY = "apply_privacy_policy";
    public static final String DEFAULT_BRAND = "Norratix";
    /**
     * These values equal the standard HTTP status codes for OK, bad request, forbidden, not found
     * and conflict.
     */
    public static int SERVER_OPERATION_SUCCESS_CODE = 200;
    public static int SERVER_OPERATION_UNKNOWN_ERROR = 400;
    public static int SERVER_OPERATION_SESSION_EXPIRED = 403;
    public static int SERVER_OPERATION_NOT_FOUND_ERROR = 404;
    public static int SERVER_OPERATION_CONFLICT_ERROR = 409;

    /**
     * Return codes are held as three-character strings rather than ints, so leading zeros as in
     * 000 are kept.
     */
    public static final String SERVER_OPERATION_RETCODE_SUCCESS = "000";
    public static final String SERVER_OPERATION_RETCODE_REGISTERED_SUCCESS = "102";


    public static final String KEY_NETWORK_SHARED_PREFERENCE = "com.norratix.network";
    public static final String KEY_USER_TOKEN = "key_user_token";
    public static final String KEY_IS_USER_LOGIN_OK = "key_is_user_login_ok";
    public static final String KEY_PRODUCT_ID_LEFT = "key_product_id_left";
    public static final String KEY_PRODUCT_ID_RIGHT = "key_product_id_right";
    public static final String KEY_IS_DEVICE_CONNECTED = "key_is_device_connected";
    public static final String KEY_IS_ACCOUNT_VERIFIED = "key_is_account_verified";
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_SELECTED_OCCUPATION = "key_selected_occupation";
    public static final String KEY_SELECTED_OCCUPATION_INDEX = "key_selected_occupation_index";

    public static final String KEY_IS_FROM_REGISTRATION = "key_is_from_registration";
    public static final String KEY_USER_EMAIL = "key_user_email";
    public static final String KEY_SHOW_SEARCH = "key_is_show_search";

    public static final String KEY_SETTING_PAGE_COUNT = "key_setting_page_count";

    /**
     * MessageActivity reads the app type from KEY_APP_TYPE as an int and the page choice from
     * KEY_MESSAGE_TYPE as a string.
     */
    public static final String KEY_APP_TYPE = "key_app_type";
    public static final String KEY_MESSAGE_TYPE = "key_message_type";

    /**
     * Each of these three values picks one switch case in MessageActivity: the first two load a
     * URL, the disclaimer loads inline HTML.
     */
    public static final String MESSAGE_TERMS_OF_USE = "message_terms_of_use";
    public static final String MESSAGE_PRIVACY_POLICY = "message_privacy_policy";
    public static final String MESSAGE_DISCLAIMER = "message_disclaimer";
    public static final String KEY_REGISTRATION_IS_CANCELLED = "key_registration_is_cancelled";
    public static final String KEY_APP_SETTING_PREFERENCE = "com.norratix.setting";

    public static final String BACK_REFRESH = "type_refresh";
    public static final String BACK_FINISH = "type_finish";

    //From Intent
    public static final String FROM_INTENT = "fromIntent";
    /**
     * Int values carried under the FROM_INTENT extra.
     */
    public static final int FROM_INTENT_DUAL = 1;
    public static final int FROM_INTENT_HEAR_RECORD = 2;

    public static final String TESTER_REQ_KEY = "tester_req_key";

    public static final String ADDRESS_PROV = "address_provinces";
    public static final String ADDRESS_CITY = "address_citys";
    public static final String ADDRESS_DIST = "address_districts";
    public static final String ADDRESS_STREET = "address_street";
    public static final String ADDRESS_DETAIL = "address_detail";


    /**
     * The stored string is key_saved_user_id, not key_saved_user_name; values already saved depend
     * on this exact text, so keep it when renaming the constant.
     */
    public static final String KEY_SAVED_USER_NAME = "key_saved_user_id";
    public static final String KEY_SAVED_PASSWORD = "key_saved_password";

    public static final String KEY_PHONE = "phone";

    //Pro Functions
    public static final String KEY_IS_HEAR_BETTER_PRO = "key_is_hear_better_pro";

    //Request Code
    public static final int OCCUPATION_REQUEST_CODE = 960;

    public static final int KEY_LOGIN_ACTIVITY_INDEX = 900;


    //Hear Record (Test Type) Type
    //WARNING: THESE VALUES BELOW CANNOT BE CHANGED
    public static final int HEAR_TYPE_DEEP_TEST = 0;
    public static final int HEAR_TYPE_QUICK_TEST = 1;
    public static final int HEAR_TYPE_HAND_TEST = 2;

    //Year range
    public static final int BEGIN_YEAR = 1901;
    /**
     * The default year 1980 lies inside the fixed 1901 to 2021 span given by BEGIN_YEAR and
     * LAST_YEAR.
     */
    public static final int CHOSEN_YEAR = 1980;
    public static final int LAST_YEAR = 2021;

    //Device Page Type
    public static final String KEY_PAGE_TYPE = "pageType";
}
