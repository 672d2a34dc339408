/*
 * Opens a socket to the server address held in ServerConstants, sends one message and reads one
 * reply into a mySocketData. The socket is left open afterwards, so the caller closes m_pso, which
 * is null if connecting failed.
 */
package com.zentavo.inn_powermrs_n.Server;

import com.zentavo.inn_powermrs_n.MainAppEnv;

import java.util.Locale;

import myCommon.mySocket;
import myCommon.mySocketData;

public class SocketProcess {
    public mySocket m_pso = new mySocket();
    public String m_szLastError;

    @Override
    protected void finalize() {
        try {
            m_pso = null;
        }
        catch(Exception e) {
            ;
        }
    }

    /**
     * szRecvData is an output whose data field receives the reply. On failure, m_szLastError
     * records the socket's error code and message.
     */
    boolean SendAndRecv(mySocketData szRecvData, String szSendData)
    {
        //물리 서버에 접속
        m_pso.Create(ServerConstants.m_strServerIP, ServerConstants.m_nServerPort);
        // The receive timeout is set before connecting; the connect call gets its own limit, ten
        // times shorter.
        m_pso.SetRecvTimeout(50*1000);

        if(!m_pso.Connect(5*1000)) {
            m_szLastError = String.format(Locale.getDefault(), "SocketProcess.SendAndRecv NetWork Connect Error code(%d) msg(%s)", m_pso.m_nLastError, m_pso.m_szLastErrorMsg);
            m_pso = null;
            return false;
        }

        MainAppEnv.AddLogAndDebug(String.format(Locale.getDefault(), "SocketProcess.SendAndRecv szSend len(%d) msg(%s)", szSendData.length(), szSendData));

        // The length passed is the String's char count.
        if(!m_pso.Send(szSendData, szSendData.length())) {
            m_szLastError = String.format(Locale.getDefault(), "SocketProcess.SendAndRecv NetWork Send Error code(%d) msg(%s)", m_pso.m_nLastError, m_pso.m_szLastErrorMsg);
            return false;
        }

        szRecvData.data = "";
        if(!m_pso.Recv(szRecvData, ServerConstants.MAX_MSG_LENGTH)) {
            m_szLastError = String.format(Locale.getDefault(), "SocketProcess.SendAndRecv NetWork Recv Error code(%d) msg(%s)", m_pso.m_nLastError, m_pso.m_szLastErrorMsg);
            return false;
        }

        MainAppEnv.AddLogAndDebug(String.format(Locale.getDefault(), "SocketProcess.SendAndRecv Recv len(%d) data(%s)", szRecvData.data.length(), szRecvData.data));

        return true;

    }
}
