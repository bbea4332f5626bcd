/*
 * A base activity that the app's screens extend, giving them shared state and helpers. Its static
 * fields hold one SharedPreferences file, its editor, a Volley request queue and a Gson instance,
 * all set in onCreate. The static helpers such as getShared and putShared therefore work only
 * after some subclass has run onCreate. Click handling in action maps view ids to screen changes,
 * dialer and share intents, and logout. Other helpers convert date and time strings, cache server
 * images in app storage, show toasts, and post local notifications or topic push messages.
 */
package com.jalvino.teer;

import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.json.JSONTokener;

public class App_Helper extends AppCompatActivity {
    /**
     * Static, so every subclass instance shares the same preferences, editor and queue; onCreate
     * reassigns the first two each time, but they always point at the same "label" file.
     */
    static SharedPreferences mPrefs;
    static SharedPreferences.Editor mEditor;
    static RequestQueue mRequestQueue;
    static Gson gson = new Gson();
    public static Context contextOfApplication;
    public static String GOOGLE_PLAY_LINK;
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Topic names keep the "/topics/" prefix; Send_Push_Notification strips it before building the
     * message, so UA_ALL is sent as the topic ALLOTT2 without the prefix, i.e. "ALLOT2".
     */
    public static String UA_ALL = "/topics/ALLOT2";
    public static String UA_ACTIVE = "/topics/ACTIVEOT2";
    public static String UA_LOWB = "/topics/LOWBOT2";
    public static String UA_RESULTS = "/topics/RESULTS";
    public static String UA_ADMIN = "/topics/ADMINOT2";

    /**
     * Both are preference keys, not addresses: the real server base and host are read from
     * preferences through getShared, e.g. getShared(HOST).
     */
    public static String SECURED_SERVER_17 = "SECURED_SERVER_17";
    public static String HOST = "hostname";

    ViewStub viewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextOfApplication = getApplicationContext();
        // The queue is created only once per process because the field is static, so later
        // activities reuse the first one.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mEditor = mPrefs.edit();
        // Built from whatever phone is stored at this moment; before any login getShared returns
        // "", so the link ends with an empty referrer.
        GOOGLE_PLAY_LINK = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=" + getShared("Phone");
    }

    /**
     * Click handler shared by layouts; each branch compares the clicked view with findViewById for
     * an id, which gives null when the current layout lacks that id, so only ids present on this
     * screen can match. The second if-chain is checked separately from the first.
     */
    public void action(View view) {
        if (view == findViewById(R.id.nav3)) {
            Uri number = Uri.parse("tel:" + getShared("comp_whatsapp"));
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
            startActivity(callIntent);
        } else if (view == findViewById(R.id.nav2)) {
            startActivityFade(App_Passbook.class);
        } else if (view == findViewById(R.id.nav1)) {
            startActivityFade(App_Home.class);
        } else if (view == findViewById(R.id.refresh)) {
            sendToast("Refreshing...");
            putShared("Splash_Cache", "");
            startActivityFade(App_Splash.class);
        } else if (view == findViewById(R.id.home)) {
            startActivityFade(App_Home.class);
        } else if (view == findViewById(R.id.addpoints)) {
            startActivityFade(Coin_Offline_QR.class);
        } else if (view == findViewById(R.id.top_ll3)) {
            startActivityFade(Coin_Offline_QR.class);
        } else if (view == findViewById(R.id.offers)) {
            startActivityFade(Coin_Offers.class);
        } else if (view == findViewById(R.id.profile)) {
            startActivityFade(Acc_MyProfile.class);
        } else if (view == findViewById(R.id.bhistory)) {
            startActivityFade(Play_History.class);
        } else if (view == findViewById(R.id.resulth)) {
            startActivityFade(Result_History.class);
        } else if (view == findViewById(R.id.winh)) {
            // The passbook value is stored before launch so App_Passbook can read it: winh stores
            // "2", addh "0" and playh "1".
            putShared("passbook", "2");
            startActivityFade(App_Passbook.class);
        } else if (view == findViewById(R.id.addh)) {
            putShared("passbook", "0");
            startActivityFade(App_Passbook.class);
        } else if (view == findViewById(R.id.playh)) {
            putShared("passbook", "1");
            startActivityFade(App_Passbook.class);
        } else if (view == findViewById(R.id.referearn)) {
            startActivityFade(App_ReferEarn.class);
        } else if (view == findViewById(R.id.withdrawpoints)) {
            startActivityFade(Coin_Withdraw.class);
        } else if (view == findViewById(R.id.sharep)) {
            startActivityFade(Coin_Share.class);
        } else if (view == findViewById(R.id.how)) {
            startActivityFadeNF(App_How.class);
        } else if (view == findViewById(R.id.gamerates)) {
            startActivityFade(Play_GameRates.class);
        } else if (view == findViewById(R.id.feedback)) {
            whatsAppShare("Hi Admin, I need your help.");
        }


        if (view == findViewById(R.id.cmplaint)) {
            Uri number = Uri.parse("tel:" + getShared("cmp_number"));
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
            startActivity(callIntent);
        } else if (view == findViewById(R.id.share)) {
            // The referral code goes to the clipboard first, then the same code is embedded in the
            // message passed to the share chooser.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", getShared("ownrefcode"));
            clipboard.setPrimaryClip(clip);
            sendToast("Referral Code Copied Succesfully");

            shareText("\ud83d\ude80Get *\u20b9" + getShared("coinsregister") + "* for Joining *ROYAL ONLINE* with my Refer code *" + getShared("ownrefcode") + "* !!! \ud83d\ude80\n\n" +
                    "Download the app: " + getShared("appUrl") + "\n\n" +
                    "Recharge with minimum *\u20b9100* and start winning.\n\nYou will get upto *50%* extra coins on recharge and withdraw charges is *ZERO*.\n\n" +
                    "If you have any doubts contact their official whatsapp number: https://wa.me/91" + getShared("comp_whatsapp"));
        } else if (view == findViewById(R.id.logout)) {
            // keep the login credentials across the logout
            String phone = mPrefs.getString("Phone", "");
            // Phone and password are read before clear because clear removes every key, including
            // these two, from the "label" file.
            String pass = mPrefs.getString("password", "");
            mEditor.clear();
            mEditor.apply();
            mEditor.putString("Phone", phone).apply();
            mEditor.putString("password", pass).apply();
            // finishAffinity closes every activity in this task; startActivityFade then opens the
            // splash screen and finishes this one too.
            finishAffinity();
            startActivityFade(App_Splash.class);
        }

    }

    /**
     * The "Deleted" toast appears before the request is sent, whatever the server later answers.
     * The reply must be JSON with "balance" and "status"; balance is stored on any parseable
     * reply, and a parse failure or a missing key is swallowed.
     */
    void Volley_DELETEBID(String ids) {
        sendToast("Deleted");
        String URL = getShared(SECURED_SERVER_17) + "deleteBid.php?a=" + getShared("userID") + "&b=" + ids + "&a_p=" + Uri.encode(getShared("password"));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, response -> {
            try {
                JSONObject obj = new JSONObject(new JSONTokener(response));
                putShared("Balance", obj.get("balance").toString());
                if (obj.get("status").toString().equals("true")) {
                    // Navigation happens only if this activity still has window focus when the
                    // reply arrives, so a late reply does not pull the user back to Play_Choice.
                    if (hasWindowFocus()) startActivityFade(Play_Choice.class);
                }
            } catch (Exception ignored) {
            }
        }, error -> sendToast("Network Error, Please Try Again"));
        mRequestQueue.add(stringRequest);
    }

    /**
     * Files are cached under their own name in the app's files directory: a hit loads locally, a
     * miss downloads once and later calls find the file.
     */
    public static void Server_loadImage(Context context, String Filename, ImageView imageView) {
        try {
            File f = new File(context.getFilesDir().toString() + "/" + Filename);
            if (f.exists()) Glide.with(context).load(f).into(imageView);
            else Server_downloadImage(context, Filename, imageView);
        } catch (Exception ignored) {
        }
    }

    public static void Server_downloadImage(Context context, String Filename, ImageView imageView) {
        // The source is the stored host plus "/TEER_ASSETS/" plus the file name, saved under the
        // same name so Server_loadImage finds it next time; on a failed download the ImageView is
        // left unchanged.
        AndroidNetworking.download(App_Helper.getShared(HOST) + "/TEER_ASSETS/" + Filename, context.getFilesDir().getPath(), Filename).build().startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                Glide.with(context).load(context.getFilesDir().toString() + "/" + Filename).into(imageView);
            }

            @Override
            public void onError(ANError anError) {
            }
        });
    }

    DrawerLayout drawerLayout;

    /**
     * Each lookup helper stores the found view in its matching field and returns it, so the field
     * holds only the most recent lookup.
     */
    DrawerLayout dl(int id) {
        drawerLayout = findViewById(id);
        return drawerLayout;
    }

    TextView textView;

    TextView tv(int id) {
        textView = findViewById(id);
        return textView;
    }

    TextView tv(TextView id) {
        textView = id;
        return textView;
    }

    /**
     * Unlike tv, this also makes the passed view visible before storing it.
     */
    TextView vtv(TextView id) {
        textView = id;
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    EditText editText;

    EditText edt(int id) {
        editText = findViewById(id);
        return editText;
    }

    ImageView imgview;

    ImageView imv(int id) {
        imgview = findViewById(id);
        return imgview;
    }

    Spinner spinner;

    Spinner sp(int id) {
        spinner = findViewById(id);
        return spinner;
    }

    CheckBox checkBox;

    CheckBox chk(int id) {
        checkBox = findViewById(id);
        return checkBox;
    }

    /**
     * Opens a picker preset to today. DatePickerDialog and Calendar both count months from 0, so
     * monthOfYear is passed straight into Calendar.MONTH, and the chosen day is written into
     * editText using the caller's pattern in Locale.US.
     */
    public void date_dialog(EditText editText, String format) {
        myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            editText.setText(sdf.format(myCalendar.getTime()));
        };

        new DatePickerDialog(this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static String genDate(String tag) {
        // Formats the current time with the caller's pattern in the device's default locale.
        return new SimpleDateFormat(tag).format(new Date());
    }

    // yyyy-MM-dd -> dd/MM/yyyy
    public static String indate(String s) {
        // Works by fixed positions: year from 0 to 4, month from 5 to 7, day from 8 to 10. Input
        // shorter than 10 characters throws StringIndexOutOfBoundsException, which this method
        // does not catch.
        return s.substring(8, 10) + "/" + s.substring(5, 7) + "/" + s.substring(0, 4);
    }

    // dd/MM/yyyy -> yyyy-MM-dd
    public String outdate(String d) {
        try {
            // Same fixed-position idea as indate, but any exception, such as input too short,
            // gives "".
            return d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2);
        } catch (Exception e) {
            return "";
        }
    }

    // HH:mm -> h:mm AM/PM
    public static String intime(String t) {
        String am = "AM";
        // Expects a two-digit hour followed by ":mm". For example "13:45" has hour 13 > 11, so it
        // becomes PM with hour 1, giving "1:45 PM"; "00:30" stays AM and hour 0 becomes 12, giving
        // "12:30 AM"; "12:10" becomes PM, 12 - 12 = 0, then 12, giving "12:10 PM".
        int tt = Integer.parseInt(t.substring(0, 2));
        if (Integer.parseInt(t.substring(0, 2)) > 11) {
            am = "PM";
            tt = tt - 12;
        }
        if (tt == 0) tt = 12;
        return (tt + t.substring(2, 5) + " " + am);
    }

    /**
     * All three times are parsed onto the same day, and both bounds are exclusive: now equal to
     * start or end gives false. A window that crosses midnight (start after end) can never contain
     * now, and any parse failure also gives false.
     */
    public static boolean inbetween_time(String start, String end, String now) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

            Date startd = sdf.parse(start);
            Date endd = sdf.parse(end);
            Date nowd = sdf.parse(now);

            return startd.before(nowd) && endd.after(nowd);
        } catch (Exception ignored) {
        }
        return false;
    }

    public String ch0(String s) {
        // Pads a single digit, e.g. "7" becomes "07" while "12" is unchanged; non-numeric input
        // throws NumberFormatException.
        return Integer.parseInt(s) < 10 ? "0" + s : s;
    }

    public String tr_status(String status) {
        // The order matters: N is replaced last because the "Rejected" text contains R, and if R
        // were replaced after N that R would be rewritten as well. The matching is case-sensitive,
        // so lowercase letters in the inserted tags are never touched.
        return status.replace("Y", "<font color=#008000>Success").replace("R", "<font color=#0000ff>Pending").replace("N", "<font color=#ff1100>Rejected");

    }


    public static void putShared(String key, String value) {
        mEditor.putString(key, value).apply();
    }

    public static String getShared(String key, String d) {
        return mPrefs.getString(key, d);
    }

    public static String getShared(String key) {
        return mPrefs.getString(key, "");
    }

    public static int getSharedInt(String key) {
        // Missing keys count as "0", but a stored non-numeric value, including "", throws
        // NumberFormatException.
        return Integer.parseInt(mPrefs.getString(key, "0"));
    }


    public static List<BannersModel> stringToBannersModel(String s) {
        // The anonymous TypeToken subclass keeps the generic List<BannersModel> type at runtime so
        // Gson can build model objects; a null input gives null.
        Type listType = new TypeToken<List<BannersModel>>() {
        }.getType();
        return gson.fromJson(s, listType);
    }

    public static void sendToast(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    Toast toastMessage;

    public void sendToast(String string) {
        // Cancelling the previous toast makes a new message replace the old one at once instead of
        // waiting in a queue behind it.
        if (toastMessage != null) toastMessage.cancel();
        toastMessage = Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT);
        toastMessage.show();
    }

    public void cancelToast() {
        if (toastMessage != null) toastMessage.cancel();
    }

    static void log(String s) {
        Log.e("LOG", s);
    }

    void log(String a, String s) {
        Log.e(a, s);
    }

    /**
     * The channel is created on Android O and later because notifications need one there;
     * recreating an existing id is harmless. The image is fetched synchronously with
     * URL.openStream. On the main thread, a null image or an unreachable URL, the inner catch
     * posts the notification with the launcher icon as large icon instead of the big picture.
     */
    public static void Send_Notification(Context context, String title, String text, Uri image) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "my_channel";
                String channelName = "Notifications";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            Intent resultIntent = new Intent(context, App_Splash.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(resultIntent);
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; tapping the
            // notification opens App_Splash.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);

            try (InputStream in = new URL(image.toString()).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "my_channel").setSmallIcon(R.drawable.ic_launcher).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap)).setContentTitle(Html.fromHtml(title)).setAutoCancel(true).setSound(alarmSound).setContentText(Html.fromHtml(text));
                mBuilder.setContentIntent(resultPendingIntent);
                // A random id in 0 to 9998 lets successive notifications usually stack rather than
                // replace each other, though two can share an id by chance.
                mNotificationManager.notify(new Random().nextInt(9999), mBuilder.build());
            } catch (Exception e) {
                // image could not be loaded: fall back to the launcher icon
                Glide.with(context).asBitmap().load(R.drawable.ic_launcher).fitCenter().into(new SimpleTarget<Bitmap>(100, 100) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "my_channel").setSmallIcon(R.drawable.ic_launcher).setLargeIcon(resource).setContentTitle(Html.fromHtml(title)).setAutoCancel(true).setSound(alarmSound).setContentText(Html.fromHtml(text));
                        mBuilder.setContentIntent(resultPendingIntent);
                        mNotificationManager.notify(new Random().nextInt(9999), mBuilder.build());
                    }
                });
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Posts an FCM HTTP v1 message shaped {"message":{"topic":…,"notification":{title, body,
     * image}}}. The bearer token is the stored FCM_KEY, a success reply is ignored, and on failure
     * the network response is logged as JSON.
     */
    public void Send_Push_Notification(String topic, String title, String msg, String imgUrl) {
        String url = "https://fcm.googleapis.com/v1/projects/YOUR_PROJECT_ID/messages:send";
        try {
            JSONObject notificationJSONObject = new JSONObject();
            notificationJSONObject.put("title", title);
            notificationJSONObject.put("body", msg);
            notificationJSONObject.put("image", imgUrl);

            JSONObject jo = new JSONObject();
            jo.put("topic", topic.replace("/topics/", ""));
            jo.put("notification", notificationJSONObject);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", jo);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            }, error -> log(gson.toJson(error.networkResponse))) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/json; UTF-8");
                    params.put("Authorization", "Bearer " + App_Helper.getShared("FCM_KEY"));
                    return params;
                }
            };
            mRequestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            log(e.getMessage());
        }
    }

    /**
     * The current activity is finished, so Back does not return to it, and any visible toast is
     * cancelled first.
     */
    public void startActivityFade(Class cls) {
        cancelToast();
        Intent intent = new Intent(getApplicationContext(), cls);
        this.startActivity(intent);
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void startActivityLeft(Class cls) {
        cancelToast();
        Intent intent = new Intent(getApplicationContext(), cls);
        this.startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Same as startActivityLeft with the opposite slide, except that a showing toast is not
     * cancelled.
     */
    public void startActivityRight(Class cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        this.startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    // like startActivityFade, but keeps the current activity open
    public void startActivityFadeNF(Class cls) {
        cancelToast();
        Intent intent = new Intent(getApplicationContext(), cls);
        this.startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Takes a prepared Intent so callers can add extras; it finishes this activity but does not
     * cancel a toast.
     */
    public void startActivityFade(Intent intent) {
        this.startActivity(intent);
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW, and shows a toast instead of crashing
     * when none is installed.
     */
    public void gotoUrl(String s) {
        Uri uri = Uri.parse(s);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            sendToast("No Supported Browsers Installed");
        }
    }

    public void whatsAppShare(String text) {
        // The message body is the stored username, phone, a blank line, then the caller's text,
        // sent to the stored support number with the 91 prefix.
        gotoUrl("https://wa.me/91" + getShared("comp_whatsapp") + "?text=" + getShared("Username") + "\n" + getShared("Phone") + "\n\n" + text);
    }

    public void shareText(String body) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        sendIntent.setType("text/plain");
        // A chooser is used so the user picks the target app every time rather than a saved
        // default.
        this.startActivity(Intent.createChooser(sendIntent, "Select App to share"));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
        sendToast("Copied Succesfully");
    }

}
