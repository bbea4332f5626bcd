/*
 * Collects an offline coin deposit. Payment instructions, three copyable payment IDs and a QR
 * image all come from shared storage, and the entered amount and transaction ID are then sent to
 * the server. Tapping an offer row only fills the amount field. Copying an ID opens a dialog of
 * app shortcuts for paying. On older Android the QR download first asks for storage permission,
 * and a grant re-clicks the download button to carry on. When a deposit request is accepted, the
 * screen posts a local notification and an admin push notification, then returns home.
 */
package com.jalvino.teer;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Coin_Offline_QR extends App_Helper {
    String coins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_points_offline);

        // The stored instructions are rendered as HTML, so they can carry formatting.
        tv(R.id.cntnt).setText(Html.fromHtml(getShared("offline_text")));

        findViewById(R.id.back).setOnClickListener(v -> goback());
        findViewById(R.id.trouble).setOnClickListener(v -> whatsAppShare("Hi, I am requesting coins."));
        tv(R.id.copyupi1).setText(getShared("copyupi1"));
        tv(R.id.copyupi2).setText(getShared("copyupi2"));
        tv(R.id.copyupi3).setText(getShared("copyupi3"));
        // Each of the three copy buttons puts its own stored ID on the clipboard and then opens
        // the payment dialog. If any step throws, the exception is swallowed, and the toast and
        // dialog after that step are skipped.
        findViewById(R.id.copyupi1b).setOnClickListener(v -> {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", getShared("copyupi1"));
                clipboard.setPrimaryClip(clip);
                sendToast("Copied Succesfully");
                show_dialog_payment();
            } catch (Exception ignored) {
            }
        });
        findViewById(R.id.copyupi2b).setOnClickListener(v -> {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", getShared("copyupi2"));
                clipboard.setPrimaryClip(clip);
                sendToast("Copied Succesfully");
                show_dialog_payment();
            } catch (Exception ignored) {
            }
        });
        findViewById(R.id.copyupi3b).setOnClickListener(v -> {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", getShared("copyupi3"));
                clipboard.setPrimaryClip(clip);
                sendToast("Copied Succesfully");
                show_dialog_payment();
            } catch (Exception ignored) {
            }
        });

        // The a= value from genDate("MMddHHmm") becomes part of the URL, so a new value makes
        // Glide fetch the image instead of reusing a cached copy under the old URL. The launcher
        // icon is shown if loading fails.
        Glide.with(this)
                .load(getShared(HOST) + "TEER_ASSETS/QR.jpg?a=" + genDate("MMddHHmm"))
                .error(R.drawable.ic_launcher)
                .into(imv(R.id.qr));

        // The download uses the URL without the query value, so the saved file is named QR.jpg.
        findViewById(R.id.downloadqr).setOnClickListener(view -> downloadImage(getShared(HOST) + "TEER_ASSETS/QR.jpg"));
        findViewById(R.id.request).setOnClickListener(view -> RequestCoins());
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goback();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        Volley_Offers();
    }

    /**
     * Request code that matches the storage permission prompt to its answer in
     * onRequestPermissionsResult.
     */
    static final int REQUEST_CODE = 5;

    /**
     * Called by the download button. From Android 10 on, or once the permission is held, it goes
     * straight to downloadFile.
     */
    void downloadImage(String imageUrl) {
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // up to Android 9 the public folder needs the permission: the download waits for it
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE);
            return;
        }
        downloadFile(imageUrl);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request code resumes the download, by clicking the download button
        // again so the same path runs. A denial, or a cancelled prompt with empty grantResults,
        // does nothing.
        if (requestCode == REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findViewById(R.id.downloadqr).performClick();
        }
    }

    void downloadFile(String imageUrl) {
        sendToast("Downloading...");
        // The file name is the text after the last slash, so ".../TEER_ASSETS/QR.jpg" gives
        // "QR.jpg". With no slash, lastIndexOf returns -1 and the whole string is used.
        String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        File dest = new File(path + "/" + fileName);
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The system DownloadManager fetches the file in the background into the public Pictures
        // folder. The later setNotificationVisibility call is the one that takes effect, so the
        // notification stays after completion. Metered and roaming networks are both allowed.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl))
                .setTitle(fileName)
                .setDescription("Downloading")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(dest))
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);
        downloadManager.enqueue(request);
    }

    /**
     * Builds the same offer rows as Coin_Offers, but leaves the first count line unset and uses a
     * blue bonus label. "No Offers Found" stays visible unless a row is added. Any Throwable ends
     * the loop and is logged, and the rows added before it remain.
     */
    void Volley_Offers() {
        try {
            tv(R.id.loading).setText("No Offers Found");
            JsonParser parser = new JsonParser(); //Initializing the Json Parser
            JsonArray offers = parser.parse(getShared("Offers")).getAsJsonArray(); //Returns the Json element from the object JSON Tree
            int count = offers.size(); //Returns the size of the Json Array
            LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); //To inflate the layout
            LinearLayout ntcontainer = findViewById(R.id.ntcontainer); //Initializing the container for the offer views
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
            View offerViews[] = new View[count];

            for (int i = 0; i < offers.size(); i++) {
                JsonObject offer = offers.get(i).getAsJsonObject();
                offerViews[i] = mInflater.inflate(R.layout.offers, null); //To inflate the required layout
                TextView cnt1 = offerViews[i].findViewById(R.id.cnt1);
                cnt1.setTypeface(typeface);
                TextView cnt2 = offerViews[i].findViewById(R.id.cnt2);
                cnt2.setTypeface(typeface);
                TextView cnt3 = offerViews[i].findViewById(R.id.cnt3);
                cnt3.setTypeface(typeface);
                TextView buy = offerViews[i].findViewById(R.id.buy);
                buy.setTypeface(typeface);

                // The cast forces a float division, so offeramt 100 with offervalue 500 gives
                // 20.0, which fix shows as "20".
                float bonusPercent = (float) Integer.parseInt(offer.get("offeramt").getAsString())
                        / Integer.parseInt(offer.get("offervalue").getAsString()) * 100;

                buy.setText("BUY @ " + offer.get("offervalue").getAsString());
                cnt2.setText(Html.fromHtml(offer.get("offervalue").getAsString()));
                // The total is offeramt + offervalue followed by the bonus, for example "600
                // (+20%)".
                cnt3.setText(Html.fromHtml(
                        (Integer.parseInt(offer.get("offeramt").getAsString()) +
                                Integer.parseInt(offer.get("offervalue").getAsString()))
                        + " <b><font color=#2196F3>(+" + fix(bonusPercent) + "%)"));

                // Tapping buy only copies the offer price into the amount field col2. The deposit
                // is sent separately, through the request button and RequestCoins.
                offerViews[i].findViewById(R.id.buy).setOnClickListener(v -> {
                    try {
                        sendToast("Connecting...");
                        edt(R.id.col2).setText(offer.get("offervalue").getAsString());
                        sendToast("Complete Payment to get reward");
                    } catch (Exception e) {
                        Log.e("ERROR", e.toString());
                    }
                });
                ntcontainer.addView(offerViews[i]); //To add the inflated view to the container
                tv(R.id.loading).setVisibility(View.GONE); //To make the textview gone

            }
        } catch (Throwable e) {
            Log.e("ERROR", e.toString());
        }
    }

    /**
     * The amount must parse as an integer greater than zero. Text that is not a number throws
     * NumberFormatException, and the outer catch reports it as "Invalid Amount". The transaction
     * ID must not be empty. The request button stays disabled while the call is pending and is
     * re-enabled in both the success and error callbacks, so a second tap cannot send a duplicate.
     */
    void RequestCoins() {
        try {
            String amount = edt(R.id.col2).getText().toString();
            String transactionId = edt(R.id.col3).getText().toString();
            if (amount.isEmpty()) {
                sendToast("Invalid Amount");
                return;
            } else {
                int a = Integer.parseInt(amount);
                if (a <= 0) {
                    sendToast("Invalid Amount");
                    return;
                }
            }
            if (transactionId.isEmpty()) {
                sendToast("Invalid Transaction ID");
                return;
            }
            sendToast("Please wait...");
            findViewById(R.id.request).setEnabled(false);
            // Every query value goes through enc, so spaces and symbols in the transaction ID or
            // stored fields are percent-encoded.
            String url = getShared(SECURED_SERVER_17) + "addPointsM.php?a=" + enc(getShared("userID"))
                    + "&b=" + enc(amount) + "&c=" + enc(getShared("Phone")) + "&d=" + enc(transactionId) + "&a_p=" + enc(getShared("password"));

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    response -> {
                        try {
                            findViewById(R.id.request).setEnabled(true);
                            JSONTokener tokener = new JSONTokener(response);
                            JSONObject finalResult = new JSONObject(tokener);
                            // The reply is JSON whose "status" is "true" on success. Any other
                            // status text is shown as the message. Malformed JSON is ignored after
                            // the button has been re-enabled.
                            if (finalResult.get("status").toString().equals("true")) {
                                Send_Notification(getApplicationContext(), "Deposit Request Taken",
                                        "₹" + amount + " will be credited after validating transaction.", null);
                                Send_Push_Notification(UA_ADMIN, "New Deposit Request [OT2]","₹" + amount + " requested by " + getShared("Username"), "");
                                sendToast("Requested Succesfully");
                                goback();
                            } else {
                                sendToast(finalResult.get("status").toString());
                            }
                        } catch (Exception e) {
                        }
                    }, error -> {
                findViewById(R.id.request).setEnabled(true);
                sendToast("Network Error, Please Try Again");
            }
            );
            // mRequestQueue comes from App_Helper. Volley delivers both callbacks on the main
            // thread, so they can touch views directly.
            mRequestQueue.add(stringRequest);
        } catch (Exception e) {
            sendToast("Invalid Amount");
        }
    }

    /**
     * Truncates by cutting the float text at its first dot, so 20.0 gives "20" and 33.333332 gives
     * "33".
     */
    String fix(float amt) {
        String text = amt + ".";
        return text.substring(0, text.indexOf("."));
    }

    /**
     * Encodes for a query string as UTF-8, so a space becomes "+". String.valueOf turns null into
     * "null" instead of throwing.
     */
    private static String enc(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * The window attributes are copied and applied after show(), so the full width and content
     * height override the dialog's default size. The minimum-amount line reads minAddAmount from
     * shared storage.
     */
    void show_dialog_payment() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_copyupi);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        TextView min = dialog.findViewById(R.id.min);
        tv(min).setText("3. Paste copied UPI/Number and pay the amount. (Min : " + getSharedInt("minAddAmount") + ")");
        // Each of these five buttons launches an installed app by its package name through
        // openApp.
        dialog.findViewById(R.id.upiapp1).setOnClickListener(v -> openApp("com.google.android.apps.nbu.paisa.user"));
        dialog.findViewById(R.id.upiapp2).setOnClickListener(v -> openApp("com.phonepe.app"));
        dialog.findViewById(R.id.upiapp3).setOnClickListener(v -> openApp("net.one97.paytm"));
        dialog.findViewById(R.id.upiapp4).setOnClickListener(v -> openApp("com.mobikwik_new"));
        dialog.findViewById(R.id.upiapp5).setOnClickListener(v -> openApp("com.whatsapp"));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * When no launch intent exists or starting it fails, the exception is caught and turned into
     * the toast.
     */
    void openApp(String appname) {
        try {
            startActivity(getPackageManager().getLaunchIntentForPackage(appname));
        } catch (Exception e) {
            sendToast("App not found / registered");
        }
    }

    /**
     * Opens App_Home with the helper's fade transition.
     */
    void goback() {
        startActivityFade(App_Home.class);
    }
}
