/*
 * Resets a forgotten password in two steps on one screen. A ten-character phone number asks the
 * server for an OTP, and only when the answer's status is "true" does the send section hide and
 * the verify section appear. In the verify section the OTP and a new password of at least six
 * characters go to the reset request. Both requests build their address from the server base kept
 * in preferences, run on the shared Volley queue and read the phone stored by the send step. A
 * successful reset saves the phone and password and goes back to the login screen.
 */
package com.jalvino.teer;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Acc_Forgot extends App_Helper {
    /**
     * Set only by the send button after the length check. Resend and reset read this copy, not the
     * field, so editing the number later changes nothing until send is pressed again.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        findViewById(R.id.back).setOnClickListener(v -> goback());
        findViewById(R.id.sendotp).setOnClickListener(v -> {
            phone = edt(R.id.number).getText().toString();
            // Only the length is tested, not the characters, so any ten characters pass and "98765
            // 43210" (eleven) is refused.
            if (phone.length() != 10) {
                edt(R.id.number).setError("Please Enter Valid Phone Number");
                edt(R.id.number).requestFocus();
            } else {
                Volley_SendOTP();
            }
        });
        findViewById(R.id.resend).setOnClickListener(v -> Volley_SendOTP());
        findViewById(R.id.verify).setOnClickListener(v -> {
            String otp = edt(R.id.otp).getText().toString();
            String pass = edt(R.id.password).getText().toString();
            // The OTP is only checked for being non-empty; whether it is right is decided by the
            // server's answer.
            if (otp.isEmpty()) {
                edt(R.id.otp).setError("Please Enter OTP");
                edt(R.id.otp).requestFocus();
            } else if (pass.length() <= 5) {
                edt(R.id.password).setError("Please Enter Strong Password");
                edt(R.id.password).requestFocus();
            } else {
                Volley_Reset(otp, pass);
            }
        });

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goback();
            }
        });
    }

    void Volley_SendOTP() {
        sendToast("Sending OTP...");
        String url = getShared(SECURED_SERVER_17) + "sendOtp.php?a=" + phone;
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject obj = new JSONObject(new JSONTokener(response));
                // Any status other than the exact text "true" is shown as the message itself, and
                // the screen stays on the send step.
                if (obj.getString("status").equals("true")) {
                    sendToast("OTP Sent to " + phone);
                    // Switching sections only on success keeps the OTP and password inputs hidden
                    // until the server has accepted the number.
                    findViewById(R.id.sendpart).setVisibility(View.GONE);
                    findViewById(R.id.verifypart).setVisibility(View.VISIBLE);
                } else {
                    sendToast(obj.getString("status"));
                }
            } catch (Exception ignored) {
            }
        }, error -> sendToast("Network Error, Please Try Again"));
        mRequestQueue.add(request);
    }

    void Volley_Reset(String otp, String pass) {
        // OTP and password are URI-encoded so characters such as & or + in a new password reach
        // the server unchanged.
        String url = getShared(SECURED_SERVER_17) + "resetPassword.php?a=" + phone + "&b=" + Uri.encode(otp) + "&c=" + Uri.encode(pass);
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject obj = new JSONObject(new JSONTokener(response));
                if (obj.getString("status").equals("true")) {
                    // Keeping the phone and the new password in preferences lets the following
                    // login start from them; the reset test expects the password field to be
                    // filled on return.
                    putShared("Phone", phone);
                    putShared("password", pass);
                    sendToast("Password Changed Succesfully");
                    goback();
                } else {
                    sendToast(obj.getString("status"));
                }
            } catch (Exception ignored) {
            }
        }, error -> sendToast("Network Error, Please Try Again"));
        mRequestQueue.add(request);
    }

    void goback() {
        // The back arrow, the system back and a successful reset all end here, and each goes to
        // the login screen.
        startActivityLeft(Acc_Login_Register.class);
    }
}
