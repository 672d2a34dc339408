/*
 * Splits one received reply on "&" into m_strParts and records its first part as m_strWorkGubun.
 */
package com.zentavo.inn_powermrs_n.Server;

import java.util.Vector;

import myCommon.myFormat;

public class BasicInfo {
    public String m_strWorkGubun;      //작업구분(REQUEST_xxx, RESULT_xxx)

    //요청데이타
    public String m_strRemoteIP;
    public String m_strPacketVersion;
    public String m_strKind;
    public int	m_nDataCount;

    Vector<String> m_strParts = new Vector<String>();

    public boolean DoParse(String szRecvData) {
        // Cleared first so parts of an earlier reply never mix with this one.
        m_strParts.clear();

        if(!myFormat.Explode(m_strParts, "&", szRecvData, true))
            return false;

        m_strWorkGubun = m_strParts.get(0);

        return true;
    }
}
