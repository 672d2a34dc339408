package com.zentavo.inn_powermrs_n;

import static org.junit.Assert.*;

import org.junit.Test;

public class MainActivityTest extends AppRun {
    @Test
    public void startFillsTheEnvironmentAndOpensLogin() {
        DlgLogin login = startApp();
        assertNotNull(login);
        assertTrue(MainAppEnv.g_strSucceedPath.startsWith(MainAppEnv.g_strDefaultPath));
        assertEquals("01012345678", MainAppEnv.m_strPhoneNumber);
        assertEquals("1.0", MainAppEnv.m_strAppVersionName);
        assertEquals(MainAppConstants.LOGIN_STATE_STARTED, MainAppEnv.m_nLoginState);
        assertTrue(MainAppEnv.m_checkAudioFileThread.isAlive());
        assertTrue(MainAppEnv.m_checkAutoLogUploadThread.isAlive());
    }
}
