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
    int count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        findViewById(R.id.back).setOnClickListener(v -> goback());
        tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goback();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        Volley_Offers();
    }

    void Volley_Offers() {
        try {
            tv(R.id.loading).setText("No Offers Found");
            JsonParser JsonIfc = new JsonParser(); //Initializing the Json Parser
            JsonArray JsonArrayIfc = JsonIfc.parse(getShared("Offers")).getAsJsonArray(); //Returns the Json element from the object JSON Tree
            count = JsonArrayIfc.size(); //Returns the size of the Json Array
            LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); //To inflate the layout
            LinearLayout ntcontainer = findViewById(R.id.ntcontainer); //Initializing the container for the offer views
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
            View minflatedChild[] = new View[count];

            for (int i = 0; i < count; i++) {
                JsonObject JsonObject = JsonArrayIfc.get(i).getAsJsonObject();
                minflatedChild[i] = mInflater.inflate(R.layout.offers, null); //To inflate the required layout
                TextView cnt1 = minflatedChild[i].findViewById(R.id.cnt1);
                cnt1.setTypeface(typeface);
                TextView cnt2 = minflatedChild[i].findViewById(R.id.cnt2);
                cnt2.setTypeface(typeface);
                TextView cnt3 = minflatedChild[i].findViewById(R.id.cnt3);
                cnt3.setTypeface(typeface);
                TextView buy = minflatedChild[i].findViewById(R.id.buy);
                buy.setTypeface(typeface);

                float addeea = (float) Integer.parseInt(JsonObject.get("offeramt").getAsString())
                        / Integer.parseInt(JsonObject.get("offervalue").getAsString()) * 100;

                buy.setText("BUY @ " + JsonObject.get("offervalue").getAsString());
                cnt1.setText(Html.fromHtml(JsonObject.get("offervalue").getAsString()));
                cnt2.setText(Html.fromHtml(JsonObject.get("offervalue").getAsString()));
                cnt3.setText(Html.fromHtml(
                        (Integer.parseInt(JsonObject.get("offeramt").getAsString()) +
                                Integer.parseInt(JsonObject.get("offervalue").getAsString()))
                        + " <b><font color=#008000>(+" + fix(addeea) + "%)"));

                minflatedChild[i].findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            putShared("buy_amt", JsonObject.get("offervalue").getAsString());
                            putShared("buy_get", ""
                                    + (Integer.parseInt(JsonObject.get("offeramt").getAsString())
                                    + Integer.parseInt(JsonObject.get("offervalue").getAsString())));
                            sendToast("Complete Payment to get reward");
                            startActivityFade(Coin_Offline_QR.class);
                        } catch (Exception e) {
                        }
                    }
                });

                ntcontainer.addView(minflatedChild[i]); //To add the inflated view to the container
                tv(R.id.loading).setVisibility(View.GONE); //To make the textview gone
            }
        } catch (Exception ignored) {
        }
    }

    String fix(float amt) {
        String addeess = amt + ".";
        return addeess.substring(0, addeess.indexOf("."));
    }

    void goback() {
        startActivityFade(App_Home.class);
    }
}
