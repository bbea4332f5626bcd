/*
 * Exercises the home screen and the screens it opens on Robolectric against the ServiceTest
 * service. It covers the game rows' round states at set clock times, play-now navigation, the
 * low-balance dialog and notification topics, the demo account layout, banner loading and
 * rotation, and every menu entry. It also checks logout, the how-to-play list and back handling.
 * Tests log in through the base helpers, then read rows of the ntcontainer list and check texts,
 * preferences, started intents, dialogs and Firebase topics.
 */
package com.jalvino.teer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

public class HomeTest extends ServiceTest {

    /**
     * Returns the view with the given id inside the game row at that index. play belongs to a
     * game's first round and play2 to its second, as the SR-only check at the end of the first
     * test shows.
     */
    static TextView play(Activity home, int row, int id) {
        return ((LinearLayout) home.findViewById(R.id.ntcontainer)).getChildAt(row).findViewById(id);
    }

    @Test
    public void gamesShowEachRoundsState() {
        // Each move of the clock is followed by a new launch of home, and the rows are read from
        // that new screen.
        at("2026-12-15T16:00:00");
        App_Home home = loggedIn("9876543210", "ravi123");
        LinearLayout games = home.findViewById(R.id.ntcontainer);
        assertEquals(2, games.getChildCount());
        assertEquals("Shillong", ((TextView) games.getChildAt(0).findViewById(R.id.gamename)).getText().toString());
        assertEquals("18", play(home, 0, R.id.play).getText().toString());
        assertEquals("Result : 03:45 PM", play(home, 0, R.id.resulttime).getText().toString());
        assertEquals("PLAY NOW", play(home, 0, R.id.play2).getText().toString());
        assertEquals("55", play(home, 1, R.id.play).getText().toString());

        at("2026-12-16T07:00:00");
        home = (App_Home) launch(App_Home.class);
        // Before opening time the round shows OPENS SOON, and a click only toasts the opening time
        // instead of starting a screen.
        assertEquals("OPENS SOON", play(home, 0, R.id.play).getText().toString());
        play(home, 0, R.id.play).performClick();
        assertEquals("Game Opens at 08:00 AM, Stay Tuned", toast());

        at("2026-12-20T12:00:00");
        home = (App_Home) launch(App_Home.class);
        assertEquals("SUNDAY HOLIDAY", play(home, 1, R.id.play2).getText().toString());

        at("2026-12-25T12:00:00");
        home = (App_Home) launch(App_Home.class);
        assertEquals("TODAY HOLIDAY", play(home, 0, R.id.play).getText().toString());

        // a game whose stored list holds only its SR round shows that half alone
        JsonArray rounds = JsonParser.parseString(pref("gamesjson")).getAsJsonArray();
        rounds.remove(2); // Khanapara FR
        App_Helper.putShared("gamesjson", rounds.toString());
        // Built directly with Robolectric so the new screen reads the edited games list.
        home = Robolectric.buildActivity(App_Home.class).setup().get();
        // The missing round's half is made INVISIBLE, not GONE, so the remaining SR half keeps its
        // place in the row.
        assertEquals(View.INVISIBLE, ((View) play(home, 1, R.id.play).getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) play(home, 1, R.id.play2).getParent()).getVisibility());
    }

    @Test
    public void playNowStoresTheRoundAndOpensTheChoice() {
        App_Home home = loggedIn("9876543210", "ravi123");
        // Clicking the second game's second round stores its id and end time in preferences before
        // the choice screen opens.
        play(home, 1, R.id.play2).performClick();
        Play_Choice choice = next(home, Play_Choice.class);
        assertEquals("4", pref("gameid"));
        assertEquals("17:00:00", pref("endt"));
        assertEquals("KHANAPARA SR", text(choice, R.id.gamename));
        assertEquals("500", text(choice, R.id.bal));
    }

    @Test
    public void lowBalanceDialogShowsOnceAStartAndSubscribesTheLowTopic() {
        App_Home home = loggedIn("9876500000", "mina123");
        // The low-balance account shows the dialog right after login and subscribes to the low
        // topic only, not the active one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(FirebaseMessaging.getInstance().topics().contains(App_Helper.UA_LOWB));
        assertFalse(FirebaseMessaging.getInstance().topics().contains(App_Helper.UA_ACTIVE));
        dialog.dismiss();
        ShadowDialog.reset();
        Robolectric.buildActivity(App_Home.class).setup();
        // A second home built in the same start shows no dialog, since the flag App_Splash resets
        // is still set.
        assertNull(ShadowDialog.getLatestDialog());

        App_Home restarted = (App_Home) launch(App_Home.class); // a new start shows it again
        // The dialog's yes button leads to the offline deposit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        next(restarted, Coin_Offline_QR.class);
    }

    @Test
    public void demoAccountGetsTheReadOnlyHome() {
        at("2026-12-15T12:00:00");
        App_Home home = loggedIn("9999999999", "demo123");
        // The demo login hides both bars and the back view, shows both results of the first game,
        // and leaves the dialog flag at "false".
        assertEquals(View.GONE, home.findViewById(R.id.bottombar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.sidebar).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.back).getVisibility());
        assertEquals("18", play(home, 0, R.id.play).getText().toString());
        assertEquals("93", play(home, 0, R.id.play2).getText().toString());
        assertEquals("false", pref("dialogopen")); // no low-balance dialog
    }

    @Test
    public void bannersLoadAndRotate() {
        App_Home home = loggedIn("9876543210", "ravi123");
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.bannerDotsLL)).getChildCount());
        // Waits for the first banner's file to be written, then ten idle seconds of the main
        // looper must move the pager to the second page.
        waitFor(() -> new File(home.getFilesDir(), "banner1.png").exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.bannerViewpager)).getCurrentItem());
        assertTrue(FirebaseMessaging.getInstance().topics().contains(App_Helper.UA_ACTIVE));

        // a closed home stops its timers: its balance and banners stay as they were
        ActivityController<App_Home> closed = Robolectric.buildActivity(App_Home.class).setup();
        closed.pause().stop().destroy();
        App_Helper.putShared("Balance", "777");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // "500" is the balance shown when the screen was built; the 777 stored afterwards must not
        // appear because the destroyed screen's timer no longer refreshes it.
        assertEquals("500", text(closed.get(), R.id.bal));
        assertEquals(0, ((ViewPager) closed.get().findViewById(R.id.bannerViewpager)).getCurrentItem());
    }

    @Test
    public void everyMenuItemOpensItsScreen() {
        App_Home home = loggedIn("9876543210", "ravi123");
        // Each pair is a clickable id and the screen it must start. nav2 and the three history
        // entries all lead to the passbook.
        Object[][] items = {
                {R.id.nav1, App_Home.class}, {R.id.nav2, App_Passbook.class}, {R.id.home, App_Home.class},
                {R.id.addpoints, Coin_Offline_QR.class}, {R.id.top_ll3, Coin_Offline_QR.class}, {R.id.offers, Coin_Offers.class},
                {R.id.profile, Acc_MyProfile.class}, {R.id.bhistory, Play_History.class}, {R.id.resulth, Result_History.class},
                {R.id.referearn, App_ReferEarn.class}, {R.id.withdrawpoints, Coin_Withdraw.class}, {R.id.sharep, Coin_Share.class},
                {R.id.how, App_How.class}, {R.id.gamerates, Play_GameRates.class},
                {R.id.addh, App_Passbook.class}, {R.id.playh, App_Passbook.class}, {R.id.winh, App_Passbook.class},
        };
        for (Object[] item : items) {
            // A new home is built for each item, since every click moves away from the previous
            // screen.
            App_Home h = (App_Home) Robolectric.buildActivity(App_Home.class).setup().get();
            h.findViewById((int) item[0]).performClick();
            next(h, (Class<? extends Activity>) item[1]);
        }
        // The last item clicked, winh, leaves passbook mode "2" stored.
        assertEquals("2", pref("passbook"));

        // The next four entries start outside intents rather than app screens. Two dial numbers,
        // feedback opens a web link starting with the username, and share starts a chooser whose
        // text holds the phone between asterisks and also copies the phone to the clipboard.
        home.findViewById(R.id.nav3).performClick();
        assertEquals("tel:9000000002", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.cmplaint).performClick();
        assertEquals("tel:9000000001", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.feedback).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://wa.me/919000000002?text=ravi"));
        home.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("*9876543210*"));
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("9876543210", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Refresh empties the cached data answer, then passes through the splash again to home.
        home.findViewById(R.id.refresh).performClick();
        assertEquals("", pref("Splash_Cache"));
        next(next(home, App_Splash.class), App_Home.class);
    }

    @Test
    public void logoutReturnsToLoginWithThePhoneKept() {
        App_Home home = loggedIn("9876543210", "ravi123");
        // Logout empties userID but keeps the phone, which the login field then shows.
        home.findViewById(R.id.logout).performClick();
        Acc_Login_Register login = next(next(home, App_Splash.class), Acc_Login_Register.class);
        assertEquals("9876543210", text(login, R.id.col1));
        assertEquals("", pref("userID"));
    }

    @Test
    public void howToPlayListsTheVideosAndBackCloses() {
        App_Home home = loggedIn("9876543210", "ravi123");
        home.findViewById(R.id.how).performClick();
        App_How how = next(home, App_How.class);
        LinearLayout rows = how.findViewById(R.id.ntcontainer);
        assertEquals(2, rows.getChildCount());
        assertEquals("How to add points", ((TextView) rows.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // The second row's play button opens that video's address.
        rows.getChildAt(1).findViewById(R.id.play).performClick();
        assertEquals("https://example.com/add-points", shadowOf(how).getNextStartedActivity().getDataString());
        how.findViewById(R.id.back).performClick();
        assertTrue(how.isFinishing());
    }

    @Test
    public void backAsksBeforeExiting() {
        App_Home home = loggedIn("9876543210", "ravi123");
        // Back opens an exit dialog instead of finishing the screen.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(home.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
