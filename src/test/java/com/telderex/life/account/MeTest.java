/*
 * Drives the me tab of the main screen with Robolectric against a stub server. It checks the
 * profile the page shows to a guest and to a logged-in user, the settings and log-out path, three
 * ways the app forces a new login, and feedback sent from the FAQ page. mePage, rows and menu are
 * shared helpers, and ProfileTest reuses mePage and rows. mePage builds the main activity and
 * switches tabs, rows lays the list out so its row views exist, and menu finds a row by its
 * leading title and taps it. A fresh page is opened after each change of login state, as j12 does
 * first for the guest and then for the user.
 */
package com.telderex.life.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.telderex.life.R;
import com.telderex.life.broadcast.ExitReceive;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.FeedbackActivity;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.activity.ReLoginActivity;
import com.telderex.life.ui.activity.SettingActivity;
import com.telderex.life.ui.activity.WebViewJumpActivity;
import com.telderex.life.ui.login.activity.AccountManagerActivity;
import com.telderex.life.ui.personal.activity.SystemMessageActivity;
import com.telderex.life.ui.personal.fragment.MyPersonCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** J12 the me page, J13 settings and log out, J08 forced re-login, J11 feedback. */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends AccountTestBase {

    /** MainActivity as the launcher opens it, on its "me" tab. */
    static MyPersonCenterFragment mePage() {
        // setup() takes the activity through create, start and resume so its fragments attach; the
        // idle calls give posted work time to run before the tab click and the fragment lookup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        RadioGroup tabs = main.findViewById(R.id.rg_main_tab);
        // The me tab is taken as the fifth child of the tab group (index 4), so reordering the
        // tabs in the layout breaks every test using this helper.
        tabs.getChildAt(4).performClick();
        idle(1000);
        // The fragment is found by type, not by tag or position; if the tab click did not add it,
        // the AssertionError below fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyPersonCenterFragment) {
                return (MyPersonCenterFragment) f;
            }
        }
        throw new AssertionError("no me page");
    }

    /** Lays the me page's list out tall enough to hold every row, as scrolling would. */
    static RecyclerView rows(MyPersonCenterFragment me) {
        RecyclerView rows = me.getView().findViewById(R.id.recyclerView);
        // An unlaid-out RecyclerView has no child views, so getChildCount would be 0; exact specs
        // of 480 by 8000 px make it bind every row that fits in that height.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 8000);
        return rows;
    }

    /** Taps the me page's menu row with this title. */
    static void menu(MyPersonCenterFragment me, String title) {
        RecyclerView rows = rows(me);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Requiring " |" right after the title stops a title that is only a prefix of a longer
            // one from matching the wrong row.
            if (shows(rows.getChildAt(i)).startsWith(title + " |")) {
                // An 850 ms real-time pause comes before the tap; ProfileTest uses the same pause
                // before the captcha confirm.
                sleep(850);
                rows.getChildAt(i).performClick();
                return;
            }
        }
        // The message gives the child count and everything the list shows, so a renamed or missing
        // row can be seen in the failure.
        throw new AssertionError("no row " + title + " in " + rows.getChildCount() + ": " + shows(rows));
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if it is
        // absent from root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void j12_mePageShowsProfile() throws Exception {
        StubServer s = server();
        // Stored login info is cleared first so the page is built for a guest.
        UserDao.cleaAllLogininfo();
        // the harmless mistake: a guest taps settings
        MyPersonCenterFragment guest = mePage();
        // A guest tapping settings gets the "not logged in" toast and the login screen instead of
        // settings.
        guest.getView().findViewById(R.id.iv_setting).performClick();
        assertEquals("您尚未登录，请先登录", toast());
        next(guest.getActivity(), LoginAndRegisterActivity.class);

        logIn(s);
        MyPersonCenterFragment me = mePage();
        // Both the update check and the customer info must have reached the stub before the fields
        // below are read, since the page fills them from those replies.
        until(() -> s.last("/app/update/inspect/yjs") != null && s.last("/ucenter/customerInfo/yjs") != null);
        View v = rows(me);
        assertEquals("Lin", text(v, R.id.tv_name));
        assertEquals("88", text(v, R.id.tv_credit_score));
        assertEquals("12", text(v, R.id.tv_num_wait_receiving));
        assertEquals(View.GONE, v.findViewById(R.id.tv_num_awaiting_delivery).getVisibility());
        // The customer info reply also sets this stored flag; ProfileTest j10 expects it to turn
        // false after the real-name form is sent.
        assertTrue(UserDao.getRequireCreditVerified());
        // a required update: its row opens the download in the browser
        View update = v.findViewById(R.id.update_ll);
        assertEquals(View.VISIBLE, update.getVisibility());
        assertTrue(shows(update).contains("立即更新"));
        update.performClick();
        // The tap starts an ACTION_VIEW intent on the download address, which the activity's
        // shadow records rather than opening.
        Intent browse = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://app.example/download/app.apk", browse.getDataString());
        menu(me, "消息");
        next(me.getActivity(), SystemMessageActivity.class);
        // another user signed in sees their own name
        signIn(s, "1002", "U1002");
        View other = rows(mePage());
        until(() -> "Wu".equals(text(other, R.id.tv_name)));
    }

    @Test
    public void j13_settingsAndLogOut() throws Exception {
        StubServer s = server();
        logIn(s);
        // The token is kept now because log-out clears it from UserDao before the server request
        // is checked.
        String token = UserDao.getUserToken();
        MyPersonCenterFragment me = mePage();
        idle(1000);
        // the settings entry is seen on the phone's screen, where a person can tap it
        View setting = me.getView().findViewById(R.id.iv_setting);
        assertOnScreen(setting);
        setting.performClick();
        SettingActivity settings = next(me.getActivity(), SettingActivity.class);
        click(settings, R.id.tv_account_manager);
        next(settings, AccountManagerActivity.class);

        // The tap goes to the settings screen itself; Robolectric does not move it to the
        // background when AccountManagerActivity is started, so its views stay clickable.
        click(settings, R.id.tv_logout);
        until(() -> !UserDao.isUserLogin());
        StubServer.Req out = s.last("/customer/logout");
        assertEquals("1001", out.params.get("customerId"));
        assertEquals(token, out.params.get("token"));
        // The stub drops the token on log-out, so the same token is no longer accepted.
        assertFalse(s.tokens.containsKey(token));
        assertNull(UserDao.getLoginUserInfo());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void j08_forcedToLogInAgain() throws Exception {
        StubServer s = server();
        // (a) a token the server didn't issue: code 100000 logs the user out and opens the login page
        logIn(s);
        // A token the stub never issued; the first request the page makes is answered with the
        // re-login code.
        UserDao.setUserToken("forged");
        mePage();
        until(() -> !UserDao.isUserLogin());
        assertEquals("", UserDao.getUserToken());
        // The login screen is started from the application context, not from the activity, so it
        // is read from the application's shadow.
        assertEquals(LoginAndRegisterActivity.class.getName(), startedFromApp().getComponent().getClassName());

        // (b) the push service's "logged in elsewhere" message
        logIn(s);
        // Any fixed millisecond time works; only the 2000 ms gap to the second push matters, which
        // falls inside the 3 s window.
        long time = 1_700_000_000_000L;
        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"time\":" + time + ",\"loginOut\":true}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // The broadcast goes through the application so the app's registered push receiver gets
        // it; idle lets it run.
        idle(500);
        assertFalse(UserDao.isUserLogin());
        Intent relogin = startedFromApp();
        assertEquals(ReLoginActivity.class.getName(), relogin.getComponent().getClassName());
        // The activity is built from the started intent so it receives the "date" extra that the
        // message text must begin with.
        ReLoginActivity r = Robolectric.buildActivity(ReLoginActivity.class, relogin).setup().get();
        assertTrue(text(r.getWindow().getDecorView(), R.id.tv_content).startsWith("您的账号于" + relogin.getStringExtra("date")));
        click(r, R.id.tv_reLogin);
        next(r, LoginAndRegisterActivity.class);
        // a second push within 3 s of the last one is ignored
        logIn(s);
        // putExtra replaces the custom content on the same intent, keeping the push action.
        RuntimeEnvironment.getApplication().sendBroadcast(push.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT,
                "{\"time\":" + (time + 2000) + ",\"loginOut\":true}"));
        idle(500);
        assertTrue(UserDao.isUserLogin());

        // (c) ExitReceive: the re-login dialog over the current screen
        new ExitReceive().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
    }

    private static Intent startedFromApp() {
        // Started intents are popped one at a time, so each call returns the next one the
        // application started, and fails the test if none is left.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    @Test
    public void j11_feedbackThroughFaq() throws Exception {
        StubServer s = server();
        logIn(s);
        MyPersonCenterFragment me = mePage();
        menu(me, "常见问题");
        WebViewJumpActivity faq = next(me.getActivity(), WebViewJumpActivity.class);
        // The right-hand image on the FAQ page asks the server for manual service, then shows a
        // dialog with the "leave feedback" entry.
        faq.getRightImg().performClick();
        until(() -> s.last("/help/manualService") != null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "留言反馈");
        FeedbackActivity f = next(faq, FeedbackActivity.class);
        // the harmless mistakes: nothing typed, then too much
        click(f, R.id.btn_tijiao);
        assertEquals("内容不能为空！", toast());
        StringBuilder tooLong = new StringBuilder();
        // 201 characters, one over the 200-character limit the toast names.
        for (int i = 0; i < 201; i++) {
            tooLong.append('花');
        }
        type(f, R.id.et_content, tooLong.toString());
        click(f, R.id.btn_tijiao);
        assertEquals("内容不能超过200个字！", toast());
        // Neither rejected submission reaches the server.
        assertNull(s.last("UserFeedBackServlet:feedBack"));

        type(f, R.id.et_content, "希望多开插花课");
        click(f, R.id.btn_tijiao);
        // On success the feedback screen finishes, then the recorded request and the thank-you
        // toast are checked.
        until(() -> f.isFinishing());
        StubServer.Req sent = s.last("UserFeedBackServlet:feedBack");
        assertEquals("希望多开插花课", sent.params.get("content"));
        assertEquals("1001", sent.params.get("userId"));
        assertEquals("发送成功，感谢您的意见，谢谢", toast());
    }
}
