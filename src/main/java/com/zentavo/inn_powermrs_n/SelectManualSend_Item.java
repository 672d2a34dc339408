/*
 * Holds one file entry: its name, whether already sent, whether checked.
 */
package com.zentavo.inn_powermrs_n;

public class SelectManualSend_Item {
    boolean m_bAlreadySend;
    boolean m_bChkSend;
    String m_strFilename;
}
