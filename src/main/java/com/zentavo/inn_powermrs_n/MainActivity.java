/*
 * Sets up and runs the main screen. onCreate fills MainAppEnv with paths, config.ini settings,
 * device data and the version, wires the buttons, and asks for the phone permissions. StartApp
 * starts the worker threads only once, then checks the version on a background thread. Those
 * threads change the screen only through SendUIHandler, whose messages reach handler on the main
 * looper. There each code becomes a view change, a toast or a message box. Logout and ExitApp set
 * the shared MainAppEnv flags that CheckAudioFileThread's loop reads: g_bMainProcessThreadStop
 * pauses it and g_bThreadExit ends it.
 */
package com.zentavo.inn_powermrs_n;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentavo.inn_powermrs_n.Server.RequestProcess;
import com.zentavo.inn_powermrs_n.Server.ServerConstants;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import myCommon.myTime;

/**
 * The start and the main screen: fills MainAppEnv, starts the worker threads, checks the app
 * version and opens the login screen; then shows the login info, status and counts.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so every instance of the activity shares it. onCreate resets it to the current time,
     * and it also names the day's log file.
     */
    public static myTime m_programStartTime = new myTime();
    /**
     * Holds only the latest message box; each ShowMsgBox call replaces it.
     */
    private DlgMyMsgBox m_dlgMyMsgBox;
    private DlgManualSendRecord m_dlgManualSendRecord;

    // 핸들러------------------------------------------------------------------------------------------------------------------
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Every message needs a non-null obj, because it is turned to text here even for codes
            // that ignore it; SendUIHandler stores strParam there.
            String strParam = msg.obj.toString();
            // The login info is read from MainAppEnv, so strParam is not used for this code.
            if (msg.what == MainAppConstants.SND_MSG_SET_LOGIN_INFO) {
                TextView txtLoginInfo = findViewById(R.id.txtLoginInfo);
                txtLoginInfo.setText(String.format("%s (%s)", MainAppEnv.m_strUserID, MainAppEnv.m_strAgentNM));
            } else if (msg.what == MainAppConstants.SND_MSG_SET_VISIABLE_MANUAL_SEND_BUTTON) {
                // Only "1" shows the button; any other text hides it with GONE, which also frees
                // its space in the layout.
                findViewById(R.id.btnSendManual).setVisibility(strParam.equals("1") ? View.VISIBLE : View.GONE);
            } else if (msg.what == MainAppConstants.SND_MSG_SET_NOW_STATUS) {
                ((TextView) findViewById(R.id.txtNowStatus)).setText(strParam);
            } else if (msg.what == MainAppConstants.SND_MSG_SET_RECORD_COUNT) {
                ((TextView) findViewById(R.id.txtRecordCount)).setText(strParam);
            } else if (msg.what == MainAppConstants.SND_MSG_SET_MAIN_LAYOUT_VISIABLE) {
                // Hiding main_layout is how logout and a failed agent check blank the screen
                // before the login screen returns.
                findViewById(R.id.main_layout).setVisibility(strParam.equals("1") ? View.VISIBLE : View.GONE);
            } else if (msg.what == MainAppConstants.SND_MSG_TOAST_MSG) {
                // The application context lets the toast show even while a dialog is in front.
                Toast.makeText(getApplicationContext(), strParam, Toast.LENGTH_SHORT).show();
            } else if (msg.what == MainAppConstants.SND_MSG_MSG_AND_EXIT) {
                // OK ends the app.
                ShowMsgBox(strParam, () -> ExitApp());
            } else if (msg.what == MainAppConstants.SND_MSG_SHOW_MSG_BOX) {
                // OK brings the user back to the login screen.
                ShowMsgBox(strParam, () -> ShowLogin());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainAppEnv.m_mainActivity = this;
        // Taken before the log file name is built, so the log is named after the day of this
        // start.
        m_programStartTime.GetCurrentTime();
        ((TextView) findViewById(R.id.txtStartTime)).setText(m_programStartTime.ToFmtString());

        // 환경 설정---------------------------------------------------------------------------------------------------------------
        MainAppEnv.g_strDefaultPath = getFilesDir().getAbsolutePath();
        // CheckAudioFileThread marks each sent file by an empty file of the same name in this
        // folder.
        MainAppEnv.g_strSucceedPath = MainAppEnv.g_strDefaultPath + "/succeed";
        // mkdirs does nothing when the folder already exists.
        new File(MainAppEnv.g_strSucceedPath).mkdirs();
        // One log file per start day under the app's files folder.
        MainAppEnv.m_logTrace.m_szLogFilename = MainAppEnv.g_strDefaultPath + "/" + m_programStartTime.GetDateSeqYMD() + ".log";
        MainAppEnv.m_ini.Open(MainAppEnv.g_strDefaultPath + "/config.ini");
        // Each setting falls back to the second argument when config.ini lacks the key.
        MainAppEnv.g_strRecordPath = MainAppEnv.m_ini.ReadKey(MainAppConstants.INI_RECORD_PATH, MainAppConstants.DEFAULT_ROOT_RECORD_PATH);
        MainAppEnv.g_strDBServerIP = MainAppEnv.m_ini.ReadKey(MainAppConstants.INI_DB_SERVER_IP, "");
        // The data network is allowed unless the ini holds a value other than "1".
        MainAppEnv.m_bUseDataNetwork = MainAppEnv.m_ini.ReadKey(MainAppConstants.INI_USE_DATA_NETWORK, "1").equals("1");
        // Automatic sending is off unless the ini holds exactly "1".
        MainAppEnv.m_bSendAutoMode = MainAppEnv.m_ini.ReadKey(MainAppConstants.INI_SEND_AUTO_MODE, "0").equals("1");
        MainAppEnv.m_strLastLoginUserID = MainAppEnv.m_ini.ReadKey(MainAppConstants.INI_LAST_LOGIN_USER_ID, "");
        MainAppEnv.m_strLastLoginAgentNM = MainAppEnv.m_ini.ReadKey(MainAppConstants.INI_LAST_LOGIN_AGENT_NM, "");

        MainAppEnv.Build_HOST = Build.HOST;
        MainAppEnv.m_strDeviceName = Build.MODEL;
        MainAppEnv.m_strDeviceCompany = Build.MANUFACTURER;
        MainAppEnv.m_strOSVersion = Build.VERSION.RELEASE;
        MainAppEnv.m_strDisplayOSVersion = String.format("Android %s (API %d)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            MainAppEnv.m_strAppVersionName = info.versionName;
            // On NameNotFoundException both version fields keep their earlier values, and the
            // error is logged.
            MainAppEnv.m_nAppVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            MainAppEnv.AddLogAndError("MainActivity package info error:" + e);
        }
        MainAppEnv.m_nScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // Taken once here; a later change of network does not update it.
        MainAppEnv.m_strLocalIP = GetLocalIP();
        MainAppEnv.AddLog(String.format("MainActivity start version(%s) device(%s %s) os(%s)", MainAppEnv.m_strAppVersionName, MainAppEnv.m_strDeviceCompany, MainAppEnv.m_strDeviceName, MainAppEnv.m_strOSVersion));

        // One listener serves all four buttons and tells them apart by view id.
        BtnOnClickListener onClickListener = new BtnOnClickListener();
        findViewById(R.id.btnSendManual).setOnClickListener(onClickListener);
        findViewById(R.id.btnSendLog).setOnClickListener(onClickListener);
        findViewById(R.id.btnLogout).setOnClickListener(onClickListener);
        findViewById(R.id.btn_main_activity_Exit).setOnClickListener(onClickListener);

        // The start goes on once the phone permissions are answered.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // The start goes on in onRequestPermissionsResult, whatever the user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE}, MainAppConstants.REQUEST_CODE);
        } else {
            StartApp();
        }
    }

    /**
     * grantResults is not read here; StartApp copes with a refusal by catching SecurityException.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MainAppConstants.REQUEST_CODE) {
            StartApp();
        }
    }

    /**
     * Reads the phone number when allowed, starts the threads once, then checks the app version off
     * the UI thread: "<<OK>>" opens the login screen, any other answer ends in the exit message.
     */
    void StartApp() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Without permission this throws SecurityException, and m_strPhoneNumber keeps its
            // earlier value.
            MainAppEnv.m_strPhoneNumber = tm.getLine1Number();
        } catch (SecurityException e) {
            MainAppEnv.AddLogAndError("MainActivity phone number not allowed:" + e);
        }

        // The null check keeps the worker threads single if StartApp runs again, for instance when
        // onCreate runs once more in the same process.
        if (MainAppEnv.m_checkAudioFileThread == null) {
            MainAppEnv.m_checkAudioFileThread = new CheckAudioFileThread();
            MainAppEnv.m_checkAudioFileThread.start();
            MainAppEnv.m_checkAutoLogUploadThread = new CheckAutoLogUploadThread();
            MainAppEnv.m_checkAutoLogUploadThread.start();
            new DeleteOldFileThread(this).start();
        }

        // The version check goes to the network, so it runs off the main thread.
        new Thread(() -> {
            String strResult = MainAppEnv.CheckAppVersion(MainAppEnv.m_strAppVersionName);
            if (strResult.equals("<<OK>>")) {
                // startActivity is posted to the UI thread, because this lambda runs on the
                // checker thread.
                runOnUiThread(() -> ShowLogin());
            } else {
                // Any answer other than "<<OK>>" is shown as the message text, and the box's OK
                // ends the app.
                SendUIHandler(MainAppConstants.SND_MSG_MSG_AND_EXIT, strResult);
            }
        }).start();
    }

    /**
     * This can be called from any thread. handleMessage always runs on the main thread.
     */
    public void SendUIHandler(int nCmdCode, String strParam) {
        // obtainMessage takes a message from the pool, tied to this handler.
        Message msg = handler.obtainMessage();
        msg.what = nCmdCode;
        msg.obj = strParam;
        handler.sendMessage(msg);
    }

    void ShowLogin() {
        // The state is set before DlgLogin opens.
        MainAppEnv.m_nLoginState = MainAppConstants.LOGIN_STATE_STARTED;
        startActivity(new Intent(this, DlgLogin.class));
    }

    /**
     * The message box runs onOK only on its positive button. Cancel and negative do nothing, and
     * setCancelable(false) blocks dismissing it by Back.
     */
    void ShowMsgBox(String strMsg, Runnable onOK) {
        MyMsgBox myMsgBox = new MyMsgBox() {
            @Override
            public void runPositive() {
                onOK.run();
            }

            @Override
            public void runCancel() {
            }

            @Override
            public void runNegative() {
            }
        };
        m_dlgMyMsgBox = new DlgMyMsgBox(this, myMsgBox);
        m_dlgMyMsgBox.setCancelable(false);
        m_dlgMyMsgBox.SetDisplayMsg(strMsg);
        m_dlgMyMsgBox.show();
    }

    // Ends the threads, then the app, as the login screen's Exit does.
    void ExitApp() {
        // The flag ends CheckAudioFileThread's loop. System.exit then ends the process at once, so
        // no worker gets to finish its loop.
        MainAppEnv.g_bThreadExit = true;
        MainAppEnv.m_nLoginState = MainAppConstants.LOGIN_STATE_EXIT;
        finishAndRemoveTask();
        System.exit(0);
    }

    /**
     * Returns the host address of the first IPv4 address that is not loopback, in the system's
     * interface order. It returns "" when there is none or when listing fails.
     */
    static String GetLocalIP() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) return addr.getHostAddress();
                }
            }
        } catch (Exception e) {
            Log.e(MainAppConstants.APP_TAG, "GetLocalIP error:" + e);
        }
        return "";
    }

    /**
     * Runs on the main thread. The logout's network call is therefore handed to LogoutThread.
     */
    class BtnOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnSendManual) {
                // Every callback is empty; the manual-send dialog needs a MyMsgBox to be built.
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
                m_dlgManualSendRecord = new DlgManualSendRecord(MainActivity.this, myMsgBox);
                m_dlgManualSendRecord.setCancelable(false);
                m_dlgManualSendRecord.show();
            } else if (v.getId() == R.id.btnSendLog) {
                // The false argument is passed through to MainAppEnv.SendLog as is.
                MainAppEnv.SendLog(false);
            } else if (v.getId() == R.id.btnLogout) {
                new LogoutThread().start();
            } else if (v.getId() == R.id.btn_main_activity_Exit) {
                // Exit skips the server logout and ends the app at once.
                ExitApp();
            }
        }
    }

    /**
     * Logs out with the session's token. On RES_OK the main process stops and the login screen
     * opens; a failure code is shown as a toast.
     */
    class LogoutThread extends Thread {
        @Override
        public void run() {
            RequestProcess work = CheckAudioFileThread.AgentRequest(ServerConstants.REQUEST_LOGOUT);
            // No answer is mapped to RES_ERROR_COMMUNICATION_ERROR, so it takes the same toast
            // path as a failure code from the server.
            String strResCode = work.Query() ? work.m_strResCode : ServerConstants.RES_ERROR_COMMUNICATION_ERROR;
            MainAppEnv.AddLog(String.format("Logout result(%s)", strResCode));
            if (strResCode.equals(ServerConstants.RES_OK)) {
                // This pauses CheckAudioFileThread's loop in 100 ms sleeps without ending the
                // thread.
                MainAppEnv.g_bMainProcessThreadStop = true;
                MainAppEnv.m_bLoginOK = false;
                SendUIHandler(MainAppConstants.SND_MSG_SET_MAIN_LAYOUT_VISIABLE, "0");
                // ShowLogin starts an activity, so it is posted to the UI thread rather than sent
                // as a handler code.
                runOnUiThread(() -> ShowLogin());
            } else {
                SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, MainAppEnv.GetPopupMessage(strResCode));
            }
        }
    }
}
