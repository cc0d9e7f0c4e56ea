/*
 * Exercises the study tab's home, teacher list, course search and course page under Robolectric,
 * using a tall w360dp-h2000dp screen qualifier. Each test starts from studyTab(), which leaves
 * MainActivity on the study tab with the shared stub server s. It then clicks text and follows the
 * started activities with next. Assertions check both visible text and the params of the last
 * request on each route, such as course ids 201 and 202 reaching VedioDetailActivity. Sign-out
 * cases clear the login or token in UserDao before acting.
 */
package com.telderex.life.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.telderex.life.R;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.ClubSearchActivity;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.ui.home.activity.StudyReclassifyActivity;
import com.telderex.life.ui.home.activity.VedioDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J14 study home and teachers, J15 course search, J16 course page and share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StudyHomeTest extends StudyTestBase {

    @Test
    public void j14_studyHomeAndTeachers() throws Exception {
        MainActivity main = studyTab();
        View root = main.getWindow().getDecorView();
        String home = shows(root);
        assertTrue(home, home.contains("春季插花课") && home.contains("限时免费") && home.contains("婚礼花艺") && home.contains("花艺入门"));
        // The home page's first category request asks for index 0.
        assertEquals("0", s.last("/researchCommunity/v2/category").params.get("index"));

        // The see-more link opens the reclassify screen with typeId "new".
        click(root, "查看更多（2）");
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(StudyReclassifyActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("new", more.getStringExtra("typeId"));

        // Switching to the rb_ms tab loads the teacher list; waiting for a teacher's text means it
        // is drawn.
        main.findViewById(R.id.rb_ms).performClick();
        until(() -> find(root, "中国") != null);
        clickItem(root, "王老师");
        StudyReclassifyActivity teacher = next(main, StudyReclassifyActivity.class);
        until(() -> find(teacher.getWindow().getDecorView(), "花束基础") != null);
        // Picking a teacher requests only that teacher's courses, by teacher id 7.
        assertEquals("7", s.last("/researchCommunity/getTeacherCourseList").params.get("teacherId"));
        // only this teacher's courses
        assertTrue(find(teacher.getWindow().getDecorView(), "餐桌花") != null && find(teacher.getWindow().getDecorView(), "婚礼花艺") == null);
        clickItem(teacher.getWindow().getDecorView(), "花束基础");
        assertEquals("201", next(teacher, VedioDetailActivity.class).getIntent().getStringExtra("id"));

        // the study-plan tab needs a log-in
        com.telderex.life.model.UserDao.cleaAllLogininfo();
        // With login info cleared, tapping the plan tab only toasts, and the rb_ms button stays
        // checked.
        main.findViewById(R.id.rb_xxjh).performClick();
        assertEquals("您尚未登录，请先登录", toast());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_ms)).isChecked());
    }

    /** Start-of-day prompts come one at a time: closing one shows the next; buttons lead on. */
    @Test
    public void j14_startOfDayPromptsQueue() throws Exception {
        // The tip route returns two prompts: the first shows its message, and the second appears
        // only after the first is closed.
        s.routes.put("/customer/check/notify/tip", new JsonParser().parse(
                "[{\"type\":4,\"message\":\"作业已批改\",\"param\":31},{\"type\":1,\"message\":\"\"}]"));
        MainActivity main = studyTab();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(shows(first.getWindow().getDecorView()).contains("作业已批改"));
        first.getWindow().getDecorView().findViewById(R.id.iv_close).performClick();
        settle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        second.getWindow().getDecorView().findViewById(R.id.confirm_text).performClick();
        // The second prompt's confirm button opens StudyCardPurchase.
        next(main, StudyCardPurchase.class);
    }

    @Test
    public void j15_searchCourses() throws Exception {
        MainActivity main = studyTab();
        main.findViewById(R.id.search_ib).performClick();
        ClubSearchActivity search = next(main, ClubSearchActivity.class);
        settle();
        EditText box = search.findViewById(R.id.clearEditText);
        // Clearing the recorded requests lets the null check below prove the empty search sent
        // nothing.
        s.requests.clear();
        // Calling onEditorAction with IME_ACTION_SEARCH acts as pressing the keyboard's search
        // key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("请输入搜索关键字", toast());
        assertNull(s.last("/researchCommunity/v2/search"));

        box.setText("婚礼");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = search.getWindow().getDecorView();
        until(() -> find(root, "婚礼花艺") != null);
        assertEquals("婚礼", s.last("/researchCommunity/v2/search").params.get("keyword"));
        // Results follow the keyword, so a course that does not match is absent.
        assertNull(find(root, "花束基础"));
        clickItem(root, "婚礼花艺");
        assertEquals("202", next(search, VedioDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void j16_coursePageAndShare() throws Exception {
        MainActivity main = studyTab();
        clickItem(main.getWindow().getDecorView(), "婚礼花艺");
        VedioDetailActivity d = next(main, VedioDetailActivity.class);
        until(() -> shows(d.getWindow().getDecorView()).contains("玫瑰"));
        assertEquals("202", s.last("/researchCommunity/getResearchCommunityInfo").params.get("researchCommunityId"));
        String page = shows(d.getWindow().getDecorView());
        // The page text must include the member offer, the homework count and the course's text.
        assertTrue(page, page.contains("加入社员免费看") && page.contains("作业交流 2") && page.contains("玫瑰"));
        // the course asked for: its own title and teacher
        assertEquals("婚礼花艺", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(page, page.contains("李老师"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_buy).getVisibility());

        d.findViewById(R.id.share_iv).performClick();
        // Share info is fetched before the sheet opens, so the test waits for a dialog to exist.
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("202", s.last("/researchCommunity/getResearchCommunityShareInfo").params.get("researchCommunityId"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.getWindow().getDecorView().findViewById(R.id.imgbtn_share_weixin).performClick();
        assertEquals("请安装手机微信后分享", toast());

        d.findViewById(R.id.ll_teacher).performClick();
        Intent t = shadowOf(d).getNextStartedActivity();
        // Tapping the teacher opens a screen with typeId 8 and isTeacher true.
        assertEquals("8", t.getStringExtra("typeId"));
        assertTrue(t.getBooleanExtra("isTeacher", false));
    }

    /** The server no longer knows the user though the phone thinks it is signed in: play → re-login, sign-out. */
    @Test
    public void j16_serverSaysSignedOut() throws Exception {
        MainActivity main = studyTab();
        com.telderex.life.model.UserDao.setUserToken(""); // the session is gone; the phone still keeps the user id
        clickItem(main.getWindow().getDecorView(), "婚礼花艺");
        VedioDetailActivity d = next(main, VedioDetailActivity.class);
        until(() -> shows(d.getWindow().getDecorView()).contains("专注婚礼花艺"));
        // Playing with the emptied token leads to a re-login dialog and clears the local login, as
        // the two assertions check.
        d.findViewById(R.id.iv_play).performClick();
        settle(); // lets the click debouncer re-arm
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请重新登录"));
        assertTrue(!com.telderex.life.model.UserDao.checkUserIsLogin());
    }
}
