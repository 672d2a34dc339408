/*
 * Base for the app tests. Before each test it resets the static state in MainAppEnv, points the
 * log server at the local web server, makes a fresh Call record folder, and grants the phone
 * permissions with a fixed line number. The helpers then drive the real start-up path, from
 * MainActivity to DlgLogin to a logged-in MainActivity, and pump the main looper while background
 * threads work. The servers start once and stay up across tests, so a test that edits their files
 * must put them back.
 */
package com.zentavo.inn_powermrs_n;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import stub.Servers;

/** Runs the app from its start against the stand-ins, as a fresh process would begin. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    /**
     * Static, so the servers and their root folder are shared by every test and started only on
     * first use.
     */
    static Servers s_servers;
    static Path s_root;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File recordDir;

    @Before
    public void freshProcess() throws Exception {
        if (s_servers == null) {
            s_root = Files.createTempDirectory("stub-root");
            // The last argument is the version list the web server offers, which MainActivityTest
            // rewrites in version.htm.
            s_servers = Servers.startAll(s_root.resolve("sftp"), s_root.resolve("web"), "0.9,1.0");
        }
        MainAppEnv.m_strHTTPLogServerIP = "127.0.0.1:" + s_servers.web.getPort();
        // These flags and the login state are static and outlive a test, so each one is reset
        // before the next start.
        MainAppEnv.g_bMainProcessThreadStop = true;
        MainAppEnv.m_bLoginOK = false;
        MainAppEnv.m_bAlreadyAgent = false;
        MainAppEnv.g_strFTPServerIP = null;
        MainAppEnv.g_nSendCount = 0;
        recordDir = tmp.newFolder("Call");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
    }

    /** Waits, running the main looper, until the value is there (non-null and not false). */
    static <T> T waitFor(Supplier<T> value) {
        // 400 tries of 50 ms give about 20 seconds before the test fails.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            // Treats Boolean false as not ready, so a boolean flag can be waited on like any other
            // value.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            MainAppEnv.msleep(50);
        }
        fail("timed out");
        return null;
    }

    /** MainActivity from the launcher; returns the login screen that it opens. */
    static DlgLogin startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity opens the login screen itself, so the test waits for that intent and builds
        // DlgLogin from it.
        Intent next = waitFor(() -> shadowOf(main).getNextStartedActivity());
        return Robolectric.buildActivity(DlgLogin.class, next).setup().get();
    }

    static void typeLogin(DlgLogin login, String user, String agent, String password) {
        login.edtUserID.setText(user);
        login.edtAgentNM.setText(agent);
        login.edtPassword.setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Starts the app with the server address and record folder set and logs in as vttest11. */
    MainActivity loggedIn() {
        DlgLogin login = startApp();
        // Set after start-up, because start-up fills these fields with its own values.
        MainAppEnv.g_strDBServerIP = "127.0.0.1";
        MainAppEnv.g_strRecordPath = recordDir.getPath();
        typeLogin(login, "vttest11", "상담원01", "pass1111");
        waitFor(() -> MainAppEnv.m_bLoginOK);
        return MainAppEnv.m_mainActivity;
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblMsg)).getText().toString();
    }
}
