/*
 * Lists the user's past bids. It shows the stored balance, then requests the play history with the
 * stored user id and password. Each element of the returned array becomes one passbook row showing
 * date, bid name and amount in the asset font. Back always returns to the home screen.
 */
package com.jalvino.teer;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Play_History extends App_Helper {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);

        findViewById(R.id.back).setOnClickListener(v -> goback());
        tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goback();
            }
        });

        Volley_History();
    }

    void Volley_History() {
        String url = getShared(SECURED_SERVER_17) + "playHistory.php?a=" + getShared("userID") + "&a_p=" + Uri.encode(getShared("password"));
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                // Set before parsing, so an empty list, a parse failure or a missing field all
                // leave this message showing. It is hidden only once a row has been added.
                tv(R.id.loading).setText("No Bids Found");
                // drop the last two characters and close the JSON array
                JsonArray rows = new JsonParser().parse(response.substring(0, response.length() - 2) + "]").getAsJsonArray();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The font is loaded once per response rather than once per row.
                Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
                LinearLayout container = findViewById(R.id.ntcontainer);
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject row = rows.get(i).getAsJsonObject();
                    // Inflated without a parent, so the row gets its layout params only when
                    // addView attaches it.
                    View view = inflater.inflate(R.layout.passbook, null);
                    TextView cnt1 = view.findViewById(R.id.cnt1);
                    TextView cnt2 = view.findViewById(R.id.cnt2);
                    TextView cnt3 = view.findViewById(R.id.cnt3);
                    cnt1.setTypeface(font);
                    cnt2.setTypeface(font);
                    cnt3.setTypeface(font);
                    // Only the first space becomes a line break: the text before it sits on the
                    // first line and everything after, later spaces included, on the second.
                    cnt1.setText(Html.fromHtml(row.get("CreateDate").getAsString().replaceFirst(" ", "<br>")));
                    cnt2.setText(Html.fromHtml(row.get("bid_name").getAsString()));
                    cnt3.setText(Html.fromHtml(row.get("Amount").getAsString()));
                    container.addView(view);
                    // Runs for every row, but only the first call changes anything.
                    tv(R.id.loading).setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
        }, error -> tv(R.id.loading).setText("Network Error, Please Try Again"));
        mRequestQueue.add(request);
    }

    void goback() {
        startActivityFade(App_Home.class);
    }
}
