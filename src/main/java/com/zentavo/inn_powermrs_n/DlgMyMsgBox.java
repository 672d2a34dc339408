/*
 * A one-button message dialog. The constructor sets the layout and sets the main view's width from
 * the screen width. SetDisplayMsg fills the text, and OK calls the callback's runPositive and then
 * closes the dialog.
 */
package com.zentavo.inn_powermrs_n;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class DlgMyMsgBox extends Dialog {

    Context     m_mainActivity;
    DlgMyMsgBox         m_pDlg;
    MyMsgBox			m_myFunction = null;
    String              m_strDisplayMsg;

    public DlgMyMsgBox(Context context, MyMsgBox myFunction) {
        super(context);
        setContentView(R.layout.activity_dlg_my_msg_box);

        View vMain = findViewById(R.id.layout_my_msg_box_main);
        ViewGroup.LayoutParams layout_params =vMain.getLayoutParams();
        layout_params.width = MainAppEnv.m_nScreenWidth - 100;
        // The width is changed on the existing LayoutParams object, and requestLayout makes the
        // view apply it.
        vMain.requestLayout();

        m_mainActivity = context;
        m_myFunction = myFunction;
        m_pDlg = this;

        View.OnClickListener   _listener = new BtnOnClickListener();
        Button btn;

        btn = findViewById(R.id.btn_my_msg_box_yes_no_OK);
        btn.setOnClickListener(_listener);

    }

    /**
     * Works only after the constructor has set the content view, since it looks up lblMsg in that
     * view.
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
                // The callback runs before dismiss, so it still sees the dialog as showing.
                m_myFunction.runPositive();
                dismiss();
            }
        } //end btn click()

    }
}
