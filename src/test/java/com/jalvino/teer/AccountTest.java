/*
 * Exercises the account screens end to end on Robolectric against the service field of the
 * ServiceTest base. It covers the first start, registration, login, field validation, password
 * reset and the bank-details profile. Each test launches a screen, drives it with the base helpers
 * for typing, clicking and waiting, and follows started activities with next. It then checks
 * views, toasts and preferences. Several tests stop the service midway to check that a failed
 * request shows the network-error toast and that the login screen's progress dialog is closed
 * afterwards.
 */
package com.jalvino.teer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

public class AccountTest extends ServiceTest {

    /**
     * Returns the field's error as a plain string, or null when none is set, so the asserts
     * compare strings directly.
     */
    static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void startWithoutAccountOpensLoginWithServiceValues() {
        Activity login = launch(Acc_Login_Register.class);
        assertNotNull(login.findViewById(R.id.forgot));
        // These preferences hold values taken from the data answer, which App_Splash stores key by
        // key along with its cached copy.
        assertEquals("200", pref("withdrawl"));
        assertEquals("false", pref("dialogopen"));
        assertTrue(pref("gamesjson").contains("Shillong FR"));
        assertTrue(pref("Splash_Cache").contains("appVersion"));
        // App_Splash writes both keys from the same string resource, so they must match.
        assertEquals(pref(App_Helper.SECURED_SERVER_17), pref(App_Helper.HOST));
    }

    @Test
    public void registerThenTheStartOpensHome() {
        Activity login = launch(Acc_Login_Register.class);
        register(login, "Asha Roy", "asha", "9123456780", "9876543210");
        App_Splash splash = next(login, App_Splash.class);
        App_Home home = next(splash, App_Home.class);
        assertEquals("asha", text(home, R.id.uname));
        assertEquals("10", text(home, R.id.bal));
        assertEquals("true", pref("Logged"));
    }

    @Test
    public void registeredPhoneIsRefusedWithTheServiceMessage() throws Exception {
        Activity login = launch(Acc_Login_Register.class);
        register(login, "Ravi", "ravi2", "9876543210", "555555");
        waitFor(() -> "Phone Number Already Registered".equals(toast()));
        service.stop(); // a second try with the service out of reach says so and stops waiting
        click(login, R.id.register);
        waitFor(() -> "Network Error, Please Try Again".equals(toast()));
        // The progress dialog must close after a network error as well as after a service answer.
        assertFalse(((Acc_Login_Register) login).pd.isShowing());
    }

    @Test
    public void passwordWithSymbolsRegistersAndLogsIn() {
        Activity login = launch(Acc_Login_Register.class);
        // The extra argument is a password holding & and +. The stored password must come back
        // exactly, which checks the encoding through registration and login.
        register(login, "Asha & Roy", "asha", "9123456780", "555555", "Rose&Tulip+7");
        App_Home home = next(next(login, App_Splash.class), App_Home.class);
        assertEquals("10", text(home, R.id.bal));
        assertEquals("Rose&Tulip+7", pref("password"));
    }

    @Test
    public void wrongPasswordShowsTheServiceMessage() throws Exception {
        Activity login = login("9876543210", "wrong1");
        waitFor(() -> "Invalid Phone Number or Password".equals(toast()));
        // A refused login leaves Logged empty rather than setting it to "false".
        assertEquals("", pref("Logged"));
        service.stop();
        click(login, R.id.login);
        waitFor(() -> "Network Error, Please Try Again".equals(toast()));
        assertFalse(((Acc_Login_Register) login).pd.isShowing());
    }

    @Test
    public void loginFieldChecks() {
        Activity login = launch(Acc_Login_Register.class);
        // Eleven characters with a space inside are refused as a phone number.
        type(login, R.id.col1, "98765 43210");
        click(login, R.id.login);
        assertEquals("Please Enter Phone", error(login, R.id.col1));
        type(login, R.id.col1, "9876543210");
        // Once the phone passes, an empty password gets its own message.
        type(login, R.id.col2, "");
        click(login, R.id.login);
        assertEquals("Please Enter Password", error(login, R.id.col2));
    }

    @Test
    public void registerFieldChecks() {
        Activity a = launch(Acc_Login_Register.class);
        click(a, R.id.register);
        click(a, R.id.register);
        assertEquals("Please Enter Valid Name", error(a, R.id.col1));
        type(a, R.id.col1, "Asha");
        // A username containing a space is refused.
        type(a, R.id.col2, "a sha");
        click(a, R.id.register);
        assertEquals("Please Enter Valid Username", error(a, R.id.col2));
        type(a, R.id.col2, "asha");
        type(a, R.id.col3, "91234");
        click(a, R.id.register);
        assertEquals("Please Enter Valid Phone Number", error(a, R.id.col3));
        type(a, R.id.col3, "9123456780");
        // Five characters are refused and six accepted, the same minimum Acc_Forgot applies to a
        // new password.
        type(a, R.id.col4, "12345");
        click(a, R.id.register);
        assertEquals("Please Enter Strong Password", error(a, R.id.col4));
        type(a, R.id.col4, "123456");
        type(a, R.id.col5, "123457");
        click(a, R.id.register);
        assertEquals("Passwords Do Not Match", error(a, R.id.col5));
        type(a, R.id.col5, "123456");
        // A referral equal to the user's own phone is refused at the field.
        type(a, R.id.col6, "9123456780");
        click(a, R.id.register);
        assertEquals("Referral Cannot Be Yourself", error(a, R.id.col6));
        type(a, R.id.col6, "555555");
        click(a, R.id.register);
        // With every field valid, the missing terms acceptance is reported by toast rather than by
        // a field error.
        assertEquals("Please read and accept our terms and privacy policy", toast());
        // the terms link opens the privacy policy
        click(a, R.id.cnt2);
        App_Privacy privacy = next(a, App_Privacy.class);
        assertTrue(text(privacy, R.id.cntnt).startsWith("We keep your name"));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        Activity login = launch(Acc_Login_Register.class);
        click(login, R.id.forgot);
        Acc_Forgot forgot = next(login, Acc_Forgot.class);
        type(forgot, R.id.number, "9876543210");
        click(forgot, R.id.sendotp);
        // Acc_Forgot shows the verify section only on a "true" status, so this wait proves the OTP
        // request succeeded.
        waitFor(() -> forgot.findViewById(R.id.verifypart).getVisibility() == View.VISIBLE);
        String code = service.otp("9876543210");
        // The wrong code is picked to differ from the real one: if the real code is 000000 it
        // types 000001, otherwise 000000. The Invalid OTP branch is therefore always hit.
        type(forgot, R.id.otp, code.equals("000000") ? "000001" : "000000");
        type(forgot, R.id.password, "newpass1");
        click(forgot, R.id.verify);
        waitFor(() -> "Invalid OTP".equals(toast()));
        type(forgot, R.id.otp, code);
        click(forgot, R.id.verify);
        Acc_Login_Register again = next(forgot, Acc_Login_Register.class);
        // Acc_Forgot stored the new password, and the login field is expected to show it without
        // typing.
        assertEquals("newpass1", text(again, R.id.col2));
        click(again, R.id.login);
        App_Splash splash = next(again, App_Splash.class);
        next(splash, App_Home.class);
        // The username comes from the data answer stored by the splash after logging in with the
        // new password.
        assertEquals("ravi", pref("Username"));
    }

    @Test
    public void profileSavesBankDetailsOnTheService() {
        App_Home home = loggedIn("9876543210", "ravi123");
        home.action(home.findViewById(R.id.profile));
        Acc_MyProfile profile = next(home, Acc_MyProfile.class);
        waitFor(() -> text(profile, R.id.col3).equals("Phone : 9876543210"));
        type(profile, R.id.col4, "Ravi Das");
        type(profile, R.id.col5, "123456789012");
        type(profile, R.id.col6, "SBIN0001234");
        type(profile, R.id.col7, "State Bank");
        click(profile, R.id.submit);
        waitFor(() -> "Bank Details Saved Succesfully".equals(toast()));
        // A fresh profile screen loads from the service again, so matching fields show the save
        // reached the service and did not just stay in the old views.
        Acc_MyProfile again = org.robolectric.Robolectric.buildActivity(Acc_MyProfile.class).setup().get();
        waitFor(() -> text(again, R.id.col4).equals("Ravi Das"));
        assertEquals("SBIN0001234", text(again, R.id.col6));
        click(again, R.id.back);
        next(again, App_Home.class);
    }
}
