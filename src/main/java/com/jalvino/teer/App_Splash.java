/*
 * Starting screen that records the server address, loads the server's data answer into
 * preferences, then routes to home or login. Each key of the JSON answer is written to preferences
 * as text, and an answer that parses is also kept whole as a cache. On a network error the cached
 * answer is replayed; with nothing usable cached, the request repeats every second until it
 * succeeds. The route depends only on the "Logged" preference, which the stored answer itself can
 * overwrite.
 */
package com.jalvino.teer;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.Iterator;

import org.json.JSONObject;
import org.json.JSONTokener;

public class App_Splash extends App_Helper {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // the API and its assets live at the address the "server" setting names
        putShared(SECURED_SERVER_17, getString(R.string.server));
        putShared(HOST, getString(R.string.server));
        // Reset on every start. The tests read this flag as "no low-balance dialog shown yet", so
        // a new start can show that dialog again.
        putShared("dialogopen", "false");

        Volley_Data();
    }

    void Volley_Data() {
        String url = getShared(SECURED_SERVER_17) + "getData.php?a=" + getShared("userID") + "&a_p=" + Uri.encode(getShared("password"));
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            // Only an answer that parsed replaces the cache, so a bad answer never overwrites a
            // good one. The screen opens either way, even when nothing was stored.
            if (store(response)) putShared("Splash_Cache", response);
            open();
        }, error -> {
            // offline: start from the last answer kept, else ask again
            if (store(getShared("Splash_Cache"))) open();
            else new Handler().postDelayed(this::Volley_Data, 1000);
        });
        mRequestQueue.add(request);
    }

    // Stores every value of the answer under its own name.
    boolean store(String response) {
        try {
            JSONObject obj = new JSONObject(new JSONTokener(response));
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Nested objects and arrays are stored as their JSON text, such as the games list
                // under "gamesjson" that the tests parse back. A key missing from this answer
                // keeps its old value.
                putShared(key, obj.get(key).toString());
            }
            return true;
        } catch (Exception e) {
            // Any parse failure, including an empty cache, counts as nothing stored.
            return false;
        }
    }

    void open() {
        // Only the exact text "true" opens home; empty or any other value opens login.
        startActivityFade(getShared("Logged").equals("true") ? App_Home.class : Acc_Login_Register.class);
    }
}
