/*
 * Exercises the money screens on Robolectric against the ServiceTest service. It covers deposit
 * requests, withdrawals within limits and hours, point sharing, offers, refer-and-earn, result
 * history and the passbook filters. Screens are reached from the home menu through open, and list
 * rows are read with the PlayTest helpers. Most tests end by stopping the service to check the
 * network-error message and that the action can still be tried again.
 */
package com.jalvino.teer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

public class MoneyTest extends ServiceTest {

    /**
     * Launches a new home, clicks the menu item and returns the screen it started, so every call
     * starts from home.
     */
    static <T extends Activity> T open(int menuItem, Class<T> screen) {
        App_Home home = (App_Home) launch(App_Home.class);
        click(home, menuItem);
        return next(home, screen);
    }

    /**
     * Delegates to PlayTest's cell reader so both test classes read rows the same way.
     */
    static String cell(Activity a, int row, int id) {
        return PlayTest.cell(a, row, id);
    }

    @Test
    public void depositRequestIsListedAsPendingInThePassbook() throws Exception {
        loggedIn("9876543210", "ravi123");
        Coin_Offline_QR add = open(R.id.addpoints, Coin_Offline_QR.class);
        assertEquals("royalteer@upi", text(add, R.id.copyupi1));
        click(add, R.id.copyupi1b);
        // The copy dialog states the minimum deposit, 100, taken from the stored data.
        assertEquals("3. Paste copied UPI/Number and pay the amount. (Min : 100)", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.min)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        click(add, R.id.downloadqr);
        DownloadManager dm = (DownloadManager) add.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download request points at the QR image under the assets path of the server base.
        assertEquals("http://127.0.0.1:8017/TEER_ASSETS/QR.jpg", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());

        // The checks run in order: an empty amount fails first, then an offer row's buy button
        // fills in 500, then the missing transaction id fails. Each branch is hit once.
        click(add, R.id.request);
        assertEquals("Invalid Amount", toast());
        PlayTest.rows(add).getChildAt(0).findViewById(R.id.buy).performClick(); // an offer fills the amount
        assertEquals("500", text(add, R.id.col2));
        click(add, R.id.request);
        assertEquals("Invalid Transaction ID", toast());
        type(add, R.id.col3, "TXN42");
        click(add, R.id.request);
        // A successful request returns to home with a toast and posts a notification.
        App_Home home = next(add, App_Home.class);
        assertEquals("Requested Succesfully", toast());
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());

        click(home, R.id.nav2);
        App_Passbook passbook = next(home, App_Passbook.class);
        waitFor(() -> PlayTest.rows(passbook).getChildCount() > 0); // the spinner may report its first selection twice
        // Amount, method and transaction id share one cell on two lines.
        assertEquals("500\nUPI TXN42", cell(passbook, 0, R.id.cnt2));
        assertEquals("Pending", cell(passbook, 0, R.id.cnt3));

        service.stop(); // a request that cannot reach the service says so, and can be sent again
        Coin_Offline_QR again = Robolectric.buildActivity(Coin_Offline_QR.class).setup().get();
        type(again, R.id.col2, "500");
        type(again, R.id.col3, "TXN43");
        click(again, R.id.request);
        waitFor(() -> "Network Error, Please Try Again".equals(toast()));
        // After the network error the request button is enabled again, so the user can resend.
        assertTrue(again.findViewById(R.id.request).isEnabled());
    }

    @Test
    public void withdrawWithinTheRulesOpensTheProfile() throws Exception {
        for (String zone : new String[]{"UTC", "Pacific/Kiritimati", "Etc/GMT+12"}) { // a zone where today is not Sunday
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            // UTC+14 and UTC-12 are 26 hours apart, so their dates always differ and the loop
            // stops at a zone where today is not Sunday.
            if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) break;
        }
        App_Home home = loggedIn("9876543210", "ravi123");
        App_Helper.putShared("withdraw_start", "00:00:00"); // all day
        App_Helper.putShared("withdraw_end", "23:59:59");
        click(home, R.id.withdrawpoints);
        Coin_Withdraw withdraw = next(home, Coin_Withdraw.class);
        type(withdraw, R.id.col1, "100");
        click(withdraw, R.id.withdraw);
        // 100 is below the stored minimum of 200, and 600 is above the 500 balance, so each gets
        // its own toast.
        assertEquals("Minimum Withdrawal Amount : 200", toast());
        type(withdraw, R.id.col1, "600");
        click(withdraw, R.id.withdraw);
        assertEquals("Insufficient Balance, Available : 500", toast());
        type(withdraw, R.id.col1, "250");
        // Worked example: 5% of 250 is 12.5. The text shows a fee of 12 and 238 credited, so the
        // half goes to the credited amount.
        assertEquals("₹238 will be credited to your bank, ₹12 processing fees @ 5% Rate)", text(withdraw, R.id.charge));
        click(withdraw, R.id.withdraw);
        next(withdraw, Acc_MyProfile.class);
        // The balance drops by the full 250, fee included, and the day's request count becomes 1.
        assertEquals("250", pref("Balance"));
        assertEquals("1", pref("with_Req"));

        // With the count at 2, a new request gets the daily limit message.
        App_Helper.putShared("with_Req", "2");
        Coin_Withdraw limited = org.robolectric.Robolectric.buildActivity(Coin_Withdraw.class).setup().get();
        type(limited, R.id.col1, "200");
        click(limited, R.id.withdraw);
        assertEquals("Daily Withdraw Limit Reached, Please Request Tomorrow", toast());

        App_Helper.putShared("withdraw_end", "00:00:00"); // outside the hours
        Coin_Withdraw closed = org.robolectric.Robolectric.buildActivity(Coin_Withdraw.class).setup().get();
        // An end time of midnight closes the window, and the button shows the hours instead, with
        // 00:00:00 formatted as 12:00 AM.
        assertEquals("Withdraw Time : 12:00 AM - 12:00 AM", text(closed, R.id.withdraw));

        App_Helper.putShared("with_Req", "0");
        App_Helper.putShared("withdraw_end", "23:59:59");
        service.stop(); // not sent again on its own, but the button works again
        Coin_Withdraw offline = org.robolectric.Robolectric.buildActivity(Coin_Withdraw.class).setup().get();
        type(offline, R.id.col1, "200");
        click(offline, R.id.withdraw);
        waitFor(() -> "Network Error, Please Try Again".equals(toast()));
        // The failed withdraw is not retried, but the button is enabled again.
        assertTrue(offline.findViewById(R.id.withdraw).isEnabled());
    }

    @Test
    public void sharePointsMovesTheBalanceToTheReceiver() {
        loggedIn("9876543210", "ravi123");
        Coin_Share share = open(R.id.sharep, Coin_Share.class);
        type(share, R.id.col2, "9876500000");
        // Typing a phone looks up the receiver, whose name fills col3.
        waitFor(() -> text(share, R.id.col3).equals("Mina Roy"));
        ((CheckBox) share.findViewById(R.id.checkBox)).setChecked(true);
        App_Helper.putShared("Balance", "1000"); // more than the service holds: it refuses, and a second try goes out
        type(share, R.id.col1, "600");
        click(share, R.id.share);
        // The local balance allows 600, so the check passes on the device and the service's
        // refusal is shown as a toast.
        waitFor(() -> "Insufficient Balance".equals(toast()));
        type(share, R.id.col1, "100");
        click(share, R.id.share);
        Screen_Success success = next(share, Screen_Success.class);
        assertEquals("Share Successfull", text(success, R.id.heading));
        assertEquals("Points Shared Succeccfully to Mina Roy", text(success, R.id.subheading));

        // Emptying Logged lets the next login sign in as the receiver, whose balance must now
        // include the 100 shared.
        App_Helper.putShared("Logged", "");
        loggedIn("9876500000", "mina123");
        assertEquals("150", pref("Balance"));
    }

    @Test
    public void shareChecks() throws Exception {
        loggedIn("9876543210", "ravi123");
        Coin_Share share = open(R.id.sharep, Coin_Share.class);
        EditText amount = share.findViewById(R.id.col1), phone = share.findViewById(R.id.col2);
        amount.setText("0");
        click(share, R.id.share);
        // The checks run in order: an amount of 0 is invalid, 501 exceeds the 500 balance, and
        // then the user's own phone is refused at the phone field.
        assertEquals("Please Enter Valid Amount", amount.getError().toString());
        amount.setText("501");
        click(share, R.id.share);
        assertEquals("Insufficient Balance, Available : 500", amount.getError().toString());
        amount.setText("100");
        phone.setText("9876543210");
        click(share, R.id.share);
        assertEquals("Cant Share to Yourself", phone.getError().toString());
        phone.setText("9876500000");
        waitFor(() -> text(share, R.id.col3).equals("Mina Roy"));
        click(share, R.id.share);
        // With the receiver found but the checkbox unticked, the share is refused by toast.
        assertEquals("Please verify whether you are sending points to right person", toast());
        phone.setText("9000000009");
        // An unknown number is reported by toast after the lookup, and a lookup with the service
        // stopped shows the network error.
        waitFor(() -> "No User Found With This Number".equals(toast()));
        service.stop();
        phone.setText("9876500000");
        waitFor(() -> "Network Error, Please Try Again".equals(toast()));
    }

    @Test
    public void offerBuyOpensAddPoints() {
        loggedIn("9876543210", "ravi123");
        Coin_Offers offers = open(R.id.offers, Coin_Offers.class);
        assertEquals(2, PlayTest.rows(offers).getChildCount());
        // Worked example: 1000 plus 15% is 1150, shown with its percentage.
        assertEquals("1150 (+15%)", cell(offers, 1, R.id.cnt3));
        PlayTest.rows(offers).getChildAt(1).findViewById(R.id.buy).performClick();
        next(offers, Coin_Offline_QR.class);
        // Buying an offer stores the amount paid and the amount received for the deposit screen.
        assertEquals("1000", pref("buy_amt"));
        assertEquals("1150", pref("buy_get"));
    }

    @Test
    public void referAndEarnSharesTheCode() {
        loggedIn("9876543210", "ravi123");
        App_ReferEarn refer = open(R.id.referearn, App_ReferEarn.class);
        assertEquals("9876543210", text(refer, R.id.mycode));
        assertEquals("Refer your friends and get 5% of their first deposit amount.", text(refer, R.id.percent));
        click(refer, R.id.invite);
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Refer code *9876543210*"));
        ClipboardManager clip = (ClipboardManager) refer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("9876543210", clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(refer, R.id.myreferrals);
        next(refer, App_Passbook.class);
        // The referrals button leaves passbook mode "3".
        assertEquals("3", pref("passbook"));
    }

    @Test
    public void resultHistoryPairsRoundsByDate() throws Exception {
        loggedIn("9876543210", "ravi123");
        Result_History results = open(R.id.resulth, Result_History.class);
        type(results, R.id.from, "14/12/2026");
        type(results, R.id.to, "15/12/2026");
        click(results, R.id.search);
        // Two days of results give two rows, each date paired with its FR result in cnt2 and its
        // SR result in cnt3.
        waitFor(() -> PlayTest.rows(results).getChildCount() == 2);
        assertEquals("14/12/2026", cell(results, 0, R.id.cnt1));
        assertEquals("42", cell(results, 0, R.id.cnt2));
        assertEquals("07", cell(results, 0, R.id.cnt3));
        assertEquals("93", cell(results, 1, R.id.cnt3));
        service.stop();
        click(results, R.id.search);
        // A search with the service stopped shows the error in the loading text rather than as a
        // toast.
        waitFor(() -> text(results, R.id.loading).equals("Network Error, Please Try Again"));
    }

    @Test
    public void passbookListsWinningsAndReferrals() throws Exception {
        at("2026-12-15T12:00:00");
        App_Helper.putShared("Logged", "");
        Activity login = launch(Acc_Login_Register.class);
        // Registers a second account with the first account's phone as its referral, so the
        // referral list has a row.
        register(login, "Asha Roy", "asha", "9123456780", "9876543210");
        next(next(login, App_Splash.class), App_Home.class);

        App_Helper.putShared("Logged", "");
        Play_Single single = new PlayTest().single("9876543210", "ravi123");
        single.editTexts[18].setText("10"); // the day's Shillong FR result
        click(single, R.id.submit);
        // The first account then places a bid on the day's result number, so its winnings list has
        // a row.
        next(single, Play_Choice.class);

        App_Passbook deposits = open(R.id.addh, App_Passbook.class);
        // This account has made no deposits, so the deposit list shows its empty message.
        waitFor(() -> text(deposits, R.id.loading).equals("No Transactions Found"));

        App_Passbook passbook = open(R.id.winh, App_Passbook.class);
        waitFor(() -> PlayTest.rows(passbook).getChildCount() > 0); // the spinner may report its first selection twice
        assertEquals("Shillong FR", cell(passbook, 0, R.id.cnt2));
        // The winning row shows the game name and the 800 won.
        assertEquals("800", cell(passbook, 0, R.id.cnt3));

        App_ReferEarn refer = open(R.id.referearn, App_ReferEarn.class);
        click(refer, R.id.myreferrals);
        App_Passbook referrals = next(refer, App_Passbook.class);
        waitFor(() -> PlayTest.rows(referrals).getChildCount() > 0);
        // The referral's date and time share one cell on two lines.
        assertEquals("15/12/2026\n12:00 PM", cell(referrals, 0, R.id.cnt1));
        assertEquals("asha", cell(referrals, 0, R.id.cnt2));

        // a choice changed before the answers come shows the rows of the last choice alone
        Spinner filter = referrals.findViewById(R.id.filter);
        // Both selections are made inside a block synchronized on service, with a short idle after
        // each so each selection's listener runs before the next.
        synchronized (service) {
            filter.setSelection(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            filter.setSelection(3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        waitFor(() -> PlayTest.rows(referrals).getChildCount() > 0);
        Thread.sleep(300); // time for an earlier answer to arrive too
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one row must remain: the answer to the earlier choice must not add its rows
        // after the later one.
        assertEquals(1, PlayTest.rows(referrals).getChildCount());
        assertEquals("asha", cell(referrals, 0, R.id.cnt2));

        service.stop();
        filter.setSelection(1);
        // Choosing another filter with the service stopped shows the network error in the loading
        // text.
        waitFor(() -> text(referrals, R.id.loading).equals("Network Error, Please Try Again"));
    }
}
