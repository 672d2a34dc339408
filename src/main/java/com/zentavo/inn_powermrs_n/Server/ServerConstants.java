/*
 * Holds the request type codes, the result codes and the server address used by the request
 * classes. Every field is public, static and non-final, so any code can change it.
 */
package com.zentavo.inn_powermrs_n.Server;

public final class ServerConstants {
    /**
     * Request types are placed before the "&" and the ciphertext in each message that
     * RequestProcess sends.
     */
    public static String  REQUEST_LOGIN = "1001";
    public static String REQUEST_LOGOUT = "1002";
    public static String REQUEST_CHECK_AGENT_STATE = "1003";

    //SMS 처리 요청 관련 작업
    public static String REQUEST_SMS_DATA = "1001";

    //에러 코드
    public static String RES_OK = "0000";
    /**
     * Every code from here on differs from RES_OK, so RequestProcess.DoParse returns false for it
     * without reading further parts.
     */
    public static String RES_REQUEST_FALSE = "9900";
    public static String RES_ERROR_PARAMETER = "9901";
    public static String RES_ERROR_DATABASE_SLOT = "9902";
    public static String RES_ERROR_DATABASE_CONNECTION = "9903";
    public static String RES_ERROR_EXECUTE = "9904";
    public static String RES_ERROR_DATA_NOT_FOUND = "9907";
    public static String RES_ERROR_IP_BLOCK = "9909";
    public static String RES_ERROR_DIFFERENT_DATA_TYPE = "9913";
    public static String RES_ERROR_DIFFERENT_USER_ID = "9914";
    public static String RES_ERROR_ALREADY_AGENT_NM = "9915";
    public static String RES_ERROR_NOT_REG_ID = "9916";
    public static String RES_ERROR_WRONG_PASSWORD = "9917";
    public static String RES_ERROR_ID_BLOCK = "9918";
    public static String RES_ERROR_NOT_REG_AGENT = "9919";
    public static String RES_ERROR_LOGIN_COUNT_FULL = "9920";
    public static String RES_ERROR_LOGIN_FAILED = "9921";
    public static String RES_ERROR_TOKEN_IS_EMPTY = "9922";
    public static String RES_ERROR_TOKEN_IS_DIFFERENT = "9923";
    public static String RES_ERROR_LOGOUT_FAILED = "9924";
    public static String RES_ERROR_NOT_ENOUGH_MONEY = "9925";
    public static String RES_ERROR_AGENT_BLOCK = "9926";
    public static String RES_ERROR_NOT_REG_EXTENTION = "9927";
    public static String RES_ERROR_DIFFERENT_IP = "9928";

    /**
     * Set by RequestProcess.Query itself when the reply cannot be decrypted.
     */
    public static String RES_ERROR_COMMUNICATION_ERROR = "9998";
    public static String RES_ERROR_SERVER_WORK = "9999";

    public static String VERSION_QUERY = "0001";
    public static String SYSTEM_VALUE_QUERY = "0901";
    public static String SYSTEM_DB_QUERY = "0902";
    public static String SYSTEM_DB_EXECUTE = "0903";

    /**
     * Must be set before SocketProcess.SendAndRecv runs, since it connects to this address and
     * port.
     */
    public static String m_strServerIP;
    public static int m_nServerPort;

    /**
     * Passed to mySocket.Recv as the limit when a reply is read.
     */
    public static int MAX_MSG_LENGTH = 16384;
}
