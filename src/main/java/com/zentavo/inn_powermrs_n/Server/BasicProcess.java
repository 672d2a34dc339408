/*
 * Holds the request type plus the result code, message, text and error for subclasses.
 */
package com.zentavo.inn_powermrs_n.Server;

public class BasicProcess {
    public String m_strReqWorkGubun;

    //결과
    public String m_strResCode;
    public String m_strResMsg;
    public String m_strResult;
    public String m_strLastError;
}
