/*
 * After the program has run for at least 10 seconds, scans all files under
 * MainAppEnv.g_strDefaultPath. Log, txt or g_strExt files whose last write is more than
 * m_nDeleteOldFileAfterDays days old are deleted. Each decision is logged, and the thread does a
 * single pass and then ends.
 */
package com.zentavo.inn_powermrs_n;

import android.content.Context;

import java.time.LocalDateTime;
import java.util.Locale;
import java.util.Vector;

import myCommon.myAPI;
import myCommon.myFileTimeData;
import myCommon.myTime;

public class DeleteOldFileThread extends Thread {
    MainActivity m_mainActivity;

    public DeleteOldFileThread(Context context) {
        super();
        // The context must be a MainActivity, or the cast throws at construction.
        m_mainActivity = (MainActivity) context;
    }

    @Override
    public void run() {
        // wait until the program has been running for at least 10 seconds
        while (true) {
            LocalDateTime timeNow = LocalDateTime.now();
            // Polls once a second against the shared program start time rather than sleeping a
            // fixed 10 seconds.
            long lDiffSecond = MainActivity.m_programStartTime.GetIntervalSecond(timeNow);
            if (lDiffSecond >= 10) {
                break;
            }
            MainAppEnv.msleep(1000);
        }

        Vector<String> vtrFilesAll = new Vector<String>();
        myAPI.GetFolderAllFiles(vtrFilesAll, MainAppEnv.g_strDefaultPath);
        String strLog = String.format(Locale.getDefault(), "DeleteOldFileThread.run MainAppEnv.g_strDefaultPath(%s) filesCount(%d)", MainAppEnv.g_strDefaultPath, vtrFilesAll.size());
        MainAppEnv.AddLogAndInfo(strLog);

        String strFilePath, strExt, strLog2;
        myTime timeFile = new myTime();
        // Set once before the loop and reused, so every file's age is measured against the same
        // reference time.
        myTime timeCurrent = new myTime();
        boolean bDelete;
        long nAfterDay;

        for (int i = 0; i < vtrFilesAll.size(); i++) {
            strFilePath = vtrFilesAll.get(i);
            strExt = myAPI.GetFieExtension(strFilePath);
            // A dot is prefixed before comparing with g_strExt, so that setting holds the
            // extension with its dot, while log and txt are matched without one; all comparisons
            // ignore case.
            if (strExt.compareToIgnoreCase("log") != 0 && ("." + strExt).compareToIgnoreCase(MainAppEnv.g_strExt) != 0 && strExt.compareToIgnoreCase("txt") != 0) {
                continue;
            }
            myFileTimeData timeData = new myFileTimeData();
            myAPI.GetFileTime(timeData, strFilePath);
            timeFile.SetTime(timeData.lastWriteTime);
            nAfterDay = timeFile.GetIntervalDay(timeCurrent.GetTime());
            // The test is strictly greater: with a limit of 30, a file 30 days old is kept and one
            // 31 days old is deleted.
            if (nAfterDay > MainAppEnv.m_nDeleteOldFileAfterDays) {
                bDelete = true;
            } else {
                bDelete = false;
            }
            strLog2 = String.format(Locale.getDefault(), "DeleteOldFileThread.run time(%s) nAfterDay(%d) bDelete(%b) file(%s)", timeFile.ToFmtString(), nAfterDay, bDelete, strFilePath);
            MainAppEnv.AddLog(strLog2);
            if (bDelete) {
                // The decision is logged before the delete, and the delete result is not checked.
                myAPI.DeleteFile(strFilePath);
            }
        }
    }

}
