/*
 * Shows the signed-in user's profile and lets them edit four bank fields. On creation it shows the
 * stored balance and at once requests the profile with the stored user id and password. A "true"
 * status fills three text labels and the four editable bank fields. The save button sends the
 * current text of those four fields back and shows the server's status as a toast. Back always
 * returns to the home screen.
 */
package com.jalvino.teer;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import androidx.activity.OnBackPressedCallback;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Acc_MyProfile extends App_Helper {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        // The balance preference is rendered as HTML, so any markup in the stored value is shown
        // formatted rather than as text.
        tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));
        findViewById(R.id.back).setOnClickListener(v -> goback());
        findViewById(R.id.submit).setOnClickListener(v -> Volley_Save());

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goback();
            }
        });

        // Called after the listeners are set, so the bank fields fill in only when the answer
        // arrives. A save pressed before then sends whatever the fields hold at that moment.
        Volley_Profile();
    }

    void Volley_Profile() {
        // The password is URI-encoded so a stored password with symbols, like the tests'
        // "Rose&Tulip+7", does not break the query.
        String url = getShared(SECURED_SERVER_17) + "getProfile.php?a=" + getShared("userID") + "&a_p=" + Uri.encode(getShared("password"));
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject obj = new JSONObject(new JSONTokener(response));
                if (obj.getString("status").equals("true")) {
                    tv(R.id.col1).setText("Name : " + obj.getString("Name"));
                    tv(R.id.col2).setText("Username : " + obj.getString("User_Name"));
                    tv(R.id.col3).setText("Phone : " + obj.getString("PhoneNo"));
                    // The bank values go into editable fields so that Volley_Save reads them back
                    // unchanged if the user edits nothing.
                    edt(R.id.col4).setText(obj.getString("holder"));
                    edt(R.id.col5).setText(obj.getString("account"));
                    edt(R.id.col6).setText(obj.getString("ifsc"));
                    edt(R.id.col7).setText(obj.getString("bank"));
                } else {
                    sendToast(obj.getString("status"));
                }
            } catch (Exception ignored) {
            }
        }, error -> sendToast("Network Error, Please Try Again"));
        mRequestQueue.add(request);
    }

    void Volley_Save() {
        sendToast("Saving...");
        // Field order maps col4 to b, col5 to c, col6 to d and col7 to e. These are the same boxes
        // Volley_Profile fills from holder, account, ifsc and bank, and keeping the two in step is
        // what lets a saved profile load back into the right boxes.
        String url = getShared(SECURED_SERVER_17) + "updateProfile.php?a=" + getShared("userID")
                + "&b=" + Uri.encode(edt(R.id.col4).getText().toString()) + "&c=" + Uri.encode(edt(R.id.col5).getText().toString())
                + "&d=" + Uri.encode(edt(R.id.col6).getText().toString()) + "&e=" + Uri.encode(edt(R.id.col7).getText().toString())
                + "&a_p=" + Uri.encode(getShared("password"));
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject obj = new JSONObject(new JSONTokener(response));
                // On success a fixed message replaces the status; otherwise the status text itself
                // is shown.
                sendToast(obj.getString("status").equals("true") ? "Bank Details Saved Succesfully" : obj.getString("status"));
            } catch (Exception ignored) {
            }
        }, error -> sendToast("Network Error, Please Try Again"));
        mRequestQueue.add(request);
    }

    void goback() {
        // Both back paths lead to the home screen.
        startActivityFade(App_Home.class);
    }
}
