/*
 * Success screen whose heading and subheading come from shared preferences as HTML, so the caller
 * must store them before opening it. After five seconds it returns to App_Home if its window still
 * has focus, and a back press returns there immediately.
 */
package com.jalvino.teer;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;

import androidx.activity.OnBackPressedCallback;

public class Screen_Success extends App_Helper {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        // The texts are read on each creation, so the latest stored values are shown.
        tv(R.id.heading).setText(Html.fromHtml(getShared("heading_success")));
        tv(R.id.subheading).setText(Html.fromHtml(getShared("subheading_success")));
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                // When the window has lost focus, the automatic return does not happen and the
                // screen stays until back is pressed.
                if (hasWindowFocus()) {
                    goback();
                }
            } catch (Exception e) {
            }

        }, 5000);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goback();
            }
        });
    }

    void goback() {
        startActivityFade(App_Home.class);
    }

}
