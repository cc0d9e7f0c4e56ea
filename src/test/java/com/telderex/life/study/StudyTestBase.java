/*
 * Shared setup for the study tests. A fresh StubServer is kept in s for every test. studyTab()
 * signs user 1001 in, gives the app a signing certificate and the permissions it asks for, and
 * then opens MainActivity. myStudy() builds on studyTab(). The static helpers poll and idle the
 * main looper while background requests run, and they find views by their exact visible text.
 */
package com.telderex.life.study;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.telderex.life.AppTestSupport;
import com.telderex.life.app.AppConfig;
import com.telderex.life.R;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.SearchMyActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Study jobs: a signed-in user on MainActivity's study tab, and list helpers. */
public class StudyTestBase extends AppTestSupport {

    /** A self-signed test certificate: an installed app always has one, the course page reads it. */
    private static final String CERT = "MIIBcjCCARmgAwIBAgIURfYV3+iG6Nur0MIq1KhIhrYFTOIwCgYIKoZIzj0EAwIwDzENMAsGA1UEAwwEdGVzdDAeFw0yNjEyMTQwNDI5MjdaFw0zNjEyMTEwNDI5MjdaMA8xDTALBgNVBAMMBHRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASe3fUIJvQLu/SJ1ncWwl5pkthsWjpo7QU08ITGzT6N20ixb8ZX9ccLQpgEAHpfXgmNyUsNgE1vNq2M7lfrksBuo1MwUTAdBgNVHQ4EFgQUqhJhfo19gndyjFLpEhIa6ywB5aIwHwYDVR0jBBgwFoAUqhJhfo19gndyjFLpEhIa6ywB5aIwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNHADBEAiBom51Q40D1RUFDICLDBsqDuHOXuQd0Yv+X4xKEduPOtgIgW3XauN3fr73FEC089qNP1mUb/F6+IayWi1cf/3/dztE=";

    /**
     * Replaced before each test by startServer, so routes a test changes and requests it records
     * do not carry over to the next test.
     */
    StubServer s;

    @Before
    public void startServer() throws Exception {
        s = server();
    }

    /** Signed-in seeded user and app signature; returns MainActivity on the study tab. */
    MainActivity studyTab() throws Exception {
        signIn(s, "1001", "U1001");
        PackageInfo p = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The certificate is decoded from Base64 and set as the package's only signature before
        // MainActivity is built.
        p.signatures = new Signature[]{new Signature(Base64.decode(CERT, Base64.DEFAULT))};
        // the user allowed storage, phone and camera when asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.PERMISSIONS1);
        // The study tab counts as ready once 花艺入门 is visible anywhere in the window.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        until(() -> find(root, "花艺入门") != null);
        return main;
    }

    /** Opens "my study" from the study tab's plan entry. */
    SearchMyActivity myStudy() throws Exception {
        MainActivity main = studyTab();
        main.findViewById(R.id.rb_xxjh).performClick();
        SearchMyActivity my = next(main, SearchMyActivity.class);
        // "My study" is returned only after it has requested the user's study card.
        until(() -> s.last("/researchCommunity/getMyStudyCard") != null);
        return my;
    }

    /** Runs the main looper, giving background requests real time, until the condition holds (10 s at most). */
    static void until(BooleanSupplier done) {
        // The condition is checked before each round, and each round idles the looper 100 ms and
        // sleeps 50 ms. This makes 200 × 50 ms = 10 s of real waiting at most. The method never
        // fails on its own: after a timeout it still settles and returns, and the caller's next
        // assertion reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(100);
            sleep(50);
        }
        settle();
    }

    /** Lets queued requests and their answers finish. */
    static void settle() {
        // Ten rounds of 100 ms looper time and 30 ms sleep, which comes to about 300 ms of real
        // time for responses to arrive and be handled.
        for (int i = 0; i < 10; i++) {
            idle(100);
            sleep(30);
        }
    }


    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given text. Any subtree that is not VISIBLE is skipped, and null is returned when
     * nothing matches.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** Taps the list row that shows the text. */
    static void clickItem(View root, String text) {
        View v = find(root, text);
        assertNotNull("shows " + text + " in " + shows(root), v);
        // Climbs from the text to the RecyclerView's direct child, which is the row, and taps the
        // row rather than the text. The text must lie inside a RecyclerView, or the climb runs out
        // of View parents.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the view that shows the text. */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("shows " + text + " in " + shows(root), v);
        // Unlike clickItem, this taps the matching text view itself.
        v.performClick();
    }
}
