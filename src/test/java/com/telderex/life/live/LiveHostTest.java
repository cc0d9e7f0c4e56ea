/*
 * Robolectric tests of the host's side of a live session against a StubServer: a video host going
 * live through LiveRoomPushActivity, and a host drawing the lottery and then ending the session.
 * openAsHost points the live module's environment at the server and opens room live1 for the
 * seeded host 1006. surfaceComesUp fires SurfaceHolder callbacks that Robolectric never fires by
 * itself, so camera views can start. The tests poll with LiveTest's wait helpers, and requestsOf
 * counts requests under the same lock on the server's request list that waitForAction takes.
 */
package com.telderex.life.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alivc.live.base.AlivcLiveEnvironment;
import com.aliyun.alivclive.room.AlivcLiveRoomView;
import com.aliyun.alivclive.room.LiveRoomPushActivity;
import com.telderex.life.AppTestSupport;
import com.telderex.life.R;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

import server.StubServer;

/** J32-J33, the host's side: the video push screen, the lottery draw and the session's end. */
@RunWith(RobolectricTestRunner.class)
public class LiveHostTest extends AppTestSupport {

    /** The seeded host 1006 opens his live1 room as the Me page's live entry does. */
    static ShareLiveActivity openAsHost(StubServer s) {
        // The LVB host is one the StubServer answers; the IM host is port 1 on the loopback
        // address, not the broker mqttBroker starts, so these tests run without MQTT.
        AlivcLiveEnvironment.ENV_SHANGHAI.setLvbHost("http://live.service.example/");
        AlivcLiveEnvironment.ENV_SHANGHAI.setIMHost("tcp://127.0.0.1:1");
        ShareLiveActivity host = Robolectric.buildActivity(ShareLiveActivity.class,
                new Intent().putExtra("liveId", "live1")).setup().get();
        // Room info decides isHost, so this waits for that request and then idles while its answer
        // is applied.
        LiveTest.waitForKey(s, "/live/room/info");
        idle(2000);
        assertTrue(host.isHost);
        return host;
    }

    /** The device's part: a camera view gets its surface once it is shown (Robolectric never makes one). */
    static void surfaceComesUp(SurfaceView v) {
        ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(v).getFakeSurfaceHolder();
        // The callback list is copied before iterating, so a callback that adds or removes
        // callbacks inside surfaceCreated cannot break the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(h.getCallbacks())) {
            c.surfaceCreated(h);
        }
    }

    /**
     * Depth-first search that returns v itself when it matches, else the first match among its
     * descendants in child order, or null when there is none.
     */
    static <T extends View> T findOf(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = findOf(((ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static void grantLivePermissions(Activity a) {
        // Granted on the application, so permission checks from any of its activities pass.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void j32_videoHostGoesLiveOnThePushScreen() throws Exception {
        StubServer s = LiveTest.start("1006");
        // typeVal 1 makes live1 a video show; with it, the start tap below leads to
        // LiveRoomPushActivity.
        s.routes.get("/live/room/info").getAsJsonObject().getAsJsonObject("live1").addProperty("typeVal", 1);
        ShareLiveActivity host = openAsHost(s);
        // no camera permission yet: it is asked for, no push screen
        host.findViewById(R.id.start_tv).performClick();
        idle(500);
        assertNotNull(shadowOf(host).getLastRequestedPermission());
        // Robolectric records the permission request as a started intent; taking it off the queue
        // here keeps the poll below from returning it instead of the push screen's intent.
        assertTrue(shadowOf(host).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));

        grantLivePermissions(host);
        host.findViewById(R.id.start_tv).performClick();
        Intent i = null;
        // Polls up to 50 rounds of idle(200) for the next started intent.
        for (int n = 0; n < 50 && (i = shadowOf(host).getNextStartedActivity()) == null; n++) {
            idle(200);
        }
        assertEquals(LiveRoomPushActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("room1", i.getStringExtra("roomId"));
        // Robolectric does not start the activity an intent names, so the push screen is built
        // from that intent here.
        LiveRoomPushActivity push = Robolectric.buildActivity(LiveRoomPushActivity.class, i).setup().get();
        surfaceComesUp(findOf(push.getWindow().getDecorView(), SurfaceView.class));
        idle(500);
        // Surface and room are ready, but the server hears nothing until 开始直播 is tapped.
        assertNull(s.last("/live/start"));
        LiveTest.waitFor(push, "开始直播").performClick();
        assertEquals("live1", LiveTest.waitForKey(s, "/live/start").params.get("liveId"));
        StubServer.Req enter = LiveTest.waitForAction(s, "EnterRoom");
        assertEquals("room1", enter.params.get("RoomId"));
        // UserRole 0 is the host's role; a viewer enters with 1 in LiveTest.
        assertEquals("0", enter.params.get("UserRole"));
        // pushing: the host then takes the mic
        LiveTest.waitForAction(s, "UpMic");
        idle(500);

        // The close button is found by position, as the second child of the content view's root,
        // so a change in that layout's child order breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) push.findViewById(android.R.id.content)).getChildAt(0);
        ImageView close = (ImageView) root.getChildAt(1);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals("live1", LiveTest.waitForKey(s, "/live/stop").params.get("liveId"));
        idle(500);
        assertTrue(push.isFinishing());
    }

    @Test
    public void j33_hostDrawsTheLotteryThenEndsTheSession() throws Exception {
        StubServer s = LiveTest.start("1006");
        s.routes.get("/live/room/info").getAsJsonObject().getAsJsonObject("live1").addProperty("hasPrize", true);
        // the Share tab's 精选 list is open underneath; it reloads when a session ends
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        main.findViewById(R.id.rb_tab_share).performClick();
        LiveTest.waitForKey(s, "/live/v2/portal");
        idle(1000);
        grantLivePermissions(main);
        ShareLiveActivity host = openAsHost(s);
        // The camera SurfaceView is only added to the room view after start, so this listener
        // brings up each SurfaceView as it is added.
        findOf(host.getWindow().getDecorView(), AlivcLiveRoomView.class).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (child instanceof SurfaceView) {
                            surfaceComesUp((SurfaceView) child);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        host.findViewById(R.id.start_tv).performClick();
        LiveTest.waitForKey(s, "/live/start");
        LiveTest.waitFor(host, "可抽次数：1");
        assertTrue(shows(host.getWindow().getDecorView()).contains("可抽次数：1 | 抽奖"));
        TextView draw = host.findViewById(R.id.lottrey_tv);
        // One draw is left, so the button takes taps.
        assertTrue(draw.isClickable());
        draw.performClick();
        assertEquals("room1", LiveTest.waitForKey(s, "/live/room/master/lottery/draw").params.get("roomId"));
        LiveTest.waitToast("开奖成功");
        LiveTest.waitFor(host, "可抽次数：0");
        // none left: the draw button no longer takes a tap
        assertFalse(draw.isClickable());

        // the draw's own requests finish before the portal requests are counted
        awaitQuiet();
        // The count before closing; the loop below waits up to 30 rounds of idle(200) for it to
        // change.
        int portal = requestsOf(s, "/live/v2/portal");
        host.findViewById(R.id.close_live_iv).performClick();
        idle(200);
        host.findViewById(R.id.close_tv).performClick();
        LiveTest.waitForKey(s, "/live/stop");
        for (int n = 0; n < 30 && requestsOf(s, "/live/v2/portal") == portal; n++) {
            idle(200);
        }
        // Exactly one reload: portal plus one, no more.
        assertEquals(portal + 1, requestsOf(s, "/live/v2/portal"));
        assertEquals(View.GONE, host.findViewById(R.id.lottrey_ll).getVisibility());
    }

    static int requestsOf(StubServer s, String key) {
        // Server threads add to this list, so the count is taken under its lock, as waitForAction
        // does.
        synchronized (s.requests) {
            return (int) s.requests.stream().filter(r -> key.equals(r.key)).count();
        }
    }
}
