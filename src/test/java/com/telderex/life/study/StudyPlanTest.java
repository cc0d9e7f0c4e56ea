/*
 * Exercises the "my study" screens reached from the study tab, plus several activities built
 * directly, on a tall 360x2000dp screen so that long lists lay out fully. Tests use the base
 * class's server `s`: they edit its routes before opening a screen and then check its recorded
 * requests. plans() adds user 1001 to the studyMembers route and walks to the custom-plan screen.
 * tapMenu() sends a raw down/up touch to the centre of a horizontal-menu child, and check() climbs
 * from a plan's name to its row's check box. Tests that rely on a menu position reuse tapMenu, so
 * the positions 0, 1 and 2 must stay in step with the menu's order.
 */
package com.telderex.life.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.telderex.life.R;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.CertificateActivity;
import com.telderex.life.ui.home.activity.CustomStudyPlanActivity;
import com.telderex.life.ui.home.activity.HomeworkDetailActivity;
import com.telderex.life.ui.home.activity.MyHomeworkActivity;
import com.telderex.life.ui.home.activity.MyStudyCardActivity;
import com.telderex.life.ui.home.activity.MySuccessActivity;
import com.telderex.life.ui.home.activity.PurchaseEquityActivity;
import com.telderex.life.ui.home.activity.SearchMyActivity;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.ui.home.activity.StudyReclassifyActivity;
import com.telderex.life.ui.home.activity.StudyTeacherActivity;
import com.telderex.life.ui.home.activity.VedioDetailActivity;
import com.telderex.life.ui.home.activity.VideoPurchaseActivity;
import com.telderex.life.ui.home.activity.VideoRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.StubServer;

/** J19 card rights, J21 watch history, J22 study plans, J23 my homework, J24 medals: from "my study" (the study tab's plan entry); and the study screens nothing opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StudyPlanTest extends StudyTestBase {

    /**
     * Adds 1001 to studyMembers before myStudy() opens, so the custom-plan screen is expected to
     * get the extra vip=true. The method returns only once the 婚礼花艺计划 row exists, and it throws on
     * any step that fails.
     */
    CustomStudyPlanActivity plans() throws Exception {
        s.routes.get("studyMembers").getAsJsonArray().add(new JsonPrimitive("1001"));
        SearchMyActivity my = myStudy();
        // The "no plans yet" text must show before the custom-plan entry is tapped.
        until("no plans yet", () -> shows(my.getWindow().getDecorView()).contains("暂无学习计划"));
        my.findViewById(R.id.tv_custom_plan).performClick();
        CustomStudyPlanActivity c = next(my, CustomStudyPlanActivity.class);
        assertTrue(c.getIntent().getBooleanExtra("vip", false));
        until(() -> find(c.getWindow().getDecorView(), "婚礼花艺计划") != null);
        return c;
    }

    /** Taps the item at the position of the horizontal menu (it listens to touches). */
    static void tapMenu(SearchMyActivity my, int position) {
        RecyclerView menu = my.findViewById(R.id.recyclerView_h);
        View item = menu.getChildAt(position);
        // getLeft and getTop are relative to the RecyclerView, so these coordinates hit the child
        // when dispatched to `menu`. `position` is a child index, so it can only reach items that
        // are laid out.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // settle() runs before the caller's next() looks for the started activity.
        settle();
    }

    @Test
    public void j21_watchHistory() throws Exception {
        SearchMyActivity my = myStudy();
        // Menu position 0 opens the watch history.
        tapMenu(my, 0);
        VideoRecordActivity history = next(my, VideoRecordActivity.class);
        until(() -> find(history.getWindow().getDecorView(), "花束基础") != null);
        // The first history page is requested with pageIndex 0, and tapping 花束基础 passes the video
        // id 201.
        assertEquals("0", s.last("/researchCommunity/userVideoPlayLogs").params.get("pageIndex"));
        clickItem(history.getWindow().getDecorView(), "花束基础");
        assertEquals("201", next(history, VedioDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void j24_wearMedal() throws Exception {
        SearchMyActivity my = myStudy();
        // Menu position 2 opens the medals.
        tapMenu(my, 2);
        MySuccessActivity medals = next(my, MySuccessActivity.class);
        until(() -> find(medals.getWindow().getDecorView(), "初学者") != null);
        clickItem(medals.getWindow().getDecorView(), "初学者");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(shows(d.getWindow().getDecorView()).contains("完成第一课"));
        d.getWindow().getDecorView().findViewById(R.id.tv_right).performClick();
        // The condition holds once a second /medal/getMyMedal has been recorded, that is, once the
        // medal list has reloaded after wearing. `s.requests` is locked while it is streamed, so
        // the count is taken with the list held.
        until(() -> {
            synchronized (s.requests) {
                return s.requests.stream().filter(r -> r.key.equals("/medal/getMyMedal")).count() > 1;
            }
        });
        // The worn medal is sent as medalId 11, followed by a success toast.
        assertEquals("11", s.last("/medal/enable").params.get("medalId"));
        assertEquals("使用成功", toast());

        // a medal not yet earned leads to the plan that earns it
        clickItem(medals.getWindow().getDecorView(), "花艺达人");
        // The unearned medal's dialog offers 查看计划 instead, and its right button starts the plan
        // with id p2.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("查看计划"));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_right).performClick();
        Intent plan = shadowOf(medals).getNextStartedActivity();
        assertEquals("p2", plan.getStringExtra("id"));
    }

    /** The check box of the row that shows the plan name. */
    static View check(View root, String name) {
        // `name` must be shown and must sit inside a row whose ancestor chain holds an iv_check
        // view. The loop walks up parents until one contains iv_check, then returns that check
        // box.
        View v = find(root, name);
        while (v.findViewById(R.id.iv_check) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.iv_check);
    }

    @Test
    public void j22_customisePlans() throws Exception {
        CustomStudyPlanActivity c = plans();
        View root = c.getWindow().getDecorView();
        // The first tap on tv_custom opens editing and the second submits. Between them two rows
        // have their ticks flipped.
        c.findViewById(R.id.tv_custom).performClick();
        check(root, "婚礼花艺计划").performClick();
        check(root, "花艺入门计划").performClick();
        c.findViewById(R.id.tv_custom).performClick();
        // Submitting closes the screen.
        until(c::isFinishing);
        StubServer.Req r = s.last("/learning/customizeLearningPlan");
        // The request carries p2 as newly customized and p1 as canceled, one id for each flipped
        // tick.
        assertEquals("p2", r.params.get("customized"));
        assertEquals("p1", r.params.get("canceled"));
        assertEquals("定制成功", toast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void j22_atMost99Plans() throws Exception {
        // Builds plans p0 to p99. Only p0 (婚礼花艺计划) is not customized, so 99 are already chosen and
        // ticking p0 would make 100. The route is replaced before plans() opens the screen, and
        // the shorter 640dp screen makes the list longer than the window.
        JsonArray all = new JsonArray();
        for (int i = 0; i <= 99; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", "p" + i);
            p.addProperty("captionChs", i == 0 ? "婚礼花艺计划" : "计划" + i);
            p.addProperty("customized", i > 0);
            all.add(p);
        }
        s.routes.put("/learning/getAllLearningPlan", all);
        CustomStudyPlanActivity c = plans();
        // with a hundred plans listed, 定制学习计划 still lies on the phone's screen below them
        assertOnScreen(c.findViewById(R.id.tv_custom));
        // With 99 plans chosen, ticking one more is refused with the toast, and submitting then
        // sends no customize request.
        c.findViewById(R.id.tv_custom).performClick();
        check(c.getWindow().getDecorView(), "婚礼花艺计划").performClick();
        assertEquals("您最多能定制99个学习计划", toast());
        c.findViewById(R.id.tv_custom).performClick();
        settle();
        assertNull(s.last("/learning/customizeLearningPlan"));
    }

    @Test
    public void j19_cardRights() throws Exception {
        SearchMyActivity my = myStudy();
        // The rights screen lists 全部课程免费看 and states the one-year validity.
        my.findViewById(R.id.tv_purchase_equity).performClick();
        PurchaseEquityActivity rights = next(my, PurchaseEquityActivity.class);
        until(() -> find(rights.getWindow().getDecorView(), "全部课程免费看") != null);
        assertTrue(shows(rights.getWindow().getDecorView()).contains("购买后一年有效"));
    }

    /** My homework → its detail: liked once (a second tap sends nothing), then shared. */
    @Test
    public void j23_myHomeworkLikeAndShare() throws Exception {
        SearchMyActivity my = myStudy();
        tapMenu(my, 1);
        MyHomeworkActivity list = next(my, MyHomeworkActivity.class);
        until(() -> find(list.getWindow().getDecorView(), "我的婚礼手捧花") != null);
        // The first homework page is requested with index 0, and the detail loads assignment 32.
        assertEquals("0", s.last("/learning/getMyAssignmentList").params.get("index"));
        clickItem(list.getWindow().getDecorView(), "我的婚礼手捧花");
        HomeworkDetailActivity d = next(list, HomeworkDetailActivity.class);
        until(() -> find(d.getWindow().getDecorView(), "婚礼花艺") != null);
        assertEquals("32", s.last("/learning/getAssignmentDetail").params.get("assignmentId"));

        // The like raises the count to 1 and sends assignmentId 32. Requests are cleared
        // afterwards, so any like sent by the second tap would show up in `s.last`.
        d.findViewById(R.id.iv_praise).performClick();
        until(() -> "1".equals(((TextView) d.findViewById(R.id.tv_number)).getText().toString()));
        assertEquals("32", s.last("/learning/doAssignmentLike").params.get("assignmentId"));
        s.requests.clear();
        d.findViewById(R.id.iv_praise).performClick();
        settle();
        assertNull(s.last("/learning/doAssignmentLike"));

        // The right image fetches share data for assignment 32 before the share dialog appears.
        // The WeChat button then answers with the install-prompt toast.
        d.getRightImg().performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("32", s.last("/learning/getAssignmentShare").params.get("assignmentId"));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.imgbtn_share_weixin).performClick();
        assertEquals("请安装手机微信后分享", toast());

        // the like is kept: the detail opened again counts it
        clickItem(list.getWindow().getDecorView(), "我的婚礼手捧花");
        // The reopened detail loads its count from the server again and shows the earlier like.
        HomeworkDetailActivity again = next(list, HomeworkDetailActivity.class);
        until(() -> "1".equals(((TextView) again.findViewById(R.id.tv_number)).getText().toString()));
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_number)).getText().toString());
    }

    /** Screens nothing in the app opens (purchases, teachers, certificate, my card), started as a host would. */
    @Test
    public void j14_j19_j21_j24_screensNothingOpens() throws Exception {
        // signIn sets user 1001 directly, and each screen below is built without any navigation.
        signIn(s, "1001", "U1001");
        VideoPurchaseActivity bought = Robolectric.buildActivity(VideoPurchaseActivity.class).setup().get();
        until(() -> find(bought.getWindow().getDecorView(), "婚礼花艺") != null);
        // Bought courses are requested from pageIndex 0, and the row shows its expiry line.
        assertEquals("0", s.last("/researchCommunity/userVideoBuyLogs").params.get("pageIndex"));
        assertTrue(shows(bought.getWindow().getDecorView()).contains("有效期至2027- 03- 01"));
        clickItem(bought.getWindow().getDecorView(), "婚礼花艺");
        // Tapping the bought course starts VedioDetailActivity with id 202.
        Intent course = shadowOf(bought).getNextStartedActivity();
        assertEquals(VedioDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("202", course.getStringExtra("id"));

        StudyTeacherActivity teachers = Robolectric.buildActivity(StudyTeacherActivity.class).setup().get();
        until(() -> find(teachers.getWindow().getDecorView(), "王老师") != null);
        clickItem(teachers.getWindow().getDecorView(), "王老师");
        // Tapping the teacher starts StudyReclassifyActivity with typeId 7.
        Intent t = shadowOf(teachers).getNextStartedActivity();
        assertEquals(StudyReclassifyActivity.class.getName(), t.getComponent().getClassName());
        assertEquals("7", t.getStringExtra("typeId"));

        CertificateActivity cert = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        WebView web = cert.findViewById(R.id.webView);
        // The certificate URL comes from /rcCertificate/getCertificateLink, called with customerId
        // 1001. The page also gets a JavaScript interface named "Android".
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("1001", s.last("/rcCertificate/getCertificateLink").params.get("customerId"));
        assertEquals("http://h5.example/cert/1001", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
        // a missing image leaves the loaded page shown
        shadowOf(web).getWebViewClient().onReceivedError(web, subresource("http://h5.example/cert/logo.png"), null);
        assertEquals(View.VISIBLE, web.getVisibility());
        // the page's file chooser answers with nothing picked
        ReflectionHelpers.callInstanceMethod(cert, "onActivityResult", ClassParameter.from(int.class, 2),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent()));
        assertEquals("获取数据为空", toast());
        // a refused camera permission opens no camera
        shadowOf(cert).clearNextStartedActivities();
        cert.onRequestPermissionsResult(3, new String[]{android.Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(cert).getNextStartedActivity());

        // another user's card shows that user
        signIn(s, "1002", "U1002");
        // After signIn as 1002, the card screen shows that user's name Wu along with the card's
        // rights.
        MyStudyCardActivity card = Robolectric.buildActivity(MyStudyCardActivity.class).setup().get();
        until(() -> find(card.getWindow().getDecorView(), "全部课程免费看") != null);
        String shown = shows(card.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Wu") && shown.contains("学习卡") && shown.contains("购买后一年有效"));
        // The card's purchase icon starts StudyCardPurchase.
        card.findViewById(R.id.iv_purchase).performClick();
        assertEquals(StudyCardPurchase.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }
}
