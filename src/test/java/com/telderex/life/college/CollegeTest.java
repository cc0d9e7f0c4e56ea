/*
 * Drives the college and welfare screens end to end under Robolectric on a tall 360dp by 2000dp
 * screen. Each test first calls server() to reset the seed data, then clicks and taps through real
 * activities. It checks what the server received through s.last(path).params and what the user
 * sees through shows(), toast() and the intents that were started. Some tests change the JSON in
 * s.routes before acting, such as the user 1001 record, to get another server answer. Helpers such
 * as openDetail, chooseSpec, payShows, myActivities, scan and organiser are shared by several
 * tests and repeat the same tap sequences.
 */
package com.telderex.life.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telderex.life.R;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.ActivityDetailActivity;
import com.telderex.life.ui.home.activity.ActivitySearchActivity;
import com.telderex.life.ui.home.activity.CollegeMoreActivity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.life.model.UserDao;
import com.telderex.life.app.AppConfig;
import com.telderex.life.ui.activity.QrResultActivity;
import com.telderex.life.ui.activity.BuySucceedActivity;
import com.telderex.life.ui.activity.ApplyCardActivity;
import com.telderex.life.ui.activity.CourseListActivity;
import com.telderex.life.ui.activity.NoDiscernActivity;
import com.telderex.life.bean.WriteOffCode;
import com.google.gson.Gson;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.telderex.life.ui.home.activity.ActivityAppraiseActivity;
import com.telderex.life.ui.home.activity.WelfareActivity;
import com.telderex.life.ui.home.activity.WelfareSearchActivity;
import com.telderex.life.ui.personal.activity.MyActivityActivity;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.RealNameActivity;
import com.telderex.life.ui.home.activity.ActSpecificationActivity;
import com.telderex.life.ui.home.activity.UserAppraiseActivity;
import com.telderex.life.ui.home.activity.UserGradeActivity;
import com.telderex.life.ui.im.ChatActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

/** J35-J41: training activities, sign-up and pay, chat, my activities, evaluations, organiser tools, welfare. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CollegeTest extends CollegeSupport {

    @Test
    public void j35_browseAndSearchActivities() throws Exception {
        // Resetting here means route edits made by an earlier test do not leak into this one.
        StubServer s = server();
        MainActivity main = mainOnTab(2);
        View college = main.findViewById(R.id.recyclerView);
        assertTrue(shows(college).contains("花艺入门研修"));
        // The college list shows the seeded activity title and the more link with its count of 2.
        assertTrue(shows(college).contains("查看更多（2）"));

        main.findViewById(R.id.more).performClick();
        CollegeMoreActivity more = next(main, CollegeMoreActivity.class);
        settle();
        // The group's more link sends category h2, and the list it opens leaves out activities of
        // other groups.
        assertEquals("h2", s.last("/train/more").params.get("category"));
        assertTrue(shows(more.findViewById(R.id.recyclerView)).contains("花束包装"));
        assertFalse("only this group's activities", shows(more.findViewById(R.id.recyclerView)).contains("花艺入门研修"));

        main.findViewById(R.id.iv_search).performClick();
        ActivitySearchActivity search = next(main, ActivitySearchActivity.class);
        settle();
        EditText box = search.findViewById(R.id.clearEditText);
        // Cleared so that the assertNull below proves the blank search sent nothing, rather than
        // finding no earlier search.
        s.requests.clear();
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("请输入搜索关键字", toast());
        assertNull(s.last("/train/search"));

        box.setText("花束");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // No city has been picked in this test, and the search is still sent with city 全国.
        assertEquals("全国", s.last("/train/search").params.get("city"));
        RecyclerView list = search.findViewById(R.id.recyclerView);
        assertTrue(shows(list).contains("花束包装"));
        tap(list, "花束包装");
        ActivityDetailActivity detail = next(search, ActivityDetailActivity.class);
        // Tapping the found row opens the detail screen for activity t3.
        assertEquals("t3", detail.getIntent().getStringExtra("actId"));
    }

    /** Opens the first activity of the college tab, as a person taps its card. */
    static ActivityDetailActivity openDetail(MainActivity main, String title) {
        tap(main.findViewById(R.id.recyclerView), title);
        ActivityDetailActivity detail = next(main, ActivityDetailActivity.class);
        settle();
        return detail;
    }

    @Test
    public void j36_signUpAndPayStaysUnpaid() throws Exception {
        StubServer s = server();
        MainActivity main = mainOnTab(2);
        ActivityDetailActivity detail = openDetail(main, "花艺入门研修");
        assertEquals("t1", s.last("/train/detail").params.get("id"));
        detail.findViewById(R.id.buy_btn_tv).performClick();
        // While signed out, buying opens log-in instead of the spec sheet.
        next(detail, LoginAndRegisterActivity.class);

        signInLin(s);
        // Lin has given her real name
        s.routes.get("/ucenter/customerInfo/yjs").getAsJsonObject().getAsJsonObject("1001").addProperty("requireCreditVerified", false);
        pause();
        detail.findViewById(R.id.buy_btn_tv).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(detail).getNextStartedActivityForResult();
        ActSpecificationActivity spec = Robolectric.buildActivity(ActSpecificationActivity.class, choose.intent).setup().get();
        View sheet = spec.getWindow().getDecorView();
        // The sheet enforces an order: OK with nothing chosen asks for a session, and choosing the
        // material before a session asks for the session first.
        spec.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择场次", toast());
        tap(sheet, "含花材");
        assertEquals("请先选择场次", toast());
        tap(sheet, "上午场");
        tap(sheet, "含花材");
        // The price is shown only after both the morning session and the flowers are chosen.
        assertEquals("¥350", ((TextView) spec.findViewById(R.id.tv_sale_price)).getText().toString());
        pause();
        spec.findViewById(R.id.tv_ok).performClick();
        assertTrue(spec.isFinishing());
        // Hands the sheet's result intent back to the detail screen, because Robolectric does not
        // deliver results between activities it built on its own.
        shadowOf(detail).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(spec).getResultIntent());
        settle();
        // The confirm request carries both choices, session s1 and material m1, and says this is
        // not a group buy.
        Map<String, String> sent = s.last("/train/confirmApply").params;
        assertEquals("s1", sent.get("specOneId"));
        assertEquals("m1", sent.get("specTwoId"));
        assertEquals("false", sent.get("isGroup"));

        // The pay sheet is a PopupWindow, not an activity, so it is read from the application's
        // latest popup.
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        assertTrue(payShows(pay).contains("¥350"));
        // Clears earlier starts so the assertNull below only sees what the failed payment might
        // have started.
        shadowOf(detail).clearNextStartedActivities();
        pause();
        pay.getContentView().findViewById(R.id.btn_pay).performClick();
        settle();
        assertEquals("s1", s.last("/train/applyByAlipay").params.get("specOneId"));
        // The payment ends in the 支付失败 toast here, and no verification card is opened.
        assertEquals("支付失败", toast());
        assertNull("no verification card while unpaid", shadowOf(detail).getNextStartedActivity());

        // a group buy costs the group price of the session plus the flowers
        pay.dismiss();
        // The group path goes through the notice dialog; the same session and flowers then cost
        // ¥300 instead of ¥350.
        chooseSpec(detail, "groupbuy_btn_tv");
        assertEquals("true", s.last("/train/confirmApply").params.get("isGroup"));
        assertTrue(payShows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).contains("¥300"));
    }

    /** The pay popup's text (its price sits in the list header, there once laid out). */
    static String payShows(PopupWindow pay) {
        View v = pay.getContentView();
        // Lays the content out at an exact 1080 px width and at most 1920 px height, then places
        // it at its measured height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return shows(v);
    }

    /** Buys (buy_btn_tv) or group-buys the first session with flowers, through the spec sheet. */
    static void chooseSpec(ActivityDetailActivity detail, String button) throws Exception {
        pause();
        // The button is looked up by its resource name, so callers pass "buy_btn_tv" or
        // "groupbuy_btn_tv".
        detail.findViewById(detail.getResources().getIdentifier(button, "id", detail.getPackageName())).performClick();
        // Group buttons first show a notice, which must be accepted with 好的 before the spec sheet
        // is started.
        if (button.startsWith("group")) {
            Dialog notice = ShadowDialog.getLatestDialog();
            tap(notice.getWindow().getDecorView(), "好的");
        }
        // Every call makes the same choice: the morning session, then the option with flowers.
        ShadowActivity.IntentForResult choose = shadowOf(detail).getNextStartedActivityForResult();
        ActSpecificationActivity spec = Robolectric.buildActivity(ActSpecificationActivity.class, choose.intent).setup().get();
        tap(spec.getWindow().getDecorView(), "上午场");
        tap(spec.getWindow().getDecorView(), "含花材");
        pause();
        spec.findViewById(R.id.tv_ok).performClick();
        shadowOf(detail).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(spec).getResultIntent());
        settle();
    }

    @Test
    public void j36_confirmRefusedForLowCreditOrNoRealName() throws Exception {
        StubServer s = server();
        signInLin(s);
        MainActivity main = mainOnTab(2);
        ActivityDetailActivity detail = openDetail(main, "花艺入门研修");
        // Lin has not given her real name yet
        chooseSpec(detail, "groupbuy_btn_tv");
        // Without a real name, confirming sends her to RealNameActivity with a toast instead of
        // the pay sheet.
        assertEquals(RealNameActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先实名认证", toast());

        // real name given, but her credit score is below what welfare needs
        JsonObject me = s.routes.get("/ucenter/customerInfo/yjs").getAsJsonObject().getAsJsonObject("1001");
        me.addProperty("requireCreditVerified", false);
        // A credit of 5 is too low, so the confirm ends in a dialog whose three texts shows()
        // joins with " | ".
        me.addProperty("userCredit", 5);
        chooseSpec(detail, "buy_btn_tv");
        Dialog credit = ShadowDialog.getLatestDialog();
        assertTrue(credit.isShowing());
        assertTrue(shows(credit.getWindow().getDecorView()).contains("信用分不足，无法报名 | 查看信用分 | 我知道了"));
    }

    @Test
    public void j37_askTheOrganiserByChat() throws Exception {
        StubServer s = server();
        signInLin(s);
        MainActivity main = mainOnTab(2);
        ActivityDetailActivity detail = openDetail(main, "花艺入门研修");
        detail.findViewById(R.id.zixun_ll).performClick();
        settle();
        // Before chatting, the screen asks about a chat block with the organiser, secondUser 2001;
        // the chat then opens for userId u2001.
        assertEquals("2001", s.last("/customer/getUserGagInfo").params.get("secondUser"));
        ChatActivity chat = next(detail, ChatActivity.class);
        assertEquals("u2001", chat.getIntent().getStringExtra("userId"));
        ((EditText) chat.findViewById(R.id.et_content)).setText("请问要带工具吗");
        chat.findViewById(R.id.tv_send).performClick();
        settle();
        assertTrue(shows(chat.findViewById(R.id.lv_chat)).contains("请问要带工具吗"));

        // the organiser of this one is the user: no chat with oneself, nothing asked
        s.requests.clear();
        detail = Robolectric.buildActivity(ActivityDetailActivity.class, new Intent().putExtra("actId", "t3")).setup().get();
        settle();
        pause();
        detail.findViewById(R.id.zixun_ll).performClick();
        assertEquals("不能和自己聊天", toast());
        assertNull(s.last("/customer/getUserGagInfo"));
    }

    @Test
    public void j39_readEvaluations() throws Exception {
        StubServer s = server();
        MainActivity main = mainOnTab(2);
        ActivityDetailActivity detail = openDetail(main, "花艺入门研修");
        pause();
        detail.findViewById(R.id.user_pj_rl).performClick();
        UserGradeActivity grade = next(detail, UserGradeActivity.class);
        settle();
        // Both evaluation screens query the activity that was opened, t1.
        assertEquals("t1", s.last("/train/goEvaluateScoreWithLookup").params.get("trainClassId"));
        assertTrue(shows(grade.getWindow().getDecorView()).contains("评价 2"));
        grade.findViewById(R.id.pj_count_tv).performClick();
        UserAppraiseActivity list = next(grade, UserAppraiseActivity.class);
        settle();
        assertEquals("t1", s.last("/train/getEvaluateList").params.get("trainClassId"));
        assertTrue(shows(list.getWindow().getDecorView()).contains("老师讲得很细"));

        // another activity: its own count and evaluations
        detail = Robolectric.buildActivity(ActivityDetailActivity.class, new Intent().putExtra("actId", "t2")).setup().get();
        settle();
        pause();
        detail.findViewById(R.id.user_pj_rl).performClick();
        grade = next(detail, UserGradeActivity.class);
        settle();
        assertTrue(shows(grade.getWindow().getDecorView()).contains("评价 1"));
        grade.findViewById(R.id.pj_count_tv).performClick();
        list = next(grade, UserAppraiseActivity.class);
        settle();
        String shown = shows(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("进阶技法很实用") && !shown.contains("老师讲得很细"));
    }

    @Test
    public void j41_useWelfare() throws Exception {
        StubServer s = server();
        signInLin(s);
        JsonObject me = s.routes.get("/ucenter/customerInfo/yjs").getAsJsonObject().getAsJsonObject("1001");
        MainActivity main = mainOnTab(4);
        // not real-named yet: the offer to verify
        main.findViewById(R.id.ll_petal).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        tap(verify.getWindow().getDecorView(), "立即开启");
        assertEquals(RealNameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        me.addProperty("requireCreditVerified", false);
        me.addProperty("userCredit", 5);
        main = mainOnTab(4);
        main.findViewById(R.id.ll_petal).performClick();
        assertEquals("您的信用分过低，无法使用福利", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        me.addProperty("userCredit", 88);
        main = mainOnTab(4);
        main.findViewById(R.id.ll_petal).performClick();
        WelfareActivity welfare = next(main, WelfareActivity.class);
        settle();
        View list = welfare.findViewById(R.id.recyclerView);
        assertTrue(shows(list).contains("花店九折券"));
        welfare.findViewById(R.id.erweima_iv).performClick();
        assertEquals("您不是VIP社员无法使用", toast());

        // The VIP flag is set directly in UserDao; without it the QR icon only shows a toast.
        UserDao.setVip(true);
        pause();
        welfare.findViewById(R.id.erweima_iv).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        settle();
        // Idling 2.5 s lets the dialog's check request for welfare w1 run. Its answer closes the
        // dialog and opens a QrResultActivity of type 10.
        idle(2500);
        settle();
        assertEquals("w1", s.last("/welfare/checkQrcode/v1").params.get("welfareId"));
        assertFalse(qr.isShowing());
        Intent result = shadowOf(welfare).getNextStartedActivity();
        assertEquals(QrResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(10, result.getIntExtra("type", 0));

        ViewGroup rows = (ViewGroup) list;
        // Finds the row holding 研修班立减 and taps its sign-up button, which starts a screen for
        // activity t1 with welfareId w2.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), "研修班立减") != null) {
                rows.getChildAt(i).findViewById(R.id.sign_up_tv).performClick();
            }
        }
        Intent signUp = shadowOf(welfare).getNextStartedActivity();
        assertEquals("t1", signUp.getStringExtra("actId"));
        assertEquals("w2", signUp.getStringExtra("welfareId"));

        // search: only the welfare that matches the word
        EditText box = welfare.findViewById(R.id.clearEditText);
        View searchIcon = welfare.findViewById(R.id.right_img);
        // The icon shows the search box and 取消 hides it again; the box must be shown before
        // searching.
        searchIcon.performClick();
        tap(welfare.findViewById(R.id.ll_search), "取消");
        assertFalse(box.isShown());
        searchIcon.performClick();
        assertTrue(box.isShown());
        box.setText("研修");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        WelfareSearchActivity search = next(welfare, WelfareSearchActivity.class);
        settle();
        // The search screen sends the typed word as keyword to /welfare/list and lists only
        // matching welfare.
        assertEquals("研修", s.last("/welfare/list").params.get("keyword"));
        String found = shows(search.findViewById(R.id.recyclerView));
        assertTrue(found, found.contains("研修班立减") && !found.contains("花店九折券"));
    }

    /** Me ▸ "我的活动" of the signed-in user. */
    static MyActivityActivity myActivities(StubServer s) throws Exception {
        signInLin(s);
        MainActivity main = mainOnTab(4);
        tap(main.findViewById(R.id.main_container), "我的活动");
        MyActivityActivity mine = next(main, MyActivityActivity.class);
        settle();
        return mine;
    }

    @Test
    public void j38_myActivitiesAndEvaluate() throws Exception {
        StubServer s = server();
        // The first joined record is changed to t2 so the evaluation screens must ask about t2
        // rather than the seeded class.
        JsonObject joined = s.routes.get("/train/myJoinTrain").getAsJsonArray().get(0).getAsJsonObject();
        joined.addProperty("trainClassId", "t2");
        joined.addProperty("title", "插花进阶班");
        MyActivityActivity mine = myActivities(s);
        assertTrue(shows(mine.findViewById(R.id.recyclerView)).contains("插花进阶班"));
        mine.findViewById(R.id.bmk_ll).performClick();
        // The enrolment link opens a page whose url carries trainApplyId=a1.
        assertTrue(shadowOf(mine).getNextStartedActivity().getStringExtra("url").contains("trainApplyId=a1"));
        mine.findViewById(R.id.btn_eva).performClick();
        ActivityAppraiseActivity eva = next(mine, ActivityAppraiseActivity.class);
        settle();
        assertEquals("t2", s.last("/train/goEvaluateScoreWithSubmit").params.get("trainClassId"));
        assertTrue(shows(eva.getWindow().getDecorView()).contains("讲师：李老师"));
        assertEquals("2026/12/27 09:00", ((TextView) eva.findViewById(R.id.tv_time)).getText().toString());
        tap(eva.getWindow().getDecorView(), "提交评价");
        // Submitting before all five ratings are set is refused with a toast.
        assertEquals("评分不完整，无法提交", toast());

        // five ratings, a text and a photo from the picker
        for (int g : new int[]{R.id.rg_1, R.id.rg_2, R.id.rg_3, R.id.rg_4, R.id.rg_5}) {
            ((ViewGroup) eva.findViewById(g)).getChildAt(g == R.id.rg_3 ? 3 : 4).performClick();
        }
        ((EditText) eva.findViewById(R.id.text_et)).setText("收获很大");
        // Granted before the photo slot is tapped, so the permission check passes and the choice
        // dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.PERMISSIONS1);
        RecyclerView photos = eva.findViewById(R.id.recyclerView);
        // Tapping the first photo slot opens a dialog; 从相册中选择 starts the picker for a result with
        // the action asserted below.
        photos.getChildAt(0).findViewById(R.id.imageView).performClick();
        idle(200);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择");
        ShadowActivity.IntentForResult pick = shadowOf(eva).getNextStartedActivityForResult();
        assertEquals("com.ns.mutiphotochoser.huatianpro.action.CHOSE_PHOTOS", pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "class.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        // Returns the written file to the screen in the picker's extra, as a list holding one
        // path.
        shadowOf(eva).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "com.ns.mutiphotochoser.extra.PHOTO_PATHS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        pause();
        eva.findViewById(R.id.sub_rl).performClick();
        settle();
        StubServer.Req sent = s.last("/train/submitEvaluateScore");
        assertEquals("t2", sent.params.get("trainClassId"));
        // Each rating is the tapped child index plus one: index 4 gives 5 and rg_3's index 3 gives
        // 4, so the scores are 5,5,4,5,5.
        assertEquals("5,5,4,5,5", sent.params.get("scores"));
        assertEquals("收获很大", sent.params.get("content"));
        // The photo goes in the request body, where its file name is found.
        assertTrue(sent.body.contains("class.jpg"));
        assertEquals("评价成功", toast());
        assertTrue(eva.isFinishing());

        // rated once: the screen says so the next time
        eva = Robolectric.buildActivity(ActivityAppraiseActivity.class, new Intent().putExtra("trainClassId", "t2")).setup().get();
        settle();
        assertTrue(shows(eva.getWindow().getDecorView()).contains("已评价"));
    }

    @Test
    public void j38_groupCheckInCard() throws Exception {
        StubServer s = server();
        // displayGroup true on the joined record makes the group button tappable on the
        // my-activities screen.
        s.routes.get("/train/myJoinTrain").getAsJsonArray().get(0).getAsJsonObject().addProperty("displayGroup", true);
        MyActivityActivity mine = myActivities(s);
        mine.findViewById(R.id.yqpt_ll).performClick();
        BuySucceedActivity card = next(mine, BuySucceedActivity.class);
        settle();
        // The group card asks for the sign result of t1 with type 2.
        Map<String, String> asked = s.last("/train/getSignResult").params;
        assertEquals("t1", asked.get("trainClassId"));
        assertEquals("2", asked.get("type"));
        card.findViewById(R.id.share_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgbtn_share_weixin).performClick();
        // Choosing the WeChat share in this test ends in the install-WeChat toast.
        assertEquals("请安装手机微信后分享", toast());
    }

    @Test
    public void j40_organiserScansToVerify() throws Exception {
        StubServer s = server();
        MainActivity main = organiser(s);
        assertTrue(shows(main.findViewById(R.id.main_container)).contains("报名表"));
        // A JSON code with c "2" is a welfare code: its uuid is sent as writeOffCode, and the
        // result shows that welfare's title with success.
        scan(main, "{\"c\": \"2\", \"uuid\": \"q123\"}");
        assertEquals("q123", s.last("/welfare/submitWriteOffCode").params.get("writeOffCode"));
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(QrResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("花店九折券", shown.getStringExtra("message"));
        assertEquals("success", shown.getStringExtra("result"));

        scan(main, "{\"c\": \"2\", \"uuid\": \"q123\"}"); // the same code again: used up
        shown = shadowOf(main).getNextStartedActivity();
        assertEquals("花店九折券已核销，不能重复使用", shown.getStringExtra("message"));
        scan(main, "{\"c\": \"2\", \"uuid\": \"q456\"}"); // another member's code, for another welfare
        assertEquals("研修班立减", shadowOf(main).getNextStartedActivity().getStringExtra("message"));
    }

    /** The me page's scan icon, the scanner reading this text, and the page's answer to it. */
    static void scan(MainActivity main, String text) throws Exception {
        pause();
        main.findViewById(R.id.iv_sys).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner activity is built from the very intent the page started. Its result code and
        // intent are then fed back to the page as the scan's answer.
        CaptureActivity.setTestResult(text);
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        shadowOf(main).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        settle();
    }

    /** The me page of a signed-in organiser (scanQrCode), camera allowed. */
    static MainActivity organiser(StubServer s) {
        signInLin(s);
        // scanQrCode true on user 1001 gives the me page its organiser tools, such as the 报名表
        // entry checked in the tests.
        s.routes.get("/ucenter/customerInfo/yjs").getAsJsonObject().getAsJsonObject("1001").addProperty("scanQrCode", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.PERMISSIONS1);
        return mainOnTab(4);
    }

    @Test
    public void j40_scanOtherCodes() throws Exception {
        StubServer s = server();
        MainActivity main = organiser(s);
        scan(main, "HT2026"); // a plain check-in code: its verification card
        // A plain text code is checked with /train/checkWriteOffCode, and a known code opens a
        // page whose url has isTCard=true&customerId=1001.
        assertEquals("HT2026", s.last("/train/checkWriteOffCode").params.get("writeOffCode"));
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").contains("isTCard=true&customerId=1001"));

        scan(main, "XX99"); // a code the server doesn't know
        next(main, NoDiscernActivity.class);
        // Cleared so the assertNull below concerns only the code with c "1".
        s.requests.clear();
        scan(main, "{\"c\": \"1\", \"uuid\": \"q9\"}"); // another app's code: not sent
        next(main, NoDiscernActivity.class);
        assertNull(s.last("/welfare/submitWriteOffCode"));
    }

    @Test
    public void j40_enrolmentList() throws Exception {
        StubServer s = server();
        MainActivity main = organiser(s);
        tap(main.findViewById(R.id.main_container), "报名表");
        CourseListActivity courses = next(main, CourseListActivity.class);
        settle();
        // The enrolment list asks for its classes starting at index 0.
        assertEquals("0", s.last("/train/getSponsorTrainClassList").params.get("index"));
        View list = courses.findViewById(R.id.recyclerView);
        // shows() joins texts with " | ", so this proves the count 3 sits right after the title in
        // the same row.
        assertTrue(shows(list).contains("花艺入门研修 | 3"));
        tap(list, "花艺入门研修");
        Intent orders = shadowOf(courses).getNextStartedActivity();
        assertEquals("报名订单", orders.getStringExtra("title"));
        // The orders page url carries the user id, the current token and the tapped class t1.
        assertTrue(orders.getStringExtra("url").contains("subject_list.html?customerId=1001&token=" + UserDao.getUserToken() + "&trainClassId=t1"));
    }

    @Test
    public void j40_applyCardCheckIn() throws Exception {
        StubServer s = server();
        // The card is built from the same seed JSON that the server returns for code HT2026.
        WriteOffCode card = new Gson().fromJson(s.routes.get("/train/checkWriteOffCode").getAsJsonObject().get("HT2026"), WriteOffCode.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ApplyCardActivity.class).putExtra("writeOffCode", card).putExtra("code", "HT2026");
        ApplyCardActivity screen = Robolectric.buildActivity(ApplyCardActivity.class, open).setup().get();
        screen.findViewById(R.id.share_tv).performClick(); // signed out: log in first, nothing sent
        next(screen, LoginAndRegisterActivity.class);
        // Signed out, the check-in tap opens log-in and sends no request.
        assertNull(s.last("/train/submitWriteOffCode"));

        signInLin(s);
        pause();
        screen.findViewById(R.id.share_tv).performClick();
        settle();
        assertEquals("HT2026", s.last("/train/submitWriteOffCode").params.get("writeOffCode"));
        // After check-in the time text starts with today's date as yyyy-MM-dd and ends with 已报到,
        // and the button is hidden.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                ((TextView) screen.findViewById(R.id.time_tv)).getText().toString().substring(0, 10));
        assertTrue(((TextView) screen.findViewById(R.id.time_tv)).getText().toString().endsWith("已报到"));
        assertFalse(screen.findViewById(R.id.share_tv).isShown());
        // without a card the screen has nothing to show
        assertTrue(Robolectric.buildActivity(ApplyCardActivity.class).setup().get().isFinishing());
    }
}
