/*
 * Checks three ways a log leaves the phone. The btnSendLog button and the timer thread upload the
 * day's log over SFTP as date_phonenumber.log. A 5000-byte file makes a direct SFTP round trip. An
 * error log is posted to the web server. Each result is checked where the servers store files
 * under s_root.
 */
package com.zentavo.inn_powermrs_n;

import static org.junit.Assert.*;

import android.os.Build;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import myCommon.myTime;
import norveVex.mySFTPClient;

public class LogUploadTest extends AppRun {
    @Test
    public void theLogGoesUpUnderItsDatedNameByButtonAndByTimer() throws Exception {
        MainActivity main = loggedIn();
        // The remote name is today's yyyyMMdd date, an underscore and the line number that AppRun
        // sets.
        File remote = s_root.resolve("sftp/upload/" + new myTime().GetDateSeqYMD() + "_01012345678.log").toFile();
        remote.delete();
        // A folder the server lacks makes the first press fail, so the failure toast is seen
        // before the success toast.
        MainAppEnv.g_strServerFTPDir = "/missing/";
        main.findViewById(R.id.btnSendLog).performClick();
        waitFor(() -> "전송 실패".equals(ShadowToast.getTextOfLatestToast()));
        MainAppEnv.g_strServerFTPDir = "/upload/";
        main.findViewById(R.id.btnSendLog).performClick();
        waitFor(() -> remote.length() > 0);
        waitFor(() -> "전송 성공".equals(ShadowToast.getTextOfLatestToast()));

        // the timer sends it again within an interval of a minute (two, should the first try fail)
        remote.delete();
        MainAppEnv.g_nSendLogInterval = 1;
        // Gives the timer up to 125 seconds, a little over two one-minute intervals.
        for (int i = 0; i < 125 && !remote.exists(); i++) MainAppEnv.msleep(1000);
        assertTrue("timer thread alive: " + MainAppEnv.m_checkAutoLogUploadThread.isAlive(), remote.exists());
    }

    @Test
    public void aDownloadBringsTheFileBackWithTheSameSize() throws Exception {
        loggedIn();
        File local = tmp.newFile("record.m4a");
        java.nio.file.Files.write(local.toPath(), new byte[5000]);
        mySFTPClient sftp = new mySFTPClient();
        // The client uses the address, port and login that logging in stored in MainAppEnv.
        sftp.host = MainAppEnv.g_strFTPServerIP;
        sftp.port = MainAppEnv.g_nFTPServerPort;
        sftp.user = MainAppEnv.g_strServerFTPID;
        sftp.password = MainAppEnv.g_strServerFTPPW;
        sftp.upload(local.getPath(), MainAppEnv.g_strServerFTPDir + "record.m4a");
        File back = new File(tmp.getRoot(), "back.m4a");
        sftp.download(MainAppEnv.g_strServerFTPDir + "record.m4a", back.getPath());
        assertTrue(sftp.m_bDownloadResult);
        assertEquals(5000, back.length());

        // a path relative to the login folder, with a folder in it, both ways
        sftp.upload(local.getPath(), "upload/relative.m4a");
        assertTrue(sftp.m_bUploadResult);
        sftp.download("upload/relative.m4a", back.getPath());
        assertTrue(sftp.m_bDownloadResult);
    }

    @Test
    public void anErrorLogGoesToTheWebServerUnderTheUserInfo() {
        startApp();
        MainAppEnv.AddLog("error report");
        MainAppEnv.AutoSendLogToWebServer();
        // The web server keeps each upload in a folder named from the program name and Build.HOST,
        // with the log keeping its own file name.
        File stored = s_root.resolve("web/logs/INN_POWERMRS_N" + Build.HOST + "/"
                + new File(MainAppEnv.m_logTrace.m_szLogFilename).getName()).toFile();
        waitFor(() -> stored.length() > 0);
    }
}
