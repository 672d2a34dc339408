/*
 * Shows a checklist of record files and sends the checked ones in the background. The constructor
 * lists files from MainAppEnv.g_strRecordPath and keeps those dated from
 * MainAppEnv.g_nCompleteListSave days ago up to today. It sorts them newest first and binds them
 * to the list. Tapping a row flips its checkbox and recounts the selection. The send button hands
 * the checked names to a ManualSendThread, unless MainAppEnv.m_bRecordFileSending shows a send
 * already running. Both buttons call the callback's runPositive and then close the dialog.
 */
package com.zentavo.inn_powermrs_n;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import myCommon.myAPI;
import myCommon.myFormat;
import myCommon.myTime;

public class DlgManualSendRecord extends Dialog {

    MainActivity			m_mainActivity;
    ListView                lstData;
    DlgManualSendRecord		m_pDlg;
    MyMsgBox				m_myFunction = null;
    private AdapterSelectRecordFile m_adapterSelectRecordFile;

    /**
     * True when a file with this name exists under MainAppEnv.g_strSucceedPath. The constructor
     * marks sent files with MainAppEnv.IsExistSucceedFileFolder, not with this method.
     */
    public boolean CheckAlreadySended(String strFilename)
    {
        return myAPI.QueryFileExist(MainAppEnv.g_strSucceedPath + "/" + strFilename);
    }

    public DlgManualSendRecord(Context context, MyMsgBox myFunction) {
        super(context);
        setContentView(R.layout.activity_manual_send_record);
        // The context must be a MainActivity, or this cast throws ClassCastException. The adapter
        // is built from this activity.
        m_mainActivity = (MainActivity)context;
        m_myFunction = myFunction;
        m_pDlg = this;

        LinearLayout layout_main = findViewById(R.id.layout_select_record_file);
        ViewGroup.LayoutParams layout_params =layout_main.getLayoutParams();
        // Makes the dialog 100 narrower than MainAppEnv.m_nScreenWidth.
        layout_params.width = MainAppEnv.m_nScreenWidth - 100;
        layout_main.setLayoutParams(layout_params);

        View.OnClickListener   _listener = new BtnOnClickListener();
        Button btn;
        btn = findViewById(R.id.btn_manual_send_record_exit);
        btn.setOnClickListener(_listener);
        btn = findViewById(R.id.btnSendSelectedFile);
        btn.setOnClickListener(_listener);

        lstData = findViewById(R.id.manual_send_record_lstData);

        Vector<String> vFiles = new Vector<String>();
        MainAppEnv.AddLogAndDebug(String.format("DlgManualSendRecord MainAppEnv.g_strRecordPath(%s)", MainAppEnv.g_strRecordPath));
        myAPI.GetFileLists(vFiles, MainAppEnv.g_strRecordPath, "", 1);

        myTime tmNow = new myTime();
        myTime tmListStart = new myTime();
        // Moves tmListStart back g_nCompleteListSave days to get the oldest date listed. With 0,
        // the window is today only.
        tmListStart.AddDay(MainAppEnv.g_nCompleteListSave * -1);
        // Both bounds are yyyyMMdd-shaped strings, so they can be checked against the file date as
        // strings.
        String strListStartDate = tmListStart.GetDateSeqYMD();
        String strNowDate = tmNow.GetDateSeqYMD();

        ArrayList<SelectManualSend_Item> aRecordFiles = new ArrayList<SelectManualSend_Item>();

        for(int i=0;i<vFiles.size();i++) {
            String strFilename = vFiles.get(i);
            String strFileTitle = myAPI.GetFileTitle(strFilename);
            Vector<String> vParse = new Vector<String>();
            String strFileDate;
            myFormat.Explode(vParse, "_", strFileTitle, false);
            // A title ending in a 14-character "yyyyMMddHHmmss" token takes its first 8 characters
            // as the date. Otherwise the second-to-last token is the date, and a 6-character
            // "yyMMdd" gets the current year's first two digits in front. A title with a single
            // token that is not 14 characters has no date, and is not listed.
            if(!vParse.isEmpty() && vParse.get(vParse.size() - 1).length() == 14) {
                strFileDate = vParse.get(vParse.size() - 1).substring(0, 8);
            } else if(vParse.size() > 1) {
                strFileDate = vParse.get(vParse.size() - 2);
                if (strFileDate.length() == 6) {
                    strFileDate = strNowDate.substring(0, 2) + strFileDate;
                }
            } else {
                continue;
            }
            // The file date must pass BetweenString against the window start and today. A date
            // token in any other shape, for example text instead of digits, is judged by that
            // string check alone.
            if (myFormat.BetweenString(strListStartDate, strNowDate, strFileDate)) {
                SelectManualSend_Item newItem = new SelectManualSend_Item();
                // Every row starts unchecked. m_bAlreadySend records whether the file was already
                // found in the succeed folder.
                newItem.m_bChkSend = false;
                newItem.m_bAlreadySend = MainAppEnv.IsExistSucceedFileFolder(strFilename);
                newItem.m_strFilename = strFilename;
                aRecordFiles.add(newItem);
            }
        }

        // Sorts newest first. The comparator builds its key from the file title on its own, not
        // from the date used to filter above.
        Collections.sort(aRecordFiles, new FileDateComparator());

        m_adapterSelectRecordFile = new AdapterSelectRecordFile(m_mainActivity, aRecordFiles);
        lstData.setAdapter(m_adapterSelectRecordFile);
        lstData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(MainAppConstants.APP_TAG, "onItemClick:" + position);
                SelectManualSend_Item selectedRecord = (SelectManualSend_Item) parent.getItemAtPosition(position);
                Log.d(MainAppConstants.APP_TAG, "onItemClick:" + selectedRecord.m_strFilename);

                // The row's CheckBox and the item's m_bChkSend are flipped together. The send
                // button reads only m_bChkSend, so the two must stay in step.
                CheckBox chk = view.findViewById(R.id.checkBox);
                boolean bCheck = chk.isChecked();
                chk.setChecked(!bCheck);
                selectedRecord.m_bChkSend = !bCheck;

                // Recounts every item on each tap, so the shown count can't drift from the flags.
                int nCount = 0;
                for(int i=0;i<parent.getCount();i++) {
                    SelectManualSend_Item tmpItem = (SelectManualSend_Item)parent.getItemAtPosition(i);
                    if(tmpItem.m_bChkSend) {
                        nCount++;
                    }
                }
                TextView txtSelectedCount = findViewById(R.id.txtSelectedCount);
                txtSelectedCount.setText(myFormat.ITOA(nCount));
            }
        });

    }
    class BtnOnClickListener implements View.OnClickListener  {
        @Override
        public void onClick(View v) {
            if (v.getId() ==  R.id.btn_manual_send_record_exit) {
                m_myFunction.runPositive();
                dismiss();
            } else if (v.getId() ==  R.id.btnSendSelectedFile) {
                // While another send is running, a toast is shown and the dialog stays open with
                // its checks kept.
                if(MainAppEnv.m_bRecordFileSending) {
                    MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "녹음파일 전송중입니다.\n잠시후 다시 시도해 주세요");
                    return;
                }
                // Checked names are collected in list order, newest first. If nothing is checked,
                // the thread still starts with an empty vector.
                Vector<String> vSelectedFiles = new Vector<String>();
                for(int i=0;i<m_adapterSelectRecordFile.getCount();i++) {
                    SelectManualSend_Item selectedItem = (SelectManualSend_Item)m_adapterSelectRecordFile.getItem(i);
                    if(selectedItem.m_bChkSend) {
                        vSelectedFiles.add(selectedItem.m_strFilename);
                    }
                }
                ManualSendThread manualSendThread = new ManualSendThread();
                manualSendThread.vSendFiles = vSelectedFiles;
                manualSendThread.start();
                // The toast and the dismiss happen right away and don't wait for the thread to
                // finish.
                MainAppEnv.m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "백그라운드로 전송을 시작하였습니다.");
                m_myFunction.runPositive();
                dismiss();
            }
        } //end btn click()

    }
    class ManualSendThread extends Thread
    {
        /**
         * Must be set before start(). run() passes it to CheckAudioFileThread.SendProcess as it
         * is.
         */
        public Vector<String> vSendFiles;
        public void run() {
            CheckAudioFileThread.SendProcess(vSendFiles);
        }
    }

    /**
     * Orders items by the last underscore token of the title when it is a 14-character stamp, else
     * by the last two tokens joined, descending. When the two joined tokens are 8 characters long,
     * the first 2 are dropped before comparing.
     */
    static class FileDateComparator implements Comparator<SelectManualSend_Item> {

        public int compare(SelectManualSend_Item first, SelectManualSend_Item second){
            String fileTitle1 = myAPI.GetFileTitle(first.m_strFilename);
            String fileTitle2 = myAPI.GetFileTitle(second.m_strFilename);

            Vector<String> vParse = new Vector<String>();
            myFormat.Explode(vParse, "_", fileTitle1, true);
            String strDate1 = vParse.get(vParse.size() - 1);
            if(strDate1.length() != 14) {
                strDate1 = vParse.get(vParse.size() - 2) + strDate1;
            }
            if(strDate1.length() == 8) {
                strDate1 = strDate1.substring(2);
            }
            myFormat.Explode(vParse, "_", fileTitle2, true);
            String strDate2 = vParse.get(vParse.size() - 1);
            if(strDate2.length() != 14) {
                strDate2 = vParse.get(vParse.size() - 2) + strDate2;
            }
            if(strDate2.length() == 8) {
                strDate2 = strDate2.substring(2);
            }

            // Flipping the sign of the case-insensitive comparison puts the larger key first,
            // giving newest-first order when the keys are digit stamps.
            return strDate1.compareToIgnoreCase(strDate2) * (-1);
        }
    }

}
