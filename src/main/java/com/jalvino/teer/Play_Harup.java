/*
 * Lets the user stake on whole groups of two-digit numbers by first digit (House) or last digit
 * (End). Each of 20 amount boxes expands into ten numbers with the same stake, so a box costs ten
 * times its amount. A one-second handler loop started in onCreate refreshes the balance, rebuilds
 * the preview through getdata and counts down to the stored closing time, opening Play_Choice once
 * when it runs out. The submit button validates getdata's semicolon list, expands it into parallel
 * space-separated lists and hands them to PlaceBid. Volley_MYBIDS loads existing bids for the game
 * into the same 20 slots and lists them with a delete action per slot.
 */
package com.jalvino.teer;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Play_Harup extends App_Helper{
    CheckBox checkBox;
    int count;
    RadioButton[] radioButtons=new RadioButton[2];
    EditText[] housingInputs=new EditText[10];
    EditText[] endingInputs=new EditText[10];
    /**
     * Per-slot sums of existing bids: index 0–9 is a House first digit and 10–19 is 10 plus an End
     * last digit; harup_ids and harup_time use the same index.
     */
    int[] harup_total = new int[20];
    String[] harup_ids = new String[20];
    String[] harup_time = new String[20];
    TextView total2,selctn,crosshelp;
    /**
     * Set to 1 the first time the countdown reaches zero, so goback runs once even though the loop
     * keeps ticking.
     */
    int close=0;
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_harup);
        findViewById(R.id.back).setOnClickListener(view->goback());
        final TextView closes=findViewById(R.id.timeout);
        total2=findViewById(R.id.total2);
        selctn=findViewById(R.id.selectn);
        tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));

        closes.setText(Html.fromHtml("Closing Time : <b><font color=#FF6347>"+getShared("PlayEndTime")));
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reposting at the start keeps the tick at one second whichever branch below runs.
                handler.postDelayed(this, 1000);
                tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));
                // Called for its side effects of refreshing total2 and the selection preview from
                // the boxes; the returned string is ignored here.
                getdata();
                try {
                    String ends=getShared("endt");
                    String currts = App_Helper.genDate("HH:mm:ss");
                    // All times parse onto the same base day, so differences are plain millisecond
                    // gaps within one day.
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    Date current=format.parse(currts);
                    Date end=format.parse(ends);
                    Date lastSecond=format.parse("23:59:59");
                    Date midnight=format.parse("00:00:00");
                    // A closing time without AM is treated as later the same day; e.g. end
                    // 18:00:00 and now 17:30:15 give 1,785,000 ms, split into 0 hours, 29 minutes
                    // and 45 seconds.
                    if(!getShared("PlayEndTime", "").contains("AM")){
                        long difference = end.getTime() - current.getTime();
                        long seconds = difference / 1000 % 60;
                        long minutes = difference / (60 * 1000) % 60;
                        long hours = difference / (60 * 60 * 1000) % 24;
                        // Once the close has passed the difference is zero or negative; the close
                        // flag limits goback to the first such tick.
                        if(difference<=0 && close==0){
                            close=1;
                            goback();
                        }
                        closes.setText(Html.fromHtml("Time Left : <b><font color=#FF6347>"+ch0(""+hours)+":"+ch0(""+minutes)+":"+ch0(""+seconds)));
                    }else{
                        // closing time in the morning: for a round that spans midnight and has not passed it
                        // yet, time left today plus time into the next day; else the time to the close
                        Date start=format.parse(getShared("startt"));
                        // Example: start 20:00:00, end 01:00:00, now 23:00:00 gives difference
                        // 59m59s and difference2 1h, so diff is 1h59m59s, one second short because
                        // the day is measured only up to 23:59:59.
                        long difference = lastSecond.getTime() - current.getTime() ;
                        long difference2 = end.getTime() - midnight.getTime();
                        long diff=0;
                        if(end.before(start) && !current.before(start)){
                            diff=difference+difference2;
                        }else{
                            // Also reached after midnight on a wrapping round; e.g. now 00:30:00
                            // and end 01:00:00 give 30 minutes.
                            diff=end.getTime() - current.getTime();
                        }
                        long seconds = diff / 1000 % 60;
                        long minutes = diff / (60 * 1000) % 60;
                        long hours = diff / (60 * 60 * 1000) % 24;
                        if(diff<=0 && close==0){
                            close=1;
                            goback();
                        }
                        closes.setText(Html.fromHtml("Time Left : <b><font color=#FF6347>"+ch0(""+hours)+":"+ch0(""+minutes)+":"+ch0(""+seconds)));
                    }
                }catch (ParseException e){
                    // If endt, startt or the clock string fails to parse, the label falls back to
                    // the stored closing time.
                    closes.setText(Html.fromHtml("Closing Time : <b><font color=#FF6347>"+getShared("PlayEndTime", "00:00")));
                }
            }
        }, 1000);

        // Box i here stakes numbers i0 to i9; box i in endingInputs stakes 0i to 9i. getdata reads
        // houses first, then endings.
        housingInputs[0]=findViewById(R.id.ha0);
        housingInputs[1]=findViewById(R.id.ha1);
        housingInputs[2]=findViewById(R.id.ha2);
        housingInputs[3]=findViewById(R.id.ha3);
        housingInputs[4]=findViewById(R.id.ha4);
        housingInputs[5]=findViewById(R.id.ha5);
        housingInputs[6]=findViewById(R.id.ha6);
        housingInputs[7]=findViewById(R.id.ha7);
        housingInputs[8]=findViewById(R.id.ha8);
        housingInputs[9]=findViewById(R.id.ha9);

        endingInputs[0]=findViewById(R.id.hb0);
        endingInputs[1]=findViewById(R.id.hb1);
        endingInputs[2]=findViewById(R.id.hb2);
        endingInputs[3]=findViewById(R.id.hb3);
        endingInputs[4]=findViewById(R.id.hb4);
        endingInputs[5]=findViewById(R.id.hb5);
        endingInputs[6]=findViewById(R.id.hb6);
        endingInputs[7]=findViewById(R.id.hb7);
        endingInputs[8]=findViewById(R.id.hb8);
        endingInputs[9]=findViewById(R.id.hb9);

        findViewById(R.id.submit2).setOnClickListener(view->{
            try {
                // split drops trailing empty fields but keeps positions, so index i below 10 is
                // House digit i and 10 or more is End digit i % 10. ERROR1 and ERROR2 are not
                // numeric, so parseInt throws and the empty catch ends the click with no bid; an
                // empty result leads to total 0 below.
                String[] data = getdata().split(";");
                for (int i = 0; i < data.length; i++) {
                    // Every filled box must reach minBidAmount (default 1); the toast names the
                    // box by its index.
                    if(!data[i].isEmpty() && Integer.parseInt(data[i])<Integer.parseInt(getShared("minBidAmount", "1"))){
                        Toast.makeText(getApplicationContext(),"Minimum Bid Amount Should be "+getShared("minBidAmount", "1")+" at "+ ch0(""+i),Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                int total=0;
                for (String datum : data) {
                    if (!datum.isEmpty() && Integer.parseInt(datum) >= 0) {
                        total += Integer.parseInt(datum);
                    }
                }
                if(total<1){
                    Toast.makeText(getApplicationContext(),"Please input amount in atleast one of the column",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each box stakes its amount on ten numbers, so the charge is total × 10; e.g.
                // boxes of 5 and 3 need a balance of at least 80.
                if(Integer.parseInt(getShared("Balance", "0"))<(total*10)){
                    show_dialog_insuff();
                    return;
                }
                Toast.makeText(getApplicationContext(),"Placing Bids...",Toast.LENGTH_LONG).show();
                String number="";
                String amount="";
                String places="";
                for (int i = 0; i < data.length; i++) {
                    if (!data[i].isEmpty() && Integer.parseInt(data[i]) >= 0) {
                        // Example: House box 3 with 5 adds 30 to 39, each with amount 5 and place
                        // House; End box 7 (i = 17) adds 07, 17 up to 97 with place End.
                        if(i<10){
                            for (int j = 0; j < 10; j++) {
                                String h=i+""+j;
                                number+=h+" ";
                                amount+=Integer.parseInt(data[i])+" ";
                                places+="House ";
                            }

                        }else{
                            for (int j = 0; j < 10; j++) {
                                String h=j+""+(i%10);
                                number+=h+" ";
                                amount+=Integer.parseInt(data[i])+" ";
                                places+="End ";
                            }
                        }

                    }
                }
                // Stays disabled until PlaceBid's size check or one of its callbacks enables it
                // again.
                findViewById(R.id.submit2).setEnabled(false);
                // The substrings drop the trailing space each list ends with; total is at least 1
                // here, so some positive box was expanded and no list is empty.
                PlaceBid(number.substring(0, number.length()-1),amount.substring(0, amount.length()-1), places.substring(0, places.length()-1));
            }catch (Exception e){
            }
        });
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goback();
            }
        });
        Volley_MYBIDS();
    }

    void Volley_MYBIDS(){
        findViewById(R.id.chk).setVisibility(View.GONE);
        // Slots are reset before each load so sums start from zero.
        Arrays.fill(harup_total, 0);
        Arrays.fill(harup_ids, "");
        Arrays.fill(harup_time, "");
        String url=getShared(SECURED_SERVER_17)+"findBids2.php?a="+getShared("userID")+"&b="+getShared("gameid", "0")+"&c=jodi&d=&a_p="+Uri.encode(getShared("password"));
        StringRequest req=new StringRequest(Request.Method.GET, url, response -> {
            try{
                int pos;
                // This placeholder stays until the first slot with a positive total is added
                // below.
                tv(R.id.loading).setText("No Games Played");
                // Replace the last two characters of the response with a closing bracket before parsing
                String json=response.substring(0, response.length() - 2);
                json = json + "]";
                JsonArray bids=new JsonParser().parse(json).getAsJsonArray();
                // Each bid folds into one slot: its id is appended with a trailing space so the
                // slot keeps every id, and time is overwritten so the last bid in the response
                // wins.
                for (int j = 0; j < bids.size(); j++) {
                    JsonObject object = bids.get(j).getAsJsonObject();
                    if(object.get("subtype").getAsString().equals("House")) {
                        // House uses the first digit: number 47 gives parseInt("04") = 4.
                        pos=Integer.parseInt("0" + object.get("number").getAsString().substring(0, 1));
                        harup_total[pos] = harup_total[pos] + Integer.parseInt(object.get("amount").getAsString());
                        harup_ids[pos] = harup_ids[pos] + (object.get("id").getAsString() + " ");
                        harup_time[pos]=object.get("time").getAsString();
                    }else {
                        // Other subtypes prefix 1 to the rest of the number: 47 gives
                        // parseInt("17") = 17, slot 10 plus the last digit.
                        pos=Integer.parseInt("1" + object.get("number").getAsString().substring(1));
                        harup_total[pos] = harup_total[pos] + Integer.parseInt(object.get("amount").getAsString());
                        harup_ids[pos] = harup_ids[pos] + (object.get("id").getAsString() + " ");
                        harup_time[pos]=object.get("time").getAsString();
                    }
                }

                Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
                int pos1;
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout container=findViewById(R.id.ntcontainer);
                View[] bidViews = new View[20];
                for(pos1=0; pos1<20;pos1++) {
                    // Only slots with a positive sum get a row; slot 17, for example, is labelled
                    // 7 End.
                    if(harup_total[pos1]>0) {
                        bidViews[pos1] = inflater.inflate(R.layout.mybids, null);
                        TextView time = bidViews[pos1].findViewById(R.id.cnt1);
                        time.setTypeface(font);
                        TextView number = bidViews[pos1].findViewById(R.id.cnt2);
                        number.setTypeface(font);
                        TextView amount = bidViews[pos1].findViewById(R.id.cnt3);
                        amount.setTypeface(font);

                        time.setText(Html.fromHtml(intime(harup_time[pos1])));
                        number.setText(pos1<10?pos1+"  House":(pos1-10)  +"  End");
                        amount.setText(Html.fromHtml(harup_total[pos1]+""));
                        bidViews[pos1].findViewById(R.id.chk).setVisibility(View.GONE);
                        int finalJ=pos1;
                        bidViews[pos1].findViewById(R.id.l3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Passes every id collected for the slot, space-separated, so
                                    // one row deletes its whole group.
                                    deletebid(harup_ids[finalJ]);
                                }catch (Exception e){
                                    Toast.makeText(getApplicationContext(),"Transport Error : "+e.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        container.addView(bidViews[pos1]);
                        tv(R.id.loading).setVisibility(View.GONE);
                    }
                }
            }catch (Exception e){
            }
        },error->{
            tv(R.id.loading).setText("Network Error, Please Try Again");
        });
        mRequestQueue.add(req);
    }
    /**
     * numbers, amounts and places arrive as parallel space-separated lists of equal length; the
     * same amounts string fills parameters f, g and h.
     */
    void PlaceBid(String numbers,String amounts, String places) {
        int userID=getSharedInt("userID");
        int gameid=getSharedInt("gameid");

        // Each number takes three characters except the last, so k numbers give 3k − 1: three
        // boxes (30 numbers) give 89 and pass, four boxes give 119 and are rejected.
        if(numbers.length()>=90){
            findViewById(R.id.submit2).setEnabled(true);
            sendToast("Please don't fill excess numbers at once, Please do it one by one");
            return;
        }

        findViewById(R.id.submit2).setEnabled(false);
        String url = getShared(SECURED_SERVER_17)+ "makeBidNew2.php?a="+userID+"&b="+gameid+"&c=jodi&d="+places+"&e="+numbers+"&f="+amounts+"&g="+amounts+"&h="+amounts+"&a_p="+Uri.encode(getShared("password"));
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                response -> {
                    try {
                        // Enabled first so the button works again whether the response reports
                        // success, failure or fails to parse.
                        findViewById(R.id.submit2).setEnabled(true);
                        JSONObject jdata=new JSONObject(new JSONTokener(response));
                        // On success the server's balance replaces the cached Balance before the
                        // screen moves to Play_Choice.
                        if(jdata.get("status").toString().equals("true")) {
                                putShared("Balance",jdata.get("balance").toString());
                                startActivityFade(Play_Choice.class);
                                Send_Notification(getApplicationContext(),"Bids Placed Successfully","Keep using our app to check whether yours number got in or not.",null);
                                sendToast("Bid Placed Successfully");
                        }else {
                            sendToast("Error Placing Bids, Please Contact Us");
                        }
                    } catch (Exception e) {
                        log(e.getMessage());
                    }
                }, error -> {
            log(error.getMessage());
            findViewById(R.id.submit2).setEnabled(true);
            sendToast("Network Error, Please Try Again");
        });
        mRequestQueue.add(stringRequest);
    }
    /**
     * Returns the 20 box values, each followed by a semicolon, after updating total2 and the
     * preview; returns ERROR1 or ERROR2 when more boxes are filled than the housingboxes or
     * endingboxes limits, and an empty string on any exception.
     */
    String getdata(){
        try {
            StringBuilder sep=new StringBuilder();
            int total=0;
            int housingboxes=0;
            int endingboxes=0;
            for (int i = 0; i < 10; i++) {
                sep.append(housingInputs[i].getText().toString()).append(";");
                if(!housingInputs[i].getText().toString().isEmpty()){
                    // A non-numeric box makes parseInt throw, so the whole method returns an empty
                    // string.
                    total=total+Integer.parseInt(housingInputs[i].getText().toString());
                    housingboxes++;
                }
            }
            for (int i = 0; i < 10; i++) {
                sep.append(endingInputs[i].getText().toString()).append(";");
                if(!endingInputs[i].getText().toString().isEmpty()){
                    total=total+Integer.parseInt(endingInputs[i].getText().toString());
                    endingboxes++;
                }

            }
            // Appending a 0 shows total × 10 as text; e.g. total 12 displays 120.
            total2.setText(total+"0");
            if(Integer.parseInt(getShared("housingboxes","0"))<housingboxes){
                return "ERROR1";
            }
            if(Integer.parseInt(getShared("endingboxes","0"))<endingboxes){
                return "ERROR2";
            }
            String str=sep.toString();
            String[] datum=str.split(";");
            String disp="";
            for (int i = 0; i < datum.length; i++) {
                if(!datum[i].isEmpty() && Integer.parseInt(datum[i]) >= 0){
                    if(i<10){
                        // The subtotal is the box amount times ten; e.g. House 2 with 4 shows ₹40,
                        // followed by 20 to 29 at ₹4 each.
                        disp+="<b>"+i+" Housing : </b>(Subtotal - <font color=#FF6347>\u20b9"+Integer.parseInt(datum[i])*10+"</font>)<br>";
                        for (int j = 0; j < 10; j++) {
                            String an=i+""+j;
                            disp+=an+"-<font color=#FF6347>\u20b9"+datum[i]+"</font>, ";
                        }
                    }else{
                        disp+="<b>"+(i%10)+" Ending : </b>(Subtotal - <font color=#FF6347>\u20b9"+Integer.parseInt(datum[i])*10+"</font>)<br>";
                        for (int j = 0; j < 10; j++) {
                            String an=j+""+(i%10);
                            disp+=an+"-<font color=#FF6347>\u20b9"+datum[i]+"</font>, ";
                        }
                    }
                    disp+="<br><br>";
                }
            }
            // With no box filled, disp is empty and substring(0, -2) throws, so the catch returns
            // an empty string and the preview keeps its previous text.
            selctn.setText(Html.fromHtml(disp.substring(0,disp.length()-2)));
            return str;
        }catch (Exception e){
            return "";
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending post, stopping the countdown loop along with the activity.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Asks for confirmation before Volley_DELETEBID gets the slot's ids; Cancel does nothing.
     */
    void deletebid(final String ids) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.CurvedAlertDialog);
        builder.setTitle("Delete Bid")
                .setMessage("Do you want to delete selected bid, You cannot restore it later.")
                .setCancelable(true)
                .setPositiveButton(
                        "Delete",
                        (dialog, id) -> Volley_DELETEBID(ids))
                .setNegativeButton(
                        "Cancel",
                        (dialog, id) -> {
                        });
        builder.show();
    }
    /**
     * Shown when the balance cannot cover total × 10; Recharge opens Coin_Offline_QR.
     */
    void show_dialog_insuff() {
        new MaterialAlertDialogBuilder(this, R.style.CurvedAlertDialog)
                .setTitle("Insufficient Points")
                .setMessage("You donot have enough points to place a bid.")
                .setCancelable(true)
                .setPositiveButton(
                        "Recharge",
                        (dialog, id) -> startActivityFade(Coin_Offline_QR.class))
                .setNegativeButton(
                        "Cancel",
                        (dialog, id) -> {
                        }).show();
    }
    /**
     * Shared exit for the back button, system back and the countdown reaching zero.
     */
    void goback(){
        startActivityFade(Play_Choice.class);
    }
}
