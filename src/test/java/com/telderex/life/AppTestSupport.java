package com.telderex.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.telderex.life.model.UserDao;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.SScreen;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** What the job tests share: the back-end stand-in, the main looper, screens and a signed-in user. */
public class AppTestSupport {

    /**
     * The app's double-tap guard (NetUtil) and ButterKnife's click debouncer are static: the
     * debouncer is switched on again by a post that a finished test may never run.
     */
    @Before
    public void forgetLastTap() throws Exception {
        forgetTaps();
        // FileProvider keeps the roots it read first, under that test's own external storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // SScreen keeps the screen size of the test that first asked for it
        Field screen = SScreen.class.getDeclaredField("mInstance");
        screen.setAccessible(true);
        screen.set(null, null);
    }

    public static void forgetTaps() throws Exception {
        Field last = NetUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        Field on = DebouncingOnClickListener.class.getDeclaredField("enabled");
        on.setAccessible(true);
        on.setBoolean(null, true);
    }

    /** Lets the screens' last requests finish, so none reaches the next test's server with this test's token. */
    @After
    public void awaitQuiet() throws Exception {
        StubServer s = StubServer.start();
        for (int n = -1; n != s.requests.size(); ) {
            n = s.requests.size();
            idle(200);
            Thread.sleep(300);
        }
    }

    /** Starts the back-end stand-in (once) with its seed data, and routes the app's hosts to it. */
    public static StubServer server() throws Exception {
        StubServer s = StubServer.start();
        s.reset();
        return s;
    }

    /** Runs the main looper for the given time; background requests get a quarter of it in real time. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(25);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the looper (background requests answer in real time) until the condition holds; fails after 20 s. */
    public static void until(String what, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); idle(100)) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
        }
        idle(100);
    }

    /** The text of every visible TextView under the view, as a person reads the screen. */
    public static String shows(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString().trim();
    }

    private static void collect(View v, StringBuilder b) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** Builds the activity that the given one started last, and asserts its type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Asserts that the view has a size and lies within its window, where a person can see and tap it. */
    public static void assertOnScreen(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        View window = v.getRootView();
        String at = v.getResources().getResourceEntryName(v.getId()) + " " + v.getWidth() + "x" + v.getHeight()
                + " at " + xy[0] + "," + xy[1] + " in " + window.getWidth() + "x" + window.getHeight();
        assertTrue(at, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && xy[0] >= 0 && xy[1] >= 0
                && xy[0] + v.getWidth() <= window.getWidth() && xy[1] + v.getHeight() <= window.getHeight());
    }

    /** A page's image or script, as the WebView names one whose load failed. */
    public static WebResourceRequest subresource(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs the seeded user in the way a log-in leaves it: id, number and a token the server issued. */
    public static void signIn(StubServer s, String userId, String userNo) {
        UserDao.setUserId(userId);
        UserDao.setUserNo(userNo);
        UserDao.setUserToken(s.issueToken(userId));
    }
}
