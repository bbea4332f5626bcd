/*
 * Runs the sign-in and sign-up screens inside one activity, switching layouts with setContentView
 * rather than starting another activity. loginPart and registerPart each rebuild their screen,
 * attach listeners and create a fresh progress dialog, while loginvisible records which screen is
 * up so back can return from sign-up to sign-in. Sign-up sends the form to the Register.php
 * endpoint through OkHttp and, on a true status, stores the credentials and calls Volley_Login.
 * Volley_Login stores the user's profile from the server's reply and moves on to App_Splash. The
 * messaging token fetched in onCreate is saved in shared storage and sent with each login.
 */
package com.jalvino.teer;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityCompat;

import com.android.volley.toolbox.StringRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Acc_Login_Register extends App_Helper {
    /**
     * Filled by the register click handler and read later by registerTask and its callbacks, so
     * each run sends the values from the most recent click.
     */
    String name, username, phone, password, rpassword, refcode;
    boolean loginvisible = true;
    /**
     * Replaced each time a screen is built; onPause and the request callbacks dismiss whichever
     * dialog is current.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get FCM token
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // A failed token fetch stores nothing, so login then sends whatever user_fcm_token
            // already holds.
            if (!task.isSuccessful()) return;

            // Get new FCM registration token
            String newtoken = task.getResult();
            putShared("user_fcm_token", newtoken);
        });

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Uses goback instead of the default behaviour so back on the sign-up screen
                // returns to sign-in.
                goback();
            }
        });

        // Request the POST_NOTIFICATIONS permission
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 5);

        // Login part
        loginPart();
    }

    /**
     * Fields col1 and col2 are pre-filled from the Phone and password entries that a successful
     * login or sign-up writes.
     */
    void loginPart() {
        loginvisible = true;

        setContentView(R.layout.activity_login);
        edt(R.id.col1).setText(getShared("Phone"));
        edt(R.id.col2).setText(getShared("password"));

        pd = new ProgressDialog(this);
        pd.setMessage("Validating...");
        pd.setCancelable(true);

        findViewById(R.id.register).setOnClickListener(view -> {
            registerPart();
        });

        findViewById(R.id.forgot).setOnClickListener(view -> {
            startActivityRight(Acc_Forgot.class);
        });

        findViewById(R.id.wup).setOnClickListener(view -> {
            whatsAppShare("Help me in login");
        });

        findViewById(R.id.login).setOnClickListener(view -> {
            try {
                String p = edt(R.id.col1).getText().toString();
                String pass = edt(R.id.col2).getText().toString();

                // A phone number containing '@' or a space is rejected, so "98765 43210" fails
                // while "9876543210" passes.
                if (p.isEmpty() || p.contains("@") || p.contains(" ")) {
                    edt(R.id.col1).setError("Please Enter Phone");
                    edt(R.id.col1).requestFocus();
                } else if (pass.isEmpty()) {
                    edt(R.id.col2).setError("Please Enter Password");
                    edt(R.id.col2).requestFocus();
                } else {
                    // The dialog stays up until Volley_Login's success or error listener dismisses
                    // it.
                    pd.show();
                    Volley_Login(p, pass);
                }
            } catch (Exception e) {
            }
        });
    }

    void registerPart() {
        loginvisible = false;
        setContentView(R.layout.activity_register);

        pd = new ProgressDialog(this);
        pd.setMessage("Creating Account...");
        pd.setCancelable(true);

        Spanned text = Html.fromHtml("Already Have Account ? <b><font color=#FF6347>Login Now");
        tv(R.id.login).setText(text);

        findViewById(R.id.login).setOnClickListener(view -> loginPart());
        findViewById(R.id.cnt2).setOnClickListener(view -> startActivityFadeNF(App_Privacy.class));

        findViewById(R.id.wup).setOnClickListener(view -> whatsAppShare("Help me in login"));

        // Sends the registration request, on a new thread for each try
        Runnable registerTask = () -> {
            try {
                OkHttpClient client = new OkHttpClient();
                // Each field is URI-encoded so spaces or '&' in a name cannot break the query
                // string.
                String url = getShared(SECURED_SERVER_17) + "Register.php?a=" + Uri.encode(name) + "&b=" +
                        Uri.encode(phone) + "&c=" + Uri.encode(username) + "&d=" + Uri.encode(rpassword) + "&e=" + Uri.encode(refcode);

                Request request = new Request.Builder().url(url).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp callbacks arrive off the main thread, so UI work is posted back
                        // with runOnUiThread.
                        runOnUiThread(() -> {
                            pd.dismiss();
                            sendToast("Network Error, Please Try Again");
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // the body is read here, off the main thread
                        String responseData = response.body().string();
                        // The body is read before the status check; a non-2xx reply goes through
                        // onFailure, which shows the same network-error toast.
                        if (!response.isSuccessful()) onFailure(call, new IOException("HTTP " + response.code()));
                        else {
                            runOnUiThread(() -> {
                                try {
                                    pd.dismiss();
                                    JSONObject obj = new JSONObject(new JSONTokener(responseData));
                                    // Any status other than "true" is treated as a message and
                                    // shown to the user as it stands.
                                    if (obj.get("status").toString().equals("true")) {

                                        App_Helper.putShared("Phone", phone);
                                        App_Helper.putShared("password", password);
                                        sendToast("Account Created Succesfully");
                                        Send_Notification(getApplicationContext(), "Hello " + name + ",", "You have successfully registered to Royal Teer", null);
                                        // Logs straight in with the new credentials, reusing the
                                        // current pd, so the user never sees the sign-in screen.
                                        Volley_Login(phone, password);

                                    } else {
                                        sendToast(obj.get("status").toString());
                                    }

                                } catch (Exception e) {
                                }
                            });
                        }
                    }

                });

            } catch (Exception e) {
            }
        };

        findViewById(R.id.register).setOnClickListener(view -> {
            try {
                name = edt(R.id.col1).getText().toString();
                username = edt(R.id.col2).getText().toString();
                phone = edt(R.id.col3).getText().toString();
                password = edt(R.id.col4).getText().toString();
                rpassword = edt(R.id.col5).getText().toString();
                refcode = "";
                // Text shorter than six characters is dropped, which leaves refcode empty and
                // leads to the referral dialog further down.
                if (edt(R.id.col6).getText().toString().length() >= 6) {
                    refcode = edt(R.id.col6).getText().toString();
                }

                // Checks run in order and stop at the first failure. For example, a six-character
                // password like "abc123" passes the length check, while "abc12" has length 5 and
                // is rejected.
                if (name.isEmpty()) {
                    edt(R.id.col1).setError("Please Enter Valid Name");
                    edt(R.id.col1).requestFocus();
                } else if (username.isEmpty() || username.contains("@") || username.contains(" ")) {
                    edt(R.id.col2).setError("Please Enter Valid Username");
                    edt(R.id.col2).requestFocus();
                } else if (phone.length() != 10) {
                    edt(R.id.col3).setError("Please Enter Valid Phone Number");
                    edt(R.id.col3).requestFocus();
                } else if (password.length() <= 5) {
                    edt(R.id.col4).setError("Please Enter Strong Password");
                    edt(R.id.col4).requestFocus();
                } else if (!rpassword.equals(password)) {
                    edt(R.id.col5).setError("Passwords Do Not Match");
                    edt(R.id.col5).requestFocus();
                } else if (refcode.length() < 6) {
                    // The dialog does not submit the form; after filling the code the user must
                    // tap register again.
                    noreferral();
                } else if (phone.equals(refcode)) {
                    // A referral code equal to the user's own ten-digit phone number is rejected.
                    edt(R.id.col6).requestFocus();
                    edt(R.id.col6).setError("Referral Cannot Be Yourself");
                } else if (!chk(R.id.checkBox).isChecked()) {
                    sendToast("Please read and accept our terms and privacy policy");
                } else {
                    pd.show();

                    try {
                        // If the thread cannot start, the task runs on the main thread, which is
                        // still fine because the network call itself is enqueued.
                        new Thread(registerTask).start(); // Attempt to start the thread
                    } catch (Exception e) {
                        // If there's an issue, just run the thread's Runnable code directly
                        registerTask.run();
                    }
                }
            } catch (Exception e) {
            }
        });
    }

    void Volley_Login(String p, String pwd) {
        // The token is appended as stored, unlike a and b, which are URI-encoded.
        String url = getShared(SECURED_SERVER_17) + "Login.php?a=" + Uri.encode(p) + "&b=" + Uri.encode(pwd) + "&c=" + getShared("user_fcm_token");

        StringRequest s = new StringRequest(com.android.volley.Request.Method.GET, url, response -> {
            try {
                pd.dismiss();

                JSONObject obj = new JSONObject(new JSONTokener(response));
                if (obj.getString("status").equals("true")) {
                    // The server's reply overwrites the typed phone and password, so the next
                    // sign-in screen is pre-filled with what the server returned.
                    putShared("userID", obj.getString("User_id"));
                    putShared("Username", obj.getString("User_Name"));

                    putShared("password", obj.getString("Password"));
                    putShared("Phone", obj.getString("PhoneNo"));
                    putShared("ownrefcode", obj.getString("ownrefcode"));
                    putShared("Name", obj.getString("Name"));

                    sendToast("Welcome Back, " + obj.getString("User_Name"));
                    // Logged is written only after every field has been read; a missing key throws
                    // before this line and leaves the user logged out.
                    putShared("Logged","true");

                    startActivityFade(App_Splash.class);
                } else {
                    sendToast(obj.getString("status"));
                }
            } catch (Exception e) {
                // Logs the first stack frame and the message; the dialog was already dismissed at
                // the top of the listener.
                log("VOLLEY_HOME", "Error :LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
            }
        }, error -> {
            pd.dismiss();
            sendToast("Network Error, Please Try Again");
        });

        mRequestQueue.add(s);
    }

    void noreferral() {
        new MaterialAlertDialogBuilder(this, R.style.CurvedAlertDialog)
                .setTitle("Referral Code")
                .setMessage("If you dont have referral code, You can enter admin referral code : 555555")
                .setCancelable(true)
                .setPositiveButton("Cancel", (dialog, which) -> {
                })
                .setNegativeButton("Enter", (dialog, which) -> {
                    // Only fills the referral field; the Cancel button closes the dialog without
                    // changing anything.
                    edt(R.id.col6).setText("555555");
                }).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any dialog still showing while the activity is in the background; pd is never
        // null here because onCreate always builds the sign-in screen first.
        pd.dismiss();
    }

    void goback() {
        if (loginvisible) {
            // On the sign-in screen, back closes this activity together with the activities below
            // it in the same task.
            finishAffinity();
        } else {
            loginPart();
        }
    }
}
