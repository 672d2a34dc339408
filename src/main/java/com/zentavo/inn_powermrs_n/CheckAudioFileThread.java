package com.zentavo.inn_powermrs_n;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zentavo.inn_powermrs_n.Server.RequestProcess;
import com.zentavo.inn_powermrs_n.Server.ServerConstants;

import java.io.FileOutputStream;
import java.time.LocalDateTime;
import java.util.Locale;
import java.util.Vector;

import myCommon.myAPI;
import myCommon.myFormat;
import myCommon.myTime;

/**
 * The main process that the login starts and the logout stops: checks the agent state at the
 * server's interval and, in auto-send mode, sends new record files. An exception ends the loop for
 * good; run() logs it, uploads the log and notifies the UI with SND_MSG_TOAST_MSG.
 */
public class CheckAudioFileThread extends Thread {
    @Override
    public void run() {
        try {
            run_thread();
        } catch (Exception e) {
            String strLog = MainAppEnv.GetStackTraceToString("CheckAudioFileThread.run", e);
            Log.e(MainAppConstants.APP_TAG, strLog);
            MainAppEnv.m_logTrace.AddToLogBinary(strLog);
            MainAppEnv.AutoSendLogToWebServer();
            MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "CheckAudioFileThread \uc608\uc678\uc624\ub958 \ubc1c\uc0dd");
        }
    }

    public void run_thread() {
        while (!MainAppEnv.g_bThreadExit) {
            if (MainAppEnv.g_bMainProcessThreadStop) {
                MainAppEnv.msleep(100);
                continue;
            }

            MainAppEnv.msleep(100);

            // g_nBlockIdRefreshTime is in seconds (the login multiplies the server's minutes by 60).
            if (MainAppEnv.g_nBlockIdRefreshTime > 0 && MainAppEnv.g_oldBlockTime.GetIntervalSecond(LocalDateTime.now()) >= MainAppEnv.g_nBlockIdRefreshTime) {
                MainAppEnv.g_oldBlockTime.GetCurrentTime();
                CheckAgentState();
            }

            // Without "use data network" the automatic send waits while the phone is on mobile data.
            if (MainAppEnv.m_bSendAutoMode && !MainAppEnv.m_bRecordFileSending
                    && MainAppEnv.g_oldTime.GetIntervalSecond(LocalDateTime.now()) >= MainAppEnv.g_nRefreshTime
                    && (MainAppEnv.m_bUseDataNetwork || !IsMobileNetwork())) {
                MainAppEnv.g_oldTime.GetCurrentTime();
                Vector<String> vFiles = new Vector<String>();
                myAPI.GetFileLists(vFiles, MainAppEnv.g_strRecordPath, MainAppEnv.g_strExt, 1);
                Vector<String> vSendFiles = new Vector<String>();
                for (String strFilename : vFiles) {
                    if (!MainAppEnv.IsExistSucceedFileFolder(strFilename)) vSendFiles.add(strFilename);
                }
                if (vSendFiles.size() > 0) SendProcess(vSendFiles);
            }
        }
        MainAppEnv.m_logTrace.AddToLogBinary("CheckAudioFileThread exit");
    }

    /**
     * A failure code stops the main process and brings the user back to login; no answer is only
     * logged, and the check runs again at the next interval.
     */
    void CheckAgentState() {
        RequestProcess work = AgentRequest(ServerConstants.REQUEST_CHECK_AGENT_STATE);
        if (!work.Query()) {
            MainAppEnv.AddLogAndError(String.format("CheckAgentState no answer (%s)", work.m_strLastError));
            return;
        }
        if (work.m_strResCode.equals(ServerConstants.RES_OK)) {
            MainAppEnv.g_nSendLogInterval = myFormat.ATOI(work.m_strSendLogInterval);
        } else {
            MainAppEnv.AddLog(String.format("CheckAgentState failed (%s)", work.m_strResCode));
            MainAppEnv.g_bMainProcessThreadStop = true;
            MainAppEnv.m_bLoginOK = false;
            MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_SET_MAIN_LAYOUT_VISIABLE, "0");
            MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_SHOW_MSG_BOX, MainAppEnv.GetPopupMessage(work.m_strResCode));
        }
    }

    // A request of the logged-in agent, made with the session's token.
    static RequestProcess AgentRequest(String strReqWorkGubun) {
        RequestProcess work = new RequestProcess();
        work.m_strReqWorkGubun = strReqWorkGubun;
        work.m_strUserID = MainAppEnv.m_strUserID;
        work.m_strAgentNm = MainAppEnv.m_strAgentNM;
        work.m_strAgentTelNum = MainAppEnv.m_strPhoneNumber;
        work.m_strToken = MainAppEnv.g_strToken;
        return work;
    }

    boolean IsMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) MainAppEnv.m_mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Sends the named files of g_strRecordPath one after the other. A sent file gets an entry in
     * g_strSucceedPath and is counted in todaycount.txt ("<yyyyMMdd>/<count>", read at the next
     * login); a failed one is only logged.
     */
    public static void SendProcess(Vector<String> vSendFiles) {
        MainAppEnv.m_bRecordFileSending = true;
        MainAppEnv.g_nRecordRemainCount = vSendFiles.size();
        try {
            for (String strFilename : vSendFiles) {
                boolean[] bSent = {false};
                MyThreadFunction func = new MyThreadFunction() {
                    @Override
                    public void runSendOK(String strFile) {
                        bSent[0] = true;
                    }

                    @Override
                    public void runSendFail(String strFile) {
                    }
                };
                MainAppEnv.UploadSFTPServer(MainAppEnv.g_strRecordPath + "/" + strFilename, MainAppEnv.g_strServerFTPDir + strFilename, func, false).join();
                MainAppEnv.g_nRecordRemainCount--;
                if (bSent[0]) {
                    new FileOutputStream(MainAppEnv.g_strSucceedPath + "/" + strFilename).close();
                    String strToday = new myTime().GetDateSeqYMD();
                    if (!strToday.equals(MainAppEnv.g_strToday)) {
                        MainAppEnv.g_strToday = strToday;
                        MainAppEnv.g_nTodaySendCount = 0;
                    }
                    MainAppEnv.g_nTodaySendCount++;
                    MainAppEnv.g_nSendCount++;
                    try (FileOutputStream out = new FileOutputStream(MainAppEnv.g_strDefaultPath + "/todaycount.txt")) {
                        out.write((MainAppEnv.g_strToday + "/" + MainAppEnv.g_nTodaySendCount).getBytes("utf-8"));
                    }
                    MainAppEnv.AddLog(String.format("SendProcess sent (%s)", strFilename));
                } else {
                    MainAppEnv.AddLogAndError(String.format("SendProcess upload failed (%s)", strFilename));
                }
                MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_SET_RECORD_COUNT, String.format(Locale.getDefault(), "%d/%d/%d건", MainAppEnv.g_nRecordRemainCount, MainAppEnv.g_nSendCount, MainAppEnv.g_nTodaySendCount));
            }
        } catch (Exception e) {
            MainAppEnv.AddLogAndError(MainAppEnv.GetStackTraceToString("CheckAudioFileThread.SendProcess", e));
        } finally {
            MainAppEnv.m_bRecordFileSending = false;
        }
    }
}
