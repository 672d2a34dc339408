/*
 * Drives the logged-in main screen under Robolectric to check how call records are uploaded.
 * record() writes dated .m4a files into recordDir, and the helpers open the manual-send dialog,
 * tick rows and press send. Each test then checks four things: the copies under s_root's SFTP
 * folder, the marker files in MainAppEnv.g_strSucceedPath, todaycount.txt and the main screen's
 * count label. Uploads and agent checks run on the app's own threads, so every check that follows
 * them polls through waitFor. The auto-mode test changes static MainAppEnv flags and puts them
 * back in finally.
 */
package com.zentavo.inn_powermrs_n;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavo.inn_powermrs_n.Server.ServerConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** Sending the call records: by hand from the dialog, by itself in auto mode, and the agent state check. */
public class SendRecordTest extends AppRun {
    static String today() {
        // BASIC_ISO_DATE prints a LocalDate as eight digits (year, month, day) with no separators,
        // the date part the record names carry.
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** A call record of today in recordDir, named as the phone names them. */
    File record(String hhmmss, int size) throws Exception {
        // The name is number_date_time.m4a, so a file is always of today. Callers pass rising
        // hhmmss values, and the first test expects the latest one at the top of the list.
        File f = new File(recordDir, "01012345678_" + today() + "_" + hhmmss + ".m4a");
        byte[] data = new byte[size];
        // Fills the file with a repeating 0..255 pattern. The tests only compare sizes, so the
        // content just has to be exactly size bytes.
        for (int i = 0; i < size; i++) data[i] = (byte) i;
        Files.write(f.toPath(), data);
        return f;
    }

    static Path onServer(File f) {
        // Servers makes settings.ftpDir (/upload/) below the SFTP root, and the app uploads there,
        // so a sent file lands at sftp/upload/ under its bare name.
        return s_root.resolve("sftp/upload/" + f.getName());
    }

    static boolean marked(File f) {
        // A file counts as sent when an entry of the same name exists in g_strSucceedPath; its
        // content is never looked at.
        return new File(MainAppEnv.g_strSucceedPath, f.getName()).exists();
    }

    static String todayCount() throws Exception {
        // The file holds today's date, a slash and the number sent today, e.g. today()+"/2" after
        // two uploads.
        return Files.readString(Path.of(MainAppEnv.g_strDefaultPath, "todaycount.txt"));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Opens the manual-send dialog from the main screen's button; returns its list. */
    static ListView openManualSend(MainActivity main) {
        main.findViewById(R.id.btnSendManual).performClick();
        // The click shows the dialog, so the latest dialog is that one. Calling this again opens a
        // new dialog whose rows reflect the sends made since.
        return ShadowDialog.getLatestDialog().findViewById(R.id.manual_send_record_lstData);
    }

    static View row(ListView lst, int pos) {
        // Passing null as convertView builds a new row, so its labels show the adapter's current
        // state for that position.
        return lst.getAdapter().getView(pos, null, lst);
    }

    static void tick(ListView lst, int pos) {
        // The position doubles as the item id given to the list's click listener.
        lst.performItemClick(row(lst, pos), pos, pos);
    }

    static void pressSend() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSendSelectedFile).performClick();
    }

    static void waitForCount(MainActivity main, String count) {
        // Polls until the label text matches exactly, so the test blocks until the app has
        // finished the send and updated the screen.
        waitFor(() -> count.equals(text(main.findViewById(R.id.txtRecordCount))));
    }

    @Test
    public void manualSendUploadsMarksAndCountsOnlyTheTickedFiles() throws Exception {
        MainActivity main = loggedIn();
        // Distinct sizes let the server-side size check show which local file each copy came from.
        File a = record("090000", 1000), b = record("090100", 2000), c = record("090200", 3000);
        ListView lst = openManualSend(main);
        assertEquals(3, lst.getCount());
        // Row 0 is c, the latest time, so ticking rows 0 and 2 selects c and a and leaves b, in
        // the middle, unticked.
        assertEquals(c.getName(), text(row(lst, 0).findViewById(R.id.txtFilename))); // newest first
        tick(lst, 0);
        tick(lst, 2);
        assertEquals("2", text(ShadowDialog.getLatestDialog().findViewById(R.id.txtSelectedCount)));
        pressSend();

        // Waiting on the label keeps the file checks below from running before the upload thread
        // is done.
        waitForCount(main, "0/2/2건");
        for (File f : new File[] {a, c}) {
            assertEquals(f.length(), Files.size(onServer(f)));
            assertTrue(marked(f));
        }
        // b was listed but not ticked, so it is neither on the server nor marked.
        assertFalse(Files.exists(onServer(b)));
        assertFalse(marked(b));
        assertEquals(today() + "/2", todayCount());

        // A new dialog shows the sent markers: rows 0 and 2 (c and a) carry the already-sent label
        // and row 1 (b) an empty one.
        lst = openManualSend(main);
        assertEquals("이미\n보냄", text(row(lst, 0).findViewById(R.id.txtAlreadySend)));
        assertEquals("", text(row(lst, 1).findViewById(R.id.txtAlreadySend)));
        assertEquals("이미\n보냄", text(row(lst, 2).findViewById(R.id.txtAlreadySend)));
    }

    @Test
    public void theDialogListsATitleThatIsOneStampAndSkipsAnUndatedOne() throws Exception {
        MainActivity main = loggedIn();
        // stamp is named only by date and time, with no number part, and is still listed. memo.m4a
        // has no date and is left out, so two of the three files show.
        File older = record("080000", 100), stamp = new File(recordDir, today() + "081000.m4a");
        assertTrue(stamp.createNewFile());
        assertTrue(new File(recordDir, "memo.m4a").createNewFile());
        ListView lst = openManualSend(main);
        assertEquals(2, lst.getCount());
        // The stamp file sorts above older because its time (081000) is later than 080000.
        assertEquals(stamp.getName(), text(row(lst, 0).findViewById(R.id.txtFilename)));
        assertEquals(older.getName(), text(row(lst, 1).findViewById(R.id.txtFilename)));
    }

    @Test
    public void aFailedUploadIsNeitherMarkedNorCountedAndTheRestGoes() throws Exception {
        MainActivity main = loggedIn();
        File gone = record("100000", 1500), kept = record("100100", 2500);
        ListView lst = openManualSend(main);
        tick(lst, 0);
        tick(lst, 1);
        // Deleting the file after it was listed makes its upload fail at send time while kept
        // still goes through.
        assertTrue(gone.delete()); // removed from the phone after it was listed
        pressSend();

        // The expected label differs from the two-file case only in its counts, since just one
        // send succeeded.
        waitForCount(main, "0/1/1건");
        assertEquals(kept.length(), Files.size(onServer(kept)));
        assertTrue(marked(kept));
        assertFalse(Files.exists(onServer(gone)));
        assertFalse(marked(gone));
        assertEquals(today() + "/1", todayCount());
    }

    static NetworkInfo network(int type) {
        // Builds a connected NetworkInfo of the given type. It is installed as the active network
        // so the app's network check sees mobile data or Wi-Fi.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void autoModeSendsNewFilesByItselfButNotOverMobileData() throws Exception {
        MainActivity main = loggedIn();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        File old = record("110000", 1200), fresh = record("110100", 2200);
        // An existing marker makes old count as sent before, so auto mode has to skip it.
        assertTrue(new File(MainAppEnv.g_strSucceedPath, old.getName()).createNewFile()); // sent before
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        // With mobile data disallowed and only a mobile network active, auto mode must hold back.
        MainAppEnv.m_bUseDataNetwork = false;
        MainAppEnv.m_bSendAutoMode = true;
        try {
            // Backdating g_oldTime by an hour makes the next pass of the background thread treat
            // the wait as over and look for new files.
            MainAppEnv.g_oldTime.SetTime(LocalDateTime.now().minusHours(1));
            MainAppEnv.msleep(1000); // the thread looks every 100 ms; a send would be under way or done
            // Both the sending flag and the server file are checked, which catches a send that has
            // started but not finished.
            assertFalse(MainAppEnv.m_bRecordFileSending || Files.exists(onServer(fresh)));

            // The network type is the only thing changed, so the upload that follows is due to the
            // switch to Wi-Fi.
            shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
            waitFor(() -> marked(fresh));
            // Waiting for the flag as well ensures the send pass has ended before sizes and the
            // label are read.
            waitFor(() -> !MainAppEnv.m_bRecordFileSending);
            assertEquals(fresh.length(), Files.size(onServer(fresh)));
            assertFalse(Files.exists(onServer(old)));
            waitForCount(main, "0/1/1건");
        } finally {
            // MainAppEnv fields are static, so they are reset here even when an assertion above
            // fails.
            MainAppEnv.m_bSendAutoMode = false;
            MainAppEnv.m_bUseDataNetwork = true;
        }
    }

    @Test
    public void agentStateCheckTakesTheLogIntervalAndAWrongTokenEndsTheSession() {
        MainActivity main = loggedIn();
        View layout = main.findViewById(R.id.main_layout);
        // The visible layout shows that login has finished before the timers are changed.
        waitFor(() -> layout.getVisibility() == View.VISIBLE);
        // Zeroing the interval lets the wait below show that a state check refilled it from the
        // reply; LoginServer answers with Settings.sendLogMinutes, 10 by default.
        MainAppEnv.g_nSendLogInterval = 0;
        // Backdating g_oldBlockTime makes the main thread run an agent state check on its next
        // pass.
        MainAppEnv.g_oldBlockTime.SetTime(LocalDateTime.now().minusHours(1));
        waitFor(() -> MainAppEnv.g_nSendLogInterval == 10);
        assertTrue(MainAppEnv.m_bLoginOK);

        // A token the server never issued gets the token-differs reply. The thread then stops,
        // login is cleared, the layout hides and a message box appears.
        MainAppEnv.g_strToken = "bad";
        MainAppEnv.g_oldBlockTime.SetTime(LocalDateTime.now().minusHours(1));
        waitFor(() -> MainAppEnv.g_bMainProcessThreadStop);
        assertFalse(MainAppEnv.m_bLoginOK);
        // The lambda yields null until the latest dialog is a DlgMyMsgBox, and waitFor hands back
        // that dialog.
        Dialog box = waitFor(() -> ShadowDialog.getLatestDialog() instanceof DlgMyMsgBox ? ShadowDialog.getLatestDialog() : null);
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(MainAppEnv.GetPopupMessage(ServerConstants.RES_ERROR_TOKEN_IS_DIFFERENT), dialogText());

        // Pressing OK on the box leaves the main screen for DlgLogin, seen as the activity started
        // next.
        box.findViewById(R.id.btn_my_msg_box_yes_no_OK).performClick();
        assertEquals(DlgLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
