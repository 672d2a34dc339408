/*
 * Inflates six generated view bindings without any activity and checks one view from each, so a
 * layout that loses a bound view fails here. The message box binding also checks that its root is
 * the view bound as layoutMyMsgBoxMain.
 */
package com.zentavo.inn_powermrs_n;

import static org.junit.Assert.*;

import android.view.LayoutInflater;

import com.zentavo.inn_powermrs_n.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    // bind() throws when any view that it requires is missing from the layout
    @Test
    public void eachBindingInflatesItsLayoutAndBindsEveryView() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ActivityDlgMyMsgBoxBinding msgBox = ActivityDlgMyMsgBoxBinding.inflate(inflater);
        assertSame(msgBox.getRoot(), msgBox.layoutMyMsgBoxMain);
        assertNotNull(ActivityDlgMyMsgBoxYesNoBinding.inflate(inflater).btnMyMsgBoxYesNoCancel);
        assertNotNull(ActivityDlgSelectRecordPathBinding.inflate(inflater).lstData);
        assertNotNull(ActivitySetConfigBinding.inflate(inflater).txtPhoneNumber);
        assertNotNull(LayoutSelectRecordFileItemBinding.inflate(inflater).checkBox);
        assertNotNull(LayoutSelectRecordPathItemBinding.inflate(inflater).txtPath);
    }
}
