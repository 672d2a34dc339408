/*
 * Drives the login screen against the local servers. A good login shows the agent, takes its SFTP
 * settings from the server and is saved to config.ini for the next start. Missing input or
 * settings stop the login before any request. The server refuses a bad password or ID, an agent
 * busy on another phone can be taken over, and an address that gives no reply ends in a timeout.
 * loginSays waits for a new dialog and returns its message text.
 */
package com.zentavo.inn_powermrs_n;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zentavo.inn_powermrs_n.Server.RequestProcess;
import com.zentavo.inn_powermrs_n.Server.ServerConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import myCommon.myReadINI;
import myCommon.myTime;

public class LoginTest extends AppRun {

    /** Starts the app with the server address and record folder set, as a configured phone has. */
    DlgLogin configured() {
        DlgLogin login = startApp();
        MainAppEnv.g_strDBServerIP = "127.0.0.1";
        MainAppEnv.g_strRecordPath = recordDir.getPath();
        return login;
    }

    /** Types and presses Login; returns the text of the new dialog it brings up. */
    static String loginSays(DlgLogin login, String user, String agent, String password) {
        // Kept so that a dialog left over from an earlier attempt is not taken for the answer.
        Dialog before = ShadowDialog.getLatestDialog();
        typeLogin(login, user, agent, password);
        // Also stops on any toast, so a login that answers with a toast fails the check below with
        // its text instead of timing out.
        waitFor(() -> ShadowDialog.getLatestDialog() != before || ShadowToast.getTextOfLatestToast() != null);
        assertNotSame("no dialog, toast: " + ShadowToast.getTextOfLatestToast(), before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return dialogText();
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void loginShowsTheAgentTakesServerSettingsAndIsRememberedForTheNextStart() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // Seeds today's count file with 12 in the form yyyyMMdd/count; the 12 shows up as the last
        // figure of the record count.
        Files.writeString(new File(files, "todaycount.txt").toPath(), new myTime().GetDateSeqYMD() + "/12\n");
        // Cleared so the checks below prove that login fills in the token and the SFTP folder.
        MainAppEnv.g_strToken = "";
        MainAppEnv.g_strServerFTPDir = null;

        MainActivity main = loggedIn();
        waitFor(() -> main.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);
        assertEquals("vttest11 (상담원01)", text(main, R.id.txtLoginInfo));
        assertEquals("대기중", text(main, R.id.txtNowStatus));
        assertEquals("0/0/12건", text(main, R.id.txtRecordCount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnSendManual).getVisibility());
        // AppRun resets the SFTP address to null, so these values must come from the login
        // exchange.
        assertEquals("127.0.0.1", MainAppEnv.g_strFTPServerIP);
        assertEquals(s_servers.sftp.getPort(), MainAppEnv.g_nFTPServerPort);
        assertEquals("/upload/", MainAppEnv.g_strServerFTPDir);
        assertFalse(MainAppEnv.g_strToken.isEmpty());

        myReadINI ini = new myReadINI();
        ini.Open(MainAppEnv.g_strDefaultPath + "/config.ini");
        assertEquals("vttest11", ini.ReadKey(MainAppConstants.INI_LAST_LOGIN_USER_ID, ""));
        assertEquals("상담원01", ini.ReadKey(MainAppConstants.INI_LAST_LOGIN_AGENT_NM, ""));

        // A second start must fill in the last user and agent but never the password.
        DlgLogin next = startApp();
        assertEquals("vttest11", next.edtUserID.getText().toString());
        assertEquals("상담원01", next.edtAgentNM.getText().toString());
        assertEquals("", next.edtPassword.getText().toString());
    }

    @Test
    public void missingInputOrSettingsIsAskedForAndNothingIsSent() {
        DlgLogin login = configured();
        assertEquals("사용자 ID를 입력하세요", loginSays(login, "", "상담원01", "pass1111"));
        assertEquals("상담원명을 입력하세요", loginSays(login, "vttest11", "", "pass1111"));
        assertEquals("비밀번호를 입력하세요", loginSays(login, "vttest11", "상담원01", ""));
        // The settings are checked only after the fields pass, so the server address and the
        // record path are broken one at a time.
        MainAppEnv.g_strDBServerIP = "";
        assertEquals("서버 주소를 입력해 주세요", loginSays(login, "vttest11", "상담원01", "pass1111"));
        MainAppEnv.g_strDBServerIP = "127.0.0.1";
        // The default record root counts as a path that is not set.
        MainAppEnv.g_strRecordPath = MainAppConstants.DEFAULT_ROOT_RECORD_PATH;
        assertEquals("녹음 파일 경로를 설정해 주세요", loginSays(login, "vttest11", "상담원01", "pass1111"));
        // No login thread was created, so none of these cases reached the server.
        assertNull(login.m_loginThread);
        assertFalse(MainAppEnv.m_bLoginOK);
    }

    @Test
    public void wrongPasswordAndUnknownIdAreRefused() {
        DlgLogin login = configured();
        assertEquals("비밀번호가 잘못되었습니다.", loginSays(login, "vttest11", "상담원01", "pass9999"));
        assertEquals("등록되지 않은 ID 입니다.", loginSays(login, "nobody", "상담원01", "pass1111"));
        assertFalse(MainAppEnv.m_bLoginOK);
    }

    @Test
    public void agentInUseOnAnotherPhoneIsTakenOverOnYes() {
        // Logs the same agent in from another number directly through RequestProcess on port 7111,
        // so the app's own login then finds the agent busy.
        RequestProcess other = new RequestProcess();
        ServerConstants.m_strServerIP = "127.0.0.1";
        ServerConstants.m_nServerPort = 7111;
        other.m_strReqWorkGubun = ServerConstants.REQUEST_LOGIN;
        other.m_strUserID = "vttest11";
        other.m_strAgentNm = "상담원01";
        other.m_strPassword = "pass1111";
        other.m_strAgentTelNum = "01099998888";
        other.m_strIgnore = "Ignore"; // takes the agent over from any earlier session
        assertTrue(other.Query());
        assertEquals(ServerConstants.RES_OK, other.m_strResCode);

        DlgLogin login = configured();
        assertEquals("이미 사용중인 상담원입니다.\n연결을 끊고 다시 로그인 하시겠습니까?",
                loginSays(login, "vttest11", "상담원01", "pass1111"));
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box instanceof DlgMyMsgBoxYesNo);
        assertFalse(MainAppEnv.m_bLoginOK);

        // Pressing OK on the yes/no box retries the login with m_strIgnore set, and the login then
        // succeeds.
        box.findViewById(R.id.btn_my_msg_box_yes_no_OK).performClick();
        waitFor(() -> MainAppEnv.m_bLoginOK);
        assertEquals("Ignore", login.m_loginThread.work.m_strIgnore);
        assertFalse(box.isShowing());
    }

    @Test
    public void unreachableServerTimesOut() {
        DlgLogin login = configured();
        // A different address from the one the servers answer on, so the login gets no reply and
        // ends in the timeout message.
        MainAppEnv.g_strDBServerIP = "127.0.0.2";
        assertEquals("연결 시간이 초과 되었습니다. 다시 시도해 주세요",
                loginSays(login, "vttest11", "상담원01", "pass1111"));
        assertFalse(MainAppEnv.m_bLoginOK);
    }
}
