/*
 * Shared constants: REQ_ request codes (MainActivity matches REQ_CODE_SPEECH_INPUT in
 * onActivityResult), a message code, NOTI_ ids, names of intent extras and SharedPreferences keys,
 * the charset and user-agent strings, and HTTP timeout values.
 */
package com.fenleren.hybrid.com;

public class Constant {
    public static final int REQ_PERMISSIONS = 128;
    public static final int REQ_FILE = 129;
    public static final int REQ_CODE_SPEECH_INPUT = 130;
    public static final int REQ_BOOKMARK = 131;
    public static final int REQ_BOOKMARK_EDIT = 132;

    public static final int MSG_APP_CLOSE = 112;

    /**
     * MainActivity uses this charset for URLEncoder and URLDecoder, so changing it changes how
     * search keywords are encoded and decoded.
     */
    public static final String CHAR_SET = "utf-8";
    public static final String USER_AGENT = "APP_AUTOBUILDER_ANDROID";

    public static final int NOTI_EVENT_ID = 151;
    public static final int NOTI_UPDATE_ID = 152;
    public static final int NOTI_STATUS_ID = 153;

    /**
     * Each INTENT_GCM_KEY value is a field name such as title, msg or link, used to look up the
     * matching value.
     */
    public static final String INTENT_GCM_KEY1 = "title";
    public static final String INTENT_GCM_KEY2 = "msg";
    public static final String INTENT_GCM_KEY3 = "link";
    public static final String INTENT_GCM_KEY4 = "popImgUrl";
    public static final String INTENT_GCM_KEY5 = "id";
    public static final String INTENT_GCM_KEY6 = "notiImgUrl";
    public static final String INTENT_BOOKMARK_URL = "INTENT_BOOKMARK_URL";
    public static final String INTENT_BOOKMARK_ID = "INTENT_BOOKMARK_ID";
    public static final String SP_KEY_NOTI_EVENT = "SP_KEY_NOTI_EVENT";
    public static final String SP_KEY_BOOKMARK = "SP_KEY_BOOKMARK";

    public static final String SP_KEY_COOKIE = "SP_KEY_COOKIE";
    public static final String SP_KEY_FIRST_APP = "SP_KEY_FIRST_APP";
    public static final String SP_KEY_AD = "SP_KEY_AD";
    public static final String SP_KEY_UUID = "SP_KEY_UUID";

    /**
     * The units depend on the client that reads these values; the write timeout is ten times the
     * connect and read values.
     */
    public static final int HTTP_CONN_TIMEOUT = 3;
    public static final int HTTP_READ_TIMEOUT = 3;
    public static final int HTTP_WRITE_TIMEOUT = 30;
}
