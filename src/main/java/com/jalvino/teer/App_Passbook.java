/*
 * Shows one of four account histories as rows of a three-column table, chosen through a spinner.
 * Choosing an entry runs manageHistory, which cancels requests tagged with this activity, clears
 * the row container, relabels the header columns and calls one of four Volley methods. Each method
 * sends a GET with the stored user ID and encoded password. Its response handler trims the body,
 * parses it as a JSON array and inflates one passbook row per element into the shared container.
 * The loading label also serves as the empty-list and error message.
 */
package com.jalvino.teer;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class App_Passbook extends App_Helper
{
    /**
     * Row total of the most recent response to be parsed; each response handler overwrites it
     * before sizing its view array.
     */
    int count;

    @Override protected void onCreate(Bundle b){
        super.onCreate(b);
        setContentView(R.layout.activity_passbook);

        findViewById(R.id.back).setOnClickListener(view -> goback());
        // The stored balance is rendered as HTML, so any markup it holds is applied rather than
        // shown.
        tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));
        imv(R.id.nav_ic2).setImageResource(R.drawable.passbook);

        Spinner sp = findViewById(R.id.filter);
        // Each change of selection reloads the list from the network through manageHistory.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                manageHistory(pos);
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Order matters: each label's position is the index manageHistory tests, so 0 is adds, 1
        // plays, 2 wins and 3 referrals.
        List<String> categories = new ArrayList<>();
        categories.add("Add History");
        categories.add("Play History");
        categories.add("Win History");
        categories.add("Referral History");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(dataAdapter);
        // Restores the position stored under "passbook"; App_ReferEarn stores 3 there so the
        // screen opens on referral history.
        sp.setSelection(getSharedInt("passbook"));

        getOnBackPressedDispatcher().addCallback(this,new OnBackPressedCallback(true){
            @Override public void handleOnBackPressed(){ goback(); }});
    }

    /**
     * Resets the screen to its loading state, then sets the headers for the chosen index and
     * starts the matching request; an index outside 0 to 3 leaves the loading text showing and
     * sends no request.
     */
    void manageHistory(int index){
        LayoutInflater li =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mRequestQueue.cancelAll(this); // the rows of an earlier choice must not arrive under these headers
        ((LinearLayout)findViewById(R.id.ntcontainer)).removeAllViewsInLayout();
        // The loading label stays visible and the container stays hidden until a response adds at
        // least one row.
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        tv(R.id.loading).setText("Loading Transactions");
        findViewById(R.id.ntcontainer).setVisibility(View.GONE);

        if(index==0)  {
            tv(R.id.cnt1).setText("Date / Time");
            tv(R.id.cnt2).setText("Amount");
            tv(R.id.cnt3).setText("Status");
            Volley_Buy(); }

        if(index==1) {
            tv(R.id.cnt1).setText("Date / Time");
            tv(R.id.cnt2).setText("GameName");
            tv(R.id.cnt3).setText("Amount");
            Volley_Bid();  }

        if(index==2) {
            tv(R.id.cnt1).setText("Date / Time");
            tv(R.id.cnt2).setText("GameName");
            tv(R.id.cnt3).setText("Winnings");
            Volley_Win(); }

        if(index==3) {
            tv(R.id.cnt1).setText("Date / Time");
            tv(R.id.cnt2).setText("Username");
            tv(R.id.cnt3).setText("Referral");
            Volley_Referral(); }
    }

    /**
     * Fetches deposit history; each row shows date over time, the amount above the AddedBy value,
     * and the status as returned by tr_status.
     */
    void Volley_Buy(){
        String url = getShared(SECURED_SERVER_17)+"addHistory.php?a="+getShared("userID")+
                "&a_p="+Uri.encode(getShared("password"));
        StringRequest sr;
        sr = new StringRequest(Request.Method.GET, url, response -> {
            try {
                // Set before parsing, so an empty array, a malformed body or a missing field
                // leaves this message in place; the label is hidden only after a row has been
                // added.
                tv(R.id.loading).setText("No Transactions Found");

                // drop the last two characters and close the JSON array
                response = response.substring(0, response.length() - 2);
                // Example: a 12-character body keeps its first 10 characters and gains the
                // bracket, giving 11. A body shorter than 2 characters makes substring throw, and
                // the catch below swallows it, leaving the message above.
                String resp = response+"]";
                JsonParser parser = new JsonParser();
                JsonArray rows = parser.parse(resp).getAsJsonArray();
                // Sizes the view array below; a response for another entry that arrives later
                // replaces this value.
                count = rows.size();
                LayoutInflater li;
                View[] myView;
                li =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Both typefaces are loaded again from assets on every response.
                Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
                Typeface fontbld = Typeface.createFromAsset(getAssets(), "fontbold.ttf");

                LinearLayout ln = findViewById(R.id.ntcontainer);
                // Shown even when the array is empty; the loading label then stays visible with
                // the empty message.
                findViewById(R.id.ntcontainer).setVisibility(View.VISIBLE);
                myView=new View[count];
                for(int i=0; i<count;i++){
                    myView[i]=li.inflate(R.layout.passbook, null);
                    // A non-object element or a missing key throws out of the loop; rows already
                    // added stay on screen and later rows are skipped.
                    JsonObject json_data = rows.get(i).getAsJsonObject();

                    TextView cnt1=myView[i].findViewById(R.id.cnt1);
                    cnt1.setTypeface(font);
                    TextView cnt2=myView[i].findViewById(R.id.cnt2);
                    cnt2.setTypeface(font);
                    TextView cnt3=myView[i].findViewById(R.id.cnt3);
                    cnt3.setTypeface(font);

                    // Only the first space becomes a line break, so a value "D T" shows D above T.
                    cnt1.setText(Html.fromHtml(json_data.get("CreateDate").getAsString().replaceFirst(" ","<br>")));
                    cnt2.setText(Html.fromHtml(json_data.get("Amount").getAsString()+"<br>"+json_data.get("AddedBy").getAsString()));
                    cnt3.setText(Html.fromHtml(tr_status(json_data.get("Status").getAsString())));

                    ln.addView(myView[i]);
                    // Runs on every pass, but only the first pass changes anything.
                    tv(R.id.loading).setVisibility(View.GONE);
                } } catch(Exception ignore){}
        }, error -> tv(R.id.loading).setText("Network Error, Please Try Again"));
        // The activity tag is what lets manageHistory cancel this request when another entry is
        // chosen.
        mRequestQueue.add(sr).setTag(this);
    }

    /**
     * Fetches play history with the same trimming and row building as Volley_Buy, showing bid_name
     * in the middle column and the amount on the right.
     */
    void Volley_Bid(){
        String url = getShared(SECURED_SERVER_17)+"playHistory.php?a="+getShared("userID")+
                "&a_p="+Uri.encode(getShared("password"));
        StringRequest sr;
        sr = new StringRequest(Request.Method.GET, url, response -> {

            try {
                // An empty or failed parse leaves this text, as in Volley_Buy.
                tv(R.id.loading).setText("No Biddings Found");

                response = response.substring(0, response.length() - 2);
                String resp = response+"]";
                JsonParser parser = new JsonParser();
                JsonArray rows = parser.parse(resp).getAsJsonArray();
                count = rows.size();
                LayoutInflater li;
                View[] myView;
                li =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
                Typeface fontbld = Typeface.createFromAsset(getAssets(), "fontbold.ttf");

                LinearLayout ln = findViewById(R.id.ntcontainer);
                findViewById(R.id.ntcontainer).setVisibility(View.VISIBLE);
                myView=new View[count];

                for(int i=0; i<count;i++){
                    myView[i]=li.inflate(R.layout.passbook, null);
                    JsonObject json_data = rows.get(i).getAsJsonObject();

                    TextView cnt1=myView[i].findViewById(R.id.cnt1);
                    cnt1.setTypeface(font);
                    TextView cnt2=myView[i].findViewById(R.id.cnt2);
                    cnt2.setTypeface(font);
                    TextView cnt3=myView[i].findViewById(R.id.cnt3);
                    cnt3.setTypeface(font);

                    cnt1.setText(Html.fromHtml(json_data.get("CreateDate").getAsString().replaceFirst(" ","<br>")));
                    // Uses the bid_name key, although the header above this column reads GameName.
                    cnt2.setText(Html.fromHtml(json_data.get("bid_name").getAsString()));
                    cnt3.setText(Html.fromHtml(json_data.get("Amount").getAsString()));

                    ln.addView(myView[i]);
                    tv(R.id.loading).setVisibility(View.GONE);
                } } catch(Exception ignore){}
        }, error -> tv(R.id.loading).setText("Network Error, Please Try Again"));

        mRequestQueue.add(sr).setTag(this); }

    /**
     * Fetches win history; the middle column reads GameName and the right column reads Amount,
     * shown under the Winnings header.
     */
    void Volley_Win(){
        String url = getShared(SECURED_SERVER_17)+"winHistory.php?a="+getShared("userID")+
                "&a_p="+Uri.encode(getShared("password"));
        StringRequest sr;
        sr = new StringRequest(Request.Method.GET, url, response -> {

            try{
                // Stays as the visible message when no row gets added.
                tv(R.id.loading).setText("No Winnings Found");

                response = response.substring(0, response.length() - 2);
                String resp = response+"]";
                JsonParser parser = new JsonParser();
                JsonArray rows = parser.parse(resp).getAsJsonArray();
                count = rows.size();
                LayoutInflater li;
                View[] myView;
                li =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
                Typeface fontbld = Typeface.createFromAsset(getAssets(), "fontbold.ttf");

                LinearLayout ln = findViewById(R.id.ntcontainer);
                findViewById(R.id.ntcontainer).setVisibility(View.VISIBLE);
                myView=new View[count];
                for(int i=0; i<count;i++){
                    myView[i]=li.inflate(R.layout.passbook, null);
                    JsonObject json_data = rows.get(i).getAsJsonObject();

                    TextView cnt1=myView[i].findViewById(R.id.cnt1);
                    cnt1.setTypeface(font);
                    TextView cnt2=myView[i].findViewById(R.id.cnt2);
                    cnt2.setTypeface(font);
                    TextView cnt3=myView[i].findViewById(R.id.cnt3);
                    cnt3.setTypeface(font);

                    cnt1.setText(Html.fromHtml(json_data.get("CreateDate").getAsString().replaceFirst(" ","<br>")));
                    cnt2.setText(Html.fromHtml(json_data.get("GameName").getAsString()));
                    cnt3.setText(Html.fromHtml(json_data.get("Amount").getAsString()));

                    ln.addView(myView[i]);
                    tv(R.id.loading).setVisibility(View.GONE);
                } }catch(Exception ignore){}
        }, error -> tv(R.id.loading).setText("Network Error, Please Try Again"));
        mRequestQueue.add(sr).setTag(this); }

    /**
     * Fetches referral history; unlike the other three lists, it builds the date cell from
     * separate add_date and add_time fields.
     */
    void Volley_Referral() {
        String url = getShared(SECURED_SERVER_17)+"referralHistory.php?a="+getShared("userID")+
                "&a_p="+Uri.encode(getShared("password"));
        StringRequest sr;
        sr = new StringRequest(Request.Method.GET, url, response -> {

            try {
                tv(R.id.loading).setText("No Referrals Found");

                response = response.substring(0, response.length() - 2);
                String resp = response+"]";
                JsonParser parser = new JsonParser();
                JsonArray rows = parser.parse(resp).getAsJsonArray();
                count = rows.size();
                LayoutInflater li;
                View[] myView;
                li =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
                Typeface fontbld = Typeface.createFromAsset(getAssets(), "fontbold.ttf");

                LinearLayout ln = findViewById(R.id.ntcontainer);
                findViewById(R.id.ntcontainer).setVisibility(View.VISIBLE);
                myView=new View[count];
                for(int i=0; i<count;i++){
                    myView[i]=li.inflate(R.layout.passbook, null);
                    JsonObject json_data = rows.get(i).getAsJsonObject();

                    TextView cnt1=myView[i].findViewById(R.id.cnt1);
                    cnt1.setTypeface(font);
                    TextView cnt2=myView[i].findViewById(R.id.cnt2);
                    cnt2.setTypeface(font);
                    TextView cnt3=myView[i].findViewById(R.id.cnt3);
                    cnt3.setTypeface(font);

                    // indate and intime format the two parts, which are joined with a line break
                    // to match the date-over-time layout of the other lists.
                    cnt1.setText(Html.fromHtml(indate(json_data.get("add_date").getAsString())+"<br>"+
                            intime(json_data.get("add_time").getAsString())));
                    // Keys here are lowercase, unlike the capitalised keys of the other three
                    // responses.
                    cnt2.setText(Html.fromHtml(json_data.get("username").getAsString()));
                    cnt3.setText(Html.fromHtml(json_data.get("referral").getAsString()));

                    ln.addView(myView[i]);
                    tv(R.id.loading).setVisibility(View.GONE);
                } }catch(Exception ignore){}
        }, error -> tv(R.id.loading).setText("Network Error, Please Try Again"));
        mRequestQueue.add(sr).setTag(this); }


    /**
     * Opens the home screen with a fade instead of finishing, for both the back button and system
     * back.
     */
    void goback(){ startActivityFade(App_Home.class); }
}
