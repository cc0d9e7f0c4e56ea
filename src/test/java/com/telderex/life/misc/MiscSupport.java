/*
 * Helpers shared by the misc tests for reaching the me page's menu and for tapping on text.
 * openFromMePage signs in the seed user, opens the fifth main tab and waits for the customer info
 * request. It then scrolls the visible fragment's list row by row until a row with the title
 * appears, and taps it. find walks the view tree depth-first for the first TextView containing the
 * text, and tap climbs from there to the nearest view with a click listener.
 */
package com.telderex.life.misc;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telderex.life.AppTestSupport;
import com.telderex.life.R;
import com.telderex.life.ui.activity.MainActivity;

import org.robolectric.Robolectric;

import server.StubServer;

/** What the misc job tests share: the me page's menu, tapping text. */
public class MiscSupport extends AppTestSupport {

    /** Opens MainActivity's me tab for the signed-in seed user and taps the menu row with this title. */
    static MainActivity openFromMePage(StubServer s, String title) {
        signIn(s, "1001", "U1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(4).performClick();
        until("me page info", () -> s.last("/ucenter/customerInfo/yjs") != null);
        idle(500);
        RecyclerView rv = null;
        // If several fragments are visible, the last one in the list supplies the RecyclerView.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                rv = f.getView().findViewById(R.id.recyclerView);
            }
        }
        View row = null;
        // RecyclerView only lays out rows near the screen, so each position is scrolled to and
        // searched until the title is found or the items run out.
        for (int i = 0; row == null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idle(100);
            row = find(rv, title);
        }
        assertNotNull("me page row " + title, row);
        tap(row, title);
        return main;
    }

    /** Clicks the row or button that holds this text, as a finger on the text would. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("shows " + text, v);
        // The text view itself is clicked if it has a listener; otherwise the nearest ancestor
        // with one is.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The first TextView under v whose text contains this text. */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
