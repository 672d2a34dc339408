/*
 * Runs the login screen: it checks that a server address and record path are set and that the user
 * ID, agent name and password fields are filled, then sends the login request on a background
 * LoginThread. The thread fills a RequestProcess from the entered values and MainAppEnv globals,
 * then queries the server. On success it copies the returned FTP, timing and token values into
 * MainAppEnv, restores today's send count from todaycount.txt, posts UI updates to the main
 * activity and then calls runSendOK, which closes this screen. On failure it posts to this
 * activity's main-looper handler, which shows either a plain box or a yes/no prompt. Yes on that
 * prompt starts a new thread with m_bAlreadyAgent set, so the request carries "Ignore". The
 * strUserID, strAgentNM and strPassword fields are written on the UI thread before a thread starts
 * and are read by that thread.
 */
package com.zentavo.inn_powermrs_n;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.zentavo.inn_powermrs_n.Server.RequestProcess;
import com.zentavo.inn_powermrs_n.Server.ServerConstants;

import java.util.List;
import java.util.Locale;

import myCommon.myAPI;
import myCommon.myFile;
import myCommon.myFormat;
import myCommon.myTime;

public class DlgLogin extends AppCompatActivity {

    /**
     * Set to this in onCreate and passed as the context to every dialog built here.
     */
    DlgLogin m_appActivity;
    /**
     * Filled from the text fields only when Login is pressed; the re-login path started from the
     * handler reuses these last values without reading the fields again.
     */
    String strUserID;
    String strAgentNM;
    String strPassword;
    /**
     * Bound in onCreate; the user ID and agent name fields are prefilled from the last successful
     * login.
     */
    TextInputEditText edtUserID;
    TextInputEditText edtAgentNM;
    TextInputEditText edtPassword;
    /**
     * Replaced by each call to EnterSettingInfo, EnterLoginInfo or ShowMsgBox, so only the most
     * recently created box is referenced.
     */
    private DlgMyMsgBox m_dlgMyMsgBox;
    private DlgMyMsgBoxYesNo m_dlgMyMsgBoxYesNo;
    private DlgSetConfig m_dlgSetConfig;
    /**
     * Holds the most recently started login thread; a new instance is created for every attempt,
     * because a Thread can be started only once.
     */
    LoginThread m_loginThread;

    // 핸들러------------------------------------------------------------------------------------------------------------------
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, so the dialogs and toasts created in these branches are
            // built on the UI thread even when LoginThread posted the message from its worker
            // thread.
            if (msg.what == MainAppConstants.SND_MSG_MSG_AND_EXIT) {
            } else if (msg.what == MainAppConstants.SND_MSG_LOGIN_SHOW_MSG_BOX) {
                // msg.obj is the String that SendUIHandler stored, so toString returns the failure
                // text from GetPopupMessage.
                ShowMsgBox(msg.obj.toString());

            } else if (msg.what == MainAppConstants.SND_MSG_LOGIN_FORCE_RELOGIN_OPTION) {
                LoginRetryOption(msg.obj.toString());
            }
            else if (msg.what == MainAppConstants.SND_MSG_LOGIN_START_LOGIN_THREAD) {
                // Setting the flag before the thread is built makes run_thread send m_strIgnore as
                // "Ignore"; within this file only a wrong-password reply clears it again.
                MainAppEnv.m_bAlreadyAgent = true;
                MyThreadFunction function = new MyThreadFunction() {
                    // SetLogin 성공
                    @Override
                    public void runSendOK(String strRecvData) {
                        //로그인 완료(정상적인 로그인이 되었을 경우에만 아래로직실행)-------------------------------------------------------------------
                        MainAppEnv.m_bLoginOK = true;
                        // runSendOK is called at the end of run_thread, so these lines run on the
                        // worker thread; the layout change reaches the main activity through its
                        // own handler.
                        MainAppEnv.m_nLoginState = MainAppConstants.LOGIN_STATE_COMPLATE;
                        MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_SET_MAIN_LAYOUT_VISIABLE, "1");
                        finish(); // Activity Close
                        //------------------------------------------------------
                    }

                    @Override
                    public void runSendFail(String strFailMsg) {
                        //서버 답변이 좋지 않을 때
                        runOnUiThread(() -> EnterLoginInfo(strFailMsg));
                    }
                };
                // No fields are read here, so the new thread sends the user ID, agent name and
                // password captured by the last Login press.
                m_loginThread = new LoginThread(function);
                m_loginThread.start();
            }else if (msg.what == MainAppConstants.SND_MSG_TOAST_MSG) {
                // Used only by LoginThread.run to report an exception, so a crash in the login
                // code shows as a short toast.
                Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    // Overrided Method------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        // Locks the screen to portrait for this activity only.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        m_appActivity = this;
        // True only when the installed package is marked debuggable; only then are empty
        // last-login values replaced with fixed development defaults, so other builds show only
        // what an earlier login saved.
        boolean apkDebuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if(apkDebuggable)
        {
            // 개발자용
            if(MainAppEnv.m_strLastLoginUserID.equals("")) MainAppEnv.m_strLastLoginUserID = "vttest11";
            if(MainAppEnv.m_strLastLoginAgentNM.equals("")) MainAppEnv.m_strLastLoginAgentNM = "상담원01";
        }
        edtUserID = findViewById(R.id.edtUserID);//ID
        edtAgentNM = findViewById(R.id.edtAgentNM);//이름.
        edtPassword = findViewById(R.id.edtPassword);// 비밀번호
        // These values are set and written to the ini by run_thread after a successful login, so
        // the next launch shows them again.
        if(!MainAppEnv.m_strLastLoginUserID.equals("")) edtUserID.setText(MainAppEnv.m_strLastLoginUserID);
        if(!MainAppEnv.m_strLastLoginAgentNM.equals("")) edtAgentNM.setText(MainAppEnv.m_strLastLoginAgentNM);

        // One listener instance serves all three buttons and picks the action from the view id.
        BtnOnClickListener onClickListener = new BtnOnClickListener();
        Button cancelBtn = findViewById(R.id.btn_activity_login_Exit);
        cancelBtn.setOnClickListener(onClickListener);
        Button configBtn = findViewById(R.id.btnSetConfig);
        configBtn.setOnClickListener(onClickListener);
        Button loginBtn = findViewById(R.id.btnLogin);
        loginBtn.setOnClickListener(onClickListener);
    }

    /**
     * Can be called from any thread, because the message is queued to the main-looper handler.
     * strParam becomes msg.obj, and the branches that call msg.obj.toString() need it to be
     * non-null.
     */
    public void SendUIHandler(int nCmdCode, String strParam) {
        Message msg = handler.obtainMessage();
        msg.what = nCmdCode;
        msg.obj = strParam;
        handler.sendMessage(msg);
    }

    //셋팅 다이얼로그 실행
    public void RunSetConfig() {
        // All three callbacks are empty, so this listener only satisfies the dialog constructor;
        // DlgSetConfig does its own work.
        MyMsgBox myMsgBox = new MyMsgBox() {
            @Override
            public void runPositive() {
            }

            @Override
            public void runCancel() {
            }

            @Override
            public void runNegative() {

            }
        };
        m_dlgSetConfig = new DlgSetConfig(m_appActivity, myMsgBox);
        // Not cancelable, so the back key and touches outside the dialog do not dismiss it.
        m_dlgSetConfig.setCancelable(false);
        m_dlgSetConfig.show();
    }

    //셋팅정보 입력 다이얼로그 실행
    public void EnterSettingInfo(String strMsg) {
        // Only the positive button acts: it opens the settings dialog, so the user can go straight
        // from the warning to fixing the missing value.
        MyMsgBox myMsgBox = new MyMsgBox() {
            @Override
            public void runPositive() {
                RunSetConfig();
            }

            @Override
            public void runCancel() {
            }

            @Override
            public void runNegative() {
            }
        };
        m_dlgMyMsgBox = new DlgMyMsgBox(m_appActivity, myMsgBox);
        m_dlgMyMsgBox.setCancelable(false);
        m_dlgMyMsgBox.SetDisplayMsg(strMsg);
        m_dlgMyMsgBox.show();
    }

    //로그인정보 확인할수 있는 다이얼로그 실행+로그인실패필드
    public void EnterLoginInfo(String strMsg) {
        // The callbacks are empty, so the box only shows text. It is called on the UI thread from
        // onClick and, for connection and other runSendFail errors, through runOnUiThread.
        MyMsgBox myMsgBox = new MyMsgBox() {
            @Override
            public void runPositive() {
            }

            @Override
            public void runCancel() {
            }

            @Override
            public void runNegative() {
            }
        };
        m_dlgMyMsgBox = new DlgMyMsgBox(m_appActivity, myMsgBox);
        m_dlgMyMsgBox.setCancelable(false);
        m_dlgMyMsgBox.SetDisplayMsg(strMsg);
        m_dlgMyMsgBox.show();
    }

    public void ShowMsgBox(String strMsg) {
        // Same as EnterLoginInfo. It is used for server failure codes posted through
        // SND_MSG_LOGIN_SHOW_MSG_BOX.
        MyMsgBox myMsgBox = new MyMsgBox() {
            @Override
            public void runPositive() {
            }

            @Override
            public void runCancel() {
            }

            @Override
            public void runNegative() {
            }
        };
        m_dlgMyMsgBox = new DlgMyMsgBox(m_appActivity, myMsgBox);
        m_dlgMyMsgBox.setCancelable(false);
        m_dlgMyMsgBox.SetDisplayMsg(strMsg);
        m_dlgMyMsgBox.show();
    }

    /**
     * Shown only for the already-in-use agent reply. No and cancel do nothing, so the screen stays
     * as it was and the user can edit the fields and press Login again.
     */
    public void LoginRetryOption(String strMsg){
        MyMsgBox myMsgBox = new MyMsgBox() {
            @Override
            public void runPositive() {
                // Yes does not start a thread here. It posts SND_MSG_LOGIN_START_LOGIN_THREAD, and
                // the handler then sets m_bAlreadyAgent and starts a new LoginThread.
                SendUIHandler(MainAppConstants.SND_MSG_LOGIN_START_LOGIN_THREAD, "");
            }
            @Override
            public void runCancel() {
            }
            @Override
            public void runNegative() {
            }
        };
        m_dlgMyMsgBoxYesNo = new DlgMyMsgBoxYesNo(m_appActivity, myMsgBox);
        m_dlgMyMsgBoxYesNo.SetDisplayMsg(strMsg);
        m_dlgMyMsgBoxYesNo.setCancelable(false);
        m_dlgMyMsgBoxYesNo.show();
    }

    /**
     * With back disabled, this screen can be left only through the Exit button or a successful
     * login, whose runSendOK calls finish().
     */
    @Override
    public void onBackPressed() {
        // 아무일도 안함(백키비활성화)
    }


    class BtnOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Exit sets LOGIN_STATE_EXIT, closes the main activity and its task, then ends the process
            // with System.exit(0).
            if (v.getId() == R.id.btn_activity_login_Exit) {
                //종료 버튼
                //-----------------------------------------------------------------------
                MainAppEnv.m_nLoginState = MainAppConstants.LOGIN_STATE_EXIT;
                // The main activity and its task are closed first, then this activity;
                // System.exit(0) then ends the process, so no code after it runs.
                MainAppEnv.m_mainActivity.finishAndRemoveTask();
                MainAppEnv.m_mainActivity.finish();
                finish(); // Activity Close
                System.exit(0);
            } else if (v.getId() == R.id.btnLogin) {
                //로그인 버튼
                //-----------------------------------------------------------------------
                //  조건 체크
                if (MainAppEnv.g_strDBServerIP.equals("")) {
                    //세팅정보가 없습니다.
                    EnterSettingInfo("서버 주소를 입력해 주세요");
                } else if (MainAppEnv.g_strRecordPath.equals(MainAppConstants.DEFAULT_ROOT_RECORD_PATH)) {
                    // A record path still equal to DEFAULT_ROOT_RECORD_PATH counts as not
                    // configured.
                    EnterSettingInfo("녹음 파일 경로를 설정해 주세요");
                } else {
                    MyThreadFunction function;
                    //--------------------------------------------------------------------------------------------------------------------------------
                    strUserID = edtUserID.getText().toString();
                    strAgentNM = edtAgentNM.getText().toString();
                    strPassword = edtPassword.getText().toString();
                    if (strUserID.equals("")) {
                        EnterLoginInfo("사용자 ID를 입력하세요");
                    } else if (strAgentNM.equals("")) {
                        EnterLoginInfo("상담원명을 입력하세요");
                    } else if (strPassword.equals("")) {
                        EnterLoginInfo("비밀번호를 입력하세요");
                    } else {
                        // Same success and failure handling as the
                        // SND_MSG_LOGIN_START_LOGIN_THREAD re-login path in the handler.
                        function = new MyThreadFunction() {
                            // SetLogin 성공
                            @Override
                            public void runSendOK(String strRecvData) {
                                //로그인 완료(정상적인 로그인이 되었을 경우에만 아래로직실행)-------------------------------------------------------------------
                                MainAppEnv.m_bLoginOK = true;
                                MainAppEnv.m_nLoginState = MainAppConstants.LOGIN_STATE_COMPLATE;
                                MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_SET_MAIN_LAYOUT_VISIABLE, "1");
                                finish(); // Activity Close
                                //------------------------------------------------------
                            }
                            // SetLogin 실패
                            @Override
                            public void runSendFail(String strFailMsg) {
                                runOnUiThread(() -> EnterLoginInfo(strFailMsg));
                            }
                        };

                        // Unlike the handler path, m_bAlreadyAgent is not changed here, so the
                        // Ignore value sent depends on whatever the flag was left at.
                        m_loginThread = new LoginThread(function);
                        m_loginThread.start();
                    }
                }
            } else if (v.getId() == R.id.btnSetConfig) {
                //설정버튼
                //-----------------------------------------------------------------------
                RunSetConfig();
            }
        }
    }

    /**
     * Performs one login request per instance; each instance has its own RequestProcess, so no
     * result fields carry over from an earlier attempt.
     */
    class LoginThread extends Thread {
        RequestProcess work = new RequestProcess();
        MyThreadFunction m_myFunction;

        public LoginThread(MyThreadFunction _function) {
            m_myFunction = _function;
        }

        public void run_thread() {
            // The server address and port are static values in ServerConstants, set just before
            // Query; the port is fixed and does not come from the settings.
            ServerConstants.m_strServerIP = MainAppEnv.g_strDBServerIP;
            ServerConstants.m_nServerPort = 7111;
            work.m_strReqWorkGubun = ServerConstants.REQUEST_LOGIN;
            work.m_strUserID = strUserID;
            work.m_strAgentNm = strAgentNM;
            work.m_strPassword = strPassword;
            // "Ignore" is sent only when m_bAlreadyAgent is true, which the handler sets after Yes
            // on the already-in-use prompt; otherwise an empty string is sent.
            if(MainAppEnv.m_bAlreadyAgent){
                work.m_strIgnore = "Ignore";
            }
            else{
                work.m_strIgnore = "";
            }
            work.m_strAgentTelNum = MainAppEnv.m_strPhoneNumber;
            // A false Query counts as a connection failure: it is logged, runSendFail shows the
            // timeout message on the UI thread, and no global state is changed.
            if (work.Query() == false) {
                MainAppEnv.AddLogAndError("Login Failed (Connect error)");
                m_myFunction.runSendFail("연결 시간이 초과 되었습니다. 다시 시도해 주세요");
                return;
            }
            // 코드 성공
            String strResCode = work.m_strResCode;
            // Taken once so every today's-date comparison below uses the same instant.
            myTime currentTime = new myTime();

            if (strResCode.equals(ServerConstants.RES_OK)) {
                // An empty token in the reply leaves the previous g_strToken in place.
                if(!work.m_strToken.equals("")){
                    MainAppEnv.g_strToken = work.m_strToken;
                }
                // The main activity gets SND_MSG_SET_LOGIN_INFO before the user globals are
                // updated and SND_MSG_SET_NOW_STATUS with "대기중" after.
                MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_SET_LOGIN_INFO, "");
                MainAppEnv.m_strLastLoginUserID = strUserID;
                MainAppEnv.m_strLastLoginAgentNM = strAgentNM;
                MainAppEnv.m_strUserID = strUserID;
                MainAppEnv.m_strAgentNM = strAgentNM;
                // Persisting both values lets onCreate prefill the fields on the next launch.
                MainAppEnv.m_ini.WriteKey(MainAppEnv.m_strLastLoginUserID, MainAppConstants.INI_LAST_LOGIN_USER_ID);
                MainAppEnv.m_ini.WriteKey(MainAppEnv.m_strLastLoginAgentNM, MainAppConstants.INI_LAST_LOGIN_AGENT_NM);
                MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_SET_NOW_STATUS, "대기중");
                MainAppEnv.g_strFTPServerIP = work.m_strFTPServer;
                // Converted with myFormat.ATOI. The batch-search interval is multiplied by 60, so
                // a reply of "5" stores 300 in g_nBlockIdRefreshTime.
                MainAppEnv.g_nFTPServerPort = myFormat.ATOI(work.m_strFTPPort);
                MainAppEnv.g_strServerFTPDir = work.m_strFTPDir;
                MainAppEnv.g_strServerFTPID = work.m_strFTPID;
                MainAppEnv.g_strServerFTPPW = work.m_strFTPPW;
                MainAppEnv.g_strServerId = work.m_strDataServerID;
                MainAppEnv.g_nBlockIdRefreshTime = myFormat.ATOI(work.m_strBatchSearchInterval)*60;
                MainAppEnv.g_nCompleteListSave = myFormat.ATOI(work.m_strCompleteListSave);
                // A missing or "0" interval stores 0; any other value goes through ATOI. For
                // example, "10" stores 10.
                if(work.m_strSendLogInterval == null || work.m_strSendLogInterval.equals("0")){
                    MainAppEnv.g_nSendLogInterval = 0;
                }
                else{
                    MainAppEnv.g_nSendLogInterval = myFormat.ATOI(work.m_strSendLogInterval);
                }
                // The version code and log interval are ints, hence %d; the other entries are
                // strings formatted with %s.
                String log = String.format(Locale.getDefault(), "SetLogin user_id(%s), name(%s), ftp_ip(%s), device_model(%s), os(%s), app version(%s), app version code(%d), ftp_dir(%s), ip(%s), log interval(%d)",
                        MainAppEnv.m_strUserID, MainAppEnv.m_strAgentNM, MainAppEnv.g_strFTPServerIP, MainAppEnv.m_strDeviceName, MainAppEnv.m_strOSVersion, MainAppEnv.m_strAppVersionName, MainAppEnv.m_nAppVersionCode, MainAppEnv.g_strServerFTPDir, MainAppEnv.m_strLocalIP, MainAppEnv.g_nSendLogInterval);
                MainAppEnv.AddLog(log);
                // Stamps the current time as the starting point of the block refresh interval.
                MainAppEnv.g_oldBlockTime.GetCurrentTime();
                ////////////////////////////////// 메인 프로세서 기동///////////////////////////////////////////////////////////////
                MainAppEnv.g_bThread = true;
                // Only auto mode stamps g_oldTime. The main activity gets
                // SND_MSG_SET_VISIABLE_MANUAL_SEND_BUTTON with "0" in auto mode and "1" otherwise.
                if(MainAppEnv.m_bSendAutoMode){
                    MainAppEnv.g_oldTime.GetCurrentTime();
                    MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_SET_VISIABLE_MANUAL_SEND_BUTTON, "0");
                }
                else{
                    MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_SET_VISIABLE_MANUAL_SEND_BUTTON, "1");
                }
                ///////////////////////////// 업무정보 처리///////////////////////////////////////////////////////////////

                String strTodayFile = MainAppEnv.g_strDefaultPath + "/todaycount.txt";
                // Stays false when the file is missing, cannot be opened, or holds only empty
                // lines; the block after the loop then sets today's date and a count of 0.
                boolean bReadData = false;
                if (myAPI.QueryFileExist(strTodayFile)) {
                    myFile fileRead = new myFile();
                    if (fileRead.OpenRead(strTodayFile)) {
                        List<String> arrayStr = fileRead.ReadAllArray("utf-8");
                        fileRead.CloseRead();
                        for (int i = 0; i < arrayStr.size(); i++) {
                            String strBuf = arrayStr.get(i);
                            if (!strBuf.equals("")) {
                                bReadData = true;
                                // Each non-empty line is read as "<date>/<count>". If the date
                                // part equals GetDateSeqYMD(), the count is kept; for example,
                                // "<today>/12" shows "0/0/12건". Any other date resets the count to
                                // 0 for today. Every non-empty line posts SND_MSG_SET_RECORD_COUNT, so
                                // the last one wins.
                                int nPos = strBuf.indexOf("/");
                                // A non-empty line without "/" gives nPos -1, and substring
                                // throws; run() catches that, shows the toast, and runSendOK is
                                // never reached, so the screen stays open.
                                MainAppEnv.g_strToday = strBuf.substring(0, nPos);
                                if (MainAppEnv.g_strToday.equals(currentTime.GetDateSeqYMD())) {
                                    MainAppEnv.g_nTodaySendCount = myFormat.ATOI(strBuf.substring(nPos + 1));
                                } else {
                                    MainAppEnv.g_strToday = currentTime.GetDateSeqYMD();
                                    MainAppEnv.g_nTodaySendCount = 0;
                                }
                                // The first two fields are always shown as 0; only the third
                                // reflects g_nTodaySendCount. For example, a count of 7 displays
                                // "0/0/7건".
                                String strDisp = String.format(Locale.getDefault(), "0/0/%d건", MainAppEnv.g_nTodaySendCount);
                                MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_SET_RECORD_COUNT, strDisp);
                            }
                        }
                    }
                }
                if (bReadData == false) {
                    MainAppEnv.g_strToday = currentTime.GetDateSeqYMD();
                    MainAppEnv.g_nTodaySendCount = 0;
                }
                //스레드 시작============================================================================================================
                MainAppEnv.g_bMainProcessThreadStop = false;
                // Called only after every global above is set and the stop flag is cleared, so the
                // main activity sees complete login state when the layout is shown.
                m_myFunction.runSendOK("");
                //-----------------------------------------------------------------
            } else {
                //로그
                String strLog = String.format("Login Failed (%s)", strResCode);
                // The raw server code is logged before any message is chosen, so the log keeps the
                // code even though the user sees GetPopupMessage text.
                MainAppEnv.AddLog(strLog);

                // 서버 답변이 좋지 않다일때...
                boolean bAddMsg = false;
                // In this chain only two branches change anything: ALREADY_AGENT_NM sets bAddMsg,
                // and WRONG_PASSWORD clears m_bAlreadyAgent. Every other listed code falls through
                // to the plain message box.
                if (strResCode.equals(ServerConstants.RES_ERROR_NOT_REG_ID)) {
                } else if (strResCode.equals(ServerConstants.RES_ERROR_ALREADY_AGENT_NM) ||
                        strResCode.equals(ServerConstants.RES_ERROR_NOT_REG_AGENT) ||
                        strResCode.equals(ServerConstants.RES_ERROR_AGENT_BLOCK) ||
                        strResCode.equals(ServerConstants.RES_ERROR_NOT_REG_EXTENTION)) {
                    // ALREADY_AGENT_NM일 때만 재로그인 여부를 묻는다
                    if (strResCode.equals(ServerConstants.RES_ERROR_ALREADY_AGENT_NM)) bAddMsg = true;
                } else if (strResCode.equals(ServerConstants.RES_ERROR_WRONG_PASSWORD)) {
                    // Clearing the flag makes the next attempt send an empty m_strIgnore, so a
                    // forced re-login is not repeated with a retyped password.
                    if(MainAppEnv.m_bAlreadyAgent) MainAppEnv.m_bAlreadyAgent = false;
                } else if (strResCode.equals(ServerConstants.RES_ERROR_ID_BLOCK) ||
                        strResCode.equals(ServerConstants.RES_ERROR_LOGIN_COUNT_FULL) ||
                        strResCode.equals(ServerConstants.RES_ERROR_LOGIN_FAILED) ||
                        strResCode.equals(ServerConstants.RES_ERROR_NOT_ENOUGH_MONEY) ||
                        strResCode.equals(ServerConstants.RES_ERROR_DATA_NOT_FOUND)) {
                } else if (strResCode.equals(ServerConstants.RES_ERROR_DIFFERENT_IP)) {
                }
                //
                String strFailMsg = MainAppEnv.GetPopupMessage(strResCode);
                // Only RES_ERROR_ALREADY_AGENT_NM sets bAddMsg. That code gets the yes/no retry
                // prompt (SND_MSG_LOGIN_FORCE_RELOGIN_OPTION); every other failure code gets a
                // plain box (SND_MSG_LOGIN_SHOW_MSG_BOX) with the text from GetPopupMessage.
                if (bAddMsg == false) {
                    // Handled by ShowMsgBox on the UI thread; the text is whatever GetPopupMessage
                    // returns for strResCode.
                    SendUIHandler(MainAppConstants.SND_MSG_LOGIN_SHOW_MSG_BOX, strFailMsg);
                } else {
                    // Handled by LoginRetryOption; Yes there posts
                    // SND_MSG_LOGIN_START_LOGIN_THREAD, which repeats the login with "Ignore".
                    SendUIHandler(MainAppConstants.SND_MSG_LOGIN_FORCE_RELOGIN_OPTION, "이미 사용중인 상담원입니다.\n연결을 끊고 다시 로그인 하시겠습니까?");
                }
            }
        }

        /**
         * Any exception from run_thread is logged, sent to the web server, and shown as a toast
         * through SND_MSG_TOAST_MSG. No message box is posted.
         */
        @Override
        public void run() {
            try {
                // If run_thread throws, neither runSendOK nor runSendFail is called, so the login
                // screen stays open and only the toast tells the user.
                run_thread();
            } catch (Exception e) {
                String msg = MainAppEnv.GetStackTraceToString("LoginThread.run", e);
                Log.e(MainAppConstants.APP_TAG, msg);
                MainAppEnv.m_logTrace.AddToLogBinary(msg);
                MainAppEnv.AutoSendLogToWebServer();
                SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "LoginThread 예외오류 발생");
            }
        }
    }
}
