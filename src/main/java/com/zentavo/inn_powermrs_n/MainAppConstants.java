/*
 * Shared constants: the default storage root, ini key names, activity request codes, state values,
 * and message ids for SendUIHandler. Some groups reuse the same numbers, so each value has meaning
 * only next to its own group.
 */
package com.zentavo.inn_powermrs_n;

public class MainAppConstants {
    public final static String APP_TAG = "INNER_LOG";
    /**
     * Lowest folder DlgSelectRecordPath will go up to, and the record path used when none is set.
     */
    public final static String DEFAULT_ROOT_RECORD_PATH = "/storage/emulated/0";
    /**
     * The INI_ strings are key names passed as the second argument of m_ini.WriteKey.
     */
    public final static String INI_RECORD_PATH = "RECORD_PATH";
    public static final String INI_DB_SERVER_IP = "DB_SERVER_IP";
    public static final String INI_LAST_LOGIN_USER_ID= "LAST_LOGIN_USER_ID";
    public static final String INI_LAST_LOGIN_AGENT_NM= "LAST_LOGIN_AGENT_NM";
    public static final String INI_USE_DATA_NETWORK = "USE_DATA_NETWORK";
    public static final String INI_SEND_AUTO_MODE = "SEND_AUTO_MODE";


    // OnActivityResult 용 중복되지 않는 번호를 생성
    public static final int OVERLAY_RESULT_CODE = 3801;
    /**
     * BATTERY_RESULT_CODE and REQUEST_CODE follow the same rule as the comment above.
     */
    public static final int BATTERY_RESULT_CODE = 3800;
    public static final int REQUEST_CODE = 1983;

    public static final int	MAIN_TIMER_STATE_NONE = 1000;
    public static final int	MAIN_TIMER_STATE_VERSION_CHECK = 1002;
    public static final int	MAIN_TIMER_STATE_PERMISSION_CHECK = 1003;

    /**
     * LOGIN_STATE values reuse 1000 to 1003, and MAIN_TIMER_STATE values reuse 1000 and 1002.
     * Compare a state only with constants from its own group.
     */
    public static final int	LOGIN_STATE_NONE = 1000;
    public static final int	LOGIN_STATE_STARTED = 1001;
    public static final int	LOGIN_STATE_EXIT = 1002;
    public static final int	LOGIN_STATE_COMPLATE = 1003;

    public static final int	SND_MSG_LOGIN_SHOW_MSG_BOX = 1101;
    public static final int	SND_MSG_LOGIN_FORCE_RELOGIN_OPTION = 1102;
    public static final int	SND_MSG_LOGIN_START_LOGIN_THREAD = 1103;

    /**
     * SND_MSG_SET_LOGIN_INFO and the main-screen ids below it use 1001 to 1005, which match the
     * state values. They are safe only as SendUIHandler message ids.
     */
    public static final int	SND_MSG_SET_LOGIN_INFO = 1001;

    public static final int	SND_MSG_SET_VISIABLE_MANUAL_SEND_BUTTON = 1002;
    public static final int	SND_MSG_SET_NOW_STATUS = 1003;
    public static final int	SND_MSG_SET_RECORD_COUNT = 1004;
    public static final int	SND_MSG_SET_MAIN_LAYOUT_VISIABLE = 1005;

    /**
     * SND_MSG_TOAST_MSG is the id the dialogs pass to SendUIHandler together with the toast text.
     */
    public static final int	SND_MSG_TOAST_MSG = 1991;
    public static final int	SND_MSG_MSG_AND_EXIT = 1992;
    public static final int	SND_MSG_SHOW_MSG_BOX = 1993;
    public static final int SND_MSG_SET_NOTIFICATION = 1994;

}
