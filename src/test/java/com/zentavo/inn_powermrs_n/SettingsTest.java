/*
 * Checks the settings dialog opened from the login screen, and the record-folder picker it opens.
 * Each change must reach both its MainAppEnv field and config.ini under g_strDefaultPath, which
 * ini() reads back with a new myReadINI. The checkboxes save on click, while the server address is
 * saved only when OK is pressed. The picker is driven by clicking list entries by their text and
 * reading the path label it shows.
 */
package com.zentavo.inn_powermrs_n;

import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import myCommon.myReadINI;

public class SettingsTest extends AppRun {

    static DlgSetConfig openSettings(DlgLogin login) {
        login.findViewById(R.id.btnSetConfig).performClick();
        // The click shows DlgSetConfig, so the latest dialog is that one; the cast would fail if
        // another dialog had come up.
        return (DlgSetConfig) ShadowDialog.getLatestDialog();
    }

    static DlgSelectRecordPath openPicker(DlgSetConfig config) {
        config.txtAutoRecordPath.performClick();
        return (DlgSelectRecordPath) ShadowDialog.getLatestDialog();
    }

    /** Clicks the list entry with this name in the folder picker; returns the folder it shows. */
    static String pick(DlgSelectRecordPath picker, String name) {
        ListView lst = picker.findViewById(R.id.lstData);
        for (int pos = 0; pos < lst.getAdapter().getCount(); pos++) {
            // Entries are matched by exact text, so ".." selects the parent-folder entry.
            if (lst.getAdapter().getItem(pos).equals(name)) {
                lst.performItemClick(lst.getAdapter().getView(pos, null, lst), pos, pos);
                return ((TextView) picker.findViewById(R.id.txtRecordPath)).getText().toString();
            }
        }
        // A name missing from the list fails the test at once.
        throw new AssertionError("no entry " + name);
    }

    static String ini(String key) {
        myReadINI ini = new myReadINI();
        ini.Open(MainAppEnv.g_strDefaultPath + "/config.ini");
        // A null default makes a key that was never written read as null, which the address test
        // relies on.
        return ini.ReadKey(key, null);
    }

    @Test
    public void settingsSaveServerAddressOnOkAndFlagsOnClick() {
        DlgSetConfig config = openSettings(startApp());
        assertTrue(config.isShowing());
        // The defaults are data network on and auto send off.
        assertTrue(config.chkUseDataNetwork.isChecked());
        assertFalse(config.chkSendAutoMode.isChecked());

        config.chkUseDataNetwork.performClick();
        config.chkSendAutoMode.performClick();
        assertFalse(MainAppEnv.m_bUseDataNetwork);
        assertTrue(MainAppEnv.m_bSendAutoMode);
        // Flags are stored as "0" or "1".
        assertEquals("0", ini(MainAppConstants.INI_USE_DATA_NETWORK));
        assertEquals("1", ini(MainAppConstants.INI_SEND_AUTO_MODE));

        config.edtDBServerIP.setText("10.1.2.3");
        // Typing an address alone writes nothing to the file.
        assertNull(ini(MainAppConstants.INI_DB_SERVER_IP));
        config.findViewById(R.id.btn_dlg_set_config_ok).performClick();
        assertEquals("10.1.2.3", MainAppEnv.g_strDBServerIP);
        assertEquals("10.1.2.3", ini(MainAppConstants.INI_DB_SERVER_IP));
        assertFalse(config.isShowing());
    }

    @Test
    public void recordPathPickerBrowsesFoldersAndSavesTheChosenOne() {
        // base is recordDir's parent, so recordDir appears as an entry when the picker starts
        // there.
        String base = recordDir.getParent();
        DlgLogin login = startApp();
        // Set before the dialog opens, so the picker starts in base.
        MainAppEnv.g_strRecordPath = base;
        DlgSetConfig config = openSettings(login);
        DlgSelectRecordPath picker = openPicker(config);

        assertEquals(recordDir.getPath(), pick(picker, recordDir.getName()));
        // ".." goes back up to base, and picking recordDir again leaves it as the folder shown.
        assertEquals(base, pick(picker, ".."));
        assertEquals(recordDir.getPath(), pick(picker, recordDir.getName()));
        // OK saves the folder shown to the field, the ini file and the settings dialog's label.
        picker.findViewById(R.id.btn_dlg_select_record_path_ok).performClick();
        assertFalse(picker.isShowing());
        assertEquals(recordDir.getPath(), MainAppEnv.g_strRecordPath);
        assertEquals(recordDir.getPath(), ini(MainAppConstants.INI_RECORD_PATH));
        assertEquals(recordDir.getPath(), config.txtAutoRecordPath.getText().toString());

        MainAppEnv.g_strRecordPath = MainAppConstants.DEFAULT_ROOT_RECORD_PATH;
        DlgSelectRecordPath root = openPicker(config);
        // Starting from the default root, ".." shows /storage/emulated/0.
        assertEquals("/storage/emulated/0", pick(root, ".."));
    }
}
