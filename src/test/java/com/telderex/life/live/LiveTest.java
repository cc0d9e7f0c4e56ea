/*
 * Robolectric tests of the Share tab's live sessions against a StubServer. They cover browsing
 * past the safety gate, watching a video room with chat, likes, bans and kicks, and unlocking
 * replays with credits or membership. They also cover a host's audio session, a viewer's lottery
 * win, courseware, and a log-in elsewhere that closes the room. start seeds a member and signs
 * them in; waitFor, waitForKey, waitForAction, waitToast and waitForSubscriber poll in rounds of
 * idle(200), up to 50, because replies land on background threads. Tests that need the module's IM
 * call mqttBroker, which starts one in-process broker per JVM and records subscriptions in
 * SUBSCRIBED; lvbAs makes another user's LVB calls.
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
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.alivc.live.base.AlivcLiveEnvironment;
import com.alivc.message.constant.AlivcMsgType;
import com.aliyun.alivclive.room.chatlist.ailp.AlivcChatListView;
import com.aliyun.alivclive.room.userlist.ForbidChatManager;
import com.google.gson.JsonObject;
import com.telderex.life.AppTestSupport;
import com.telderex.life.R;
import com.telderex.life.eventbus.LiveStateEvent;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.dialog.LiveChouJiangDialog;
import com.telderex.life.ui.dialog.LiveZhongJiangDialog;
import com.telderex.life.ui.home.activity.CourseWareImageActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.ui.home.fragment.share.CourseWareFragment;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.ui.home.activity.VideoPlayActivity;
import com.telderex.life.ui.home.activity.ShareLookMoreActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import server.Handlers;
import server.LiveIm;
import server.StubServer;

/** J29-J34: sharing sessions and live rooms, from MainActivity's Share tab. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends AppTestSupport {

    static StubServer start(String userId) throws Exception {
        VillageTest.freshToasts();
        StubServer s = server();
        // Adding the id to the seeded studyMembers makes this user a member; 1002, later signed in
        // without this, is refused as a non-member.
        s.routes.get("studyMembers").getAsJsonArray().add(userId);
        // The app uid is "U" plus the id, which is the AppUid the live module later sends, U1001
        // for user 1001.
        signIn(s, userId, "U" + userId);
        return s;
    }

    /** MainActivity ▸ Share ▸ 直播 查看更多 → ShareLookMoreActivity. */
    static ShareLookMoreActivity openMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        main.findViewById(R.id.rb_tab_share).performClick();
        // The label counts the sessions in the more list, two here.
        waitFor(main, "查看更多（2）").performClick();
        ShareLookMoreActivity more = next(main, ShareLookMoreActivity.class);
        idle(2000);
        return more;
    }

    /** Idles until the screen shows the text (background requests answer in their own time). */
    static View waitFor(Activity a, String text) {
        // Up to 50 rounds of idle(200); on failure the message carries all the text the screen
        // shows.
        for (int i = 0; i < 50; i++) {
            View v = VillageTest.find(a.getWindow().getDecorView(), text);
            if (v != null) {
                return v;
            }
            idle(200);
        }
        throw new AssertionError(text + " not shown: " + shows(a.getWindow().getDecorView()));
    }

    @Test
    public void j29_browseThenSafetyGateOpensTheRoom() throws Exception {
        StubServer s = start("1001");
        ShareLookMoreActivity more = openMore();
        System.out.println("ShareLookMoreActivity: " + shows(more.getWindow().getDecorView()));
        VillageTest.clickRow(more, "春季插花直播");
        // The row tap sends the safety request first, and only then is the room intent started.
        assertEquals("live1", waitForKey(s, "/live/room/safety").params.get("liveId"));
        Intent room = shadowOf(more).getNextStartedActivity();
        assertEquals(ShareLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("live1", room.getStringExtra("liveId"));

        // not a member: the gate says so and no room opens
        signIn(s, "1002", "U1002");
        forgetTaps();
        VillageTest.clickRow(more, "春季插花直播");
        idle(1500);
        assertEquals("本功能仅限社员", toast());
        assertNull(shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void j30_watchChatAndLikeOverTheLiveIm() throws Exception {
        StubServer s = start("1001");
        // a video show (typeVal 1): its chat list lies over the video, and IM lines reach it on the main thread
        s.routes.get("/live/room/info").getAsJsonObject().getAsJsonObject("live1").addProperty("typeVal", 1);
        // the module's own environment setting: LVB host a name the proxy sends to the stand-in, IM host the broker
        AlivcLiveEnvironment.ENV_SHANGHAI.setLvbHost("http://live.service.example/");
        // Unlike openRoom's port-1 IM host, this is the broker, so room messages arrive over MQTT.
        AlivcLiveEnvironment.ENV_SHANGHAI.setIMHost(mqttBroker());
        // as the Share tab opens a live session: 直播 ▸ 查看更多 ▸ the session, past the safety gate
        ShareLookMoreActivity more = openMore();
        VillageTest.clickRow(more, "春季插花直播");
        waitForKey(s, "/live/room/safety");
        idle(500);
        // The room is built from the intent the row tap started, as a user would arrive.
        ActivityController<ShareLiveActivity> watch = Robolectric.buildActivity(ShareLiveActivity.class,
                shadowOf(more).getNextStartedActivity()).setup();
        ShareLiveActivity room = watch.get();
        StubServer.Req enter = waitForAction(s, "EnterRoom");
        assertEquals("room1", enter.params.get("RoomId"));
        assertEquals("U1001", enter.params.get("AppUid"));
        // 1 is the viewer's role; the host enters with 0.
        assertEquals("1", enter.params.get("UserRole"));
        // The room's receive topic is the AppId, "-MsgRecv/" and the room id; the app's MQTT
        // client id is "c-" plus the app uid.
        String roomTopic = enter.params.get("AppId") + "-MsgRecv/room1";
        // Once subscribed, anything published to the room from here on reaches it.
        waitForSubscriber("c-U1001", roomTopic);
        // a viewer of the video show sees neither the host's start button nor, before a lottery starts, its bar
        String seen = shows(room.getWindow().getDecorView());
        assertTrue(seen, !seen.contains("开始分享") && !seen.contains("抽奖"));

        // the question input sends on 发送 and on the keyboard's send key; a blank question is refused, nothing goes out
        room.findViewById(R.id.input_ll).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_comment_input);
        input.setText("  ");
        // A blank question is refused before any request, so msgfilter is never called.
        ShadowDialog.getLatestDialog().findViewById(R.id.send_tv).performClick();
        idle(300);
        assertEquals("请输入聊天内容", toast());
        assertNull(s.last("/live/room/msgfilter"));

        input.setText("老师好");
        // The keyboard's send action takes the same path as the 发送 button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("老师好", waitForKey(s, "/live/room/msgfilter").params.get("content"));
        // The module sends the chat text Base64-encoded in Content, so it is decoded as UTF-8 to
        // compare.
        StubServer.Req chat = waitForAction(s, "SendRoomChat");
        assertEquals("老师好", new String(Base64.getDecoder().decode(chat.params.get("Content")), "UTF-8"));
        waitFor(room, ":  老师好");

        // another viewer's question comes back over the room's IM topic and joins both chat lists
        String nick = Base64.getEncoder().encodeToString("{\"nick_name\":\"花友小李\"}".getBytes("UTF-8"));
        lvbAs("Action=SendRoomChat&AppId=" + enter.params.get("AppId") + "&RoomId=room1&AppUid=U1002&Content="
                + URLEncoder.encode(Base64.getEncoder().encodeToString("春天插什么花".getBytes("UTF-8")), "UTF-8")
                + "&UserData=" + URLEncoder.encode(nick, "UTF-8"));
        // Chat lines read the nickname, a colon, two spaces and the text.
        waitFor(room, "花友小李:  春天插什么花");
        idle(500);
        // the own question's echo is not added again
        RecyclerView quiz = room.findViewById(R.id.portrait_chat_recyclerview);
        // Two lines, the own question and the other viewer's; the own message echoed back over IM
        // is not counted twice.
        assertEquals(2, quiz.getAdapter().getItemCount());
        // and the room view's own chat list (AlivcChatListView, laid over the video in full screen) has the same two
        room.alivcChatRoomView.setChatListVisible(true);
        RecyclerView overlay = childOf(room.alivcChatRoomView, AlivcChatListView.class).findViewById(R.id.portrait_chat_recyclerview);
        assertEquals(2, overlay.getAdapter().getItemCount());

        // a like goes to the live service, and its notification updates the room's count
        room.alivcChatRoomView.sendMessage(AlivcMsgType.MSG_LIKE, null, null);
        assertEquals("room1", waitForAction(s, "Like").params.get("RoomId"));
        waitFor(room, " ♥ 1 ");

        // the host bans this viewer: the input tells so and opens no dialog; allowed again, it opens
        Dialog asked = ShadowDialog.getLatestDialog();
        lvbAs("Action=ForbidRoomChat&AppId=" + enter.params.get("AppId") + "&RoomId=room1&ForbidAppUid=U1001");
        // The ban arrives over IM on another thread, so this waits until ForbidChatManager records
        // U1001.
        until("ban recorded", () -> ForbidChatManager.getInstance().isForbidden(room, "U1001"));
        room.findViewById(R.id.input_ll).performClick();
        assertEquals("您已被禁言", toast());
        assertTrue(ShadowDialog.getLatestDialog() == asked);
        lvbAs("Action=AllowRoomChat&AppId=" + enter.params.get("AppId") + "&RoomId=room1&ForbidAppUid=U1001");
        until("ban lifted", () -> !ForbidChatManager.getInstance().isForbidden(room, "U1001"));
        room.findViewById(R.id.input_ll).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != asked);

        // the host kicks another viewer: a line in the chat, the room stays open; kicked out itself, the room closes
        lvbAs("Action=Kickout&AppId=" + enter.params.get("AppId") + "&RoomId=room1&AppUid=U1002&OpAppUid=U1006");
        for (int i = 0; i < 25 && quiz.getAdapter().getItemCount() < 3; i++) {
            idle(200);
        }
        assertEquals(3, quiz.getAdapter().getItemCount());
        assertTrue(!room.isFinishing());
        // the show ends (the module posts state 2 when the host leaves the mic): the viewer reports it and is asked to rate, 9 preset
        EventBus.getDefault().post(new LiveStateEvent(2));
        until("rating", () -> ShadowDialog.getLatestDialog().findViewById(R.id.rg_1) != null);
        // The rating dialog is confirmed without a choice, so the preset score 9 is sent, together
        // with the sharing report for live1.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        assertEquals("9", waitForKey(s, "/live/sharing/submitScore").params.get("score"));
        assertEquals("live1", s.last("/live/sharing/report").params.get("sharingId"));
        // Kicking U1001 itself closes this viewer's room.
        lvbAs("Action=Kickout&AppId=" + enter.params.get("AppId") + "&RoomId=room1&AppUid=U1001&OpAppUid=U1006");
        for (int i = 0; i < 25 && !room.isFinishing(); i++) {
            idle(200);
        }
        assertTrue(room.isFinishing());
        // leaving the room closes its IM connection
        watch.pause().stop().destroy();
        waitForKey(s, "/live/room/leave");
        for (int i = 0; i < 50 && SUBSCRIBED.contains("c-U1001 " + roomTopic); i++) {
            idle(200);
        }
        assertTrue(SUBSCRIBED.toString(), !SUBSCRIBED.contains("c-U1001 " + roomTopic));
    }

    @Test
    public void j31_replayLockedThenExchangedThenPlays() throws Exception {
        StubServer s = start("1001");
        // 10 credits: the exchange is refused, with the way to earn credits
        JsonObject lin = s.routes.get("users").getAsJsonArray().get(0).getAsJsonObject();
        // The exchange costs 20, so 10 credits are refused, with a pointer to the credit rules.
        lin.addProperty("integral", "10");
        ShareLiveActivity replay = playReplay("live2");
        assertEquals("live2", s.last("/live/room/lookback").params.get("sharingId"));
        // Confirms the exchange offer that the play tap inside playReplay opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        idle(1500);
        Dialog refused = ShadowDialog.getLatestDialog();
        String said = shows(refused.getWindow().getDecorView());
        assertTrue(said, said.contains("学分不足") && said.contains("查看学分获取规则"));
        refused.dismiss();

        // 120 credits: the exchange takes 20, then it plays
        lin.addProperty("integral", "120");
        forgetTaps();
        assertOnScreen(replay.findViewById(R.id.iv_play));
        replay.findViewById(R.id.iv_play).performClick();
        idle(1500);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(shows(offer.getWindow().getDecorView()).contains("本期分享需要20学分兑换"));
        // The offer starts nothing until it is confirmed.
        assertNull(shadowOf(replay).getNextStartedActivity());
        offer.findViewById(R.id.confirm_text).performClick();
        idle(1500);
        assertEquals("live2", s.last("/live/sharing/exchange").params.get("sharingId"));
        assertEquals("兑换成功", toast());
        // Confirming the dialog shown after the exchange starts VideoPlayActivity with the
        // session's media file.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        idle(1500);
        Intent play = shadowOf(replay).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://media.service.example/sharing/live2.mp3", play.getStringExtra("videoUrl"));
        // Opened with the JF extra 4, MainActivity must show 100 in tv_study_score: 120 less the
        // 20 spent.
        MainActivity me = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("JF", 4)).setup().get();
        until("credits on the me page", () -> "100".equals(((TextView) me.findViewById(R.id.tv_study_score)).getText().toString()));

        // members only: a member plays it
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(playReplay("live3")).getNextStartedActivity().getComponent().getClassName());

        // another user, no member: the exchange was the first user's own, and members only leads to membership
        signIn(s, "1002", "U1002");
        playReplay("live2");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("本期分享需要20学分兑换"));
        replay = playReplay("live3");
        said = shows(replay.getWindow().getDecorView());
        // The regex checks that none of the host's controls, and no full-screen exit, shows on a
        // replay.
        assertTrue(said, said.contains("阳台花园") && !said.matches("(?s).*(开始分享|抽奖|退出全屏).*"));
        offer = ShadowDialog.getLatestDialog();
        said = shows(offer.getWindow().getDecorView());
        assertTrue(said, said.contains("本期分享仅限社员收听") && said.contains("199/年 加入社员"));
        offer.findViewById(R.id.confirm_text).performClick();
        // Confirming the members-only offer opens StudyCardPurchase.
        assertEquals(StudyCardPurchase.class.getName(), shadowOf(replay).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens a past session as the 精选 list does (type 2) and taps play. */
    static ShareLiveActivity playReplay(String liveId) throws Exception {
        // type 2 opens the session as a replay, as the 精选 list does.
        ShareLiveActivity replay = Robolectric.buildActivity(ShareLiveActivity.class,
                new Intent().putExtra("liveId", liveId).putExtra("type", 2)).setup().get();
        idle(2000);
        forgetTaps();
        replay.findViewById(R.id.iv_play).performClick();
        idle(1500);
        return replay;
    }

    /** Opens the live room as the list does, with the module's LVB host pointed at the stand-in. */
    static ShareLiveActivity openRoom(StubServer s, String liveId) {
        // IM goes to port 1 on the loopback address rather than the broker, so only the LVB side
        // is waited for.
        AlivcLiveEnvironment.ENV_SHANGHAI.setLvbHost("http://live.service.example/");
        AlivcLiveEnvironment.ENV_SHANGHAI.setIMHost("tcp://127.0.0.1:1");
        ShareLiveActivity room = Robolectric.buildActivity(ShareLiveActivity.class,
                new Intent().putExtra("liveId", liveId)).setup().get();
        waitForAction(s, "EnterRoom");
        idle(1000);
        return room;
    }

    @Test
    public void j32_hostStartsAndEndsAnAudioSession() throws Exception {
        StubServer s = start("1006");
        AlivcLiveEnvironment.ENV_SHANGHAI.setLvbHost("http://live.service.example/");
        AlivcLiveEnvironment.ENV_SHANGHAI.setIMHost("tcp://127.0.0.1:1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        main.findViewById(R.id.rb_tab_me).performClick();
        // The enter-live entry shows only after the permission route answers, so its visibility is
        // polled.
        waitForKey(s, "/live/permission");
        View enter = main.findViewById(R.id.enter_live_tv);
        for (int i = 0; i < 50 && enter.getVisibility() != View.VISIBLE; i++) {
            idle(200);
        }
        assertEquals(View.VISIBLE, enter.getVisibility());
        // no camera/mic permission yet: the app asks for it and goes no further
        forgetTaps();
        enter.performClick();
        idle(500);
        // Without the permissions the app requests them and never calls the safety route.
        assertNotNull(shadowOf(main).getLastRequestedPermission());
        assertNull(s.last("/live/room/safety"));

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        forgetTaps();
        enter.performClick();
        waitForKey(s, "/live/room/safety");
        idle(1000);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareLiveActivity.class.getName(), i.getComponent().getClassName());
        ShareLiveActivity host = Robolectric.buildActivity(ShareLiveActivity.class, i).setup().get();
        idle(2000);
        // 1006 hosts live1, so the room opens in host mode.
        assertTrue(host.isHost);
        host.findViewById(R.id.start_tv).performClick();
        assertEquals("live1", waitForKey(s, "/live/start").params.get("liveId"));
        idle(2000);
        host.findViewById(R.id.close_live_iv).performClick();
        idle(200);
        host.findViewById(R.id.close_tv).performClick();
        assertEquals("live1", waitForKey(s, "/live/stop").params.get("liveId"));
        idle(1000);
        // After the stop request the state label shows the ended-session text.
        assertEquals("-  本场分享会已结束 - ", ((TextView) host.findViewById(R.id.live_state_tv)).getText().toString());
    }

    @Test
    public void j33_joinLotteryThenWinnerGivesAddress() throws Exception {
        StubServer s = start("1001");
        AlivcLiveEnvironment.ENV_SHANGHAI.setLvbHost("http://live.service.example/");
        AlivcLiveEnvironment.ENV_SHANGHAI.setIMHost(mqttBroker());
        // the room's info shows the prize panel; the lottery's own answer has not come yet
        s.routes.get("/live/room/info").getAsJsonObject().getAsJsonObject("live1").addProperty("hasPrize", true);
        // With the lottery query route removed, the first query finds no prize, so the first
        // chou_ll tap opens no LiveChouJiangDialog. The route is put back before that tap, which
        // queries again; the wait below sees that before the second tap opens the draw dialog.
        com.google.gson.JsonElement prize = s.routes.remove("/live/room/customer/lottery/query");
        ShareLiveActivity room = Robolectric.buildActivity(ShareLiveActivity.class,
                new Intent().putExtra("liveId", "live1")).setup().get();
        // The client's p2p topic is the AppId, "-Server/p2p/" and the client id; waiting for it
        // means messages meant only for this viewer are received.
        waitForSubscriber("c-U1001", waitForAction(s, "EnterRoom").params.get("AppId") + "-Server/p2p/c-U1001");
        StubServer.Req refused = waitForKey(s, "/live/room/customer/lottery/query");
        idle(500);
        s.routes.put("/live/room/customer/lottery/query", prize);
        room.findViewById(R.id.chou_ll).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof LiveChouJiangDialog);
        until("asked again", () -> s.last("/live/room/customer/lottery/query") != refused);
        idle(500);
        room.findViewById(R.id.chou_ll).performClick();
        Dialog draw = ShadowDialog.getLatestDialog();
        assertTrue(shows(draw.getWindow().getDecorView()).contains("插花礼盒 | 参与抽奖"));
        idle(200);
        assertOnScreen(draw.findViewById(R.id.tv_confirm));
        draw.findViewById(R.id.tv_confirm).performClick();
        assertEquals("p1", waitForKey(s, "/live/room/customer/lottery/join").params.get("prizeId"));
        waitToast("参与成功，等待主播开奖");

        // the host draws; the only viewer who joined wins, and the result (custom message 1103) names the prize
        new URL("http://api.service.example/cactus/live/room/master/lottery/draw?roomId=room1&customerId=1006").openStream().close();
        until("prize", () -> ShadowDialog.getLatestDialog() instanceof LiveZhongJiangDialog);
        assertEquals("获得\n插花礼盒", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prize_name_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        idle(500);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_name)).setText("林小花");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_address)).setText("  ");
        ((EditText) form.findViewById(R.id.et_wechat)).setText("lin");
        // An address of only spaces counts as missing, so the form is refused and no address
        // request goes out.
        form.findViewById(R.id.tv_confirm).performClick();
        idle(500);
        assertEquals("请检查收货信息是否填写完整！", toast());
        assertNull(s.last("/live/room/customer/lottery/addr"));
        ((EditText) form.findViewById(R.id.et_address)).setText("北京市花园路1号");
        form.findViewById(R.id.tv_confirm).performClick();
        StubServer.Req addr = waitForKey(s, "/live/room/customer/lottery/addr");
        // The serial sent with the address starts with "S-".
        assertTrue(addr.params.get("serial").startsWith("S-"));
        assertEquals("北京市花园路1号", addr.params.get("receiveAddress"));
        waitToast("提交成功！");
    }

    @Test
    public void j34_introAndCoursewareOpenTheImageViewer() throws Exception {
        StubServer s = start("1001");
        ShareLiveActivity room = openRoom(s, "live1");
        assertTrue(shows(room.getWindow().getDecorView()).contains("花艺师"));
        ViewPager pages = room.findViewById(R.id.main_vp_container);
        // Page 2 of the ViewPager is the courseware page; showing it sends the attach request for
        // live1.
        pages.setCurrentItem(2, false);
        idle(1500);
        assertEquals("live1", s.last("/live/room/attach").params.get("liveId"));
        RecyclerView wares = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseWareFragment) {
                wares = f.getView().findViewById(R.id.recyclerView);
            }
        }
        // firstRowOf gives the adapter position of the first row holding a background_image, and
        // that row's item view takes the tap.
        View slide = wares.findViewHolderForAdapterPosition(VillageTest.firstRowOf(wares, R.id.background_image)).itemView;
        assertOnScreen(slide.findViewById(R.id.background_image));
        slide.performClick();
        Intent viewer = shadowOf(room).getNextStartedActivity();
        assertEquals(CourseWareImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives both courseware images as its Serializable list.
        assertEquals(2, ((java.util.List<?>) viewer.getSerializableExtra("Serializable")).size());
        // Building the viewer checks that it sets up from that intent without throwing.
        Robolectric.buildActivity(CourseWareImageActivity.class, viewer).setup();
    }

    /** Waits for the app's request with this route key (the app's background tasks run one after another). */
    static StubServer.Req waitForKey(StubServer s, String key) {
        // Up to 50 rounds of idle(200), then returns s.last(key) once such a request exists.
        for (int i = 0; i < 50 && s.last(key) == null; i++) {
            idle(200);
        }
        assertNotNull(key + " sent", s.last(key));
        return s.last(key);
    }

    static void waitToast(String text) {
        // Up to 50 rounds of idle(200) until the latest toast equals the text.
        for (int i = 0; i < 50 && !text.equals(toast()); i++) {
            idle(200);
        }
        assertEquals(text, toast());
    }

    /**
     * Shared by every test in the JVM; null until the first mqttBroker call.
     */
    private static Server broker;
    /** The broker's subscriptions as "clientId topic", while the client stays connected. */
    static final Set<String> SUBSCRIBED = ConcurrentHashMap.newKeySet();

    /**
     * Starts, once per JVM, an MQTT broker in-process (moquette: a free port on 127.0.0.1, memory only,
     * anonymous clients, no telemetry) and has the stand-in publish the live service's notifications
     * there (server.LiveIm); returns its URL for the module's IM host setting.
     */
    static synchronized String mqttBroker() throws IOException {
        // The synchronized method and this null check start at most one broker; later calls only
        // return the saved URL.
        if (broker == null) {
            int port;
            // Port 0 lets the OS choose a free port; the socket is closed again so the broker can
            // bind that port.
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            Properties p = new Properties();
            p.setProperty("host", "127.0.0.1");
            p.setProperty("port", String.valueOf(port));
            p.setProperty("allow_anonymous", "true");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("telemetry_enabled", "false");
            // Keeps moquette on Netty's NIO transport instead of epoll.
            p.setProperty("netty.epoll", "false");
            broker = new Server();
            broker.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
                @Override
                public String getID() {
                    return "LiveTest";
                }

                @Override
                public void onSessionLoopError(Throwable error) {
                }

                @Override
                public void onSubscribe(InterceptSubscribeMessage m) {
                    // Entries are "clientId topic", the form waitForSubscriber and j30 look up.
                    SUBSCRIBED.add(m.getClientID() + " " + m.getTopicFilter());
                }

                @Override
                public void onDisconnect(InterceptDisconnectMessage m) {
                    // Every entry of a client goes when it disconnects or its connection drops, so
                    // SUBSCRIBED lists only connected clients' subscriptions.
                    SUBSCRIBED.removeIf(e -> e.startsWith(m.getClientID() + " "));
                }

                @Override
                public void onConnectionLost(InterceptConnectionLostMessage m) {
                    SUBSCRIBED.removeIf(e -> e.startsWith(m.getClientID() + " "));
                }
            }));
            // LiveIm.broker tells the server side where to publish, and is also the URL returned.
            LiveIm.broker = "tcp://127.0.0.1:" + port;
        }
        return LiveIm.broker;
    }

    static void waitForSubscriber(String clientId, String topic) {
        // On failure the message lists every current subscription.
        for (int i = 0; i < 50 && !SUBSCRIBED.contains(clientId + " " + topic); i++) {
            idle(200);
        }
        assertTrue(SUBSCRIBED.toString(), SUBSCRIBED.contains(clientId + " " + topic));
    }

    static <T extends View> T childOf(ViewGroup parent, Class<T> type) {
        // Only direct children are checked, not deeper descendants; throws when none matches.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                return type.cast(parent.getChildAt(i));
            }
        }
        throw new AssertionError(type.getSimpleName() + " not in " + parent);
    }

    /** Another viewer's LVB call, as its own module sends it to the live service. */
    static void lvbAs(String query) throws IOException {
        new URL("http://live.service.example/?" + query).openStream().close();
    }

    /** Waits for the live module's request with this LVB Action. */
    static StubServer.Req waitForAction(StubServer s, String action) {
        // Matches the LVB Action query parameter rather than a route key, scanning the recorded
        // list under its lock and returning the first match in list order.
        for (int i = 0; i < 50; i++) {
            synchronized (s.requests) {
                for (StubServer.Req r : s.requests) {
                    if (action.equals(r.params.get("Action"))) {
                        return r;
                    }
                }
            }
            idle(200);
        }
        throw new AssertionError(action + " not sent");
    }

    @Test
    public void j08_loggedInElsewhereClosesTheRoom() throws Exception {
        StubServer s = start("1001");
        AlivcLiveEnvironment.ENV_SHANGHAI.setLvbHost("http://live.service.example/");
        AlivcLiveEnvironment.ENV_SHANGHAI.setIMHost(mqttBroker());
        ActivityController<ShareLiveActivity> watch = Robolectric.buildActivity(ShareLiveActivity.class,
                new Intent().putExtra("liveId", "live1")).setup();
        // The room's topic subscription is in place before the log-in elsewhere, so the notice can
        // reach it over IM.
        waitForSubscriber("c-U1001", waitForAction(s, "EnterRoom").params.get("AppId") + "-MsgRecv/room1");
        waitForKey(s, "/live/room/enter");
        // the same phone logs in on another device: picture code, SMS code, log-in
        String api = "http://api.service.example/cactus";
        // Logs the same account in from device dev2: a captcha for dev2, an SMS code requested
        // with the captcha the server's Handlers recorded, then the log-in with the code from
        // s.smsCodes.
        new URL(api + "/captchas/apply_v1/dev2").openStream().close();
        new URL(api + "/verifycode/login_v1?m=13800000001&uuid=dev2&vc=" + Handlers.captchas.get("dev2")).openStream().close();
        new URL(api + "/customer/login?mobile=13800000001&vc=" + s.smsCodes.get("13800000001")).openStream().close();
        // The room sends a report with roomId room1 before closing.
        assertEquals("room1", waitForKey(s, "/live/room/report").params.get("roomId"));
        waitToast("该账号在其他设备登录！");
        assertTrue(watch.get().isFinishing());
        // Drives the activity to destroy so it does not outlive the test.
        watch.pause().stop().destroy();
    }
}
