/*
 * Shows coin purchase offers parsed from the JSON array stored in shared storage under "Offers",
 * inflating one offer row per element into the ntcontainer layout. Each row shows the price, the
 * total coins received and the bonus percentage. Its buy button saves the price and the total to
 * shared storage, then opens Coin_Offline_QR. The back arrow and the system back action both go to
 * App_Home through goback.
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

public class Coin_Offers extends App_Helper {
    String reference;
    /**
     * Size of the offers array from the last Volley_Offers run, and the length of the view array
     * built there.
     */
    int count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        findViewById(R.id.back).setOnClickListener(v -> goback());
        tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));

        // Registering this callback with the activity as lifecycle owner replaces the default back
        // behaviour, so back opens the home screen through goback.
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
     * "No Offers Found" is set first, and the loading label is hidden only once a row has been
     * added. An empty array, a missing or malformed "Offers" string, or a failure on the first
     * entry therefore leaves that message showing. Any exception ends the loop silently and keeps
     * the rows already added.
     */
    void Volley_Offers() {
        try {
            tv(R.id.loading).setText("No Offers Found");
            JsonParser parser = new JsonParser(); //Initializing the Json Parser
            JsonArray offers = parser.parse(getShared("Offers")).getAsJsonArray(); //Returns the Json element from the object JSON Tree
            count = offers.size(); //Returns the size of the Json Array
            LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); //To inflate the layout
            LinearLayout ntcontainer = findViewById(R.id.ntcontainer); //Initializing the container for the offer views
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
            View offerViews[] = new View[count];

            for (int i = 0; i < count; i++) {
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

                // The cast makes this a float division. With offeramt 50 and offervalue 200, the
                // bonus is 50/200*100 = 25.0. A non-numeric field throws NumberFormatException,
                // which stops the whole list.
                float bonusPercent = (float) Integer.parseInt(offer.get("offeramt").getAsString())
                        / Integer.parseInt(offer.get("offervalue").getAsString()) * 100;

                buy.setText("BUY @ " + offer.get("offervalue").getAsString());
                cnt1.setText(Html.fromHtml(offer.get("offervalue").getAsString()));
                cnt2.setText(Html.fromHtml(offer.get("offervalue").getAsString()));
                // The third line shows the price plus the bonus, followed by the truncated
                // percentage in green, so 200 and 50 give "250 (+25%)".
                cnt3.setText(Html.fromHtml(
                        (Integer.parseInt(offer.get("offeramt").getAsString()) +
                                Integer.parseInt(offer.get("offervalue").getAsString()))
                        + " <b><font color=#008000>(+" + fix(bonusPercent) + "%)"));

                offerViews[i].findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // buy_amt holds the price and buy_get holds offeramt + offervalue as
                            // text. Each tap overwrites both keys with the offer that was tapped
                            // last.
                            putShared("buy_amt", offer.get("offervalue").getAsString());
                            putShared("buy_get", ""
                                    + (Integer.parseInt(offer.get("offeramt").getAsString())
                                    + Integer.parseInt(offer.get("offervalue").getAsString())));
                            sendToast("Complete Payment to get reward");
                            startActivityFade(Coin_Offline_QR.class);
                        } catch (Exception e) {
                        }
                    }
                });

                ntcontainer.addView(offerViews[i]); //To add the inflated view to the container
                tv(R.id.loading).setVisibility(View.GONE); //To make the textview gone
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Drops the fraction by appending "." and cutting at the first dot. 25.0 becomes "25.0." and
     * then "25", and 33.333332 becomes "33". The appended dot means indexOf always finds a dot.
     */
    String fix(float amt) {
        String text = amt + ".";
        return text.substring(0, text.indexOf("."));
    }

    /**
     * Opens App_Home with the helper's fade transition.
     */
    void goback() {
        startActivityFade(App_Home.class);
    }
}
