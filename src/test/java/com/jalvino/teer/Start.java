/*
 * Launches the app from its splash screen with the service's clock at real time, expects the
 * login/register screen, and prints each visible, non-empty text in that screen's view tree.
 */
package com.jalvino.teer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.time.Clock;

/** Starts the app as a user would (the launcher, against the service stand-in on loopback) and prints the screen it reaches. See README. */
public class Start extends ServiceTest {

    @Test
    public void start() {
        // Replaces the fixed clock set by the base class so the service sees the real time.
        service.clock = Clock.systemDefaultZone();
        Activity screen = launch(Acc_Login_Register.class);
        StringBuilder out = new StringBuilder("Reached " + screen.getClass().getSimpleName() + ":\n");
        print(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    static void print(View v, StringBuilder out) {
        // A hidden or gone view skips its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Empty text falls back to the hint in brackets, and with neither nothing is printed.
            String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "[" + t.getHint() + "]";
            if (!s.isEmpty()) out.append("  ").append(s).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
