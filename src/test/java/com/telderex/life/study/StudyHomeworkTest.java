/*
 * Drives the course page's homework features through the real activities and checks both what the
 * screens show and what requests the server saw. course() opens the course from the study tab and
 * waits for a seeded homework to appear, and each test starts from there. The submit test must run
 * its steps in order: the writer screen, the camera intent, the gallery picker and its returned
 * result, the submit, and then a fresh course page and "my homework" to find the new entry.
 */
package com.telderex.life.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ns.mutiphotochoser.ChosePhotosActivity;
import com.telderex.life.R;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.HomeworkDetailActivity;
import com.telderex.life.ui.home.activity.MyHomeworkActivity;
import com.telderex.life.ui.home.activity.SearchMyActivity;
import com.telderex.life.ui.home.activity.VedioDetailActivity;
import com.telderex.life.ui.home.fragment.WorkListFragment;
import com.telderex.life.ui.publish.WriteHomeworkActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** J23 homework from the course page's homework tab: like, write with text and photos, then find it in the course and in my homework. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StudyHomeworkTest extends StudyTestBase {

    /**
     * Opens 婚礼花艺 from a freshly signed-in study tab and waits until the homework list shows
     * 我的第一束花, so callers can look that row up at once.
     */
    VedioDetailActivity course() throws Exception {
        MainActivity main = studyTab();
        clickItem(main.getWindow().getDecorView(), "婚礼花艺");
        VedioDetailActivity d = next(main, VedioDetailActivity.class);
        until(() -> shows(d.getWindow().getDecorView()).contains("我的第一束花"));
        return d;
    }

    /** A homework in the course's list is liked once: a second tap sends nothing. */
    @Test
    public void j23_likeHomeworkOnce() throws Exception {
        VedioDetailActivity d = course();
        // The match is the title TextView itself, so the loop climbs its ancestors to the first
        // one that holds the praise icon; that ancestor is the row. If no ancestor holds it, the
        // cast fails once the climb passes the window root.
        View row = find(d.getWindow().getDecorView(), "我的第一束花");
        while (row.findViewById(R.id.iv_praise) == null) {
            row = (View) row.getParent();
        }
        View like = row.findViewById(R.id.iv_praise);
        TextView count = row.findViewById(R.id.tv_number);
        // The seeded homework starts at 2 likes, so a single accepted like must show 3.
        assertEquals("2", count.getText().toString());
        like.performClick();
        until(() -> "3".equals(count.getText().toString()));
        assertEquals("31", s.last("/learning/doAssignmentLike").params.get("assignmentId"));
        // Emptying the request log here means any doAssignmentLike seen below could only come from
        // the second tap.
        s.requests.clear();
        like.performClick();
        settle();
        assertNull(s.last("/learning/doAssignmentLike"));
        assertEquals("3", count.getText().toString());
    }

    /**
     * Submitting homework is refused twice before it succeeds. First the text is too short, then a
     * photo is missing. After that a photo taken from the gallery goes through, and the new
     * homework appears on the course page, in my homework and on its detail page.
     */
    @Test
    public void j23_submitHomeworkWithPhotos() throws Exception {
        VedioDetailActivity d = course();
        WorkListFragment work = null;
        // Every fragment is scanned and the last WorkListFragment found wins. If there is none,
        // work stays null and the click below throws.
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkListFragment) {
                work = (WorkListFragment) f;
            }
        }
        // The write button is looked up from the window's root view, not from inside the
        // fragment's own view.
        work.getView().getRootView().findViewById(R.id.ll_write).performClick();
        until(() -> shadowOf(d).peekNextStartedActivity() != null);
        // The goAssignment request for subject 202 is sent before the writer screen is started.
        assertEquals("202", s.last("/learning/goAssignment").params.get("subjectId"));
        WriteHomeworkActivity w = next(d, WriteHomeworkActivity.class);

        EditText text = w.findViewById(R.id.edt_content);
        // 太短了 has 3 characters, which is below the 10-character minimum the toast states, so
        // nothing is sent.
        text.setText("太短了");
        w.findViewById(R.id.submit).performClick();
        assertEquals("作业不可少于10个字符", toast());
        // This text has 17 characters and passes the length rule. Once ll_one is tapped, the
        // submit is refused again, this time because no photo is attached.
        text.setText("我用玫瑰和尤加利叶做了一束手打花束");
        w.findViewById(R.id.ll_one).performClick();
        w.findViewById(R.id.submit).performClick();
        assertEquals("批改作业功能需要上传作品照片", toast());
        assertNull(s.last("/learning/doAssignment"));

        // the camera shoots into a file the app names and hands over
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage mounted, option 0 of the sheet starts a camera capture. The camera intent
        // must carry an output Uri for the picture.
        w.showPictureActionSheet(3);
        w.onOtherButtonClick(null, 0);
        Intent shot = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        assertNotNull(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // the phone's gallery holds a photo: the picker shows it in its grid, a tick and "done" return it
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // A row is inserted into the image provider. Its DATA column gives a file path, and the
        // image file is then written at that path so the picker and the upload find a real file.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "flower.jpg");
        Uri saved = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        Cursor row = media.query(saved, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File photo = new File(row.getString(0));
        photo.getParentFile().mkdirs();
        // The 660×400 size is used again at the end to check the scaled height on the detail page.
        ImageIO.write(new BufferedImage(660, 400, BufferedImage.TYPE_INT_RGB), "png", photo);
        w.showPictureActionSheet(3); // the "add photo" cell, then "从相册中选择"
        w.onOtherButtonClick(null, 1);
        Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals("com.ns.mutiphotochoser.huatianpro.action.CHOSE_PHOTOS", pick.getAction());
        // Robolectric records started activities without launching them, so the picker is built
        // here from a copy of the recorded intent.
        ChosePhotosActivity picker = Robolectric.buildActivity(ChosePhotosActivity.class, new Intent(pick)).setup().get();
        until(() -> picker.findViewById(R.id.cb_select_tag) != null);
        picker.findViewById(R.id.cb_select_tag).performClick();
        picker.findViewById(R.id.tv_done).performClick();
        // The picker's result code and intent are delivered back to the writer as the answer to
        // its pick request. This is how the chosen photo reaches the writer.
        shadowOf(w).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        w.findViewById(R.id.submit).performClick();
        until(w::isFinishing);
        assertEquals("作业提交成功", toast());
        String sent = s.last("/learning/doAssignment").body;
        // The upload body must carry both the text and the photo's file name.
        assertTrue(sent, sent.contains("我用玫瑰和尤加利叶做了一束手打花束") && sent.contains(photo.getName()));

        // the course counts it and lists it among the newest
        MainActivity main = studyTab();
        clickItem(main.getWindow().getDecorView(), "婚礼花艺");
        VedioDetailActivity again = next(main, VedioDetailActivity.class);
        until(() -> find(again.getWindow().getDecorView(), "我用玫瑰和尤加利叶做了一束手打花束") != null);
        String shown = shows(again.getWindow().getDecorView());
        // The reopened course must list the new homework and show the homework count as 3.
        assertTrue(shown, shown.contains("我用玫瑰和尤加利叶做了一束手打花束") && shown.contains("作业交流 3"));
        // my homework lists my own only; its detail is this one
        SearchMyActivity my = myStudy();
        StudyPlanTest.tapMenu(my, 1);
        MyHomeworkActivity mine = next(my, MyHomeworkActivity.class);
        until(() -> find(mine.getWindow().getDecorView(), "我用玫瑰和尤加利叶做了一束手打花束") != null);
        shown = shows(mine.getWindow().getDecorView());
        // My homework shows the user's seeded 我的婚礼手捧花 and the new entry, but not 我的第一束花, which is
        // another user's homework from the course list.
        assertTrue(shown, shown.contains("我的婚礼手捧花") && !shown.contains("我的第一束花"));
        clickItem(mine.getWindow().getDecorView(), "我用玫瑰和尤加利叶做了一束手打花束");
        HomeworkDetailActivity detail = next(mine, HomeworkDetailActivity.class);
        until(() -> find(detail.getWindow().getDecorView(), "我用玫瑰和尤加利叶做了一束手打花束") != null);
        assertTrue(shows(detail.getWindow().getDecorView()).contains("婚礼花艺"));
        // its 660×400 photo spans the screen between the 15dp margins, at its own proportions
        float across = com.telderex.life.util.SScreen.getInstance().widthPx - 2 * com.telderex.life.util.UIHelper.dp2px(detail, R.dimen.base_new15dp);
        // Example: if the screen is 360 px wide and 15dp is 15 px, across = 360 − 30 = 330, so the
        // height is (int)(400 × 330 / 660) = 200. The cast truncates any fraction.
        assertEquals((int) (400 * (across / 660)), detail.findViewById(R.id.imageView_f).getLayoutParams().height);
    }
}
