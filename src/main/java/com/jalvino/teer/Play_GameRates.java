/*
 * Lists the rate for each game from the cached JSON array stored under "gamesjson", with no
 * network call. One inflated row per array entry is added to a container, showing the entry's
 * Lottery_Name and jodiRate as HTML.
 */
package com.jalvino.teer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Play_GameRates extends App_Helper {

    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_rates);

        findViewById(R.id.back).setOnClickListener(vw -> {
            goback();
        });

        tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        Volley_Gamerates();

    }

    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            goback();
        }
    };

    /**
     * "No Games Found" is set first and hidden when the first row is added, so it stays visible
     * for an empty array.
     */
    void Volley_Gamerates() {

        try {

            tv(R.id.loading).setText("No Games Found");

            JsonParser parser = new JsonParser();

            // The whole body sits in one try, so malformed JSON or a missing key ends the loop
            // silently, and rows added before the failure stay on screen.
            JsonArray jData = parser.parse(getShared("gamesjson")).getAsJsonArray();
            count = jData.size();

            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            LinearLayout ntcontainer = findViewById(R.id.ntcontainer);
            Typeface.createFromAsset(getAssets(), "font.ttf");

            View[] rateViews = new View[count];

            for (int i = 0; i < count; i++) {

                JsonObject jo = jData.get(i).getAsJsonObject();

                // Inflated with a null parent, and the row is only attached by addView below.
                rateViews[i] = inflater.inflate(R.layout.gamerates, null);
                TextView cnt1 = rateViews[i].findViewById(R.id.cnt1);
                TextView cnt2 = rateViews[i].findViewById(R.id.cnt2);

                cnt1.setText(Html.fromHtml(jo.get("Lottery_Name").getAsString()));
                cnt2.setText(Html.fromHtml(jo.get("jodiRate").getAsString()));


                ntcontainer.addView(rateViews[i]);

                tv(R.id.loading).setVisibility(View.GONE);

            }


        } catch (Exception e) {

        }
    }

    /**
     * Both the back view and the system back callback go to App_Home.
     */
    void goback() {
        startActivityFade(App_Home.class);
    }

}
