/*
 * A two-button confirm dialog. SetDisplayMsg fills the text, and each button calls one callback
 * method and then closes the dialog. OK calls runPositive and Cancel calls runNegative. Neither
 * button calls runCancel.
 */
package com.zentavo.inn_powermrs_n;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DlgMyMsgBoxYesNo extends Dialog {

    Context     m_mainActivity;
    DlgMyMsgBoxYesNo m_pDlg;
    MyMsgBox			m_myFunction = null;
    String              m_strDisplayMsg;

    public DlgMyMsgBoxYesNo(Context context, MyMsgBox myFunction) {
        super(context);
        setContentView(R.layout.activity_dlg_my_msg_box_yes_no);

        m_mainActivity = context;
        m_myFunction = myFunction;
        m_pDlg = this;

        Log.d(MainAppConstants.APP_TAG, "DlgMyMsgBoxYesNo started");

        View.OnClickListener   _listener = new BtnOnClickListener();
        Button btn;

        btn = findViewById(R.id.btn_my_msg_box_yes_no_OK);
        btn.setOnClickListener(_listener);
        btn = findViewById(R.id.btn_my_msg_box_yes_no_Cancel);
        btn.setOnClickListener(_listener);

    }

    /**
     * Must be called after construction, because lblMsg is in the layout set by the constructor.
     */
    public void SetDisplayMsg(String strMsg) {
        m_strDisplayMsg = strMsg;
        TextView txtMsg = findViewById(R.id.lblMsg);
        txtMsg.setText(m_strDisplayMsg);
    }

    class BtnOnClickListener implements View.OnClickListener  {
        @Override
        public void onClick(View v) {
            if (v.getId() ==  R.id.btn_my_msg_box_yes_no_OK) {
                m_myFunction.runPositive();
                dismiss();
            } else if (v.getId() ==  R.id.btn_my_msg_box_yes_no_Cancel) {
                // Cancel maps to runNegative. Code that waits for runCancel is never called from
                // this dialog.
                m_myFunction.runNegative();
                dismiss();
            }
        } //end btn click()

    }
}
