package com.telderex.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.activity.YinDao3Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** J01: the launcher path, consent → first-run guide → MainActivity with its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Prints what a screen shows: the text of every visible TextView under the view. */
    static String shows(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString().trim();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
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

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    @Test
    public void consentThenGuideThenMainWithTabs() throws Exception {
        StubServer.start();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        System.out.println("StartActivity consent: " + shows(consent.getWindow().getDecorView()));
        consent.getWindow().getDecorView().findViewById(R.id.confirm_text).performClick();
        assertTrue(UserDao.getAgreedUse());
        idle(6000);

        YinDao3Activity guide = next(start, YinDao3Activity.class);
        System.out.println("YinDao3Activity: " + shows(guide.getWindow().getDecorView()));
        ViewPager pages = guide.findViewById(R.id.viewpager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        idle(100);
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().hasOnClickListeners()) {
                f.getView().performClick();
            }
        }
        MainActivity main = next(guide, MainActivity.class);
        idle(3000);
        RadioGroup tabs = main.findViewById(R.id.rg_main_tab);
        assertEquals(5, tabs.getChildCount());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            idle(2000);
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown = f;
                }
            }
            assertNotNull("tab " + i + " shows a fragment", shown);
            System.out.println("MainActivity tab " + i + " " + shown.getClass().getSimpleName() + ": " + shows(shown.getView()));
        }
    }
}
