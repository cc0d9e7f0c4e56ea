/*
 * Helpers for the account tests: typing into fields as a person would, tapping views after the
 * app's 800 ms tap guard has passed, reading the captcha the stub server issued for a screen, and
 * signing in the seeded user with a stored profile. Waiting goes through its own until, which
 * prints every request sent when the condition never holds.
 */
package com.telderex.life.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telderex.life.AppTestSupport;
import com.telderex.life.bean.UserModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.util.GsonUtil;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.Handlers;
import server.StubServer;

/** What the account tests share: typing into fields and waiting for the app's requests. */
class AccountTestBase extends AppTestSupport {

    /** Runs the main looper until the condition holds (at most ~20 s real time). */
    static void until(BooleanSupplier done) throws Exception {
        // Up to 400 rounds, each of 100 ms looper time and about 70 ms of sleep.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(100);
            sleep(45);
        }
        // Printing the requests before the assertion shows what the app actually sent.
        if (!done.getAsBoolean()) {
            for (StubServer.Req r : StubServer.start().requests) {
                System.out.println("sent: " + r.key + " " + r.params);
            }
        }
        assertTrue("waited in vain", done.getAsBoolean());
        // Extra looper time, so the callbacks that follow the awaited event finish.
        idle(500);
    }


    /** The code in the captcha picture the screen shows (its uuid field), as a person reads it. */
    static String captcha(Activity a) throws Exception {
        // The activity's private uuid field names the captcha it asked for; the lookup searches
        // only the activity's own class, not its superclasses.
        Field f = a.getClass().getDeclaredField("uuid");
        f.setAccessible(true);
        // The field is read again each round, so a uuid set or replaced after the call starts is
        // still found.
        until(() -> Handlers.captchas.containsKey(uuid(f, a)));
        return Handlers.captchas.get(uuid(f, a));
    }

    private static String uuid(Field f, Activity a) {
        try {
            // A null field gives the string "null", which matches no captcha.
            return String.valueOf(f.get(a));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs the seeded user 1001 in with the stored profile a log-in leaves. */
    static void logIn(StubServer s) {
        signIn(s, "1001", "U1001");
        // The profile is the first entry of the server's "users" route, turned into a UserModel.
        UserDao.setLoginUserInfo(GsonUtil.fromJson(s.routes.get("users").getAsJsonArray().get(0).toString(),
                new TypeToken<UserModel>() {
                }));
    }

    /** Taps the view under root that shows the text (a dialog's button, a row). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertTrue("shows " + text, v != null);
        // 850 ms of real time clears the 800 ms guard left by the previous tap.
        sleep(850);
        v.performClick();
    }

    private static View find(View v, String text) {
        // Searches depth first for an exact text match; the first match wins, and visibility is
        // not checked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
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

    static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.requestFocus(); // a person taps the field first
        // The shadow records focus too, for code that asks the activity which view has it.
        shadowOf(a).setCurrentFocus(e);
        e.setText(text);
    }

    /** Taps a view; the app ignores taps within 800 ms (real time) of the last one, as a person doesn't. */
    static void click(Activity a, int id) {
        sleep(850);
        a.findViewById(id).performClick();
        idle(200); // lets ButterKnife's debounce re-arm
    }
}
