/*
 * Runs course video flows from the study tab: playing over mobile data, the end of a trial and its
 * buy prompt, a member picking speed and quality, no network, and offline downloads for a member,
 * a non-member and a full cache. course() is the shared entry: it opens 婚礼花艺 from the study tab
 * and waits for its description. network() is called after course() and before each play or
 * download tap, so the active network at the tap is the one it set.
 * AliyunVodPlayer.setTestDuration fixes the length the player reports. Membership comes from
 * adding 1001 to the studyMembers route, in some tests together with UserDao.setVip(true).
 */
package com.telderex.life.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.google.gson.JsonPrimitive;
import com.telderex.life.R;
import com.telderex.life.aliutil.Storage;
import com.telderex.life.download.DownloadSaveInfoUtil;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.SearchMyActivity;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.ui.home.activity.VedioDetailActivity;
import com.telderex.life.ui.home.activity.VideoDownLoadActivity;
import com.telderex.life.ui.home.activity.VideoPlayActivity;
import com.telderex.life.ui.home.activity.VideoRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J17 play a course video, J18 offline download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StudyVideoTest extends StudyTestBase {

    /**
     * Waits for the description text, so the returned detail screen has loaded.
     */
    VedioDetailActivity course(MainActivity main) {
        clickItem(main.getWindow().getDecorView(), "婚礼花艺");
        VedioDetailActivity d = next(main, VedioDetailActivity.class);
        until(() -> shows(d.getWindow().getDecorView()).contains("专注婚礼花艺"));
        return d;
    }

    /**
     * A negative type leaves no active network, which the tests use for "offline". Any other type,
     * such as TYPE_MOBILE or TYPE_WIFI, installs a connected NetworkInfo of that type.
     */
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void j17_playTrialThenBuyPrompt() throws Exception {
        AliyunVodPlayer.setTestDuration(19000); // over the 18 s the player buffers before it starts
        MainActivity main = studyTab();
        VedioDetailActivity d = course(main);
        // Over mobile data, play asks first with 继续播放 and 非WiFi, and tv_continue goes on to the
        // player.
        network(ConnectivityManager.TYPE_MOBILE);
        assertOnScreen(d.findViewById(R.id.iv_play));
        d.findViewById(R.id.iv_play).performClick();
        settle();
        Dialog wifi = ShadowDialog.getLatestDialog();
        String asked = shows(wifi.getWindow().getDecorView());
        assertTrue(asked, asked.contains("继续播放 | 取消") && asked.contains("非WiFi"));
        wifi.getWindow().getDecorView().findViewById(R.id.tv_continue).performClick();
        VideoPlayActivity play = next(d, VideoPlayActivity.class);
        until(() -> s.last("/researchCommunity/noteVideoPlayLog") != null);
        // This trial requests the video with type 2 and logs the play with type 0.
        assertEquals("2", s.last("/media/video/202").params.get("type"));
        assertEquals("0", s.last("/researchCommunity/noteVideoPlayLog").params.get("type"));
        // the controls show once buffered and the trial plays by itself; a trial has no quality menu
        until("the controls", () -> shows(play.getWindow().getDecorView()).contains("00:19"));
        assertEquals(View.GONE, play.findViewById(R.id.more_iv).getVisibility());
        // The player finishes itself at the trial's end and leaves the buy dialog, whose confirm
        // opens StudyCardPurchase from the detail screen.
        until("the trial's end", play::isFinishing);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(shows(buy.getWindow().getDecorView()).contains("您的试看已结束"));
        buy.getWindow().getDecorView().findViewById(R.id.confirm_text).performClick();
        next(d, StudyCardPurchase.class);

        // the play is kept: my study's watch history lists the course first
        SearchMyActivity my = myStudy();
        // Menu position 0 is the watch history. In it, 婚礼花艺 must appear, and before 花束基础.
        StudyPlanTest.tapMenu(my, 0);
        VideoRecordActivity history = next(my, VideoRecordActivity.class);
        until(() -> find(history.getWindow().getDecorView(), "花束基础") != null);
        String shown = shows(history.getWindow().getDecorView());
        assertTrue(shown, shown.indexOf("婚礼花艺") >= 0 && shown.indexOf("婚礼花艺") < shown.indexOf("花束基础"));
    }

    /** A member's player: its bar shows over the picture, and the "more" menu's speed and quality reach the player. */
    @Test
    public void j17_memberPicksSpeedAndQuality() throws Exception {
        // 60000 ms shows as 01:00 once the player's controls are up.
        AliyunVodPlayer.setTestDuration(60000);
        s.routes.get("studyMembers").getAsJsonArray().add(new JsonPrimitive("1001"));
        UserDao.setVip(true);
        VedioDetailActivity d = course(studyTab());
        network(ConnectivityManager.TYPE_WIFI);
        d.findViewById(R.id.iv_play).performClick();
        // On WiFi no prompt appears, so the player is started directly.
        until(() -> shadowOf(d).peekNextStartedActivity() != null);
        VideoPlayActivity play = next(d, VideoPlayActivity.class);
        until(() -> shows(play.getWindow().getDecorView()).contains("01:00"));
        // the bar lies over the picture's bottom edge: play button, times, seek bar and back on screen
        for (int id : new int[]{R.id.iv_play, R.id.tv_total, R.id.seekBar, R.id.iv_back}) {
            // Each control must be within the screen's bounds.
            assertOnScreen(play.findViewById(id));
        }
        // The surface's height equals the window's height, which means the bar overlays the
        // picture instead of taking space from it.
        assertEquals("the picture fills the screen", play.getWindow().getDecorView().getHeight(),
                play.findViewById(R.id.surfaceView).getHeight());

        play.findViewById(R.id.more_iv).performClick();
        RadioGroup speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rg_spped);
        speeds.getChildAt(1).performClick();
        // Speed child 1 sets 1.25, read back through reflection from the player's `speed` field.
        assertEquals(1.25f, (float) ReflectionHelpers.getField(ReflectionHelpers.getField(play, "aliyunVodPlayer"), "speed"), 0f);

        play.findViewById(R.id.more_iv).performClick();
        RadioGroup qualities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rg_quality);
        // The first quality is checked at first. Requests are cleared, so the /media/video/202
        // read below must come from the switch, which sends userId 1001 and toasts 切换成功.
        assertTrue(((RadioButton) qualities.getChildAt(0)).isChecked());
        s.requests.clear();
        qualities.getChildAt(1).performClick();
        until(() -> shows(ShadowToast.getLatestToast().getView()).contains("切换成功"));
        assertTrue(shows(ShadowToast.getLatestToast().getView()).contains("切换成功"));
        assertEquals("1001", s.last("/media/video/202").params.get("userId"));
    }

    @Test
    public void j17_noNetwork() throws Exception {
        VedioDetailActivity d = course(studyTab());
        // Passing -1 leaves no active network, so the tap only toasts and starts nothing.
        network(-1);
        d.findViewById(R.id.iv_play).performClick();
        settle();
        assertEquals("网络不可用！请检查网络连接！", toast());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void j18_memberDownloadsOnWifi() throws Exception {
        s.routes.get("studyMembers").getAsJsonArray().add(new JsonPrimitive("1001"));
        UserDao.setVip(true);
        VedioDetailActivity d = course(studyTab());
        // Over mobile data, download shows the Wi-Fi-only dialog and requests no video.
        network(ConnectivityManager.TYPE_MOBILE);
        d.findViewById(R.id.download_iv).performClick();
        settle();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("视频下载仅可以在Wi- Fi下使用"));
        assertNull(s.last("/media/video/202"));

        network(ConnectivityManager.TYPE_WIFI);
        forgetTaps(); // a second tap right away counts as a double tap
        d.findViewById(R.id.download_iv).performClick();
        until(() -> shadowOf(d).peekNextStartedActivity() != null);
        VideoDownLoadActivity dl = next(d, VideoDownLoadActivity.class);
        // The video request is made when the download starts.
        assertNotNull(s.last("/media/video/202"));
        settle();
        assertEquals("开始下载", toast());
        // Waits until the first downloading entry reports Complete. Its title ends with "###202",
        // the video id.
        until(() -> {
            java.util.List<AliyunDownloadMediaInfo> l = AliyunDownloadManager.getInstance(dl).getDownloadingMedias();
            return !l.isEmpty() && l.get(0).getStatus() == AliyunDownloadMediaInfo.Status.Complete;
        });
        AliyunDownloadMediaInfo got = AliyunDownloadManager.getInstance(dl).getDownloadingMedias().get(0);
        assertEquals(AliyunDownloadMediaInfo.Status.Complete, got.getStatus());
        assertTrue(got.getTitle().endsWith("###202"));
        // a second download from the same page passes the video's id again
        forgetTaps();
        // The second download from the same detail screen again passes id 202 to the download
        // page.
        d.findViewById(R.id.download_iv).performClick();
        until(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals("202", shadowOf(d).getNextStartedActivity().getStringExtra("id"));
        // Deleting the row drops the download too, so the list does not bring it back.
        dl.findViewById(R.id.btnDelete).performClick();
        // Deleting the row empties the download manager's list as well.
        assertTrue(AliyunDownloadManager.getInstance(dl).getDownloadingMedias().isEmpty());
    }

    @Test
    public void j18_nonMemberAskedToBuy() throws Exception {
        VedioDetailActivity d = course(studyTab());
        // Neither studyMembers nor setVip was changed here, so the user is not a member and
        // download asks to buy.
        d.findViewById(R.id.download_iv).performClick();
        settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView()).contains("只有社员才能开启本功能"));
        ask.getWindow().getDecorView().findViewById(R.id.confirm_text).performClick();
        next(d, StudyCardPurchase.class);
    }

    @Test
    public void j18_cacheListFull() throws Exception {
        // Saves ten completed entries to the video directory before any screen opens. With that
        // list full, download shows 您的缓存列表已满, and its confirm opens the download list without any
        // /media/video/202 request.
        java.util.List<AliyunDownloadMediaInfo> cached = new java.util.ArrayList<>();
        for (int i = 0; i < 10; i++) {
            AliyunDownloadMediaInfo m = new AliyunDownloadMediaInfo();
            m.setTitle("课程" + i + "###" + i);
            m.setStatus(AliyunDownloadMediaInfo.Status.Complete);
            cached.add(m);
        }
        new DownloadSaveInfoUtil(Storage.getVideoDir(RuntimeEnvironment.getApplication()).toString()).save(cached);
        s.routes.get("studyMembers").getAsJsonArray().add(new JsonPrimitive("1001"));
        VedioDetailActivity d = course(studyTab());
        network(ConnectivityManager.TYPE_WIFI);
        d.findViewById(R.id.download_iv).performClick();
        settle();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(shows(full.getWindow().getDecorView()).contains("您的缓存列表已满"));
        full.getWindow().getDecorView().findViewById(R.id.confirm_text).performClick();
        next(d, VideoDownLoadActivity.class);
        assertNull(s.last("/media/video/202"));
    }
}
