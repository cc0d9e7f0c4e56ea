/*
 * Robolectric tests of the materials tab (tab 3) of MainActivity, run against a StubServer:
 * browsing and searching images, downloading one for credits, reporting one and uploading one.
 * Each test creates its server, signs in through the CollegeSupport helpers and taps views. It
 * then checks the latest toast and the last request the StubServer recorded for a route.
 * Membership is switched on partway through with UserDao.setVip(true), so any refusal a test
 * expects must come before that call. openFirstImage, openUpload and pickPhoto chain the setup the
 * download, report and upload tests share, and firstImage finds the image they start from.
 */
package com.telderex.life.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.SourceDetailActivity;
import com.telderex.life.ui.home.activity.SourceSearchActivity;
import com.telderex.life.ui.home.activity.SourceUploadActivity;
import android.net.Uri;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.telderex.life.app.AppConfig;
import com.telderex.life.ui.activity.ReportActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

/** J42-J45: material images: browse, download, upload, report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SourceTest extends CollegeSupport {

    /** The recommended list of the materials tab: the first image row after the title row. */
    static View firstImage(MainActivity main) {
        // Stays null if no SourceMainFragment is attached, and the lookup at the end then fails
        // with a NullPointerException instead of returning null.
        RecyclerView list = null;
        // Every attached fragment is checked, so if several SourceMainFragments were attached the
        // last one found would be used.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.telderex.life.ui.home.fragment.material.SourceMainFragment) {
                list = f.getView().findViewById(R.id.recyclerView);
            }
        }
        // findViewById searches the rows in child order, so this returns the imageView of the
        // first row that has one; a title row without that id is passed over.
        return list.findViewById(R.id.imageView);
    }

    @Test
    public void j42_browseMaterials() throws Exception {
        // The same StubServer is later asked with last(route) which parameters the app sent.
        StubServer s = server();
        signInLin(s);
        // Tab index 3 is the materials tab, and firstImage needs its SourceMainFragment attached
        // at this point.
        MainActivity main = mainOnTab(3);
        assertTrue(shows(main.findViewById(R.id.toolbar_tab)).contains("今日推荐"));
        assertTrue(shows(main.findViewById(R.id.toolbar_tab)).contains("插花"));
        View image = firstImage(main);
        // The click listener sits on an ancestor of the ImageView, so the walk climbs parents
        // until one has a listener; if none does, it fails with an exception past the top of the
        // tree rather than looping.
        while (!image.hasOnClickListeners()) {
            image = (View) image.getParent();
        }
        image.performClick();
        // A signed-in non-member is refused with a toast, and no activity is started.
        assertEquals("您还不是社员，无法查看", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Only the member flag changes; the same view reference is tapped again and now opens
        // SourceDetailActivity.
        UserDao.setVip(true);
        pause();
        image.performClick();
        SourceDetailActivity detail = next(main, SourceDetailActivity.class);
        settle();

        // a category tab holds that category's images only: 插花 has the lily
        boolean lily = false;
        // Each SourceFragment is one category tab; the first image of every tab is tapped, but
        // only the intent whose category extra is c2 is checked.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.telderex.life.ui.home.fragment.material.SourceFragment) {
                View first = f.getView().findViewById(R.id.imageView);
                while (!first.hasOnClickListeners()) {
                    first = (View) first.getParent();
                }
                pause();
                first.performClick();
                // Takes the started intent off the queue; if the tap started nothing this is null
                // and the next line fails.
                Intent open = shadowOf(main).getNextStartedActivity();
                // c2 is the category id the upload test sees sent for 插花, so this branch checks
                // the 插花 tab.
                if ("c2".equals(open.getStringExtra("category"))) {
                    // The detail intent carries the tab's images as a Serializable list, and the
                    // 插花 tab holds exactly one, img2.
                    java.util.List<?> images = (java.util.List<?>) open.getSerializableExtra("Serializable");
                    assertEquals(1, images.size());
                    assertEquals("img2", ((com.telderex.life.bean.SourceBean) images.get(0)).getId());
                    lily = true;
                }
            }
        }
        // Without this flag the loop would pass even if no c2 tab were attached.
        assertTrue("插花 tab opened", lily);

        main.findViewById(R.id.ll_search).performClick();
        SourceSearchActivity search = next(main, SourceSearchActivity.class);
        settle();
        EditText box = search.findViewById(R.id.clearEditText);
        // An empty box is refused with a toast before any search is sent.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", toast());
        box.setText("玫瑰");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The typed word reaches the server as the keyword parameter of the search route.
        assertEquals("玫瑰", s.last("/material/image/search").params.get("keyword"));
        // the bar shows the word searched; tapping it opens the box
        assertFalse(box.isShown());
        tap(search.findViewById(R.id.tv_search_finish), "玫瑰");
        assertTrue(box.isShown());
    }

    /** The materials tab of a signed-in member, and the first recommended image opened. */
    static SourceDetailActivity openFirstImage(StubServer s) throws Exception {
        // Membership is set before the tab opens, so the first tap goes straight to the detail
        // screen, without the refusal seen in j42.
        signInLin(s);
        UserDao.setVip(true);
        MainActivity main = mainOnTab(3);
        View image = firstImage(main);
        while (!image.hasOnClickListeners()) {
            image = (View) image.getParent();
        }
        image.performClick();
        SourceDetailActivity detail = next(main, SourceDetailActivity.class);
        settle();
        return detail;
    }

    @Test
    public void j43_downloadAnImage() throws Exception {
        StubServer s = server();
        // With this flag at zero the first download tap asks for consent, which is why the
        // dialog's 同意 button is tapped below.
        UserDao.setSourceDownLoadFirstDialog(0); // as StartActivity leaves a fresh install
        SourceDetailActivity detail = openFirstImage(s);
        // The detail shows the image's price, 5 credits, which the later credit checks count
        // against.
        assertTrue(shows(detail.getWindow().getDecorView()).contains("5学分"));
        // too few credits for the image's price: nothing downloaded
        com.google.gson.JsonObject lin = s.routes.get("users").getAsJsonArray().get(0).getAsJsonObject();
        // 3 credits is below the 5-credit price, so the permission check refuses and nothing is
        // saved.
        lin.addProperty("integral", "3");
        detail.findViewById(R.id.iv_download_img).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        settle();
        // The first recommended image is img1, sent as materialUuid.
        assertEquals("img1", s.last("/material/image/permission").params.get("materialUuid"));
        assertEquals("您的学分不足，无法下载", toast());

        lin.addProperty("integral", "120");
        // With external storage removed the app stops at the sdcard toast, and nothing is charged,
        // as the 115 left after the one paid download below shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        pause();
        detail.findViewById(R.id.iv_download_img).performClick(); // consent given once: not asked again
        settle();
        assertEquals("请插入sdcard", toast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pause();
        detail.findViewById(R.id.iv_download_img).performClick();
        settle();
        // The image is fetched off the main thread, so this polls up to 100 rounds of a 50 ms
        // sleep plus idle(100) until the success toast shows.
        for (int i = 0; i < 100 && !"下载成功 -5学分".equals(toast()); i++) {
            sleep(50);
            idle(100);
        }
        assertEquals("下载成功 -5学分", toast());
        // The image is saved in the 研究社素材库 folder at the external storage root, and must be the
        // only file there, ending in .png.
        File saved = new File(Environment.getExternalStorageDirectory(), "研究社素材库");
        assertEquals(1, saved.list().length);
        assertTrue("an image file", saved.list()[0].endsWith(".png"));
        assertEquals("/dl", s.last("/dl").path);
        // 1001 is the signed-in user's id.
        assertEquals("1001", s.last("/dl").params.get("customerId"));
        // 120 credits minus the 5-credit price leaves 115.
        assertEquals("115", lin.get("integral").getAsString());

        // bought once: the next download costs nothing
        pause();
        // A repeat download of an image already bought gives the plain success toast, and credits
        // stay at 115.
        detail.findViewById(R.id.iv_download_img).performClick();
        for (int i = 0; i < 100 && !"下载成功".equals(toast()); i++) {
            sleep(50);
            idle(100);
        }
        assertEquals("下载成功", toast());
        assertEquals("115", lin.get("integral").getAsString());
    }

    @Test
    public void j45_reportAnImage() throws Exception {
        StubServer s = server();
        SourceDetailActivity detail = openFirstImage(s);
        // The overflow item is not tapped on screen: the popup's click listener is called directly
        // with the item_jb entry, which opens ReportActivity.
        detail.findViewById(R.id.iv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_jb));
        ReportActivity report = next(detail, ReportActivity.class);
        pause();
        // Submit checks the WeChat id, then the reason, then the photo, and each refusal toast
        // names the first one missing.
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入您的微信", toast());
        ((EditText) report.findViewById(R.id.et_wechat)).setText("lin_wx");
        pause();
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入申诉理由", toast());
        ((EditText) report.findViewById(R.id.et_content)).setText("这是我拍的原图");
        pause();
        // ll_two picks the report type that is sent as type 2 below.
        report.findViewById(R.id.ll_two).performClick();
        pause();
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传高清原图进行申诉", toast());
        // None of the refused submits reached the server.
        assertNull(s.last("/material/image/report"));

        // Granted before the tap so the add cell opens the photo chooser instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.PERMISSIONS1);
        RecyclerView photos = report.findViewById(R.id.recyclerView);
        // The last cell of the photo list is the one that adds a photo.
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.imageView).performClick();
        // Other intents started for a result are skipped until the chooser's action comes up; if
        // it never does, pick ends null and the result step fails.
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        while (pick != null && !"com.ns.mutiphotochoser.huatianpro.action.CHOSE_PHOTOS".equals(pick.intent.getAction())) {
            pick = shadowOf(report).getNextStartedActivityForResult();
        }
        // A small file in the app cache is what the chooser hands back; only its path and name are
        // checked later.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "original.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "com.ns.mutiphotochoser.extra.PHOTO_PATHS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        pause();
        report.findViewById(R.id.tv_submit).performClick();
        settle();
        StubServer.Req sent = s.last("/material/image/report");
        assertEquals("img1", sent.params.get("imageId"));
        // Type 2 comes from the ll_two choice above.
        assertEquals("2", sent.params.get("type"));
        assertEquals("lin_wx", sent.params.get("weixin"));
        // The photo travels in the request body and is found there by its file name.
        assertTrue(sent.body.contains("original.jpg"));
        assertEquals("申诉已提交", toast());
        assertTrue(report.isFinishing());
    }

    /** The materials tab's upload button: refused to a non-member, then a member's upload screen. */
    static SourceUploadActivity openUpload(StubServer s) throws Exception {
        signInLin(s);
        MainActivity main = mainOnTab(3);
        // This tap comes before setVip, so it is refused with a toast and opens nothing.
        main.findViewById(R.id.upload_source_iv).performClick();
        assertEquals("您不是社员，无法发布", toast());
        UserDao.setVip(true);
        pause();
        main.findViewById(R.id.upload_source_iv).performClick();
        SourceUploadActivity upload = next(main, SourceUploadActivity.class);
        settle();
        return upload;
    }

    /** Picks a photo through the gallery the upload screen opens. */
    static void pickPhoto(SourceUploadActivity upload, String photoName) throws Exception {
        // Granted first so upload_iv starts the gallery pick rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.PERMISSIONS1);
        pause();
        upload.findViewById(R.id.upload_iv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        // Unlike the report screen's chooser, the upload screen uses the system ACTION_PICK intent
        // and takes the photo as the result's data Uri.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), photoName);
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void j44_uploadAnImage() throws Exception {
        StubServer s = server();
        SourceUploadActivity upload = openUpload(s);
        pickPhoto(upload, "rose.jpg");
        ((EditText) upload.findViewById(R.id.et_title)).setText("白玫瑰");
        ((EditText) upload.findViewById(R.id.et_word)).setText("玫瑰 白色");
        // Choosing 插花 is sent as category c2.
        find(upload.findViewById(R.id.rg_type), "插花").performClick();
        ((EditText) upload.findViewById(R.id.et_copyright)).setText("原创");
        // The 5-credit price button is sent as integral 5.
        upload.findViewById(R.id.price5_rb).performClick();
        pause();
        // right_black_btn submits; every field is filled, so validation lets the upload through.
        upload.findViewById(R.id.right_black_btn).performClick();
        settle();
        StubServer.Req sent = s.last("/material/image/upload");
        assertEquals("白玫瑰", sent.params.get("title"));
        assertEquals("玫瑰 白色", sent.params.get("keyword"));
        assertEquals("c2", sent.params.get("category"));
        assertEquals("5", sent.params.get("integral"));
        assertTrue(sent.body.contains("rose.jpg"));
        assertEquals("上传成功，等待审核", toast());
        assertTrue(upload.isFinishing());
    }

    @Test
    public void j44_uploadChecksEachField() throws Exception {
        StubServer s = server();
        SourceUploadActivity upload = openUpload(s);
        String[][] steps = {{"请添加一张您要上传的素材图片", null}, {"请输入标题", "pick"}, {"请输入图片关键词", "et_title"},
                {"请选择上传图片的分类", "et_word"}, {"请输入版权来源", "type"}, {"选择下载您图片所需的学分", "et_copyright"}};
        for (String[] step : steps) {
            if ("pick".equals(step[1])) {
                pickPhoto(upload, "lily.jpg");
            } else if ("type".equals(step[1])) {
                find(upload.findViewById(R.id.rg_type), "花束").performClick();
            } else if (step[1] != null) {
                ((EditText) upload.findViewById(upload.getResources().getIdentifier(step[1], "id", upload.getPackageName()))).setText("x");
            }
            pause();
            upload.findViewById(R.id.right_black_btn).performClick();
            assertEquals(step[0], toast());
        }
        // No tap reached the upload route, and the screen stays open for correction.
        assertNull(s.last("/material/image/upload"));
        assertFalse(upload.isFinishing());
    }
}
