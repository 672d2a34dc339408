/*
 * A folder browser for choosing the recording directory. It starts at MainAppEnv.g_strRecordPath,
 * or at the default root when that is empty. Each list tap moves m_strCurrentFolder up or down and
 * rebuilds the list, always with ".." first. OK saves the shown path to MainAppEnv and the ini
 * file and then calls runPositive.
 */
package com.zentavo.inn_powermrs_n;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import myCommon.myAPI;

public class DlgSelectRecordPath extends Dialog {

    DlgLogin		m_dlgLogin;
    DlgSelectRecordPath			m_pDlg;
    MyMsgBox			m_myFunction = null;
    TextView            txtRecordPath;
    ListView            lstData;
    String              m_strCurrentFolder;

    private AdapterSelectRecordPath m_adapterSelectRecordPath;

    public DlgSelectRecordPath(Context context, MyMsgBox myFunction) {
        super(context);
        setContentView(R.layout.activity_dlg_select_record_path);

        // The context must be a DlgLogin, or this cast throws. DlgSetConfig passes its DlgLogin
        // here for that reason.
        m_dlgLogin = (DlgLogin)context;
        m_myFunction = myFunction;
        m_pDlg = this;

        // An empty path is replaced in MainAppEnv itself, not just in this dialog, so the default
        // root stays set even if OK is never pressed.
        if(MainAppEnv.g_strRecordPath.equals("")) {
            MainAppEnv.g_strRecordPath = MainAppConstants.DEFAULT_ROOT_RECORD_PATH;
        }
        txtRecordPath = findViewById(R.id.txtRecordPath);
        txtRecordPath.setText(MainAppEnv.g_strRecordPath);

        View.OnClickListener   _listener = new BtnOnClickListener();
        Button btn;
        btn = findViewById(R.id.btn_dlg_select_record_path_ok);
        btn.setOnClickListener(_listener);

        lstData = findViewById(R.id.lstData);

        Vector<String> vFolders = new Vector<String>();
        m_strCurrentFolder = MainAppEnv.g_strRecordPath;
        myAPI.GetFolderLists(vFolders, MainAppEnv.g_strRecordPath, "", 1);
        Collections.sort(vFolders);
        ArrayList<String> aFolders = new ArrayList<String>();
        // ".." is always row 0, so sorting the subfolders never moves it.
        aFolders.add("..");
        for(int i=0;i<vFolders.size();i++) {
            aFolders.add(vFolders.get(i));
        }
        m_adapterSelectRecordPath = new AdapterSelectRecordPath(m_dlgLogin, aFolders);
        lstData.setAdapter(m_adapterSelectRecordPath);

        lstData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedFolder = (String)parent.getItemAtPosition(position);

                String strNewCurrentFolder;
                if(selectedFolder.equals("..")) {
                    // Going up stops only when the path equals the default root exactly. A path
                    // above that root, reached by an earlier saved path, can still go higher.
                    if(m_strCurrentFolder.equals(MainAppConstants.DEFAULT_ROOT_RECORD_PATH)) {
                        strNewCurrentFolder = m_strCurrentFolder;
                    } else {
                        int nPos = m_strCurrentFolder.lastIndexOf("/");
                        // Cuts at the last slash. For example, "/storage/emulated/0/Rec" becomes
                        // "/storage/emulated/0". A slash at index 0 leaves the path as it is, so a
                        // top-level folder such as "/storage" can't go up to "/".
                        if (nPos > 0) {
                            strNewCurrentFolder = m_strCurrentFolder.substring(0, nPos);
                        } else {
                            strNewCurrentFolder = m_strCurrentFolder;
                        }
                    }
                } else {
                    strNewCurrentFolder = m_strCurrentFolder + "/" + selectedFolder;
                }

                txtRecordPath.setText(strNewCurrentFolder);
                m_strCurrentFolder = strNewCurrentFolder;

                // Reuses the vFolders vector captured from the constructor.
                myAPI.GetFolderLists(vFolders, strNewCurrentFolder, "", 1);
                Collections.sort(vFolders);
                ArrayList<String> aFolders = new ArrayList<String>();
                aFolders.add("..");
                for(int i=0;i<vFolders.size();i++) {
                    aFolders.add(vFolders.get(i));
                }
                // A new adapter is set on each move instead of updating the old one in place.
                m_adapterSelectRecordPath = new AdapterSelectRecordPath(m_dlgLogin, aFolders);
                lstData.setAdapter(m_adapterSelectRecordPath);

            }
        });

    }

    class BtnOnClickListener implements View.OnClickListener  {
        @Override
        public void onClick(View v) {
            if (v.getId() ==  R.id.btn_dlg_select_record_path_ok) {
                // Saves the label text, which always matches m_strCurrentFolder after each tap.
                MainAppEnv.g_strRecordPath = txtRecordPath.getText().toString();
                MainAppEnv.m_ini.WriteKey(MainAppEnv.g_strRecordPath, MainAppConstants.INI_RECORD_PATH);
                m_myFunction.runPositive();
                dismiss();
            }
        } //end btn click()

    }
}
