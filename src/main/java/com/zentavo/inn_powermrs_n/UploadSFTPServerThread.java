/*
 * Uploads one local file to the SFTP server in a worker thread, using the server address and
 * credentials in MainAppEnv. Callers set the static filenames and toast flag before start(). The
 * outcome goes three ways: toast text posted to MainActivity's handler, m_bUploadResult, and a
 * success or failure callback on m_myFunction.
 */
package com.zentavo.inn_powermrs_n;

import android.content.Context;
import android.os.Message;

import norveVex.mySFTPClient;

public class UploadSFTPServerThread extends Thread {				// SFTP 서버로 파일을 업로드하는 쓰레드
    static public MainActivity m_mainActivity;
    static public String m_strLocalFilename="", m_strRemoteFilename = "";
    static public boolean m_bUploadResult;
    static public boolean m_bToastMsg = true;
    /**
     * Must be assigned before start(): run() calls it on every path.
     */
    MyThreadFunction m_myFunction;

    /**
     * The cast throws ClassCastException unless the context is a MainActivity; the static field
     * keeps the last one constructed.
     */
    public UploadSFTPServerThread(Context context) {
        m_mainActivity = (MainActivity)context;
    }

    /**
     * Posts through the activity's handler so toast display runs on the handler's thread rather
     * than this worker thread.
     */
    public void SendUIHandler(int nCmdCode, String strParam)
    {
        Message msg = m_mainActivity.handler.obtainMessage();
        msg.what = nCmdCode;
        msg.obj = strParam;
        m_mainActivity.handler.sendMessage(msg);
    }

    synchronized @Override
    public void run() {
        // No server address means no login yet: nothing is sent.
        if (MainAppEnv.g_strFTPServerIP == null || MainAppEnv.g_strFTPServerIP.isEmpty()) {
            SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "로그인 후 시도하여 주십시오.");
            m_myFunction.runSendFail("");
            return;
        }


        mySFTPClient sftp = new mySFTPClient();
        sftp.host = MainAppEnv.g_strFTPServerIP;
        sftp.port = MainAppEnv.g_nFTPServerPort;
        sftp.user = MainAppEnv.g_strServerFTPID;
        sftp.password = MainAppEnv.g_strServerFTPPW;

        MainAppEnv.AddLogAndDebug(String.format("UploadSFTPServerThread m_strLocalFilename(%s), m_strRemoteFilename(%s)", m_strLocalFilename, m_strRemoteFilename));

        try {
            sftp.upload(m_strLocalFilename, m_strRemoteFilename);
            // Stored in a static field so the result stays readable after the thread ends.
            m_bUploadResult = sftp.m_bUploadResult;
            if (m_bToastMsg)
                SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, sftp.m_bUploadResult ? "전송 성공" : "전송 실패");
            if(sftp.m_bUploadResult == true) {
                m_myFunction.runSendOK("");
            }else {
                m_myFunction.runSendFail("");
            }
        }
        catch (Exception ex) {
            m_bUploadResult = false;
            System.out.println("ex:" + ex);
            if (m_bToastMsg) {
                SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "전송 실패");
            }
            m_myFunction.runSendFail("");
        }
        finally {
            // Runs after both success and exception, but not on the early return, since no client
            // exists there.
            sftp.disconnect();
        }
    }
}
