/*
 * A settings dialog. It shows the record path, the database server IP, device facts and two
 * switches. Each switch writes MainAppEnv and the ini file as soon as it is clicked. The IP is
 * saved only when OK is pressed. Tapping the record path label opens DlgSelectRecordPath, which
 * saves the path itself and then refreshes this label through its callback.
 */
package com.zentavo.inn_powermrs_n;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import myCommon.myFormat;

public class DlgSetConfig extends Dialog {

    DlgLogin                m_dlgLogin;
    DlgSetConfig            m_pDlg;
    MyMsgBox			    m_myFunction = null;
    TextView                txtAutoRecordPath;
    EditText                edtDBServerIP;
    CheckBox                chkUseDataNetwork;
    CheckBox                chkSendAutoMode;
    DlgSelectRecordPath     m_dlgSelectRecordPath;

    public DlgSetConfig(Context context, MyMsgBox myFunction) {
        super(context);
        setContentView(R.layout.activity_set_config);

        // The context must be a DlgLogin. It is passed on to DlgSelectRecordPath, which needs one.
        m_dlgLogin = (DlgLogin)context;
        m_myFunction = myFunction;
        m_pDlg = this;

        txtAutoRecordPath = findViewById(R.id.txtAutoRecordPath);
        txtAutoRecordPath.setText(MainAppEnv.g_strRecordPath);

        edtDBServerIP = findViewById(R.id.edtDBServerIP);
        edtDBServerIP.setText(MainAppEnv.g_strDBServerIP);

        TextView txtModel = findViewById(R.id.txtModel);
        txtModel.setText(MainAppEnv.m_strDeviceName);

        TextView txtOSVersion = findViewById(R.id.txtOSVersion);
        txtOSVersion.setText(MainAppEnv.m_strDisplayOSVersion);
        TextView txtPhoneNumber = findViewById(R.id.txtPhoneNumber);
        txtPhoneNumber.setText(myFormat.FormatTelNum(MainAppEnv.m_strPhoneNumber, "-"));


        View.OnClickListener   _listener = new BtnOnClickListener();
        Button btn;
        // The plain path label is made clickable and shares the button listener, which tells
        // clicks apart by view id.
        txtAutoRecordPath.setOnClickListener(_listener);
        btn = findViewById(R.id.btn_dlg_set_config_ok);
        btn.setOnClickListener(_listener);

        View.OnClickListener   _checkListener = new CheckOnClickListener();
        chkUseDataNetwork = findViewById(R.id.chkUseDataNetwork);
        chkUseDataNetwork.setOnClickListener(_checkListener);
        chkUseDataNetwork.setChecked(MainAppEnv.m_bUseDataNetwork);
        chkSendAutoMode = findViewById(R.id.chkSendAutoMode);
        chkSendAutoMode.setOnClickListener(_checkListener);
        chkSendAutoMode.setChecked(MainAppEnv.m_bSendAutoMode);

    }

    class BtnOnClickListener implements View.OnClickListener  {
        @Override
        public void onClick(View v) {
            if (v.getId() ==  R.id.btn_dlg_set_config_ok) {
                // Only the IP is stored here. The path and the switches were already saved when
                // they changed, so closing with OK doesn't undo them.
                MainAppEnv.g_strDBServerIP = edtDBServerIP.getText().toString();
                MainAppEnv.m_ini.WriteKey(MainAppEnv.g_strDBServerIP, MainAppConstants.INI_DB_SERVER_IP);
                m_myFunction.runPositive();
                dismiss();
            } else if (v.getId() == R.id.txtAutoRecordPath) {
                MyMsgBox dlgCallBack = new MyMsgBox() {
                    public void runPositive() {
                        // Runs after DlgSelectRecordPath has stored the new path in MainAppEnv, so
                        // the label shows the saved value.
                        txtAutoRecordPath.setText(MainAppEnv.g_strRecordPath);
                    }
                    public void runCancel() {}
                    public void runNegative() {}
                };

                m_dlgSelectRecordPath = new DlgSelectRecordPath(m_dlgLogin, dlgCallBack);
                // Not cancelable, so the child can only close through its OK button, which always
                // saves a path.
                m_dlgSelectRecordPath.setCancelable(false);
                m_dlgSelectRecordPath.show();

            }
        } //end btn click()

    }

    class CheckOnClickListener implements View.OnClickListener  {
        @Override
        public void onClick(View v) {
            if (v.getId() ==  R.id.chkUseDataNetwork) {
                // By the time onClick runs, isChecked already shows the new state after the
                // toggle.
                if(chkUseDataNetwork.isChecked()) {
                    MainAppEnv.m_bUseDataNetwork = true;
                    // The flag is saved as "1" for on and "0" for off.
                    MainAppEnv.m_ini.WriteKey("1", MainAppConstants.INI_USE_DATA_NETWORK);
                } else {
                    MainAppEnv.m_bUseDataNetwork = false;
                    MainAppEnv.m_ini.WriteKey("0", MainAppConstants.INI_USE_DATA_NETWORK);
                }
            } else if (v.getId() == R.id.chkSendAutoMode) {
                if(chkSendAutoMode.isChecked()) {
                    MainAppEnv.m_bSendAutoMode = true;
                    MainAppEnv.m_ini.WriteKey("1", MainAppConstants.INI_SEND_AUTO_MODE);
                } else {
                    MainAppEnv.m_bSendAutoMode = false;
                    MainAppEnv.m_ini.WriteKey("0", MainAppConstants.INI_SEND_AUTO_MODE);
                }
            }
        } //end btn click()

    }
}
