/*
 * Static helpers shared by the college tests: signing in the seeded user, waiting until the app's
 * background requests are done, finding and tapping views by their text, and opening MainActivity
 * on a given tab. settle is the wait the other helpers and the tests lean on. Call it after any
 * tap that sends a request, before reading the server's recorded requests or the screen.
 */
package com.telderex.life.college;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.life.AppTestSupport;
import com.telderex.life.ui.activity.MainActivity;

import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.telderex.life.bean.UserModel;
import com.telderex.life.model.UserDao;


import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;

import server.StubServer;

/** What the college and materials tests share. */
public class CollegeSupport extends AppTestSupport {

    /** A person's pause between taps: the app's double-tap guard reads the wall clock, so it forgets its last tap. */
    static void pause() throws Exception {
        forgetTaps();
        settle();
    }

    /** Signs the seeded user 1001 in, with the profile a log-in stores. */
    static void signInLin(StubServer s) {
        signIn(s, "1001", "U1001");
        // The stored profile is the first entry of the server's "users" route, parsed into a
        // UserModel, so what the app holds matches what the server serves for 1001.
        UserModel user = new Gson().fromJson(s.routes.get("users").getAsJsonArray().get(0), UserModel.class);
        UserDao.setLoginUserInfo(user);
    }

    /** Runs the main looper until no AsyncTask (the app's requests) is running or queued. */
    static void settle() {
        // AsyncTask's shared pool is a ThreadPoolExecutor. Its task count equals its completed
        // count only when nothing is running or queued.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        // Each round idles the main looper, then waits up to 400 × 25 ms, about 10 s, for
        // outstanding tasks. Any outstanding task resets the quiet count. The loop ends after two
        // rounds in a row with nothing outstanding, or after 100 rounds. For example, a request
        // started by the first idle sets quiet to 0, so two more idle rounds must follow.
        for (int round = 0; round < 100 && quiet < 2; round++) {
            idle(400);
            quiet++;
            for (int i = 0; i < 400 && pool.getTaskCount() != pool.getCompletedTaskCount(); i++) {
                quiet = 0;
                sleep(25);
            }
        }
    }


    /** Taps the view showing exactly this text (or the nearest parent that listens for taps). */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("shows " + text + " in: " + shows(root), v);
        // Text usually sits in a child without its own listener, so this climbs to the first
        // ancestor that has one. If none has one, the click lands on the top view reached.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first in child order, so the first matching TextView wins. contentEquals compares the
     * characters exactly, so partial text does not match.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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

    static MainActivity mainOnTab(int tab) {
        // The "JF" extra picks the tab MainActivity opens on. The settle call lets the tab's first
        // requests finish before the caller reads the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("JF", tab)).setup().get();
        settle();
        return main;
    }
}
