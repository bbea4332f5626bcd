package com.jalvino.teer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import service.TeerService;

/** Runs the app's screens under Robolectric against the service stand-in, at the address the "server" setting names. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {
    TeerService service;

    @Before
    public void startService() throws Exception {
        String server = RuntimeEnvironment.getApplication().getString(R.string.server);
        service = new TeerService(Paths.get("stubs/service")).start(URI.create(server).getPort());
        at("2026-12-16T12:00:00"); // a Wednesday
    }

    @After
    public void stopService() throws Exception {
        service.stop();
        Glide.tearDown(); // its loads of one test must not wait on the looper of another
    }

    void at(String time) {
        service.clock = Clock.fixed(LocalDateTime.parse(time).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    /** Idles the main looper until the condition holds (network answers arrive on it). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the activity starts another one, then starts that one as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] intent = new Intent[1];
        // intents without a component (permission requests, choosers, dial) are passed over
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null && intent[0].getComponent() != null);
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the app from its launcher and returns the screen the start opens. */
    static Activity launch(Class<? extends Activity> expected) {
        App_Splash splash = Robolectric.buildActivity(App_Splash.class).setup().get();
        return next(splash, expected);
    }

    /** Fills the register form from the login screen (password secret1, terms accepted) and sends it. */
    static void register(Activity login, String name, String username, String phone, String referral) {
        register(login, name, username, phone, referral, "secret1");
    }

    static void register(Activity login, String name, String username, String phone, String referral, String password) {
        click(login, R.id.register);
        type(login, R.id.col1, name);
        type(login, R.id.col2, username);
        type(login, R.id.col3, phone);
        type(login, R.id.col4, password);
        type(login, R.id.col5, password);
        type(login, R.id.col6, referral);
        ((android.widget.CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        click(login, R.id.register);
    }

    /** Logs in through the login screen; the start then opens home. */
    static Activity login(String phone, String password) {
        Activity login = launch(Acc_Login_Register.class);
        type(login, R.id.col1, phone);
        type(login, R.id.col2, password);
        click(login, R.id.login);
        return login;
    }

    static App_Home loggedIn(String phone, String password) {
        return next(next(login(phone, password), App_Splash.class), App_Home.class);
    }

    static String pref(String key) {
        return App_Helper.getShared(key);
    }
}
