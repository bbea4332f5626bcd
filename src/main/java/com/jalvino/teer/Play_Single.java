/*
 * Lets the player enter amounts against 100 numbered slots, shows a live total and a countdown to
 * the round's close, submits the non-empty slots as one bid request, and lists and deletes the
 * player's existing bids for the current game. onCreate builds the 100 inputs, starts a one-second
 * Handler loop that refreshes balance, total, delete-button visibility and time left, wires the
 * buttons, then calls Volley_MYBIDS once to load existing bids. Slot values travel through getdata
 * as a ';'-joined string whose split index is the slot number sent to the server. Ids picked for
 * deletion collect in to_delete, which the row checkboxes, the select-all box and delete_all_bid
 * share.
 */
package com.jalvino.teer;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.text.HtmlCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Play_Single extends App_Helper {

    /**
     * Slot inputs filled by onCreate at indices 0 through 99; getdata reads every entry, so all
     * 100 must be set before the first tick or submit.
     */
    EditText editTexts[]=new EditText[100];
    TextView textViews[]=new TextView[100];
    /**
     * Number of bids in the last Volley_MYBIDS response, which is also the length of checkBoxes.
     */
    int bidCount;
    /**
     * One checkbox per loaded bid, at the same index as the bid lists; null until the bid list has
     * arrived.
     */
    CheckBox checkBoxes[];

    /**
     * Parallel lists filled from the same JSON element, so index i across the four lists describes
     * one bid; they are only appended to, and Volley_MYBIDS runs once per screen.
     */
    ArrayList<String> bidIds = new ArrayList<>();
    ArrayList<String> bidNumbers = new ArrayList<>();
    ArrayList<String> bidAmounts = new ArrayList<>();
    ArrayList<String> bidTimes = new ArrayList<>();

    ArrayList<String> pendingIds = new ArrayList<>();
    ArrayList<String> pendingNumbers = new ArrayList<>();
    ArrayList<String> pendingAmounts = new ArrayList<>();
    /**
     * Bid ids chosen for deletion, as strings; single checkboxes add or remove one id, while the
     * select-all box replaces the whole list.
     */
    List<String> to_delete = new ArrayList<String>();

    /**
     * Set to 1 the first time the countdown reaches zero, so the repeating tick calls goback only
     * once.
     */
    int closed = 0;
    Handler h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_single);

        tv(R.id.bal).setText(HtmlCompat.fromHtml(getShared("Balance"), HtmlCompat.FROM_HTML_MODE_LEGACY));

        findViewById(R.id.back).setOnClickListener(v -> {goback();});
        Typeface tf = Typeface.createFromAsset(getAssets(), "font.ttf");

        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = findViewById(R.id.jodiinflator);

        // Twenty rows of five fields give the 100 slots; j starts at -1 and is pre-incremented, so
        // the fields get indices 0 to 99 and each label shows ch0 of its own index.
        for(int times=0,j=-1;times<20;times++)
        {
            View customView = inflater.inflate(R.layout.include_jodi, null);

            this.editTexts[++j]=customView.findViewById(R.id.e0);
            // With no transformation method the typed digits are shown exactly as entered.
            this.editTexts[j].setTransformationMethod(null);
            ((TextView)customView.findViewById(R.id.t0)).setText(ch0(""+j));
            ((TextView)customView.findViewById(R.id.t0)).setTypeface(tf);

            this.editTexts[++j]=customView.findViewById(R.id.e1);
            this.editTexts[j].setTransformationMethod(null);
            ((TextView)customView.findViewById(R.id.t1)).setText(ch0(""+j));
            ((TextView)customView.findViewById(R.id.t1)).setTypeface(tf);

            this.editTexts[++j]=customView.findViewById(R.id.e2);
            this.editTexts[j].setTransformationMethod(null);
            ((TextView)customView.findViewById(R.id.t2)).setText(ch0(""+j));
            ((TextView)customView.findViewById(R.id.t2)).setTypeface(tf);

            this.editTexts[++j]=customView.findViewById(R.id.e3);
            this.editTexts[j].setTransformationMethod(null);
            ((TextView)customView.findViewById(R.id.t3)).setText(ch0(""+j));
            ((TextView)customView.findViewById(R.id.t3)).setTypeface(tf);

            this.editTexts[++j]=customView.findViewById(R.id.e4);
            this.editTexts[j].setTransformationMethod(null);
            ((TextView)customView.findViewById(R.id.t4)).setText(ch0(""+j));
            ((TextView)customView.findViewById(R.id.t4)).setTypeface(tf);

            layout.addView(customView);
        }

        TextView total = findViewById(R.id.total);
        TextView closes = findViewById(R.id.timeout);

        tv(R.id.bal).setText(HtmlCompat.fromHtml(getShared("Balance"), HtmlCompat.FROM_HTML_MODE_LEGACY));
        closes.setText(HtmlCompat.fromHtml("Closing Time : <b><font color=#FF6347>"+ getShared("PlayEndTime","00:00"), HtmlCompat.FROM_HTML_MODE_LEGACY));

        h = new Handler();
        h.postDelayed(new Runnable(){
            public void run(){
                // The tick reposts itself before doing its work, so it runs every second until
                // onDestroy clears the Handler.
                h.postDelayed(this, 1000);

                tv(R.id.bal).setText(HtmlCompat.fromHtml(getShared("Balance"), HtmlCompat.FROM_HTML_MODE_LEGACY));

                /* Calculate Bids Amount */
                delete_checker();
                // Sums only non-empty, non-negative slots, the same rule submit uses, so the shown
                // total matches what would be sent.
                int tot = 0;
                for (String d: getdata().split(";"))
                    if (!d.isEmpty() && Integer.parseInt(d)>=0)
                        tot=tot+Integer.parseInt(d);

                total.setText(tot+"");

                try {
                    String endtime = getShared("endt");
                    String now = genDate("HH:mm:ss");

                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    Date dc = format.parse(now);
                    Date de = format.parse(endtime);
                    Date midn = format.parse("23:59:59");
                    Date midnA = format.parse("00:00:00");

                    // Closing time not marked AM: time left is simply end minus now. Example: now
                    // 14:00:00, end 15:30:10 gives 5,410,000 ms, split into 1 h, 30 min and 10 s;
                    // at zero or below the screen closes.
                    if (!getShared("PlayEndTime","").contains("AM")) {
                        long diff = de.getTime() - dc.getTime();
                        long diffSeconds = (diff / 1000) % 60;
                        long diffMinutes = (diff / (60 * 1000)) % 60;
                        long diffHours = (diff / (60 * 60 * 1000)) % 24;
                        if (diff <= 0 && closed==0)
                        {
                            closed = 1;
                            goback();
                        }
                        closes.setText(HtmlCompat.fromHtml("Time Left : <b><font color=#FF6347>" + ch0(diffHours+"") + ":" + ch0(diffMinutes+"") + ":" + ch0(diffSeconds + ""), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    }
                    else
                    {
                        // closing time in the morning: for a round that spans midnight and has not passed it
                        // yet, time left today plus time into the next day; else the time to the close
                        Date ds = format.parse(getShared("startt"));
                        // Example: start 20:00:00, end 01:00:00, now 22:00:00. End is before start
                        // and now is not before start, so diffD = (23:59:59 - 22:00:00) +
                        // (01:00:00 - 00:00:00) = 7,199,000 + 3,600,000 ms, shown as 02:59:59.
                        long diff = midn.getTime() - dc.getTime();
                        long diffD = de.getTime() - midnA.getTime();
                        if (de.before(ds) && !dc.before(ds))
                            diffD = diff+diffD;
                        else
                            diffD = de.getTime() - dc.getTime();

                        long diffSeconds = (diffD / 1000) % 60;
                        long diffMinutes = (diffD / (60 * 1000)) % 60;
                        long diffHours = (diffD / (60 * 60 * 1000)) % 24;
                        if (diffD <= 0 && closed==0)
                        {
                            closed = 1;
                            goback();
                        }
                        closes.setText(HtmlCompat.fromHtml("Time Left : <b><font color=#FF6347>" + ch0(diffHours+"") + ":" + ch0(diffMinutes+"") + ":" + ch0(diffSeconds + ""), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    }

                }
                catch (java.text.ParseException e)
                {
                    // If the stored start, end or current time cannot be parsed, the fixed closing
                    // time is shown instead of a countdown.
                    closes.setText(HtmlCompat.fromHtml("Closing Time : <b><font color=#FF6347>"+ getShared("PlayEndTime","00:00"), HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
            }
        }, 1000);

        findViewById(R.id.submit).setOnClickListener(v -> { try {

            // Check minimum bid amount
            int i1 = 0;
            // i1 advances for every slot, empty ones included, so the toast names the slot index
            // of the first amount below minBidAmount (default 1); negative amounts are caught here
            // too.
            for (String d: getdata().split(";")) {
                if (!d.isEmpty() && Integer.parseInt(d) < Integer.parseInt(getShared("minBidAmount", "1"))) {
                    Toast.makeText(getApplicationContext(), "Minimum Bid Amount Should be " + getShared("minBidAmount", "1") + " at " + ch0("" + i1), Toast.LENGTH_SHORT).show();
                    return;
                }
                i1 = i1 + 1;
            }

            int tot = 0;
            for (String d: getdata().split(";"))
                if (!d.isEmpty() && Integer.parseInt(d)>=0)
                    tot=tot+Integer.parseInt(d);

            // A total below 1 means no slot holds a positive amount; the total is then checked
            // against the stored integer balance, with "0" as the default.
            if(tot<1)
            {
                Toast.makeText(getApplicationContext(),"No Numbers are Selected",Toast.LENGTH_SHORT).show();
                return;
            }
            else if (Integer.parseInt(getShared("Balance","0")) < tot)
            {
                show_dialog_insuff();
                return;
            }

            String numbers = "";
            String amounts = "";
                    int i=0;
                    // getdata's split keeps inner empty strings, so i stays equal to the slot
                    // index. Example: slots 3 and 12 holding 10 and 20 give numbers ch0(3) and
                    // ch0(12) and amounts "10 20", each followed by one space.
                    for (String d: getdata().split(";"))
                    {
                        if (!d.isEmpty() && Integer.parseInt(d)>=0) {
                            numbers = numbers + ch0("" + i) + " ";
                            amounts = amounts + Integer.parseInt(d) + " ";
                            sendToast("Placing Bids...");
                        }
                        i = i + 1;
                    }
                    // Submit stays disabled until PlaceBid's response or error handler enables it
                    // again; because tot is at least 1 there is at least one entry, so each string
                    // has a trailing space to cut.
                    findViewById(R.id.submit).setEnabled(false);
                    PlaceBid(numbers.substring(0, numbers.length() - 1), amounts.substring(0, amounts.length() - 1));
                } catch (Exception e) {
                }
                });

        // Any exception from the dialog setup is swallowed, so the click does nothing.
        findViewById(R.id.delete_all).setOnClickListener(v -> { try { delete_all_bid(); }
        catch (Exception e) {
        }
        });

        chk(R.id.chk).setOnClickListener(v -> { try {
            // A fresh list on every click: checking fills it with every loaded id and ticks each
            // row; unchecking leaves it empty and unticks each row.
            to_delete = new ArrayList<String>();
            if (chk(R.id.chk).isChecked())
                for (int i=0;i<bidIds.size();i++) {
                    to_delete.add(bidIds.get(i));
                    checkBoxes[i].setChecked(true);
                }
            else
                for (int i=0;i<bidIds.size();i++)
                    checkBoxes[i].setChecked(false);

        }
        catch (Exception e)
        { }
        });

        // Back, like the back button and the countdown, goes to Play_Choice through goback.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() { goback(); }
        });

        Volley_MYBIDS();
    }

    /**
     * Fetches the player's bids for the stored game and builds one row per bid under ntcontainer,
     * each with a checkbox that feeds to_delete and a tappable area that deletes that single bid.
     */
    void Volley_MYBIDS() {
        String url = getShared(SECURED_SERVER_17) + "findBids.php?a=" + getShared("userID", "0") + "&b=" + getShared("gameid", "0") + "&c=jodi&d=&a_p=" + Uri.encode(getShared("password"));
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {

                ((TextView) findViewById(R.id.loading)).setText("No Bids Placed");
                // The body is cut by its last two characters and closed with ']' before parsing as
                // a JSON array; each element must carry id, number, amount and time, or the catch
                // below leaves the list unbuilt.
                JsonArray jsonA = new JsonParser().parse(response.substring(0, response.length() - 2) + "]").getAsJsonArray();
                bidCount = jsonA.size();

                checkBoxes = new CheckBox[bidCount];

                for (int i = 0; i < bidCount; i++) {
                    JsonObject jsonO = jsonA.get(i).getAsJsonObject();
                    bidIds.add(jsonO.get("id").getAsString());
                    bidNumbers.add(jsonO.get("number").getAsString());
                    bidAmounts.add(jsonO.get("amount").getAsString());
                    bidTimes.add(jsonO.get("time").getAsString());
                }

                Typeface tf = Typeface.createFromAsset(getAssets(), "font.ttf");

                final LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = findViewById(R.id.ntcontainer);

                // The loading label reads "No Bids Placed" and is hidden as soon as the first row
                // is added, so it stays visible only when the list is empty.
                if (bidCount == 0) ((TextView) findViewById(R.id.loading)).setText("No Bids Placed");
                final View[] customView = new View[bidCount];

                for (int times = 0; times < bidCount; times++) {
                    customView[times] = inflater.inflate(R.layout.mybids, null);
                    final TextView t1= customView[times].findViewById(R.id.cnt1);
                    t1.setTypeface(tf);

                    final TextView t2= customView[times].findViewById(R.id.cnt2);
                    t2.setTypeface(tf);

                    final TextView t3 = customView[times].findViewById(R.id.cnt3);
                    t3.setTypeface(tf);

                    t1.setText(HtmlCompat.fromHtml(intime(bidTimes.get(times)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    t2.setText(HtmlCompat.fromHtml(bidNumbers.get(times), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    t3.setText(HtmlCompat.fromHtml(bidAmounts.get(times), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    checkBoxes[times] = customView[times].findViewById(R.id.chk);
                    final int finalTimes = times;
                    // Keeps to_delete in step with this row: ticking adds the bid's id, unticking
                    // removes its first occurrence.
                    checkBoxes[times].setOnClickListener(v -> { try {
                        if (checkBoxes[finalTimes].isChecked())
                            to_delete.add(""+bidIds.get(finalTimes));
                        else
                            to_delete.remove(""+bidIds.get(finalTimes));
                    }
                    catch (Exception e)
                    { }
                    });

                    final int finalTimes1 = times;
                    // Tapping this area asks for confirmation and deletes only this row's bid.
                    customView[times].findViewById(R.id.l3).setOnClickListener(v -> { try { deletebid(bidIds.get(finalTimes1)); } catch (Exception e)
                    { Toast.makeText(getApplicationContext(), "Transport Error : " + e.getMessage(), Toast.LENGTH_SHORT).show(); }
                    });
                    layout.addView(customView[times]);
                    ((TextView) findViewById(R.id.loading)).setVisibility(View.GONE);
                }
            } catch (Exception e) { }
        }, error -> ((TextView) findViewById(R.id.loading)).setText("Network Error, Please Try Again"));
        mRequestQueue.add(request);
    }

    /**
     * Sends the space-separated slot labels and amounts as one bid; on success stores the returned
     * balance, posts a notification and moves to Play_Choice.
     */
    void PlaceBid(String numbers, String amounts)
    {
        int userID = getSharedInt("userID");
        int gameid = getSharedInt("gameid");

        // The joined numbers string, trailing space already removed, must be shorter than 60
        // characters; longer lists are refused with a toast and the submit button is enabled
        // again.
        if (numbers.length()<60) {
            findViewById(R.id.submit).setEnabled(false);
            String url = getShared(SECURED_SERVER_17) + "makeBidNew.php?a=" +userID+ "&b=" +gameid+ "&c=jodi&d=&e=" + numbers + "&f=" + amounts + "&g=" + amounts + "&h=" + amounts + "&a_p=" + Uri.encode(getShared("password"));

            StringRequest request = new StringRequest(Request.Method.GET, url, response -> { try {

                // Enabled again on any reply before parsing, so a malformed body still lets the
                // player retry.
                findViewById(R.id.submit).setEnabled(true);

                JSONObject jsonObject = new JSONObject(new JSONTokener(response));

                // Success is the status field reading "true"; the stored balance is replaced with
                // the server's value, which the next tick displays.
                if (jsonObject.get("status").toString().equals("true")) {
                    putShared("Balance", jsonObject.get("balance").toString());
                    Send_Notification(getApplicationContext(), "Bids Placed Succesfully", "Keep using our app to check whether yours number got in or not." ,null);
                    sendToast("Bid Placed Succesfully");
                    startActivityFade(Play_Choice.class);
                } else {
                    sendToast("Error Placing Bids, Please Contact Us");
                }

                } catch (Exception e) {
               log(e.getMessage());
                    }
            }, error -> {
                findViewById(R.id.submit).setEnabled(true);
                sendToast("Network Error, Please Try Again");
            });
            mRequestQueue.add(request);

        } else
        {
            findViewById(R.id.submit).setEnabled(true);
            sendToast("Please dont fill excess numbers at once, Please do it one by one");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending post of the tick, which would otherwise keep reposting itself after
        // the screen is gone.
        h.removeCallbacksAndMessages(null);
    }

    void delete_all_bid()
    {
        new MaterialAlertDialogBuilder(this, R.style.CurvedAlertDialog)
                .setTitle("Delete Selected Bids")
                .setMessage("Do you want to delete selected bids, You cannot restore it later.")
                .setCancelable(true)
                .setPositiveButton("Delete Selected", (dialog, which) ->  {
                    // Joins the chosen ids with spaces and cuts the last one; the button is shown
                    // only while to_delete has entries, see delete_checker.
                    String ids = "";
                    for (int i=0;i<to_delete.size();i++)
                        ids = ids + to_delete.get(i)+ " ";
                    sendToast("Deleting...");
                    Volley_DELETEBID(ids.substring(0, ids.length() - 1));
                } )
                .setNegativeButton("Cancel", (dialog, which) ->  {} )
                .show();
    }

    /**
     * Confirms, then passes the single id to Volley_DELETEBID.
     */
    void deletebid(String bidx)
    {
        new MaterialAlertDialogBuilder(this, R.style.CurvedAlertDialog)
                .setTitle("Delete Bid")
                .setMessage("Do you want to delete selected bid, You cannot restore it later.")
                .setCancelable(true)
                .setPositiveButton("Delete", (dialog, which) ->  Volley_DELETEBID(bidx) )
                .setNegativeButton("Cancel", (dialog, which) ->  {} )
                .show();
    }

    /**
     * Offers a jump to the recharge screen when the total exceeds the balance.
     */
    void show_dialog_insuff()
    {
        new MaterialAlertDialogBuilder(this, R.style.CurvedAlertDialog)
                .setTitle("Insufficient Points")
                .setMessage("You donot have enough points to place a bid.")
                .setCancelable(true)
                .setPositiveButton("Recharge", (dialog, which) ->  startActivityFade(Coin_Offline_QR.class) )
                .setNegativeButton("Cancel", (dialog, which) ->  {} )
                .show();
    }

    /**
     * Joins all 100 slot texts with ';', e.g. "10;;5;;...;". split(";") drops trailing empty
     * strings but keeps inner ones, giving ["10","","5"], so each index still equals its slot
     * number.
     */
    String getdata()
    {
        StringBuilder data = new StringBuilder();
        for (int i = 0;i<100;i++)
            data.append(editTexts[i].getText().toString()).append(";");
        return data.toString();
    }

    /**
     * Called on every tick, so the delete button appears or hides within a second of to_delete
     * changing.
     */
    void delete_checker()
    {
        if (!to_delete.isEmpty())
            findViewById(R.id.delete_all).setVisibility(View.VISIBLE);
         else
            findViewById(R.id.delete_all).setVisibility(View.GONE);
    }

    /**
     * Every exit from this screen, including back and the countdown reaching zero, leads to
     * Play_Choice.
     */
    void goback() { startActivityFade(Play_Choice.class); }

}
