package com.jalvino.teer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class AccountTest extends ServiceTest {

    @Test
    public void startWithoutAccountOpensLoginWithServiceValues() {
        Activity login = launch(Acc_Login_Register.class);
        assertTrue(login.findViewById(R.id.forgot) != null);
        assertEquals("200", pref("withdrawl"));
        assertEquals("false", pref("dialogopen"));
        assertTrue(pref("gamesjson").contains("Shillong FR"));
        assertTrue(pref("Splash_Cache").contains("appVersion"));
        assertEquals(pref(App_Helper.SECURED_SERVER_17), pref(App_Helper.HOST));
    }
}
