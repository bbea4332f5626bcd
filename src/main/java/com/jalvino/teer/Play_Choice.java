/*
 * Shows the chosen game and a countdown to its closing time that refreshes once a second, with
 * buttons that open the two play screens. The countdown runs on a Handler loop that reads "endt"
 * and "startt" from shared preferences each tick as HH:mm:ss times. It returns to the home screen
 * once the time left reaches zero. onDestroy clears the Handler so the loop stops with the
 * activity.
 */
package com.jalvino.teer;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;

import androidx.activity.OnBackPressedCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Play_Choice extends App_Helper {
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_choice);

        findViewById(R.id.back).setOnClickListener(vw -> {
            goback();
        });

        tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));
        tv(R.id.gamename).setText(getShared("gamename"));
        tv(R.id.closes).setText(Html.fromHtml("Closing Time : <b><font color=#ff1100>" + getShared("PlayEndTime")));

        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Reposting first keeps the tick at one second whichever branch the body takes,
                // including a return home.
                handler.postDelayed(this, 1000);

                try {

                    String endt = getShared("endt");
                    String current = genDate("HH:mm:ss");

                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

                    Date curTime = format.parse(current);
                    Date endTime = format.parse(endt);
                    Date nxtDay = format.parse("23:59:59");
                    Date resetTime = format.parse("00:00:00");

                    // The AM test looks at the display string PlayEndTime, while the arithmetic
                    // uses the endt and startt times.
                    if (getShared("PlayEndTime").contains("AM")) {

                        // closing time in the morning: for a round that spans midnight and has not passed it
                        // yet, time left today plus time into the next day; else the time to the close
                        Date startTime = format.parse(getShared("startt"));
                        long untilMidnight = nxtDay.getTime() - curTime.getTime();
                        long timeLeft = endTime.getTime() - resetTime.getTime();

                        // Example: start 20:00:00, end 01:00:00, now 23:00:00; end is before start
                        // and now is past start, so timeLeft = 3600000 (end minus 00:00:00) +
                        // 3599000 (23:59:59 minus now) = 7199000 ms, shown as 01:59:59. At
                        // 00:30:00 the else branch gives 30 minutes.
                        if (endTime.before(startTime) && !curTime.before(startTime)) {
                            timeLeft += untilMidnight;
                        } else {
                            timeLeft = endTime.getTime() - curTime.getTime();
                        }

                        long seconds = timeLeft / 1000 % 60;
                        long minutes = timeLeft / (60 * 1000) % 60;
                        long hours = timeLeft / (60 * 60 * 1000) % 24;

                        // Returns home only while this window has focus, so a dialog or screen on
                        // top skips it; the next tick tries again.
                        if (timeLeft <= 0) {
                            if (hasWindowFocus()) {
                                goback();
                            }
                        }

                        // Hours, minutes and seconds are each passed through ch0 before being
                        // joined with colons.
                        tv(R.id.closes).setText(Html.fromHtml("Time Left : <b><font color=#ff1100>" + (ch0("" + hours) + ":" + ch0("" + minutes) + ":" + ch0("" + seconds))));

                    } else {

                        long different = endTime.getTime() - curTime.getTime();

                        long seconds = different / 1000 % 60;
                        long minutes = different / (60 * 1000) % 60;
                        long hours = different / (60 * 60 * 1000) % 24;

                        if (different <= 0) {
                            if (hasWindowFocus()) {
                                goback();
                            }
                        }

                        tv(R.id.closes).setText(Html.fromHtml("Time Left : <b><font color=#ff1100>" + (ch0("" + hours) + ":" + ch0("" + minutes) + ":" + ch0("" + seconds))));

                    }


                } catch (ParseException e) {
                    // If either stored time fails to parse, the static closing time label is shown
                    // instead of a countdown.
                    tv(R.id.closes).setText(Html.fromHtml("Closing Time : <b><font color=#ff1100>" + getShared("PlayEndTime")));
                }

            }
        }, 1000);

        findViewById(R.id.play1).setOnClickListener(vw -> {
            startActivityFade(Play_Single.class);
        });
        findViewById(R.id.play2).setOnClickListener(vw -> {
            startActivityFade(Play_Harup.class);
        });

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending post so the self-reposting runnable stops after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            goback();
        }
    };

    void goback() {
        startActivityFade(App_Home.class);
    }

}
