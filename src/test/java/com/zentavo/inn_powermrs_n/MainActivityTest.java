/*
 * Checks MainActivity on its own: what start-up puts into MainAppEnv and which threads it starts,
 * the version check against the web server's list, UI changes sent through SendUIHandler, logout,
 * and DeleteOldFileThread removing aged files. buildMain starts the activity without logging in.
 * file writes files straight into the app's default folder with a chosen modified time.
 */
package com.zentavo.inn_powermrs_n;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

public class MainActivityTest extends AppRun {
    @Test
    public void startFillsTheEnvironmentAndOpensLogin() {
        DlgLogin login = startApp();
        assertNotNull(login);
        assertTrue(new File(MainAppEnv.g_strSucceedPath).isDirectory());
        assertTrue(MainAppEnv.m_logTrace.m_szLogFilename.startsWith(MainAppEnv.g_strDefaultPath));
        assertEquals(MainAppConstants.DEFAULT_ROOT_RECORD_PATH, MainAppEnv.g_strRecordPath);
        assertEquals("", MainAppEnv.g_strDBServerIP);
        assertEquals("01012345678", MainAppEnv.m_strPhoneNumber);
        // The version name must appear in the server's list "0.9,1.0", or start-up stops at the
        // update message.
        assertEquals("1.0", MainAppEnv.m_strAppVersionName);
        assertTrue(MainAppEnv.m_nScreenWidth > 0);
        assertEquals(MainAppConstants.LOGIN_STATE_STARTED, MainAppEnv.m_nLoginState);
        assertTrue(MainAppEnv.m_checkAudioFileThread.isAlive());
        assertTrue(MainAppEnv.m_checkAutoLogUploadThread.isAlive());
    }

    @Test
    public void aVersionTheServerDoesNotListEndsInTheExitMessage() throws Exception {
        Path versions = s_root.resolve("web/PowerMRS/version.htm");
        // Removes 1.0 from the list, so the running version is no longer listed.
        Files.writeString(versions, "0.9,1.1");
        try {
            MainActivity main = buildMain();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof DlgMyMsgBox);
            assertEquals("업데이트가 필요한 버젼 입니다.", dialogText());
            // The login screen must not open after the update message.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // Restored in finally, because the servers and their files stay up for later tests.
            Files.writeString(versions, "0.9,1.0");
        }
    }

    @Test
    public void handlerCodesChangeTheMainScreen() {
        MainActivity main = buildMain();
        View layout = main.findViewById(R.id.main_layout);
        // The main layout stays hidden until a handler message shows it; "1" shows a view and "0"
        // hides it.
        assertEquals(View.GONE, layout.getVisibility());
        main.SendUIHandler(MainAppConstants.SND_MSG_SET_MAIN_LAYOUT_VISIABLE, "1");
        main.SendUIHandler(MainAppConstants.SND_MSG_SET_VISIABLE_MANUAL_SEND_BUTTON, "0");
        main.SendUIHandler(MainAppConstants.SND_MSG_SET_NOW_STATUS, "대기중");
        main.SendUIHandler(MainAppConstants.SND_MSG_SET_RECORD_COUNT, "0/0/3건");
        // Handler messages run on the main looper, which waitFor pumps.
        waitFor(() -> layout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.btnSendManual).getVisibility());
        assertEquals("대기중", ((TextView) main.findViewById(R.id.txtNowStatus)).getText().toString());
        assertEquals("0/0/3건", ((TextView) main.findViewById(R.id.txtRecordCount)).getText().toString());
    }

    @Test
    public void logoutStopsTheMainProcessAndReturnsToLogin() {
        MainActivity main = loggedIn();
        main.findViewById(R.id.btnLogout).performClick();
        assertEquals(DlgLogin.class.getName(), waitFor(() -> shadowOf(main).getNextStartedActivity()).getComponent().getClassName());
        assertTrue(MainAppEnv.g_bMainProcessThreadStop);
        assertFalse(MainAppEnv.m_bLoginOK);
        assertEquals(View.GONE, main.findViewById(R.id.main_layout).getVisibility());
    }

    @Test
    public void oldLogAndRecordFilesAreDeleted() throws Exception {
        MainActivity main = buildMain();
        // Twenty days back counts as old. The new record and the .dat file show that the thread
        // keeps fresh files and files of other kinds.
        long old = System.currentTimeMillis() - 20L * 24 * 3600 * 1000;
        File oldLog = file("20000101.log", old), oldRecord = file("succeed/a.m4a", old);
        File newRecord = file("succeed/b.m4a", System.currentTimeMillis()), oldOther = file("x.dat", old);
        DeleteOldFileThread thread = new DeleteOldFileThread(main);
        thread.start();
        thread.join(20000);
        assertFalse(oldLog.exists());
        assertFalse(oldRecord.exists());
        assertTrue(newRecord.exists());
        assertTrue(oldOther.exists());
    }

    static MainActivity buildMain() {
        return org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static File file(String name, long modified) throws Exception {
        File f = new File(MainAppEnv.g_strDefaultPath, name);
        Files.writeString(f.toPath(), "x");
        // Set after writing, because the write itself moves the modified time to now.
        f.setLastModified(modified);
        return f;
    }
}
