/*
 * Shows the privacy text held in shared storage, rendered as HTML under a fixed title; both the
 * on-screen back button and system back close the screen with a fade.
 */
package com.jalvino.teer;

import android.os.Bundle;
import android.text.Html;

import androidx.activity.OnBackPressedCallback;

public class App_Privacy extends App_Helper
{
    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.back).setOnClickListener(view -> goback());
        tv(R.id.live).setText(Html.fromHtml("Privacy Policy"));
        tv(R.id.cntnt).setText(Html.fromHtml(getShared("privacy")));

        getOnBackPressedDispatcher().addCallback(this,new OnBackPressedCallback(true){
            @Override public void handleOnBackPressed(){ goback(); }});
    }

    /**
     * Finishes this activity so the previous screen reappears, then replaces the default
     * transition with a fade.
     */
    void goback() { finish(); overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);}
}
