/*
 * Exercises the start screen beyond the first run: refusing the consent dialog, the cover page on
 * a later start, and opening a live room from a link. seenBefore stores consent, the first-start
 * marker and the current version code so the screen goes to the cover flow without showing consent
 * or the guide. The link test edits the stub's studyMembers route so the same link is first let in
 * and then refused.
 */
package com.telderex.life.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.StartActivity;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.util.TDevice;
import com.telderex.life.ui.home.activity.ShareLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** J01 beyond the first-run path (LauncherTest): refusing consent, the cover ad, the live-room link. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AccountTestBase {

    /** A later start: consent given and the guide seen on this version. */
    private static void seenBefore() {
        UserDao.setAgreedUse(true);
        UserDao.setFirstStart(1);
        // Storing the running version code marks the guide as seen for this version.
        UserDao.setVersionCode(TDevice.getVersionCode());
    }

    @Test
    public void j01_refusingConsentExits() throws Exception {
        server();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Refusing consent leaves the flag false and finishes the screen without starting
        // anything.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拒绝");
        assertFalse(UserDao.getAgreedUse());
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void j01_coverAdOnLaterStart() throws Exception {
        StubServer s = server();
        seenBefore();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The jump control appears only after the cover page has been fetched, so its visibility
        // is the wait condition.
        until(() -> start.findViewById(R.id.jumb_ll).getVisibility() == View.VISIBLE);
        assertNotNull(s.last("/link/getCoverPage/yjs"));
        assertEquals("android", s.last("UserLogServlet:openAppLog").params.get("terminal"));
        // Tapping the jump control opens the main screen carrying the next push page in an extra.
        start.findViewById(R.id.jumb_ll).performClick();
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(main.getSerializableExtra("nextPushPageBean"));
    }

    @Test
    public void j01_liveRoomLink() throws Exception {
        StubServer s = server();
        seenBefore();
        logIn(s);
        // Adding the logged-in user's id makes the stub treat the user as a member of the live
        // room's study group.
        s.routes.get("studyMembers").getAsJsonArray().add("1001");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/open?liveid=L7"));
        StartActivity start = Robolectric.buildActivity(StartActivity.class, link).setup().get();
        until(() -> s.last("/live/room/safety") != null);
        assertEquals("L7", s.last("/live/room/safety").params.get("liveId"));
        // The live room is started after the main screen, so it is popped first.
        Intent live = shadowOf(start).getNextStartedActivity(); // the latest first
        assertEquals(ShareLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("L7", live.getStringExtra("liveId"));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // no longer a member: the server doesn't let this user in
        s.routes.get("studyMembers").getAsJsonArray().remove(0);
        start = Robolectric.buildActivity(StartActivity.class, link).setup().get();
        until(() -> "本功能仅限社员".equals(toast()));
    }
}
