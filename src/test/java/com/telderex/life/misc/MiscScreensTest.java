/*
 * Drives app screens under Robolectric against a StubServer and checks each screen's visible text,
 * its toasts and the requests it sends. Each test signs in the seed user where the screen needs
 * one, builds the activity, and waits with until and idle. It then clicks views and asserts on the
 * last request recorded for a route. The share step installs a WeChat package and sets a Platform
 * test answer, clearing the answer in finally so other tests see the default. The last test only
 * opens screens, fragments, dialogs and popups that no flow reaches, to prove each one inflates
 * and shows.
 */
package com.telderex.life.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.google.gson.JsonNull;
import com.telderex.life.R;
import com.telderex.life.bean.CheckLiveDialog;
import com.telderex.life.bean.VersionUpdateBean;
import com.telderex.life.interf.WebShowImgInterface;
import com.telderex.life.ui.activity.HDActivity;
import com.telderex.life.ui.activity.OtherActivity;
import com.telderex.life.ui.activity.PhotoViewActivity;
import com.telderex.life.ui.activity.PhotoViewPagerActivity;
import com.telderex.life.ui.activity.PhotoViewPagerActivity1;
import com.telderex.life.ui.dialog.ActSpecificationDialog;
import com.telderex.life.ui.dialog.BannedDialog;
import com.telderex.life.ui.dialog.CustomClassDialog;
import com.telderex.life.ui.dialog.IntegralGiftDialog;
import com.telderex.life.ui.dialog.InterestDialog;
import com.telderex.life.ui.dialog.MoreHomeworkDialog;
import com.telderex.life.ui.dialog.PurchaseVedioDialog;
import com.telderex.life.ui.dialog.ReceiveRenewRewardDialog;
import com.telderex.life.ui.dialog.ReceiveRenewTakeAddressDialog;
import com.telderex.life.ui.dialog.StudyRenewDialog;
import com.telderex.life.ui.dialog.VersionForceUpdateDialog;
import com.telderex.life.ui.fragment.WriterFragment;
import com.telderex.life.ui.home.activity.CommentListActivity;
import com.telderex.life.ui.home.activity.MyBureauActivity;
import com.telderex.life.ui.home.activity.PurchaseEquityActivity;
import com.telderex.life.ui.home.activity.RichScanActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.ui.home.activity.RiQianActivity;
import com.telderex.life.ui.home.activity.WriteCommentActivity;
import com.telderex.life.ui.home.fragment.PageFragment2;
import com.telderex.life.ui.home.fragment.share.CourseListFragment;
import com.telderex.life.ui.popwindow.ActMenuPopupWindow;
import com.telderex.life.ui.popwindow.DetailSharePopupWindow;
import com.telderex.life.ui.popwindow.HomeMenuPopupWindow;
import com.telderex.life.ui.popwindow.MainFilterPopupWindow;
import com.telderex.life.ui.shop.activity.FAQActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** J61 daily sign card, J62 paid-article comments, J65 old activity page, J66 full-screen images, and the screens nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest extends MiscSupport {

    @Test
    public void j61_signCardSavesAndShares() throws Exception {
        StubServer s = server();
        signIn(s, "1001", "U1001");
        // No card today: nothing to save.
        s.routes.put("/checkin/today", JsonNull.INSTANCE);
        RiQianActivity off = Robolectric.buildActivity(RiQianActivity.class).setup().get();
        // Seeing the request is not enough because its response is handled afterwards; the idle
        // that follows lets it land before the click.
        until("no card", () -> s.last("/checkin/today") != null);
        idle(500);
        off.findViewById(R.id.save).performClick();
        assertEquals("今天放假啦", toast());
        // No report request recorded proves the save click sent nothing.
        assertNull(s.last("/checkin/report"));

        // The stub is reset and the user signed in again before the second screen, which this time
        // gets a card, as the awaited toast below shows.
        s.reset();
        signIn(s, "1001", "U1001");
        RiQianActivity card = Robolectric.buildActivity(RiQianActivity.class).setup().get();
        // The card's arrival is detected through its toast rather than a request, so save is
        // clicked only once the card is on screen.
        until("card", () -> "今日日签".equals(toast()));
        card.findViewById(R.id.save).performClick();
        assertEquals("保存成功", toast());
        until("saved", () -> s.last("/checkin/report") != null);
        // Saving reports action 1; sharing reports action 2 on the same route, so last() then
        // returns the share.
        assertEquals("1", s.last("/checkin/report").params.get("action"));

        card.findViewById(R.id.share).performClick();
        // Opening the share sheet hides the share button until the sheet closes, which the end of
        // the test checks.
        assertFalse(card.findViewById(R.id.share).isShown());
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.imgbtn_share_weixin).performClick();
        // With no WeChat package installed, the sheet does not share and only toasts.
        assertEquals("请安装手机微信后分享", toast());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm into the shadow package manager makes the app
        // see WeChat as present.
        shadowOf(card.getPackageManager()).installPackage(wx);
        // An empty result map is handed back to the share call; the finally block clears it so
        // later tests do not inherit the answer.
        Platform.setTestAnswer(new HashMap<String, Object>(), null);
        try {
            share.findViewById(R.id.imgbtn_share_weixin).performClick();
            until("shared", () -> "2".equals(s.last("/checkin/report").params.get("action")));
        } finally {
            Platform.setTestAnswer(null, null);
        }
        // Dismissing the sheet and idling brings the share button back into view.
        share.dismiss();
        idle(100);
        assertTrue(card.findViewById(R.id.share).isShown());
    }

    @Test
    public void j62_paidArticleCommentsLikeAndWrite() throws Exception {
        StubServer s = server();
        signIn(s, "1001", "U1001");
        // The same intent, with article id A9, feeds both the comment list and the write screen.
        Intent in = new Intent().putExtra("id", "A9");
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, in).setup().get();
        View screen = list.getWindow().getDecorView();
        until("comments", () -> shows(screen).contains("写得好"));
        assertEquals("A9", s.last("/paidArticle/getPaidArticleComments").params.get("paidArticleId"));
        // findViewById returns the first tv_praise in the tree, so the like applies to the first
        // comment.
        TextView praise = screen.findViewById(R.id.tv_praise);
        praise.performClick();
        // The count reaching 3 shows the like was applied after the server answered; the request
        // names comment c1.
        until("liked", () -> "3".equals(praise.getText().toString()));
        assertEquals("c1", s.last("/paidArticle/appointComment").params.get("commentId"));
        // A comment already liked is not liked again.
        praise.performClick();
        idle(500);
        // Exactly one request on the like route proves the second tap sent nothing.
        assertEquals(1, s.requests.stream().filter(r -> r.key.equals("/paidArticle/appointComment")).count());

        WriteCommentActivity write = Robolectric.buildActivity(WriteCommentActivity.class, in).setup().get();
        // Validation runs in order: empty content first, then a missing rating, and neither
        // reaches the server.
        write.findViewById(R.id.submit).performClick();
        assertEquals("评价内容不能为空", toast());
        ((EditText) write.findViewById(R.id.et_content)).setText("很实用");
        write.findViewById(R.id.submit).performClick();
        assertEquals("请给出评分", toast());
        assertNull(s.last("/paidArticle/paidArticleComment"));
        ((RatingBar) write.findViewById(R.id.ratingBar)).setRating(4);
        write.findViewById(R.id.submit).performClick();
        // Waits until the screen finishes itself after a successful post.
        until("sent", write::isFinishing);
        assertEquals("评论成功", toast());
        // The post sends fn-prefixed params; the rating 4 set above goes out as the string "4".
        StubServer.Req r = s.last("/paidArticle/paidArticleComment");
        assertEquals("很实用", r.params.get("fnContent"));
        assertEquals("A9", r.params.get("fnPaidArticleId"));
        assertEquals("4", r.params.get("fnScore"));
        assertTrue(write.isFinishing());
    }

    @Test
    public void j65_oldActivityShowsItsPage() throws Exception {
        StubServer s = server();
        // No sign-in here: the page loads with only the id and title extras.
        HDActivity hd = Robolectric.buildActivity(HDActivity.class, new Intent().putExtra("ACTIVITYID", "a1").putExtra("TITLE", "活动")).setup().get();
        android.webkit.WebView web = hd.findViewById(R.id.wv);
        // The page body is loaded with loadDataWithBaseURL, so the test waits for the shadow
        // WebView to record that call and then checks the HTML passed in.
        until("loaded", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // This route key has a servlet:method form rather than a path, and the id travels as the
        // activity param.
        assertEquals("a1", s.last("SysActivityServlet:getActivity").params.get("activity"));
        assertTrue(shows(hd.getWindow().getDecorView()).contains("春日插花沙龙"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("一起用春天的花材插一瓶花"));
    }

    @Test
    public void j66_imagesOpenFullScreen() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View picture = new android.widget.ImageView(host);
        host.setContentView(picture);
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("img/a.png", "img/b.png", "img/c.png"));
        // Starts at index 1 of three photos; the counter is one-based, so it reads 2/3, and moving
        // the pager to index 2 makes it 3/3.
        PhotoViewActivity.start(host, picture, 1, photos, false);
        PhotoViewActivity photo = next(host, PhotoViewActivity.class);
        assertTrue(shows(photo.getWindow().getDecorView()).contains("2/3"));
        ((android.support.v4.view.ViewPager) photo.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertTrue(shows(photo.getWindow().getDecorView()).contains("3/3"));

        // The web page's images: a position past the list opens nothing.
        WebShowImgInterface js = new WebShowImgInterface(host);
        // The bridge takes the page's images as one comma-separated string, here two entries at
        // positions 0 and 1.
        js.setImageArr("img/x.png,img/y.png");
        // Position 2 is past the two entries, so nothing starts; position 1 then opens the pager
        // on the second image.
        js.openImage("img/y.png", 2);
        assertNull(shadowOf(host).getNextStartedActivity());
        js.openImage("img/y.png", 1);
        PhotoViewPagerActivity pager = next(host, PhotoViewPagerActivity.class);
        assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.view_pager)).getCurrentItem());

        PhotoViewPagerActivity1.start(host, picture, 0, photos, false);
        PhotoViewPagerActivity1 picked = next(host, PhotoViewPagerActivity1.class);
        // The adapter count matches the three entries passed to start.
        assertEquals(3, ((android.support.v4.view.ViewPager) picked.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void screensNothingOpensStillOpen() throws Exception {
        StubServer s = server();
        signIn(s, "1001", "U1001");
        // Each screen only has to survive creation and half a second of idling without finishing.
        Class<?>[] screens = {OtherActivity.class, RichScanActivity.class, FAQActivity.class, PurchaseEquityActivity.class,
                MyBureauActivity.class};
        for (Class<?> c : screens) {
            // The unchecked cast lets buildActivity take the wildcard class.
            Activity a = Robolectric.buildActivity((Class<Activity>) c).setup().get();
            idle(500);
            assertFalse(c.getSimpleName(), a.isFinishing());
        }
        assertTrue(shows(Robolectric.buildActivity(OtherActivity.class).setup().get().getWindow().getDecorView()).contains("LV"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment[] fragments = {PageFragment2.newInstance(1), new WriterFragment(1)};
        for (Fragment f : fragments) {
            // commitNow attaches each fragment at once in place of the previous one, so a non-null
            // view after idling shows it inflated.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
            idle(500);
            assertNotNull(f.getClass().getSimpleName(), f.getView());
        }
        // The course list lives inside the live room screen.
        ShareLiveActivity room = Robolectric.buildActivity(ShareLiveActivity.class, new Intent().putExtra("liveId", "live1")).setup().get();
        Fragment courses = CourseListFragment.newInstance(1, "C1");
        // Uses add rather than replace, so the room's own content stays in place under the list.
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, courses).commitNow();
        idle(500);
        assertNotNull(courses.getView());
        // One freshly built CheckLiveDialog is shared by the three renew dialogs.
        CheckLiveDialog live = new CheckLiveDialog();
        Dialog[] dialogs = {new ActSpecificationDialog(host), new BannedDialog(host), new PurchaseVedioDialog(host),
                new CustomClassDialog(host, R.style.video_detail_dialog), new MoreHomeworkDialog(host),
                new StudyRenewDialog(host, live), new ReceiveRenewRewardDialog(host, live),
                new ReceiveRenewTakeAddressDialog(host, live, new Dialog(host)),
                new VersionForceUpdateDialog(host, new VersionUpdateBean()), new InterestDialog(host), new IntegralGiftDialog(host)};
        // Each dialog is shown and dismissed in turn, so only one is open at a time, and the
        // assertion message names the class.
        for (Dialog d : dialogs) {
            d.show();
            assertTrue(d.getClass().getSimpleName(), d.isShowing());
            d.dismiss();
        }
        View root = host.getWindow().getDecorView();
        // The argument 0 and the no-op click listeners are all the popups get here.
        PopupWindow[] popups = {new ActMenuPopupWindow(host, 0), new HomeMenuPopupWindow(host, 0),
                new MainFilterPopupWindow(host, v -> { }), new DetailSharePopupWindow(host, v -> { })};
        for (PopupWindow p : popups) {
            // Popups are anchored at the centre of the host's decor view.
            p.showAtLocation(root, Gravity.CENTER, 0, 0);
            assertTrue(p.getClass().getSimpleName(), p.isShowing());
            p.dismiss();
        }
    }
}
