/*
 * Runs a background loop that uploads logs every g_nSendLogInterval minutes until
 * MainAppEnv.g_bThreadExit is set, idling while g_bMainProcessThreadStop is true. A myTime stamp
 * is reset each time the interval elapses. The upload goes through MainAppEnv.SendLog(true) and is
 * skipped when g_bSendingLog shows one already in progress.
 */
package com.zentavo.inn_powermrs_n;

import android.util.Log;

import java.time.LocalDateTime;

import myCommon.myTime;

/**
 * An exception ends the loop for good; run() logs it, uploads the log and notifies the UI with
 * SND_MSG_TOAST_MSG.
 */
public class CheckAutoLogUploadThread extends Thread {
    @Override
    public void run() {
        try {
            run_thread();
        } catch (Exception e) {
            String strLog = MainAppEnv.GetStackTraceToString("CheckAutoLogUploadThread.run", e);
            Log.e(MainAppConstants.APP_TAG, strLog);
            MainAppEnv.m_logTrace.AddToLogBinary(strLog);
            MainAppEnv.AutoSendLogToWebServer();
            MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "CheckAutoLogUploadThread \uc608\uc678\uc624\ub958 \ubc1c\uc0dd");
        }
    }

    public void run_thread() {
        myTime timeLogSendPrev = new myTime();

        while (!MainAppEnv.g_bThreadExit) {
            if (MainAppEnv.g_bMainProcessThreadStop) {
                MainAppEnv.msleep(100);
                continue;
            }

            MainAppEnv.msleep(100);

            // Minutes are converted to seconds, so an interval of 5 needs 300 s since the last
            // reset; with an interval of 0 the stamp is reset on every tick and the check below
            // stops any upload.
            if (timeLogSendPrev.GetIntervalSecond(LocalDateTime.now()) >= MainAppEnv.g_nSendLogInterval * 60L) {
                timeLogSendPrev.GetCurrentTime();
                if (MainAppEnv.g_nSendLogInterval > 0) {
                    // skip while a log upload is already running
                    if (!MainAppEnv.g_bSendingLog) {
                        MainAppEnv.AddLog("CheckAutoLogUpload start");
                        MainAppEnv.SendLog(true);
                        MainAppEnv.AddLog("CheckAutoLogUpload ended");
                    }
                }
            }
        }
        // Reached only when g_bThreadExit ends the loop; an exception skips this line and is
        // logged in run instead.
        MainAppEnv.m_logTrace.AddToLogBinary("CheckAutoLogUploadThread exit");
    }

}
