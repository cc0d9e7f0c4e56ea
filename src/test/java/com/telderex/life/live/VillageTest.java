/*
 * Robolectric tests that drive the village screens against a StubServer and check what the app
 * sends and shows. Each test calls start to get a stub server signed in as a user, optionally
 * listed as a study member. It then either opens VillageActivity from MainActivity's Study tab or
 * builds CreateBureauActivity directly, taps views, and asserts on the requests the server
 * recorded, the toasts, the latest dialog and the activities started next. Route data on the
 * server is shared state: a test that changes a village's JSON must do it before openVillage,
 * because the screens read it as they load. Static state such as MyToast's cached Toast and
 * Robolectric's latest dialog also carries between steps, so tests reset or re-read it before
 * relying on it.
 */
package com.telderex.life.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.life.AppTestSupport;
import com.google.gson.Gson;
import com.telderex.life.R;
import com.telderex.life.bean.UserModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.util.MyToast;
import com.telderex.life.ui.activity.ApplyListActivity;
import com.telderex.life.ui.home.activity.ConfirmCreateBureauActivity;
import com.telderex.life.ui.home.activity.CreateBureauActivity;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.JoinBureauActivity;
import com.telderex.life.ui.home.activity.BindRevenueAccountActivity;
import com.telderex.life.ui.home.activity.MyBureauListActivity;
import com.telderex.life.ui.home.activity.VillageActivity;
import com.telderex.life.ui.home.activity.StudyCardPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** J25-J28: villages, from the Study tab's 村落 button (a tall screen shows the member rankings below the village). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VillageTest extends AppTestSupport {

    /** MyToast keeps one Toast in a static; one made in an earlier test shows no text in this one. */
    static void freshToasts() throws Exception {
        // The field is private, so it is reached by reflection; a rename makes getDeclaredField
        // throw NoSuchFieldException, which fails every test through start.
        java.lang.reflect.Field f = MyToast.class.getDeclaredField("mToast");
        f.setAccessible(true);
        // The target argument is null because the field is static; the value written is also null.
        f.set(null, null);
    }

    /**
     * Clears the cached toast first, then takes the server from server(); with vip true the user
     * id is appended to the JSON array served under the studyMembers route, so the member check
     * passes. The display name is U plus the id, e.g. 1001 signs in as U1001.
     */
    static StubServer start(String userId, boolean vip) throws Exception {
        freshToasts();
        StubServer s = server();
        if (vip) {
            s.routes.get("studyMembers").getAsJsonArray().add(userId);
        }
        signIn(s, userId, "U" + userId);
        return s;
    }

    /** MainActivity ▸ Study ▸ 村落 → VillageActivity. */
    static VillageActivity openVillage(StubServer s) {
        // setup() runs the activity through create, start and resume; the 2000 ms idle lets its
        // first loads finish before the Study button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2000);
        main.findViewById(R.id.rb_cl).performClick();
        VillageActivity v = next(main, VillageActivity.class);
        // rows answer a tap only once the study card has come
        LiveTest.waitForKey(s, "/researchCommunity/getMyStudyCard");
        idle(1500);
        return v;
    }

    /** Taps the list row that shows the text. */
    static void clickRow(Activity a, String text) {
        // waitFor returns the innermost view showing the text. The loop climbs parents until the
        // next parent is the RecyclerView, which leaves v on the row's item view that holds the
        // click listener; the text must sit inside a RecyclerView row.
        View v = LiveTest.waitFor(a, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the argument exactly;
     * partial matches do not count, and null is returned when nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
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

    @Test
    public void j25_rankingsShowTheVillages() throws Exception {
        StubServer s = start("1002", true);
        VillageActivity v = openVillage(s);
        // shows joins the visible texts with " | ", so the assertions below read neighbouring
        // texts such as a name followed by its score.
        String screen = shows(v.getWindow().getDecorView());
        System.out.println("VillageActivity: " + screen);
        assertTrue(screen, screen.contains("花田村"));
        // The ranking must come from the total-rank request, not from data already on the screen.
        assertNotNull(s.last("/researchCommunityBranch/branchGroupTotalRank"));
        // ranked by the members' scores: the list's first row by the total, the bar below (Wu's own village) by the month
        assertTrue(screen, screen.contains("花田村 | 500") && screen.contains("花田村 | 80"));
        // each ranked village reads its own level after LV
        assertTrue(screen, screen.contains("花田村 | 500 | LV3") && screen.contains("青山村 | 400 | LV1"));
    }

    @Test
    public void j26_joinAsMemberOrBeSentToMembership() throws Exception {
        // First case: a member taps join, and a join request for the row's id rcb1 goes out.
        StubServer s = start("1001", true);
        VillageActivity v = openVillage(s);
        clickRow(v, "花田村");
        JoinBureauActivity join = next(v, JoinBureauActivity.class);
        LiveTest.waitFor(join, "村长：Wu");
        System.out.println("JoinBureauActivity: " + shows(join.getWindow().getDecorView()));
        // forgetTaps precedes each tap whose result is checked, as it does throughout these tests.
        forgetTaps();
        join.findViewById(R.id.tv_join).performClick();
        assertEquals("rcb1", LiveTest.waitForKey(s, "/researchCommunityBranch/joinBranch").params.get("rcbId"));
        LiveTest.waitToast("申请已提交，请等待村长审核");

        // not a member: the membership offer instead of a request
        s = start("1001", false);
        v = openVillage(s);
        clickRow(v, "花田村");
        join = next(v, JoinBureauActivity.class);
        LiveTest.waitFor(join, "村长：Wu");
        forgetTaps();
        join.findViewById(R.id.tv_join).performClick();
        idle(1000);
        // No join request is recorded: the tap opens the membership offer instead.
        assertNull(s.last("/researchCommunityBranch/joinBranch"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        String offered = shows(offer.getWindow().getDecorView());
        assertTrue(offered, offered.contains("购买会员后即可加入村落") && offered.contains("暂不需要 | 购买会员"));
        // The close icon must be drawn inside the screen's bounds, not merely exist.
        assertOnScreen(offer.findViewById(R.id.iv_close));
        // the window is transparent: a view behind the words draws their background
        View behind = offer.findViewById(R.id.tv_content);
        while (behind != offer.getWindow().getDecorView() && behind.getBackground() == null) {
            behind = (View) behind.getParent();
        }
        assertTrue("a background behind the offer's words", behind != offer.getWindow().getDecorView());
        // tv_right is the buy button; it starts StudyCardPurchase from the join screen with a
        // commanderNo extra.
        offer.findViewById(R.id.tv_right).performClick();
        Intent buy = shadowOf(join).getNextStartedActivity();
        assertEquals(StudyCardPurchase.class.getName(), buy.getComponent().getClassName());
        assertEquals("U1002", buy.getStringExtra("commanderNo"));

        // an enterprise village shows its tip
        s = start("1001", true);
        // Sets type 1 on the first village in the route's array before the list loads, which makes
        // it an enterprise village for the join check.
        s.routes.get("liveVillages").getAsJsonArray().get(0).getAsJsonObject().addProperty("type", 1);
        v = openVillage(s);
        clickRow(v, "花田村");
        join = next(v, JoinBureauActivity.class);
        LiveTest.waitFor(join, "村长：Wu");
        forgetTaps();
        join.findViewById(R.id.tv_join).performClick();
        idle(1000);
        assertNull(s.last("/researchCommunityBranch/joinBranch"));
        // The enterprise check also stops the join request and shows its own toast.
        assertEquals("企业村落仅限本企业员工加入", toast());
    }

    @Test
    public void j27_createVillageChecksEachFieldThenCreates() throws Exception {
        StubServer s = start("1001", true);
        // Login info carrying a mobile number is set before the creation screen is built.
        UserDao.setLoginUserInfo(new Gson().fromJson("{\"mobile\":\"13800000001\"}", UserModel.class));
        // opened as the mall's jump type 15 opens it
        CreateBureauActivity intro = Robolectric.buildActivity(CreateBureauActivity.class).setup().get();
        LiveTest.waitForKey(s, "/researchCommunityBranch/getUserResearchCommunityBranchExplain");
        idle(1000);
        // The intro screen must show the fee text from the explain request awaited just above.
        assertTrue(shows(intro.getWindow().getDecorView()).contains("村长费用 3000 学分"));
        intro.findViewById(R.id.tv_create).performClick();
        ConfirmCreateBureauActivity form = next(intro, ConfirmCreateBureauActivity.class);
        idle(500);
        View create = form.findViewById(R.id.tv_create);
        forgetTaps();
        // With every field empty, the first check (name) answers; each later tap fills one more
        // field and gets the next toast in order: badge, real name, ID card.
        create.performClick();
        assertEquals("村落名称不能为空", toast());
        ((EditText) form.findViewById(R.id.et_name)).setText("桃源村");
        idle(600);
        forgetTaps();
        create.performClick();
        assertEquals("请选择村落标志", toast());
        RecyclerView badges = form.findViewById(R.id.recyclerView);
        View badge = badges.getChildAt(1);
        // getLeft and getTop are relative to the RecyclerView, so the centre point is already in
        // the coordinates dispatchTouchEvent on badges expects; a real touch goes through the
        // list's own item handling.
        tap(badges, badge.getLeft() + badge.getWidth() / 2f, badge.getTop() + badge.getHeight() / 2f);
        idle(600);
        forgetTaps();
        create.performClick();
        assertEquals("真实姓名不能为空", toast());
        ((EditText) form.findViewById(R.id.et_truename)).setText("林小花");
        idle(600);
        forgetTaps();
        create.performClick();
        assertEquals("身份证号码不能为空", toast());
        // While one field is still empty, no create request has been sent.
        assertNull(s.last("/researchCommunityBranch/createResearchCommunityBranch"));
        ((EditText) form.findViewById(R.id.et_card_num)).setText("110101199001011234");
        idle(600);
        forgetTaps();
        create.performClick();
        StubServer.Req r = LiveTest.waitForKey(s, "/researchCommunityBranch/createResearchCommunityBranch");
        assertEquals("桃源村", r.params.get("name"));
        assertEquals("badge2.png", r.params.get("bedge"));
        assertEquals("林小花", r.params.get("userName"));
        LiveTest.waitToast("村落已创建，支付村长费用后生效");
        // A successful create closes the form after its toast.
        assertTrue(form.isFinishing());
        // the fee is not paid, so the new village is not ranked
        assertTrue(s.handlers.get("/researchCommunityBranch/branchGroupTotalRank").handle(s, r).toString().indexOf("桃源村") < 0);
    }

    @Test
    public void j28_commanderAnswersRequestsAndMemberLeaves() throws Exception {
        StubServer s = start("1002", true);
        VillageActivity v = openVillage(s);
        TabLayout tabs = v.findViewById(R.id.toolbar_tab);
        // Tab 1 is the user's own village; its pending-applicant count shows in tv_wait_cun.
        tabs.getTabAt(1).select();
        LiveTest.waitFor(v, "待入村 2人");
        View mine = v.findViewById(R.id.tv_wait_cun);
        System.out.println("MyBureauFragment: " + shows(v.getWindow().getDecorView()));
        // the members by their score of the month, the highest first
        LiveTest.waitFor(v, "Zhou");
        String ranks = shows(v.getWindow().getDecorView());
        // The lower-ranked entry may be off screen; when it is shown, it must come after the
        // higher one.
        assertTrue(ranks, ranks.contains("Zhou | 50") && (!ranks.contains("Wu | 30") || ranks.indexOf("Zhou | 50") < ranks.indexOf("Wu | 30")));
        // 总排行: by their score in all, Wu first
        v.findViewById(R.id.rb_total).performClick();
        LiveTest.waitFor(v, "300");
        ranks = shows(v.getWindow().getDecorView());
        assertTrue(ranks, ranks.contains("Wu | 300") && ranks.indexOf("Wu | 300") < ranks.indexOf("Zhou | 200"));
        assertEquals("待入村 2人", ((TextView) mine).getText().toString());
        // Tapping the pending count opens the apply list for branch rcb1.
        mine.performClick();
        ApplyListActivity applies = next(v, ApplyListActivity.class);
        assertEquals("rcb1", LiveTest.waitForKey(s, "/researchCommunityBranch/joinApplyList").params.get("branchId"));
        LiveTest.waitFor(applies, "Zhao");
        RecyclerView list = applies.findViewById(R.id.recyclerView);
        // firstRow skips header rows by finding the first holder with an accept button; the
        // accepted applicant (joinId 11) leaves the list.
        list.findViewHolderForAdapterPosition(firstRow(list)).itemView.findViewById(R.id.btn_ok).performClick();
        assertEquals("11", LiveTest.waitForKey(s, "/researchCommunityBranch/joinAllow").params.get("joinId"));
        LiveTest.waitToast("加入成功");
        // The first data row is now the second applicant, so the same lookup reaches joinId 12.
        list.findViewHolderForAdapterPosition(firstRow(list)).itemView.findViewById(R.id.btn_no).performClick();
        assertEquals("12", LiveTest.waitForKey(s, "/researchCommunityBranch/joinDeny").params.get("joinId"));
        LiveTest.waitToast("已拒绝");
        LiveTest.waitFor(applies, "暂无申请");

        // the one let in leaves again through the exit dialog
        signIn(s, "1004", "U1004");
        v = openVillage(s);
        ((TabLayout) v.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        LiveTest.waitFor(v, "退出村落");
        // For a plain member tv_renew holds the exit action; in the commander test the same view
        // starts an upgrade.
        TextView action = v.findViewById(R.id.tv_renew);
        assertEquals("退出村落", action.getText().toString());
        forgetTaps();
        action.performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(shows(exit.getWindow().getDecorView()).contains("确定要退出该村落吗？ | 取消 | 确认退出"));
        // tv_right is the confirm button; the quit request is awaited and the village screen then
        // finishes.
        exit.findViewById(R.id.tv_right).performClick();
        LiveTest.waitForKey(s, "/researchCommunityBranch/quitBranch");
        idle(500);
        assertTrue(v.isFinishing());
    }

    @Test
    public void j28_commanderPublishesNoticeOnceThenUpgrades() throws Exception {
        StubServer s = start("1002", true);
        // Edits the first village's JSON before the screen loads, enabling notice edits and
        // setting the cue the server gives for a notice under review.
        com.google.gson.JsonObject rcb1 = s.routes.get("liveVillages").getAsJsonArray().get(0).getAsJsonObject();
        rcb1.addProperty("canModifyNotice", true);
        rcb1.addProperty("secondCue", "公告审核中，暂不能修改");
        VillageActivity v = openVillage(s);
        ((TabLayout) v.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        LiveTest.waitFor(v, "村落升级");
        View edit = v.findViewById(R.id.tv_edit);
        // The first tap on tv_edit opens the notice for editing with its current text; the second
        // tap sends the new text.
        edit.performClick();
        EditText notice = v.findViewById(R.id.et_notify);
        assertEquals("每周六一起赏花", notice.getText().toString());
        notice.setText("周日也来");
        edit.performClick();
        assertEquals("周日也来", LiveTest.waitForKey(s, "/researchCommunityBranch/publishResearchCommunityBranchNotice").params.get("content"));
        LiveTest.waitToast("公告已提交审核");
        // a notice under review can't be edited again: the server's cue, nothing sent
        edit.performClick();
        idle(500);
        assertEquals("公告审核中，暂不能修改", toast());
        // The server records requests on its own threads, so the list is read under its lock;
        // exactly one notice request proves the third tap sent nothing.
        synchronized (s.requests) {
            assertEquals(1, s.requests.stream().filter(r -> r.key.endsWith("Notice")).count());
        }

        forgetTaps();
        // For the commander, tv_renew starts an upgrade; its confirm dialog shows the 500 cost and
        // confirm_text sends the upgrade.
        v.findViewById(R.id.tv_renew).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getWindow().getDecorView()).contains("500"));
        confirm.findViewById(R.id.confirm_text).performClick();
        LiveTest.waitForKey(s, "/researchCommunityBranch/upgrade");
        // After the upgrade the level shown rises to LV4.
        LiveTest.waitFor(v, "LV4");
    }

    @Test
    public void j28_commanderCreatingAgainIsSentToHisVillage() throws Exception {
        // 1002 already leads rcb1, so a filled create form is checked against the user's identity
        // instead of creating.
        StubServer s = start("1002", true);
        UserDao.setLoginUserInfo(new Gson().fromJson("{\"mobile\":\"13800000002\"}", UserModel.class));
        CreateBureauActivity intro = Robolectric.buildActivity(CreateBureauActivity.class).setup().get();
        LiveTest.waitForKey(s, "/researchCommunityBranch/getUserResearchCommunityBranchExplain");
        idle(1000);
        intro.findViewById(R.id.tv_create).performClick();
        ConfirmCreateBureauActivity form = next(intro, ConfirmCreateBureauActivity.class);
        idle(500);
        ((EditText) form.findViewById(R.id.et_name)).setText("桃源村");
        RecyclerView badges = form.findViewById(R.id.recyclerView);
        View badge = badges.getChildAt(0);
        tap(badges, badge.getLeft() + badge.getWidth() / 2f, badge.getTop() + badge.getHeight() / 2f);
        ((EditText) form.findViewById(R.id.et_truename)).setText("吴村长");
        ((EditText) form.findViewById(R.id.et_card_num)).setText("110101199001011234");
        idle(600);
        forgetTaps();
        form.findViewById(R.id.tv_create).performClick();
        // The identity request replaces the create request and leads to MyBureauListActivity.
        LiveTest.waitForKey(s, "/researchCommunityBranch/getUserResearchCommunityBranchIdentity");
        idle(1000);
        MyBureauListActivity mine = next(form, MyBureauListActivity.class);
        assertNull(s.last("/researchCommunityBranch/createResearchCommunityBranch"));
        LiveTest.waitFor(mine, "村长：Wu");
        System.out.println("MyBureauListActivity: " + shows(mine.getWindow().getDecorView()));
        assertEquals("the village card and its members start at the list's top", 0, mine.findViewById(R.id.recyclerView).getTop());

        // inviting needs a bound revenue account: the offer to bind one
        forgetTaps();
        // The right-hand image requests share info for rcb1; with no bound revenue account, the
        // dialog offers binding instead.
        mine.getRightImg().performClick();
        assertEquals("rcb1", LiveTest.waitForKey(s, "/researchCommunityBranch/getResearchCommunityBranchShareInfo").params.get("rcbId"));
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind).performClick();
        Intent bind = shadowOf(mine).getNextStartedActivity();
        assertEquals(BindRevenueAccountActivity.class.getName(), bind.getComponent().getClassName());
        // The default passed is true, so reading false proves the extra was explicitly set to
        // false.
        assertEquals(false, bind.getBooleanExtra("bind", true));
    }

    /** The adapter position of the first data row (after the list's own header rows). */
    static int firstRow(RecyclerView list) {
        return firstRowOf(list, R.id.btn_ok);
    }

    /**
     * Only holders already laid out are checked, since findViewHolderForAdapterPosition gives null
     * for unbound positions. Returns -1 when no row has the view, and
     * findViewHolderForAdapterPosition(-1) then gives null.
     */
    static int firstRowOf(RecyclerView list, int viewId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && h.itemView.findViewById(viewId) != null) {
                return i;
            }
        }
        return -1;
    }

    static void tap(View v, float x, float y) {
        // Both events share the down time t and the up arrives 50 ms later, a short press that the
        // view reads as a click at (x, y) in its own coordinates.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
