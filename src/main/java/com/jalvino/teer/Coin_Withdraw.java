/*
 * Shows the coin withdrawal screen, previews the fee as the user types an amount, and sends a
 * withdrawal request to the server. Nearly all inputs come from shared preferences: balance, fee
 * percent, minimum amount, daily limit and time window. The fee split is worked out the same way
 * in processfees and Withdraw. Local checks run before any network call. A successful reply
 * updates the stored balance and the daily request count, which later checks on this screen read
 * back.
 */
package com.jalvino.teer;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.Calendar;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Coin_Withdraw extends App_Helper {

    String coins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw_coins);

        // The labels are filled once in onCreate from the stored values, so a change made on
        // another screen shows only when this activity is created again.
        tv(R.id.cntnt).setText(Html.fromHtml(getShared("withdrawcoin")));
        tv(R.id.timings).setText(Html.fromHtml("Withdraw Time : <b><font color=#FF6347>" + intime(getShared("withdraw_start")) + " - " + intime(getShared("withdraw_end"))));

        tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));
        tv(R.id.balance).setText(Html.fromHtml("Available Coins : <b><font color=#FF6347>" + getShared("Balance")));
        tv(R.id.trouble).setText(Html.fromHtml("Having Trouble During Withdrawal ? <b><font color=#FF6347>Contact Us"));
        tv(R.id.limit).setText(Html.fromHtml("Used Daily Requests : <b><font color=#FF6347>" + getSharedInt("with_Req") + "/" + getSharedInt("withdraw_limit")));
        tv(R.id.charge).setText(Html.fromHtml("Service Charge : <b><font color=#FF6347>" + getSharedInt("coinswithdraw") + "%"));

        ((EditText) findViewById(R.id.col1)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every edit, so the charge label is rewritten as the user types; processfees
            // already catches its own errors.
            public void afterTextChanged(Editable s) {
                try {
                    processfees();
                } catch (Exception e) {
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(vw -> {
            goback();
        });
        findViewById(R.id.trouble).setOnClickListener(vw -> {
            whatsAppShare("Hi, I am having trouble in withdraw.");
        });
        findViewById(R.id.withdraw).setOnClickListener(vw -> {
            Withdraw();
        });

        // Outside the stored window the button is greyed and its click listener is replaced by a
        // toast, so Withdraw cannot be reached from the button.
        if (!inbetween_time(getShared("withdraw_start"), getShared("withdraw_end"), genDate("HH:mm:ss"))) {

            findViewById(R.id.withdraw).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Gray)));
            tv(R.id.withdraw).setText("Withdraw Time : " + intime(getShared("withdraw_start")) + " - " + intime(getShared("withdraw_end")));
            findViewById(R.id.withdraw).setOnClickListener(vw -> {
                sendToast("Withdraw Time : " + intime(getShared("withdraw_start")) + " - " + intime(getShared("withdraw_end")));
            });

        }

        // This check runs after the time-window check, so on a Sunday its label and toast replace
        // the time-window ones.
        if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {

            findViewById(R.id.withdraw).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Gray)));
            tv(R.id.withdraw).setText("Sunday Withdrawal Off");
            findViewById(R.id.withdraw).setOnClickListener(vw -> {
                sendToast("Withdrawals Are Off On Sunday");
            });

        }

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

    }

    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            goback();
        }
    };

    /**
     * Overwrites the charge label set in onCreate with the net/fee split. Integer division drops
     * the remainder from the fee: 250 coins at 5% gives c = 1250 / 100 = 12 and f = 238. Empty or
     * non-numeric input throws inside parseInt and is caught, so the label keeps its previous
     * text.
     */
    void processfees() {
        try {
            String colf = edt(R.id.col1).getText().toString();
            int c = (Integer.parseInt(colf) * getSharedInt("coinswithdraw")) / 100;
            int f = Integer.parseInt(colf) - c;
            tv(R.id.charge).setText("₹" + f + " will be credited to your bank, " + "₹" + c + " processing fees @ " + getSharedInt("coinswithdraw") + "% Rate)");
        } catch (Exception e) {
        }
    }

    /**
     * Checks run in order and the first one that fails shows its toast and returns: empty, not
     * positive, below the minimum, above the balance, daily limit used. Text that parseInt rejects
     * falls through to the outer catch and shows the same "Invalid Amount".
     */
    void Withdraw() {

        try {

            String col = edt(R.id.col1).getText().toString();

            if (col.isEmpty()) {
                sendToast("Invalid Amount"); return;
            }

            if (Integer.parseInt(col) <= 0) {
                sendToast("Invalid Amount"); return;
            }

            if (Integer.parseInt(col) < getSharedInt("withdrawl")) {
                sendToast("Minimum Withdrawal Amount : " + getSharedInt("withdrawl")); return;
            }

            if (Integer.parseInt(col) > getSharedInt("Balance")) {
                sendToast("Insufficient Balance, Available : " + getSharedInt("Balance")); return;
            }

            // with_Req is only increased locally after a successful reply, so this limit counts
            // requests made from this device's stored state.
            if (getSharedInt("with_Req") >= getSharedInt("withdraw_limit")) {
                sendToast("Daily Withdraw Limit Reached, Please Request Tomorrow"); return;
            }

            int c = (Integer.parseInt(col) * getSharedInt("coinswithdraw")) / 100;
            int f = Integer.parseInt(col) - c;

            sendToast("Please wait...");
            // Disabled so repeated taps cannot queue duplicate requests while one is pending; both
            // callbacks enable it again.
            findViewById(R.id.withdraw).setEnabled(false);

            // b carries the gross amount typed and d the net amount after the fee; only the
            // password is URI-encoded, the other values are appended as they are.
            String url = getShared(SECURED_SERVER_17) + "withdrawPoints.php?" + "a=" + getShared("userID") + "&b=" + col + "&c=" + getShared("Phone") + "&d=" + f + "&a_p=" + Uri.encode(getShared("password"));
            StringRequest sr = new StringRequest(Request.Method.GET, url, res -> {

                try {

                    findViewById(R.id.withdraw).setEnabled(true);

                    JSONObject jso = new JSONObject(new JSONTokener(res));

                    // Only the literal status "true" counts as success; any other status text is
                    // shown to the user as the error message.
                    if (jso.get("status").toString().equals("true")) {

                        // The new balance is taken from the reply rather than worked out here.
                        putShared("Balance", jso.get("balance").toString());
                        putShared("with_Req", "" + (getSharedInt("with_Req") + 1));

                        Send_Push_Notification(UA_ADMIN, "New Withdraw Request [OT2]", "₹" + col + " requested by " + getShared("Username"), "");
                        Send_Notification(getApplicationContext(), "Withdraw Request Taken", "₹" + f + " will be credited to your bank within few hours.", null);
                        sendToast("Please Confirm Bank Details.");
                        startActivityFade(Acc_MyProfile.class);

                    } else {
                        sendToast(jso.get("status").toString());
                    }

                } catch (Exception e) {
                    // A reply that is not valid JSON or has no status is only logged; the button
                    // was already enabled again above.
                    log(e.getMessage());
                }

            }, err -> {
                // not sent again on its own: the service may have taken it already
                findViewById(R.id.withdraw).setEnabled(true);
                sendToast("Network Error, Please Try Again");
            });
            mRequestQueue.add(sr);

        } catch (Exception e) {
            sendToast("Invalid Amount");
        }
    }

    /**
     * Both the back view and the system back callback go to App_Home.
     */
    void goback() {
        startActivityFade(App_Home.class);
    }

}
