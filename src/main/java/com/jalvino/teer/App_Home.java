/*
 * Builds the home screen from values kept in shared storage: the user's name, phone and balance, a
 * rotating banner pager, and a list of game rows. onCreate inflates the drawer layout and checks
 * whether the username starts with "Demo_Account". Demo accounts lose the bars and banners; other
 * accounts get the timed balance refresh, the low-balance dialog and a messaging topic. onCreate
 * then sets up the banners and calls Games_Filler, which parses the stored "gamesjson" into
 * parallel lists, pairs FR and SR entries by base name and inflates one two-button row per pair.
 * The two Handlers repost themselves until onDestroy clears them.
 */
package com.jalvino.teer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class App_Home extends App_Helper {
    /**
     * Number of banner pages, taken from the adapter count; the timer and the page listener use it
     * to keep dot indexes in range.
     */
    int bannersCount;
    boolean blink;
    /**
     * Reused by Games_Filler: first the number of JSON entries, then the number of grouped game
     * rows.
     */
    int count;
    /**
     * Index of the banner on screen, advanced by the timer and overwritten by swipes so both work
     * from the same page.
     */
    int bannerCurrent = 0;
    /**
     * balupdate repeats the balance refresh and handler rotates banners; each is created only on
     * its own path in onCreate, so either may still be null.
     */
    Handler balupdate, handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_menu);
        // The home content goes into a ViewStub inside the drawer layout; inflate must run before
        // any findViewById that looks up home views.
        viewStub = findViewById(R.id.include_layout);
        viewStub.setLayoutResource(R.layout.activity_home_content);
        viewStub.inflate();

        // On this screen the top-left button acts as the menu button and opens the start drawer;
        // its icon is swapped to a menu icon on the next line.
        findViewById(R.id.back).setOnClickListener(view -> dl(R.id.drawer_layout).openDrawer(GravityCompat.START));
        imv(R.id.back).setImageResource(R.drawable.menu);
        imv(R.id.nav_ic1).setImageResource(R.drawable.home);
        tv(R.id.complaint).setText("Complaint Number : " + getShared("cmp_number", "0"));

        // Demo accounts see only the game list and results. The bars, banners, sidebar and top row
        // are hidden, and the menu button is made invisible, which keeps its layout space. No
        // balance refresh or topic subscription is set up.
        if (getShared( "Username").startsWith("Demo_Account")) {
            findViewById(R.id.bottombar).setVisibility(View.GONE);
            findViewById(R.id.banners).setVisibility(View.GONE);
            findViewById(R.id.sidebar).setVisibility(View.GONE);
            findViewById(R.id.top_ll3).setVisibility(View.GONE);
            findViewById(R.id.back).setVisibility(View.INVISIBLE);
        } else {
            balupdate = new Handler();
            balupdate.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reposts itself before updating, so the balance text keeps refreshing from
                    // the stored value every second until this screen is destroyed. The first
                    // run waits 5 seconds.
                    balupdate.postDelayed(this, 1000);
                    tv(R.id.bal).setText(Html.fromHtml( getShared( "Balance", "0")));
                }
            }, 5000);

            // The dialog needs a non-empty stored balance below 100 and "dialogopen" equal to
            // "false". Writing "true" before showing it means later visits skip the dialog while
            // the flag stays "true".
            if (getSharedInt("Balance") < 100 && !getShared( "Balance", "").isEmpty() && getShared(  "dialogopen").equals("false")) {
                putShared( "dialogopen", "true");
                show_dialog_lowbalance();
            }

            // Exactly one of the two topics stays subscribed. Balances below 100 go to UA_LOWB;
            // everything else, including an empty stored balance, goes to UA_ACTIVE.
            if (getSharedInt("Balance") < 100 && !getShared( "Balance", "").isEmpty()) {
                FirebaseMessaging.getInstance().subscribeToTopic(UA_LOWB);
                FirebaseMessaging.getInstance().unsubscribeFromTopic(UA_ACTIVE);
            } else {
                FirebaseMessaging.getInstance().subscribeToTopic(UA_ACTIVE);
                FirebaseMessaging.getInstance().unsubscribeFromTopic(UA_LOWB);
            }
            // With no stored userID the task is finished, but the rest of onCreate still runs,
            // since finishAffinity does not return.
            if(getShared( "userID").isEmpty()){
                finishAffinity();
            }
        }

        SwipeRefreshLayout swipeRefresh = findViewById(R.id.swiperefresh);

        // Pull to refresh opens App_Home again through startActivityFade and stops the spinner at
        // once.
        swipeRefresh.setOnRefreshListener(() -> {
            startActivityFade(App_Home.class);
            swipeRefresh.setRefreshing(false);
        });

        tv(R.id.uname).setText(Html.fromHtml( getShared( "Username")));
        tv(R.id.unumber).setText(Html.fromHtml( getShared( "Phone")));
        // Set right away so the balance shows before the first timed refresh, which comes five
        // seconds later.
        tv(R.id.bal).setText(Html.fromHtml( getShared( "Balance")));

        putShared( "passbook", "0");
        // Any exception in banner setup is swallowed. If stringToBannersModel throws, no timer is
        // posted. With zero banners the timer is already posted, but bannerDots[0] throws before
        // the page listener is added.
        try {
            // Resetting "videoplay" to "false" lets the timer rotate banners. While it holds any
            // other value, each timed step returns early but still reschedules.
            putShared( "videoplay", "false");
            List<BannersModel> bannersModelList = stringToBannersModel( getShared( "banners"));
            final ViewPager mViewPager = findViewById(R.id.bannerViewpager);
            LinearLayout mDotsLayout = findViewById(R.id.bannerDotsLL);
            mDotsLayout.removeAllViews();
            BannerAdapter bannerAdapter = new BannerAdapter(this, bannersModelList);
            mViewPager.setAdapter(bannerAdapter);

            // The array length and bannersCount are set in one expression from the adapter, so dot
            // indexes line up with page positions 0 to bannersCount-1.
            final ImageView[] bannerDots = new ImageView[bannersCount = bannerAdapter.getCount()];
            for (int i = 0; i < bannersCount; i++) {
                bannerDots[i] = new ImageView(this);
                bannerDots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.inactive_dot));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margins are raw pixels, 8 on the left and right of each dot.
                params.setMargins(8, 0, 8, 0);
                mDotsLayout.addView(bannerDots[i], params);
            }

            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reposting first keeps the 10-second cycle going even when the step returns
                    // early or throws.
                    handler.postDelayed(this, 10000);
                    try {
                        if(!getShared( "videoplay").equals("false")){
                            return;
                        }
                        // Wraps to the first page after the last. With 3 banners the pages go 0,
                        // 1, 2, 0.
                        bannerCurrent++;
                        if (bannerCurrent == bannersCount) {
                            bannerCurrent = 0;
                        }
                        mViewPager.setCurrentItem(bannerCurrent, true);
                        // Every dot is reset before the current one is marked, so only the current
                        // dot looks active.
                        for (int i = 0; i < bannersCount; i++) {
                            bannerDots[i].setImageDrawable(ContextCompat.getDrawable(App_Home.this, R.drawable.inactive_dot));
                        }
                        bannerDots[bannerCurrent].setImageDrawable(ContextCompat.getDrawable(App_Home.this, R.drawable.active_dot));
                    } catch (Exception ignored) {

                    }
                }
            }, 10000);

            // The first dot starts active to match the pager's initial page 0.
            bannerDots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_dot));
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // A swipe updates the dots the same way and moves bannerCurrent, so the next
                    // timed step continues from the page the user picked.
                    for (int i = 0; i < bannersCount; i++) {
                        bannerDots[i].setImageDrawable(ContextCompat.getDrawable(App_Home.this, R.drawable.inactive_dot));
                    }
                    bannerDots[position].setImageDrawable(ContextCompat.getDrawable(App_Home.this, R.drawable.active_dot));
                    bannerCurrent = position;
                    if (bannerCurrent == bannersCount) {
                        bannerCurrent = 0;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception ignored) {
        }

        // A stored appVersion above 51 opens appUrl in a chooser and closes this screen.
        // Games_Filler below still runs, since finish() does not return early.
        if (  getSharedInt("appVersion") > 51) {
            sendToast("Please Update App to Latest Version.");
            Uri uri = Uri.parse(  getShared("appUrl"));
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(Intent.createChooser(goToMarket, ""));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        // Games_Filler appends to the list fields, which start empty for each new instance of this
        // screen.
        Games_Filler();
        // QuitBtn_Handler
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back never returns to an earlier screen here; it only offers to quit the whole
                // app.
                alert_quit();
            }
        });
    }

    /**
     * Parallel lists with one entry per JSON object, in the same order, so index i in any list
     * refers to the same lottery.
     */
    ArrayList<String> lotteryIds = new ArrayList<>();
    ArrayList<String> lotteryNames = new ArrayList<>();
    ArrayList<String> bettingStartTimes = new ArrayList<>();
    ArrayList<String> bettingEndTimes = new ArrayList<>();
    ArrayList<String> resultTimes = new ArrayList<>();

    ArrayList<String> times = new ArrayList<>();
    ArrayList<String> activeStates = new ArrayList<>();
    ArrayList<String> endTimes = new ArrayList<>();
    ArrayList<String> startTimes = new ArrayList<>();
    ArrayList<String> results = new ArrayList<>();

    /**
     * gamenames holds base names without the round suffix. At the same position, frid and srid
     * hold the string index of that game's FR and SR entry in the lists above.
     */
    ArrayList<String> gamenames = new ArrayList<>();
    ArrayList<String> frid = new ArrayList<>();
    ArrayList<String> srid = new ArrayList<>();


    void Games_Filler() {
        try {
            // A missing key, a non-array JSON value or a bad index anywhere below is caught at the
            // end and only logged. Rows already added stay on screen.
            JsonArray resp = new JsonParser().parse( getShared( "gamesjson")).getAsJsonArray();
            count = resp.size();

            for (int i = 0; i < count; i++) {
                JsonObject object = resp.get(i).getAsJsonObject();
                lotteryIds.add(object.get("Lottery_Id").getAsString());
                lotteryNames.add(object.get("Lottery_Name").getAsString());
                bettingStartTimes.add(object.get("BettingTimeF").getAsString());
                bettingEndTimes.add(object.get("BettingTimeT").getAsString());
                resultTimes.add(object.get("ResultTime").getAsString());
                times.add(object.get("time").getAsString());
                activeStates.add(object.get("active").getAsString());
                endTimes.add(object.get("endt").getAsString());
                startTimes.add(object.get("startt").getAsString());
                results.add(object.get("Result").getAsString());
            }

            // Groups entries by name with the FR/SR suffix removed. frid and srid hold indexes
            // into the parallel lists, as strings. Example: "A FR", "A SR", "B FR" give gamenames
            // [A, B], frid ["0", "2"] and srid ["1", "2"]. A game without one round keeps its
            // other round's index there, and that half of its row is hidden.
            for (int i = 0; i < count; i++) {
                // Only the exact spellings " FR", " Fr", " SR" and " Sr" are removed. A name such
                // as "A fr" keeps its suffix and becomes a game of its own.
                String gamename = lotteryNames.get(i).replace(" FR", "").replace(" Fr", "").replace(" SR", "").replace(" Sr", "");
                if (!gamenames.contains(gamename)) {
                    gamenames.add(gamename);
                    frid.add(i + "");
                    srid.add(i + "");
                }
            }

            for (int i = 0; i < count; i++) {
                String gamename = lotteryNames.get(i).replace(" FR", "").replace(" Fr", "").replace(" SR", "").replace(" Sr", "");
                if (gamenames.contains(gamename)) {
                    int index = gamenames.indexOf(gamename);
                    // The round is matched without regard to case, with FR checked before SR. A
                    // name with neither suffix changes neither index.
                    if (lotteryNames.get(i).toUpperCase().contains(" FR")) {
                        frid.set(index, i + "");
                    } else if (lotteryNames.get(i).toUpperCase().contains(" SR")) {
                        srid.set(index, i + "");
                    }
                }
            }

            // From here on, count is the number of rows to build.
            count = gamenames.size();
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view[] = new View[count];
            LinearLayout container = findViewById(R.id.ntcontainer);
            final Typeface fontbold = Typeface.createFromAsset(getAssets(), "fontbold.ttf");
            final Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
            // With no games the loading text becomes the holiday notice and stays visible, since
            // it is hidden only after a row is added.
            if (count == 0) {
                tv(R.id.loading).setText("Today Is Holiday");
            }
            for (int i = 0; i < count; i++) {
                view[i] = layoutInflater.inflate(R.layout.homegames, null);

                TextView gameName = view[i].findViewById(R.id.gamename);
                gameName.setTypeface(fontbold);

                TextView playtimes = view[i].findViewById(R.id.gametime);
                playtimes.setTypeface(font);

                TextView resultime = view[i].findViewById(R.id.resulttime);
                resultime.setTypeface(font);

                TextView playtimes2 = view[i].findViewById(R.id.gametime2);
                playtimes2.setTypeface(font);

                TextView resultime2 = view[i].findViewById(R.id.resulttime2);
                resultime2.setTypeface(font);

                TextView playnow = view[i].findViewById(R.id.play);
                playnow.setTypeface(font);

                TextView playnow2 = view[i].findViewById(R.id.play2);
                playnow2.setTypeface(font);

                // j points at the FR entry and k at the SR entry of this row; each half of the row
                // reads all its text from its own index.
                int j = Integer.parseInt(frid.get(i));
                int k = Integer.parseInt(srid.get(i));
                // When j equals k the game has only one round, and the parent of the button for
                // the missing round is made invisible. Example: only "B FR" at index 2 gives j = k
                // = 2, and since the name has no " SR" the second half is hidden.
                if (j == k) ((View) (lotteryNames.get(j).toUpperCase().contains(" SR") ? playnow : playnow2).getParent()).setVisibility(View.INVISIBLE);

                gameName.setText(Html.fromHtml( gamenames.get(i)));
                playtimes.setText(Html.fromHtml( bettingStartTimes.get(j) + " - " + bettingEndTimes.get(j)));
                playtimes2.setText(Html.fromHtml( bettingStartTimes.get(k) + " - " + bettingEndTimes.get(k)));
                // A button is playable only when its entry's active state is "1" and the user is
                // not a demo account.
                if ((activeStates.get(j).equals("1")) && !(  getShared(  "Username").startsWith("Demo_Account"))) {
                    playnow.setText(Html.fromHtml( "<b>PLAY NOW"));
                    playnow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_500)));
                    // Tapping stores the lottery's id, play times, uppercased name and end and
                    // start times in shared storage, then opens Play_Choice and finishes this
                    // screen. Any exception is shown as a toast.
                    playnow.setOnClickListener(v -> {
                        try {
                            putShared(  "gameid", lotteryIds.get(j));
                            putShared(  "PlayStartTime", bettingStartTimes.get(j));
                            putShared(  "PlayEndTime", bettingEndTimes.get(j));
                            putShared(  "gamename", lotteryNames.get(j).toUpperCase());

                            putShared( "endt", endTimes.get(j).toUpperCase());
                            putShared( "startt", startTimes.get(j).toUpperCase());

                            Intent intent = new Intent(getApplicationContext(), Play_Choice.class);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        } catch (Exception e) {
                            sendToast("Transport Error : " + e.getMessage());
                        }
                    });
                } else {
                    // Any other state sets the label and a toast text. "3" and "4" are holidays
                    // and "5" opens later. Any other value, including "1" for a demo account,
                    // shows the stored result and its result time with no toast text.
                    String cls_msg = "";
                    if (activeStates.get(j).equals("3")) {
                        playnow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Red)));
                        playnow.setText(Html.fromHtml( "<b>SUNDAY HOLIDAY"));
                        cls_msg = "Bettings closed on Sunday, Please comeback tomorrow";
                    } else if (activeStates.get(j).equals("4")) {
                        playnow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Red)));
                        playnow.setText(Html.fromHtml( "<b>TODAY HOLIDAY"));
                        cls_msg = "Today is Holiday, Please comeback tomorrow";
                    } else if (activeStates.get(j).equals("5")) {
                        playnow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Orange)));
                        playnow.setText(Html.fromHtml( "<b>OPENS SOON"));
                        cls_msg = "Game Opens at " + bettingStartTimes.get(j) + ", Stay Tuned";
                    } else {
                        playnow.setText(results.get(j));
                        playnow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DodgerBlue)));
                        vtv(resultime).setText("Result : " + resultTimes.get(j));
                    }

                    // The message is copied into an effectively final local so the lambda can
                    // capture it.
                    String finalCls_msg1 = cls_msg;
                    // R.id.play is the same view as playnow, so this replaces any listener on it;
                    // an empty message makes the tap do nothing.
                    view[i].findViewById(R.id.play).setOnClickListener(v -> {
                        if (!finalCls_msg1.equals("")) {
                            sendToast(finalCls_msg1);
                        }
                    });
                }
                // The SR half applies the same rules through index k and the second set of views.
                if ((activeStates.get(k).equals("1")) && !(  getShared(  "Username").startsWith("Demo_Account"))) {
                    playnow2.setText(Html.fromHtml( "<b>PLAY NOW"));
                    playnow2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_500)));
                    playnow2.setOnClickListener(v -> {
                        try {
                            putShared(  "gameid", lotteryIds.get(k));
                            putShared(  "PlayStartTime", bettingStartTimes.get(k));
                            putShared(  "PlayEndTime", bettingEndTimes.get(k));
                            putShared(  "gamename", lotteryNames.get(k).toUpperCase());

                            putShared( "endt", endTimes.get(k).toUpperCase());
                            putShared( "startt", startTimes.get(k).toUpperCase());

                            Intent intent = new Intent(getApplicationContext(), Play_Choice.class);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        } catch (Exception e) {
                            sendToast("Transport Error : " + e.getMessage());
                        }
                    });
                } else {
                    String cls_msg = "";
                    if (activeStates.get(k).equals("3")) {
                        playnow2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Red)));
                        playnow2.setText(Html.fromHtml( "<b>SUNDAY HOLIDAY"));
                        cls_msg = "Bettings closed on Sunday, Please comeback tomorrow";
                    } else if (activeStates.get(k).equals("4")) {
                        playnow2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Red)));
                        playnow2.setText(Html.fromHtml( "<b>TODAY HOLIDAY"));
                        cls_msg = "Today is Holiday, Please comeback tomorrow";
                    } else if (activeStates.get(k).equals("5")) {
                        playnow2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Orange)));
                        playnow2.setText(Html.fromHtml( "<b>OPENS SOON"));
                        cls_msg = "Game Opens at " + bettingStartTimes.get(k) + ", Stay Tuned";
                    } else {
                        playnow2.setText(results.get(k));
                        playnow2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DodgerBlue)));
                        vtv(resultime2).setText("Result : " + resultTimes.get(k));
                    }
                    String finalCls_msg = cls_msg;
                    view[i].findViewById(R.id.play2).setOnClickListener(v -> {
                        if (!finalCls_msg.equals("")) {
                            sendToast(finalCls_msg);
                        }
                    });
                }

                // Demo accounts always see results. This overwrites whatever the state branches
                // wrote with the stored results and result times, and the buttons keep the
                // listeners set in the else branches above.
                if (  getShared(  "Username").startsWith("Demo_Account")) {
                    playnow.setText(results.get(j));
                    playnow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));

                    playnow2.setText(results.get(k));
                    playnow2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));

                    vtv(resultime).setText("Result : " + resultTimes.get(j));
                    vtv(resultime2).setText("Result : " + resultTimes.get(k));
                }

                container.addView(view[i]);
                // Hidden once any row exists; the call repeats on each pass.
                tv(R.id.loading).setVisibility(View.GONE);
             }
        } catch (Exception e) {
            // Logging is itself guarded, because an exception with an empty stack trace would make
            // getStackTrace()[0] throw.
            try {
                log("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
            } catch (Exception e2) {
                log("ERROR", "LINE " + e2.getStackTrace()[0] + " : " + e2.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending callbacks stops both self-reposting runnables, which would
        // otherwise keep touching this screen's views after it is destroyed. The null checks cover
        // demo accounts, which never create balupdate, and banner setup that failed before handler
        // was created.
        if (balupdate != null) balupdate.removeCallbacksAndMessages(null);
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    void alert_quit() {
        new MaterialAlertDialogBuilder(this,
                R.style.CurvedAlertDialog)
                .setTitle("Exit")
                .setMessage("Do you want to exit the application ?")
                .setCancelable(true)
                .setPositiveButton("Yes", (dialogInterface, i) -> {
                    // The "quit" flag is written before finishAffinity closes every activity in
                    // this task.
                    putShared( "quit", "true");
                    finishAffinity();
                }).show();
    }

    /**
     * Builds a title-less, full-width dialog with a transparent window background. "yes" dismisses
     * it and opens Coin_Offline_QR; "no" only dismisses.
     */
    void show_dialog_lowbalance() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lowbalance);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        // When "newuser" equals "Y", the welcome-offer text replaces the message from the layout.
        if (  getShared(  "newuser").equals("Y")) {
            TextView textView = dialog.findViewById(R.id.message);
            tv(textView).setText(Html.fromHtml( "Your balance is running low, Please recharge to continue placing bids.<br><br><b>WELCOME OFFER</b> : Now Deposit And Play @ Just 100"));
        }
        dialog.findViewById(R.id.yes).setOnClickListener(view -> {
            dialog.dismiss();
            startActivityFade(Coin_Offline_QR.class);
        });
        dialog.findViewById(R.id.no).setOnClickListener(v -> dialog.dismiss());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The current window attributes are copied so that only the width and height change; they
        // are applied after show().
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

}
