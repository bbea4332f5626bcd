/*
 * Transfers points from the signed-in user to another user identified by a 10-digit phone number.
 * Typing the number triggers a name lookup, and the name it returns fills col3. The share button
 * checks the amount, the balance, the number, a self-transfer, the looked-up name and a
 * confirmation checkbox before calling the server. The share call goes through OkHttp, and its
 * callbacks return to the UI thread, opening Screen_Success on success. The string fields carry
 * values from the button handler to the share task and from the text watcher to the lookup.
 */
package com.jalvino.teer;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Coin_Share extends App_Helper {
    /**
     * The share tap fills transferAmount, transferNumber and recipientName, and the text watcher
     * fills lookupNumber. shareTask reads the amount and number, and Volley_FindNUM reads
     * lookupNumber, so each must be set before its reader runs.
     */
    String transferAmount = "", transferNumber = "", recipientName = "", lookupNumber = "";
    /**
     * Holds the recipient name. It is cleared on every edit of the number and filled by
     * Volley_FindNUM, and while it is empty sharing is blocked.
     */
    TextView col3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_points);

        EditText col1 = findViewById(R.id.col1);
        EditText col2 = findViewById(R.id.col2);
        col3 = findViewById(R.id.col3);
        CheckBox checkbox = findViewById(R.id.checkBox);

        tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));
        tv(R.id.balance).setText(Html.fromHtml("Balance : <b><font color=#FF6347>" + getShared("Balance")));
        tv(R.id.trouble).setText(Html.fromHtml("Having Trouble During Share ? <b><font color=#ff1100>Contact Us"));
        findViewById(R.id.back).setOnClickListener(v -> goback());
        findViewById(R.id.trouble).setOnClickListener(v -> whatsAppShare("Hi, I am having trouble in share."));

        // The started thread only builds the URL and queues the call, because enqueue already runs
        // it asynchronously. The callbacks run on OkHttp threads, which is why the UI work goes
        // through runOnUiThread.
        Runnable shareTask = () -> {
            OkHttpClient client = new OkHttpClient();
            String url = getShared(SECURED_SERVER_17) + "sharePoints.php?a=" + enc(getShared("userID"))
                    + "&b=" + enc(getShared("Username")) + "&c=" + enc(transferAmount) + "&d=" + enc(transferNumber)
                    + "&a_p=" + enc(getShared("password"));
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(() -> sendToast("Network Error, Please Try Again"));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // the body is read (and closed) here, off the main thread
                    String body = response.body().string();
                    // A non-2xx status goes to onFailure and shows the same network-error toast as
                    // a failed connection.
                    if (!response.isSuccessful()) onFailure(call, new IOException("HTTP " + response.code()));
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONTokener tokener = new JSONTokener(body);
                                    JSONObject finalResult = new JSONObject(tokener);
                                    // When status is "true", the heading texts are stored and
                                    // Screen_Success is opened. Any other status text is shown as
                                    // a toast, and malformed JSON is ignored.
                                    if (finalResult.get("status").toString().equals("true")) {
                                        putShared("heading_success", "Share Successfull");
                                        putShared("subheading_success", "Points Shared Succeccfully to " + col3.getText().toString());
                                        startActivityFade(Screen_Success.class);
                                    } else {
                                        Toast.makeText(getApplicationContext(), finalResult.get("status").toString(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }
            });
        };

        col2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the name on every edit means a name found for an earlier number never
                // passes the share check for a new one.
                col3.setText("");
                // A lookup starts whenever the text reaches exactly 10 characters, including when
                // it is shortened back from 11. Each such change sends a new request.
                if (s.toString().length() == 10) {
                    sendToast("Searching User...\"");
                    lookupNumber = s.toString();
                    Volley_FindNUM();
                }
            }
        });
        findViewById(R.id.share).setOnClickListener(v -> {
            try {
                transferAmount = col1.getText().toString();
                transferNumber = col2.getText().toString();
                recipientName = col3.getText().toString();
                // The checks run in order and stop at the first failure. The amount must be at
                // least 1 and no more than the stored balance, where a missing balance reads as
                // "0". For example, 500 against a Balance of "300" fails. A non-numeric amount or
                // balance throws and is reported as an invalid amount.
                if (Integer.parseInt(transferAmount) < 1) {
                    col1.setError("Please Enter Valid Amount");
                    col1.requestFocus();
                } else if (Integer.parseInt(transferAmount) > Integer.parseInt(getShared("Balance", "0"))) {
                    col1.setError("Insufficient Balance, Available : " + getShared("Balance", "0"));
                    col1.requestFocus();
                } else if (transferNumber.length() != 10) {
                    col2.setError("Please Enter Valid Number");
                    col2.requestFocus();
                } else if (transferNumber.equals(getShared("Phone", "0"))) {
                    col2.setError("Cant Share to Yourself");
                    col2.requestFocus();
                } else if (recipientName.isEmpty()) {
                    Volley_FindNUM();
                    sendToast("Please wait while we fetch user associated with that number");

                } else if (!checkbox.isChecked()) {
                    sendToast("Please verify whether you are sending points to right person");

                } else {
                    sendToast("Sharing Points...");
                    new Thread(shareTask).start();
                }
            } catch (Exception e) {
                col1.setError("Please Enter Valid Amount");
                col1.requestFocus();
            }
        });

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goback();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Sends a GET with lookupNumber encoded. When status is "true", the returned name is shown as
     * a toast and written to col3. Otherwise the status text is shown, and malformed replies are
     * ignored.
     */
    void Volley_FindNUM() {
        {
            String url = getShared(SECURED_SERVER_17) + "findNum.php?a=" + enc(lookupNumber);

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    response -> {
                        try {
                            JSONTokener tokener = new JSONTokener(response);
                            JSONObject finalResult = new JSONObject(tokener);
                            if (finalResult.get("status").toString().equals("true")) {
                                sendToast(finalResult.get("name").toString());
                                col3.setText(finalResult.get("name").toString());
                            } else {
                                sendToast(finalResult.get("status").toString());
                            }
                        } catch (Exception e) {
                        }
                    },
                    error -> {
                        sendToast("Network Error, Please Try Again");
                    });
            mRequestQueue.add(stringRequest);
        }
    }

    /**
     * UTF-8 query encoding. String.valueOf turns null into "null" instead of throwing.
     */
    private static String enc(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Opens App_Home with the helper's fade transition.
     */
    void goback() {
        startActivityFade(App_Home.class);
    }
}
