/*
 * Confirmation screen shown after bets are placed. Five seconds later it moves to Play_Choice, but
 * only if its window still has focus. A back press goes there at once.
 */
package com.jalvino.teer;

import android.os.Bundle;
import android.os.Handler;

import androidx.activity.OnBackPressedCallback;

public class Screen_Bets extends App_Helper {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bets_placed);
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                // Without focus, for example while the user is elsewhere, the delayed jump is
                // skipped.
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
        startActivityFade(Play_Choice.class);
    }
}
