/*
 * Tests the system message list and the push receivers. j59 opens messages from the list and
 * checks the following. Each opened message is deleted on the server, a red packet needs a network
 * and credits the user, and congratulation pages answer 101 to the list. A deleted row stays gone
 * across paging, and evaluation, homework and lottery messages start their screens with ids from
 * the message. j60 sends JPush and XG broadcasts through the application and checks the activity
 * started and its extras for each notification type. It also checks the event bus posts for custom
 * messages and how a repeated log-out push is handled. getNextStartedActivity removes each start
 * it returns, so every check sees only the start from the broadcast before it.
 */
package com.telderex.life.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.telderex.life.R;
import com.telderex.life.StartActivity;
import com.telderex.life.eventbus.IMChatEvent;
import com.telderex.life.eventbus.ReceiverMainEvent;
import com.telderex.life.ui.dialog.LiveZhongJiangDialog;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.DRRZActivity;
import com.telderex.life.ui.activity.MXRZActivity;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.activity.MonthGJActivity;
import com.telderex.life.ui.activity.ReLoginActivity;
import com.telderex.life.ui.activity.RegSucessActivity;
import com.telderex.life.ui.activity.SJSRZActivity;
import com.telderex.life.ui.activity.WeekGJActivity;
import com.telderex.life.ui.activity.YearGJActivity;
import com.telderex.life.ui.home.activity.ActivityAppraiseActivity;
import com.telderex.life.ui.home.activity.HomeworkDetailActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.ui.personal.activity.SystemMessageActivity;
import com.telderex.life.ui.shop.activity.IntergralActivity;
import com.telderex.life.ui.shop.activity.ShopProductActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;
import server.StubServer;

/** J59 system messages and credit red packets; J60 push notifications reaching the receivers. */
@RunWith(RobolectricTestRunner.class)
public class MessagesPushTest extends MiscSupport {

    @Test
    public void j59_systemMessagesOpenTheirPagesAndRedPackets() throws Exception {
        StubServer s = server();
        MainActivity main = openFromMePage(s, "消息");
        SystemMessageActivity list = next(main, SystemMessageActivity.class);
        View screen = list.getWindow().getDecorView();
        until("messages", () -> shows(screen).contains("恭喜您注册成功"));

        // Opening a message deletes it: deleted waits until the delete request for m1 has gone
        // out.
        tap(screen, "恭喜您注册成功");
        next(list, RegSucessActivity.class);
        deleted(s, "m1");

        tap(screen, "5学分红包");
        // The red packet message opens a popup held by the application shadow.
        PopupWindow hb = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(hb.isShowing());
        View packet = hb.getContentView();
        assertEquals("5学分", ((android.widget.TextView) packet.findViewById(R.id.tv_hb_num)).getText().toString());
        // Offline: the packet stays closed.
        ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, claiming shows the network toast and sends no check request.
        shadowOf(cm).setActiveNetworkInfo(null);
        packet.findViewById(R.id.img_btn_lq).performClick();
        assertEquals("请检查网络是否链接", toast());
        assertNull(s.last("SysRedbagHisServlet:check"));
        // A connected Wi-Fi network is restored before claiming again.
        shadowOf(cm).setDefaultNetworkActive(true);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        packet.findViewById(R.id.img_btn_lq).performClick();
        deleted(s, "m2");
        StubServer.Req open = s.last("SysRedbagHisServlet:check");
        // The claim sends the amount 5 and the packet's record id h7, closes the popup and raises
        // the user's credits to 125.
        assertEquals("5", open.params.get("int"));
        assertEquals("h7", open.params.get("hisId"));
        assertFalse(hb.isShowing());
        assertEquals("恭喜您获得5学分", toast());
        assertEquals("125", s.routes.get("users").getAsJsonArray().get(0).getAsJsonObject().get("integral").getAsString());

        tap(screen, "周冠军");
        WeekGJActivity week = next(list, WeekGJActivity.class);
        deleted(s, "m3");
        week.findViewById(R.id.btn_week).performClick();
        // The week page's result is handed to the list by hand with code 101, which makes the list
        // reload without that message.
        shadowOf(list).receiveResult(week.getIntent(), 101, null);
        until("list reloaded", () -> !shows(screen).contains("周冠军"));
        idle(1500); // the reloads that the red packet and the page asked for
        // Delete from the list.
        View row = find(screen, "系统维护通知");
        // find returns the text view, so this walks up the parents until reaching the row that
        // holds btnDelete.
        while (row.findViewById(R.id.btnDelete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btnDelete).performClick();
        until("deleted", () -> "删除成功".equals(toast()));
        assertFalse(shows(screen).contains("系统维护通知"));
        // the next page does not bring it back
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Paging: scroll to the last row, then report the scroll as stopped, as at the end of a
        // drag; the list must then hold more items.
        int before = rv.getAdapter().getItemCount();
        rv.scrollToPosition(before - 1);
        idle(200);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        until("next page", () -> rv.getAdapter().getItemCount() > before);
        rv.scrollToPosition(0);
        idle(200);
        assertFalse(shows(screen).contains("系统维护通知"));

        // Each congratulation page removes its message and answers 101 to the list.
        Class<?>[] pages = {DRRZActivity.class, SJSRZActivity.class, MonthGJActivity.class, YearGJActivity.class,
                MXRZActivity.class};
        // buttons[i] is the close button of pages[i]; DRRZ and MXRZ both use btn_gr.
        int[] buttons = {R.id.btn_gr, R.id.btn_ts, R.id.btn_month, R.id.btn_year, R.id.btn_gr};
        for (int i = 0; i < pages.length; i++) {
            // Each page gets its own message id, p0 to p4, through the ID extra.
            Intent in = new Intent(list, pages[i]).putExtra("ID", "p" + i);
            Activity page = (Activity) Robolectric.buildActivity((Class<Activity>) pages[i], in).setup().get();
            // The page deletes its message as soon as it opens, before any tap.
            deleted(s, "p" + i);
            page.findViewById(buttons[i]).performClick();
            assertTrue(page.isFinishing());
            // Closing answers 101, the code the list reloads on.
            assertEquals(101, shadowOf(page).getResultCode());
        }
    }

    @Test
    public void j59_messagesOpenEvaluationHomeworkAndLotteryResult() throws Exception {
        StubServer s = server();
        signIn(s, "1001", "U1001");
        // Built directly after signing in, without the me page.
        SystemMessageActivity list = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        View screen = list.getWindow().getDecorView();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        until("first page", () -> shows(screen).contains("恭喜您注册成功"));
        // Scrolled to its end, the list loads the next page of three.
        for (int page = 1; page <= 2; page++) {
            int before = rv.getAdapter().getItemCount();
            rv.scrollToPosition(before - 1);
            idle(200);
            rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            until("page " + page, () -> rv.getAdapter().getItemCount() > before);
        }
        tapMessage(rv, screen, "请评价");
        Intent i = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityAppraiseActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("t5", i.getStringExtra("trainClassId"));
        tapMessage(rv, screen, "作业");
        i = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeworkDetailActivity.class.getName(), i.getComponent().getClassName());
        // The homework id arrives as the int 12.
        assertEquals(12, i.getIntExtra("id", 0));
        // A prize not yet claimed opens the prize dialog; once the address is in, a toast says so.
        tapMessage(rv, screen, "插花礼盒");
        // An unclaimed prize queries the claim address by the message's serial s7, then shows the
        // prize dialog.
        until("prize", () -> ShadowDialog.getLatestDialog() instanceof LiveZhongJiangDialog);
        assertEquals("s7", s.last("/live/room/customer/lottery/addr/query").params.get("serial"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("插花礼盒"));
        ShadowDialog.getLatestDialog().dismiss();
        // A claim record with serial s7 in the stub's lottery addresses makes the same message
        // answer that it was already claimed.
        JsonObject claimed = new JsonObject();
        claimed.addProperty("serial", "s7");
        s.routes.get("liveLottery").getAsJsonObject().getAsJsonArray("addresses").add(claimed);
        tapMessage(rv, screen, "插花礼盒");
        until("claimed", () -> "您已经领取过了".equals(toast()));
        tapMessage(rv, screen, "未中奖");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("很遗憾，未中奖"));
    }

    /** Scrolls the list until the message shows, then taps it. */
    private static void tapMessage(RecyclerView rv, View screen, String text) {
        // Scrolls one position at a time until the text is found or every position has been tried.
        for (int i = 0; find(screen, text) == null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idle(100);
        }
        tap(screen, text);
    }

    /**
     * Only the latest delete request is read, so each message's delete must be checked before the
     * next one is sent.
     */
    private static void deleted(StubServer s, String id) {
        until("message " + id + " deleted", () -> s.last("SysInformationServlet:deleteInfoById") != null
                && id.equals(s.last("SysInformationServlet:deleteInfoById").params.get("id")));
    }

    /** Receives the EventBus events a custom push posts. */
    public static class Events {
        /**
         * Events in arrival order; the EventBus version used here calls the public onEvent methods
         * by parameter type.
         */
        final List<Object> got = new ArrayList<>();

        public void onEvent(IMChatEvent e) {
            got.add(e);
        }

        public void onEvent(ReceiverMainEvent e) {
            got.add(e);
        }
    }

    private static Intent push(String action, String extra) {
        // The receivers read the payload from the JPush extra key.
        return new Intent(action).putExtra("cn.jpush.android.EXTRA", extra);
    }

    @Test
    public void j60_pushNotificationsOpenTheirScreens() throws Exception {
        StubServer s = server();
        signIn(s, "1001", "U1001");
        s.routes.get("studyMembers").getAsJsonArray().add("1001");
        Application app = RuntimeEnvironment.getApplication();
        String opened = "cn.jpush.android.intent.NOTIFICATION_OPENED";
        // A notification of type 5 opens the credits page.
        app.sendBroadcast(push(opened, "{\"type\":\"5\"}"));
        idle(200);
        assertEquals(IntergralActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        app.sendBroadcast(push(opened, "{\"type\":\"6\"}"));
        idle(200);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // Type 6 opens the main screen with JF set to 3.
        assertEquals(3, i.getIntExtra("JF", 0));
        // Type 10 turns the string assignmentId "12" into the int extra 12 for the homework page.
        app.sendBroadcast(push(opened, "{\"type\":\"10\",\"assignmentId\":\"12\"}"));
        idle(200);
        i = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeworkDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(12, i.getIntExtra("id", 0));
        // Type 3 with jump type 1 opens the product from jumpParam, passing JF "1".
        app.sendBroadcast(push(opened, "{\"type\":\"3\",\"jumpParam\":\"G1\",\"typeThreeJumpType\":\"1\"}"));
        idle(200);
        i = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopProductActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("G1", i.getStringExtra("GOODID"));
        assertEquals("1", i.getStringExtra("JF"));
        // A live room: not while it is in state 2; otherwise after the member check.
        String live = "{\"type\":\"9\",\"data\":\"{\\\"liveId\\\":\\\"live1\\\",\\\"status\\\":\\\"%s\\\"}\"}";
        app.sendBroadcast(push(opened, String.format(live, "2")));
        idle(500);
        // Status 2 makes no member check and starts nothing.
        assertNull(s.last("/live/room/safety"));
        assertNull(shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(push(opened, String.format(live, "1")));
        // Any other status first asks /live/room/safety, then opens the live room with its id.
        until("member check", () -> s.last("/live/room/safety") != null);
        idle(500);
        i = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareLiveActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("live1", i.getStringExtra("liveId"));
        // A payload the app can't read opens the app at its start.
        app.sendBroadcast(push(opened, "{\"type\":\"10\",\"assignmentId\":\"x\"}"));
        idle(200);
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Custom messages go out on the event bus.
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // A message with jPushType "message" posts an IMChatEvent; a type 9 live message posts
            // a ReceiverMainEvent, so exactly two events arrive, in that order.
            app.sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"jPushType\":\"message\",\"type\":\"1\"}"));
            app.sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED",
                    "{\"type\":\"9\",\"data\":\"{\\\"liveId\\\":\\\"L1\\\",\\\"status\\\":\\\"1\\\",\\\"title\\\":\\\"直播\\\"}\"}"));
            idle(200);
            assertEquals(2, events.got.size());
            assertTrue(events.got.get(0) instanceof IMChatEvent);
            assertEquals("message", ((IMChatEvent) events.got.get(0)).iMChatEvent().jPushType);
            assertTrue(events.got.get(1) instanceof ReceiverMainEvent);
        } finally {
            // The default bus is shared by the whole process, so the receiver is always
            // unregistered.
            EventBus.getDefault().unregister(events);
        }

        // XG: a log-out push signs the user out, once per 3 s.
        String xg = "com.tencent.android.tpush.action.PUSH_MESSAGE";
        // A log-out push signs the user out and opens the re-login page with a date extra.
        app.sendBroadcast(new Intent(xg).putExtra("custom_content", "{\"loginOut\":true,\"time\":100000}"));
        idle(200);
        assertFalse(UserDao.checkUserIsLogin());
        i = shadowOf(app).getNextStartedActivity();
        assertEquals(ReLoginActivity.class.getName(), i.getComponent().getClassName());
        assertNotNull(i.getStringExtra("date"));
        signIn(s, "1001", "U1001");
        // This push's time is 102000, only 2000 after the first at 100000, inside the 3 s window,
        // so the user stays signed in and nothing starts.
        app.sendBroadcast(new Intent(xg).putExtra("custom_content", "{\"loginOut\":true,\"time\":102000}"));
        idle(200);
        assertTrue(UserDao.checkUserIsLogin());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The XG feedback broadcast with type 5 shows a toast that starts with the
        // notification-clicked text.
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.FEEDBACK").putExtra("type", 5).putExtra("content", "新消息"));
        idle(200);
        assertTrue(toast(), toast().startsWith("广播接收到通知被点击"));
    }
}
