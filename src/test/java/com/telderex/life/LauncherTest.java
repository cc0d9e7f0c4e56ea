/*
 * Walks a fresh install from StartActivity through the consent dialog and the first-run guide into
 * MainActivity. Accepting consent must set the agreed flag. The start screen then hands over to
 * the guide, and tapping the guide's last page starts MainActivity. Each of the five bottom tabs
 * must then show a fragment. Screen text is printed along the way so the run can be read.
 */
package com.telderex.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.activity.YinDao3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** J01: the launcher path, consent → first-run guide → MainActivity with its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTestSupport {

    @Test
    public void consentThenGuideThenMainWithTabs() throws Exception {
        // Resets the seed data; the returned server is not needed here.
        server();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        System.out.println("StartActivity consent: " + shows(consent.getWindow().getDecorView()));
        consent.getWindow().getDecorView().findViewById(R.id.confirm_text).performClick();
        assertTrue(UserDao.getAgreedUse());
        // Gives the start screen six seconds of looper time for its delayed steps, ending with the
        // start of the guide.
        idle(6000);
        // a first start has no cover page: neither its skip counter nor its jump button shows
        assertEquals(View.GONE, start.findViewById(R.id.tv_skip).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.jumb_ll).getVisibility());

        YinDao3Activity guide = next(start, YinDao3Activity.class);
        System.out.println("YinDao3Activity: " + shows(guide.getWindow().getDecorView()));
        ViewPager pages = guide.findViewById(R.id.viewpager);
        // Jumps straight to the last page without animation.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        idle(100);
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            // Only the page the user sees gets the tap, and only if its root takes clicks; other
            // pages are skipped.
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
            // If several fragments are visible, the last one in the list wins.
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
