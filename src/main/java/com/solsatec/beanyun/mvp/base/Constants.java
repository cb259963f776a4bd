/*
 * Shared string constants for the app. Most values equal their own field name, so each works as a
 * distinct key for stored preferences or Intent extras. For example, BaseActivity reads IS_EXAMPLE
 * through SPUtil. CommActivity and CommInfoActivity pass BUNDLE_COMM_ID, BUNDLE_COMM_TYPE and
 * BUNDLE_COMM_NAME between screens. The last two fields hold address parts rather than keys.
 */
package com.solsatec.beanyun.mvp.base;

public class Constants {

    public static String ORG_NAME = "ORG_NAME";
    public static String NICK_NAME = "NICK_NAME";
    public static String APP_CODE = "YOUR_APP_CODE";

    /**
     * IS_EXAMPLE is the preference key whose value BaseActivity.isExample compares with "1".
     */
    public static String IS_EXAMPLE = "IS_EXAMPLE";
    public static String PRIVATE_AGREE = "PRIVATE_AGREE";

    public static String TOKEN = "TOKEN";
    public static String ACCOUNTS = "ACCOUNTS";
    public static String EMAIL = "EMAIL";
    public static String MOBILE = "MOBILE";
    public static String USER_ID = "USER_ID";
    public static String USER_NAME = "USER_NAME";
    public static String OTA_TIPS_CANCEL = "OTA_TIPS_CANCEL";

    /**
     * These are Intent extra keys, and sender and receiver must use the same constant. If they
     * differ, getIntExtra falls back to its default, which is 0 in CommActivity and
     * CommInfoActivity.
     */
    public static String BUNDLE_GROUP_EDIT = "BUNDLE_GROUP_EDIT";
    public static String BUNDLE_GROUP_DATA = "BUNDLE_GROUP_DATA";
    public static String BUNDLE_GROUP_ADD = "BUNDLE_GROUP_ADD";
    public static String BUNDLE_GROUP_TEMPLATE = "BUNDLE_GROUP_TEMPLATE";
    public static String BUNDLE_PERSON_EDIT = "BUNDLE_PERSON_EDIT";
    public static String BUNDLE_PERSON_DATA = "BUNDLE_PERSON_DATA";
    public static String BUNDLE_PERSON_ADD = "BUNDLE_PERSON_ADD";
    public static String BUNDLE_GROUP_TOKEN = "BUNDLE_GROUP_TOKEN";
    public static String BUNDLE_COMM_NODE_DATA = "BUNDLE_COMM_NODE_DATA";
    public static String BUNDLE_DEVICE_DASHBOARD = "BUNDLE_DEVICE_DASHBOARD";
    public static String BUNDLE_GROUP_DASHBOARD = "BUNDLE_GROUP_DASHBOARD";
    public static String BUNDLE_WAY = "BUNDLE_WAY";
    public static String BUNDLE_TERMINAL_ID = "BUNDLE_TERMINAL_ID";
    public static String BUNDLE_TERMINAL_NAME = "BUNDLE_TERMINAL_NAME";
    public static String BUNDLE_COMM_ID = "BUNDLE_COMM_ID";
    public static String BUNDLE_COMM_TYPE = "BUNDLE_COMM_TYPE";
    public static String BUNDLE_COMM_NAME = "BUNDLE_COMM_NAME";
    public static String BUNDLE_BIND_COMM = "BUNDLE_BIND_COMM";
    public static String BUNDLE_BIND_GATEWAY = "BUNDLE_BIND_GATEWAY";

    public static String BUNDLE_TRIGGER_DATA = "BUNDLE_TRIGGER_DATA";
    public static String BUNDLE_TRIGGER_ADD = "BUNDLE_TRIGGER_ADD";
    public static String BUNDLE_TRIGGER_SET = "BUNDLE_TRIGGER_SET";
    public static String BUNDLE_TRIGGER_EDIT = "BUNDLE_TRIGGER_EDIT";

    public static String GROUP_ID = "GROUP_ID";
    public static String GROUP_NAME = "GROUP_NAME";
    public static String CLIENT_ID = "CLIENT_ID";

    public static String MQ_ID = "MQ_ID";
    public static String MQ_PASS = "MQ_PASS";

    /**
     * ASSERTS_UPLOAD starts and ends with a slash while ASSERTS_URL has no trailing slash. Joining
     * them as ASSERTS_URL + ASSERTS_UPLOAD + a file name therefore gives single separators.
     */
    public static String ASSERTS_URL = "https://assets.example";
    public static String ASSERTS_UPLOAD = "/assets/upload/";
}
