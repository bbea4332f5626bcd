/*
 * Shows the instruction screen: stored HTML text under an "Instructions" heading, then one row per
 * entry in "how_videos", each opening a link. The back button and the system back key both close
 * the screen with a fade.
 */
package com.jalvino.teer;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

public class App_How extends App_Helper {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.back).setOnClickListener(v -> goback());
        tv(R.id.live).setText(Html.fromHtml( "Instructions"));
        tv(R.id.cntnt).setText(Html.fromHtml( getShared( "how")));

        // Entries are split on ";" and each entry is "title!url". Example: "Intro!u1;Bets!u2"
        // makes two rows titled Intro and Bets. An empty stored value still yields one row, with
        // an empty title.
        String datas[] =   getShared( "how_videos").split(";");
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout container=findViewById(R.id.ntcontainer);

        for (String data:datas) {
            View view = layoutInflater.inflate(R.layout.row_ytvideos, null);
            ((TextView)view.findViewById(R.id.title)).setText(data.split("!")[0]);
            view.findViewById(R.id.play).setOnClickListener(v -> {
                try {
                    // An entry without a "!" part makes index 1 throw; the exception is caught, so
                    // the tap does nothing.
                    gotoUrl(data.split("!")[1]);
                } catch (Exception ignored) {
                }
            });
            container.addView(view);
        }
        // QuitBtn_Handler
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goback();
            }
        });

    }

    void goback(){
        // overridePendingTransition is called right after finish so the fade applies to this
        // closing transition.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
