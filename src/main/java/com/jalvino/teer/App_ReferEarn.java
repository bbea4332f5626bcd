/*
 * Shows the user's referral code, balance, referral percentage and referral earnings from shared
 * storage, and offers three actions. The user can copy the code, copy it and share an invitation
 * message, or open the passbook on its referral history. Back, from the button or the system,
 * returns to the home screen.
 */
package com.jalvino.teer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Html;

import androidx.activity.OnBackPressedCallback;

public class App_ReferEarn extends App_Helper
{
    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);

        tv(R.id.bal).setText(Html.fromHtml(getShared("Balance")));
        // Falls back to "0" when no percent is stored, so the sentence still shows a number.
        tv(R.id.percent).setText("Refer your friends and get "+getShared("percent","0")+"% of their first deposit amount.");
        tv(R.id.mycode).setText(getShared("ownrefcode"));
        tv(R.id.earned).setText(getShared("stats_referral","0"));

        findViewById(R.id.back).setOnClickListener(view -> goback());
        // Clipboard failures are swallowed here, so the toast appears only after the clip has been
        // set.
        findViewById(R.id.copy).setOnClickListener(view -> {
            try{
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label",getShared("ownrefcode")); //for labelling clip
                clipboard.setPrimaryClip(clip);
                sendToast("Referral Code Copied Succesfully");
            }catch(Exception ignore){}
        });

        // Copies the code the same way as the copy button, but without the try block, then shares
        // the invitation text.
        findViewById(R.id.invite).setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label",getShared("ownrefcode")); //for labelling clip
            clipboard.setPrimaryClip(clip);
            sendToast("Referral Code Copied Succesfully");

            // Built from the stored values coinsregister, ownrefcode, appUrl and comp_whatsapp,
            // which are read when the button is tapped, not when the screen is created.
            String shareBody = "\uD83D\uDE80Get *₹"+getShared("coinsregister")+"* for Joining *ROYAL TEER* with my Refer code *"+
                    getShared("ownrefcode")+"* !!! \uD83D\uDE80\n\nDownload the app: "+
                    getShared("appUrl")+
                    "\n\nRecharge with minimum *₹100* and start winning.\n\n"+
                    "You will get upto *50%* extra coins on recharge and withdraw charges is *ZERO*.\n\n"+
                    "If you have any doubts contact their official whatsapp number: https://wa.me/91"+getShared("comp_whatsapp");

            shareText(shareBody);
        });

        findViewById(R.id.myreferrals).setOnClickListener(view -> {
            // Stored as the string "3" and read back by App_Passbook through getSharedInt, which
            // selects the fourth spinner entry, Referral History.
            putShared("passbook","3");
            startActivityFade(App_Passbook.class); });

        getOnBackPressedDispatcher().addCallback(this,new OnBackPressedCallback(true){
            @Override public void handleOnBackPressed(){ goback(); }});
    }

    /**
     * Starts the home screen with a fade rather than finishing this one.
     */
    void goback(){ startActivityFade(App_Home.class); }
}
