/*
 * Drives the betting screens end to end under Robolectric against the local TeerService, which the
 * shared base class starts with its clock fixed at noon. Each test logs in, opens the first round
 * from home and places, lists or deletes bids on the single-number screen (Play_Single) or the
 * house/ending screen (Play_Harup). It then checks the balance kept in shared preferences and what
 * the screens show. The tests also check rejected input, the rate list, closing at the end time
 * and behaviour once the service is stopped.
 */
package com.jalvino.teer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Every test starts from a fresh service in which ravi's balance is 500, the value the
 * unchanged-balance checks assert.
 */
public class PlayTest extends ServiceTest {

    /** Home, PLAY NOW on Shillong FR (open at noon), then the choice screen. */
    Play_Choice choice(String phone, String password) {
        App_Home home = loggedIn(phone, password);
        // Row 0 of the home list is the round that is open at the fixed noon clock.
        HomeTest.play(home, 0, R.id.play).performClick();
        return next(home, Play_Choice.class);
    }

    Play_Single single(String phone, String password) {
        Play_Choice choice = choice(phone, password);
        click(choice, R.id.play1);
        return next(choice, Play_Single.class);
    }

    static LinearLayout rows(android.app.Activity a) {
        return a.findViewById(R.id.ntcontainer);
    }

    /**
     * Reads the TextView with the given id inside list row `row`; it throws if the row or the view
     * is absent, so callers wait for the row count first.
     */
    static String cell(android.app.Activity a, int row, int id) {
        return ((TextView) rows(a).getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Presses OK on the most recent dialog, so it must follow the click that opened a
     * confirmation.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void singleBidsArePlacedListedAndTakeTheBalance() {
        Play_Single single = single("9876543210", "ravi123");
        single.editTexts[7].setText("20");
        // The index into editTexts is the number bid on, as the "07" cell below shows for index 7.
        single.editTexts[42].setText("10");
        click(single, R.id.submit);
        Play_Choice choice = next(single, Play_Choice.class);
        // Two bids of 20 and 10 take 30 from the starting 500, leaving 470.
        assertEquals("470", pref("Balance"));
        assertEquals("470", text(choice, R.id.bal));

        click(choice, R.id.play1);
        Play_Single again = next(choice, Play_Single.class);
        // The bid list loads asynchronously from the service, so the row count is polled before
        // any cell is read.
        waitFor(() -> rows(again).getChildCount() == 2);
        assertEquals("07", cell(again, 0, R.id.cnt2));
        assertEquals("20", cell(again, 0, R.id.cnt3));
        // The bid time is the service's fixed noon clock.
        assertEquals("12:00 PM", cell(again, 0, R.id.cnt1));

        // the bid history lists them
        App_Home home = (App_Home) launch(App_Home.class);
        click(home, R.id.bhistory);
        Play_History history = next(home, Play_History.class);
        waitFor(() -> rows(history).getChildCount() == 2);
        // Row 1 holds the second bid, the 10 on number 42, labelled with the round name.
        assertEquals("Shillong FR : 42", cell(history, 1, R.id.cnt2));
    }

    @Test
    public void deletingBidsRefundsThem() {
        Play_Single single = single("9876543210", "ravi123");
        // Three bids of 10 cost 30, taking 500 to 470; deleting one refunds 10 (480) and deleting
        // the other two restores 500.
        for (int n : new int[]{1, 2, 3}) single.editTexts[n].setText("10");
        click(single, R.id.submit);
        Play_Choice choice = next(single, Play_Choice.class);
        assertEquals("470", pref("Balance"));
        click(choice, R.id.play1);
        Play_Single list = next(choice, Play_Single.class);
        waitFor(() -> rows(list).getChildCount() == 3);

        rows(list).getChildAt(0).findViewById(R.id.l3).performClick();
        confirm();
        waitFor(() -> "480".equals(pref("Balance")));

        click(list, R.id.chk); // select all, then delete the selected
        // Advances the main looper one second so that work posted by the select-all has run before
        // delete is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(list, R.id.delete_all);
        confirm();
        waitFor(() -> "500".equals(pref("Balance")));
    }

    @Test
    public void singleBidChecks() {
        Play_Single single = single("9876543210", "ravi123");
        click(single, R.id.submit);
        // Each rule is checked in turn: nothing filled, then an amount below 10, then too many
        // numbers filled at once.
        assertEquals("No Numbers are Selected", toast());
        single.editTexts[7].setText("5");
        click(single, R.id.submit);
        assertEquals("Minimum Bid Amount Should be 10 at 07", toast());
        // Twenty-one numbers filled at once is rejected, while the single-number case above is
        // rejected only for its amount.
        for (int n = 0; n < 21; n++) single.editTexts[n].setText("10");
        click(single, R.id.submit);
        assertEquals("Please dont fill excess numbers at once, Please do it one by one", toast());
        // A rejected bid leaves submit enabled and the balance untouched.
        assertTrue(single.findViewById(R.id.submit).isEnabled());
        assertEquals("500", pref("Balance"));
    }

    @Test
    public void bidAboveTheBalanceOffersARecharge() {
        // This account's balance is below the 60 bid, so a dialog is shown instead of a bid, and
        // its OK opens the QR recharge screen.
        Play_Single single = single("9876500000", "mina123");
        single.editTexts[7].setText("60");
        click(single, R.id.submit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(single, Coin_Offline_QR.class);
    }

    @Test
    public void houseAndEndingBidsArePlacedAndGrouped() {
        Play_Choice choice = choice("9876543210", "ravi123");
        click(choice, R.id.play2);
        Play_Harup harup = next(choice, Play_Harup.class);
        type(harup, R.id.ha4, "10");
        type(harup, R.id.hb7, "10");
        // getdata is called directly to rebuild the selection summary and totals from the typed
        // boxes.
        harup.getdata();
        assertTrue(text(harup, R.id.selectn).startsWith("4 Housing : (Subtotal - ₹100)"));
        // Each house or ending box costs ten times its amount: two boxes of 10 give a total of
        // 200, so the balance falls from 500 to 300 and house 4 alone is a subtotal of 100.
        assertEquals("200", text(harup, R.id.total2));
        click(harup, R.id.submit2);
        Play_Choice back = next(harup, Play_Choice.class);
        assertEquals("300", pref("Balance"));

        click(back, R.id.play2);
        Play_Harup list = next(back, Play_Harup.class);
        waitFor(() -> rows(list).getChildCount() == 2);
        // House bids read "<digit>  House" and ending bids "<digit>  End", with two spaces.
        assertEquals("4  House", cell(list, 0, R.id.cnt2));
        assertEquals("100", cell(list, 0, R.id.cnt3));
        assertEquals("7  End", cell(list, 1, R.id.cnt2));

        rows(list).getChildAt(1).findViewById(R.id.l3).performClick();
        confirm();
        // Deleting the ending row refunds its 100, taking 300 to 400.
        waitFor(() -> "400".equals(pref("Balance")));
    }

    @Test
    public void houseBoxesAboveTheLimitPlaceNothing() {
        Play_Choice choice = choice("9876543210", "ravi123");
        click(choice, R.id.play2);
        Play_Harup harup = next(choice, Play_Harup.class);
        for (int id : new int[]{R.id.ha1, R.id.ha2, R.id.ha3, R.id.ha4}) type(harup, id, "10");
        // Four house boxes at once make getdata return "ERROR1", and submit then sends nothing.
        assertEquals("ERROR1", harup.getdata());
        click(harup, R.id.submit2);
        assertTrue(harup.findViewById(R.id.submit2).isEnabled()); // no bid sent
        // Three house boxes plus one ending box pass getdata but are still rejected with a toast
        // as too many numbers.
        type(harup, R.id.ha4, ""); // four columns within the limits are too many numbers at once
        type(harup, R.id.hb1, "10");
        click(harup, R.id.submit2);
        assertEquals("Please don't fill excess numbers at once, Please do it one by one", toast());
        assertTrue(harup.findViewById(R.id.submit2).isEnabled());
        assertEquals("500", pref("Balance"));
    }

    @Test
    public void gameRatesListEachRound() {
        App_Home home = loggedIn("9876543210", "ravi123");
        click(home, R.id.gamerates);
        Play_GameRates rates = next(home, Play_GameRates.class);
        // The rates screen lists four rounds, and row 3 is Khanapara SR at a rate of 75.
        assertEquals(4, rows(rates).getChildCount());
        assertEquals("Khanapara SR", cell(rates, 3, R.id.cnt1));
        assertEquals("75", cell(rates, 3, R.id.cnt2));
    }

    @Test
    public void theChoiceClosesWithTheRound() {
        App_Home home = loggedIn("9876543210", "ravi123");
        HomeTest.play(home, 0, R.id.play).performClick(); // stores the round
        // getNextStartedActivity also removes the intent from the queue, so it will not be seen
        // later.
        assertEquals(Play_Choice.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Setting the end time to the current clock time makes the round close at once, so the
        // screen should leave within the two seconds idled.
        App_Helper.putShared("endt", App_Helper.genDate("HH:mm:ss"));
        // The screen is built directly, without an intent, and window focus is reported as the
        // system would report it for a shown screen.
        ActivityController<Play_Choice> choice = Robolectric.buildActivity(Play_Choice.class).setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(choice.get(), App_Home.class);
        choice.pause().stop().destroy();

        // a round whose closing time reads AM closes the same way on each screen
        App_Helper.putShared("PlayEndTime", "11:00 AM");
        Class<?>[] screens = {Play_Choice.class, Play_Single.class, Play_Harup.class};
        for (Class<?> screen : screens) {
            // Clears intents queued by earlier screens, so next() sees only the one this screen
            // starts.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // only this screen's start counts
            App_Helper.putShared("endt", App_Helper.genDate("HH:mm:ss"));
            ActivityController<? extends Activity> open = Robolectric.buildActivity((Class<? extends Activity>) screen).setup().windowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // A closing Play_Choice goes back home, while the two bid screens go back to
            // Play_Choice.
            next(open.get(), (Class<? extends Activity>) (screen == Play_Choice.class ? App_Home.class : Play_Choice.class));
            open.pause().stop().destroy();
        }

        // a closed screen stops its countdown
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> closed = Robolectric.buildActivity((Class<? extends Activity>) screen).setup();
            // The screen is destroyed before the looper is idled, so the label must still read its
            // initial "Closing Time" text afterwards.
            closed.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(text(closed.get(), screen == Play_Choice.class ? R.id.closes : R.id.timeout).startsWith("Closing Time"));
        }
    }

    @Test
    public void bidsWithTheServiceOutOfReachSaySoAndCanBeSentAgain() throws Exception {
        Play_Single single = single("9876543210", "ravi123");
        single.editTexts[7].setText("20");
        click(single, R.id.submit);
        Play_Choice choice = next(single, Play_Choice.class);
        click(choice, R.id.play1);
        Play_Single list = next(choice, Play_Single.class);
        waitFor(() -> rows(list).getChildCount() == 1);

        // From here every request fails, which exercises the network error path of delete, submit
        // and list loading.
        service.stop();
        rows(list).getChildAt(0).findViewById(R.id.l3).performClick();
        confirm();
        waitFor(() -> "Network Error, Please Try Again".equals(toast()));
        // The toast is reset before each action so that the wait cannot be met by the previous
        // toast with the same text.
        ShadowToast.reset();
        list.editTexts[8].setText("20");
        click(list, R.id.submit);
        waitFor(() -> "Network Error, Please Try Again".equals(toast()));
        assertTrue(list.findViewById(R.id.submit).isEnabled());
        // A freshly opened screen shows the network error in its loading label instead of a list.
        Play_Single again = Robolectric.buildActivity(Play_Single.class).setup().get();
        waitFor(() -> text(again, R.id.loading).equals("Network Error, Please Try Again"));

        Play_Harup harup = Robolectric.buildActivity(Play_Harup.class).setup().get();
        waitFor(() -> text(harup, R.id.loading).equals("Network Error, Please Try Again"));
        ShadowToast.reset();
        type(harup, R.id.ha4, "10");
        click(harup, R.id.submit2);
        waitFor(() -> "Network Error, Please Try Again".equals(toast()));
        assertTrue(harup.findViewById(R.id.submit2).isEnabled());
    }
}
