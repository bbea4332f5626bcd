/*
 * Shows a per-date results table for one game picked from a spinner, limited to a from/to date
 * range. onCreate builds the spinner labels from the cached games JSON. Picking a label or tapping
 * search calls manageHistory, which clears the list and shows a loading text. It then calls
 * Volley_Results, which fetches the server's rows and inflates one passbook row per date. The
 * count field is overwritten by each parse, and a back press or the back button returns to
 * App_Home.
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

public class Result_History extends App_Helper {
    /**
     * Distinct game labels in first-seen order. A spinner position indexes straight into this
     * array to pick the key sent to the server.
     */
    String[] games_array;
    /**
     * Shared by both parsing loops: it holds the cached games size after onCreate and the response
     * array size after each successful reply.
     */
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_history);
        final Spinner filter_spinner = findViewById(R.id.filter);
        // The stored balance is rendered as HTML, not plain text.
        tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));
        findViewById(R.id.back).setOnClickListener(v -> goback());
        // Both date fields are filled as dd/MM/yyyy; Volley_Results passes them through outdate
        // before putting them in the URL.
        findViewById(R.id.from).setOnClickListener(v -> date_dialog(edt(R.id.from), "dd/MM/yyyy"));
        findViewById(R.id.to).setOnClickListener(v -> date_dialog(edt(R.id.to), "dd/MM/yyyy"));
        findViewById(R.id.search).setOnClickListener(v -> manageHistory(filter_spinner.getSelectedItemPosition()));
        // When the screen is opened with from/to extras, they are converted with indate and
        // prefilled so the first search uses that range.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            edt(R.id.from).setText(indate(bundle.getString("from")));
            edt(R.id.to).setText(indate(bundle.getString("to")));
        }
        // Once the adapter below is set, the spinner normally reports its initial selection here,
        // so the first game loads without a tap.
        filter_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                manageHistory(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        String gameJsonArray = getShared("gamesjson", "[]");
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> strings = new ArrayList<>();
        JsonParser parser = new JsonParser();
        JsonArray json_array = parser.parse(gameJsonArray).getAsJsonArray();
        count = json_array.size();
        for (int i = 0; i < count; i++) {
            JsonObject jsonObject = json_array.get(i).getAsJsonObject();
            // Each name is uppercased and every "SR" and "FR" anywhere in it is removed, so
            // "XyzFR" and "XyzSR" both become "XYZ" and are added only once.
            if (!strings.contains(jsonObject.get("Lottery_Name").getAsString().toUpperCase().replace("SR", "").replace("FR", "")))
            {
                strings.add(jsonObject.get("Lottery_Name").getAsString().toUpperCase().replace("FR", "").replace("SR", ""));
                stringBuilder.append(jsonObject.get("Lottery_Name").getAsString().toUpperCase().replace("FR",
                        "").replace("SR", "")).append(";");
            }
        }
        // Splitting drops the trailing empty piece, so a list of n distinct names gives n labels.
        // An empty games list yields a single empty label.
        games_array = stringBuilder.toString().split(";");
        ArrayAdapter<String> filter_adapter = new ArrayAdapter<>(this, R.layout.spinner_item, games_array);
        filter_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filter_spinner.setAdapter(filter_adapter);

    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            goback();
        }
    });
    }

    void manageHistory(int index) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ntcontainer = findViewById(R.id.ntcontainer);
        mRequestQueue.cancelAll(this); // an earlier search's rows must not join these
        ntcontainer.removeAllViewsInLayout();
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        tv(R.id.loading).setText("Loading Results");
        // The list stays hidden until a response arrives and Volley_Results makes it visible
        // again.
        findViewById(R.id.ntcontainer).setVisibility(View.GONE);
        // The index must come from the spinner so that it is within games_array.
        Volley_Results(games_array[index]);
    }

    void Volley_Results(final String key) {
        // The query carries the user id, both converted dates, the game label as d, and the
        // URI-encoded password as a_p.
        String url = getShared(SECURED_SERVER_17) +"resultslot.php?a=" + getShared("userID") + "&b=" + outdate(edt(R.id.from).getText().toString()) + "&c=" + outdate(edt(R.id.to).getText().toString()) + "&d=" + key + "&a_p=" + Uri.encode(getShared("password"));
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        // This text is set first and stays visible unless at least one row is
                        // added, so an empty or unparsable reply ends as "No Results Found".
                        tv(R.id.loading).setText("No Results Found");
                        // The server ends the list with a trailing comma; replace it with the closing bracket
                        response = response.substring(0, response.lastIndexOf(",")) + "]";
                        JsonParser parser = new JsonParser();
                        // If the reply has no comma, lastIndexOf gives -1 and substring throws.
                        // The outer catch then leaves only the message above.
                        JsonArray json_array = parser.parse(response).getAsJsonArray();
                        count = json_array.size();
                        ArrayList<String> dates = new ArrayList<>();
                        ArrayList<String> firstResults = new ArrayList<>();
                        ArrayList<String> secondResults = new ArrayList<>();
                        try {
                            for (int i = 0; i < count; i++) {
                                JsonObject jsonObject = json_array.get(i).getAsJsonObject();
                                // First pass: one row per distinct CreateDate among entries whose
                                // uppercased GameName starts with the key, kept in server order,
                                // with both results preset to "XX".
                                if (!dates.contains(jsonObject.get("CreateDate").getAsString()) && jsonObject.get("GameName").getAsString().toUpperCase().startsWith(key)) {
                                    dates.add(jsonObject.get("CreateDate").getAsString());
                                    firstResults.add("XX");
                                    secondResults.add("XX");
                                }
                            }
                        } catch (Exception e) {
                        }
                        try {
                            for (int i = 0; i < count; i++) {
                                JsonObject jsonObject = json_array.get(i).getAsJsonObject();
                                // Second pass fills the placeholders. A name containing "FR" sets
                                // the first column and any other name sets the second. For key
                                // "XYZ", entries (d1, "XyzFR", 12) and (d1, "XyzSR", 34) give the
                                // row d1 | 12 | 34. A missing side stays "XX", and a later entry
                                // for the same date and side overwrites an earlier one.
                                if (!dates.contains(jsonObject.get("CreateDate").getAsString()) || !jsonObject.get("GameName").getAsString().toUpperCase().startsWith(key)) {
                                    continue;
                                }
                                if (jsonObject.get("GameName").getAsString().toUpperCase().contains("FR")) {
                                    firstResults.set(dates.indexOf(jsonObject.get("CreateDate").getAsString()), jsonObject.get("Value").getAsString());
                                } else {
                                    secondResults.set(dates.indexOf(jsonObject.get("CreateDate").getAsString()), jsonObject.get("Value").getAsString());
                                }
                            }
                        } catch (Exception e) {
                        }
                        Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
                        Typeface fontbold = Typeface.createFromAsset(getAssets(), "fontbold.ttf");
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final LinearLayout ntcontainer = findViewById(R.id.ntcontainer);
                        findViewById(R.id.ntcontainer).setVisibility(View.VISIBLE);
                        // Each date comes from a distinct entry, so dates.size() never exceeds
                        // count and the loop stays inside this array.
                        final View[] ntview = new View[count];
                        for (int i = 0; i < dates.size(); i++) {
                            ntview[i] = inflater.inflate(R.layout.passbook, null);
                            final TextView cnt1 = ntview[i].findViewById(R.id.cnt1);
                            cnt1.setTypeface(font);
                            final TextView cnt2 = ntview[i].findViewById(R.id.cnt2);
                            cnt2.setTypeface(font);
                            final TextView cnt3 = ntview[i].findViewById(R.id.cnt3);
                            cnt3.setTypeface(font);
                            // Dates are turned back into display form with indate.
                            cnt1.setText(Html.fromHtml(indate(dates.get(i))));
                            cnt2.setText(Html.fromHtml(firstResults.get(i)));
                            cnt3.setText(Html.fromHtml(secondResults.get(i)));
                            ntcontainer.addView(ntview[i]);
                            // The loading text is hidden only once a row exists.
                            tv(R.id.loading).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                },
                error -> tv(R.id.loading).setText("Network Error, Please Try Again"));
        // The tag lets manageHistory's cancelAll(this) drop a pending request when a new search
        // starts.
        mRequestQueue.add(stringRequest).setTag(this);
    }

    void goback() {
        startActivityFade(App_Home.class);
    }
}
