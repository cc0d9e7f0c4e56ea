/*
 * Covers profile flows against a stub server: changing the bound phone, the real-name form reached
 * from the me page, editing profile fields, and changing the avatar from the gallery or the camera
 * with a crop step. Each test logs in, builds activities with Robolectric and follows the intents
 * each screen starts. It then checks both the request the stub recorded and what UserDao stored.
 * The avatar test registers MediaStoreProvider under the media store authority so the camera path
 * gets a content uri and the provider keeps the file path it was handed. The test then writes
 * bytes into that file and into the crop output, acting as the camera and crop apps.
 */
package com.telderex.life.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.PersonInfoActivity;
import com.telderex.life.ui.activity.RealNameActivity;
import com.telderex.life.ui.activity.RealNameSucceedActivity;
import com.telderex.life.ui.activity.SettingActivity;
import com.telderex.life.ui.home.activity.WelfareActivity;
import com.telderex.life.ui.login.activity.AccountManagerActivity;
import com.telderex.life.ui.login.activity.AlterBindPhoneNewActivity;
import com.telderex.life.ui.login.activity.ChangeBindPhoneNewActivity;
import com.telderex.life.ui.personal.fragment.MyPersonCenterFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** J05 change the bound phone, J10 real name. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountTestBase {

    @Test
    public void j05_changeBoundPhone() throws Exception {
        StubServer s = server();
        logIn(s);
        // Settings is built directly rather than reached from the me page; only the account
        // manager path is under test.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tv_account_manager);
        AccountManagerActivity manager = next(settings, AccountManagerActivity.class);
        // The bound number is shown with its middle digits masked.
        assertEquals("138****0001", ((TextView) manager.findViewById(R.id.tv_phone)).getText().toString());
        click(manager, R.id.tv_change_phone);
        ChangeBindPhoneNewActivity old = next(manager, ChangeBindPhoneNewActivity.class);
        // the harmless mistake: a number that isn't the bound one
        type(old, R.id.et_phone_number, "13800000002");
        click(old, R.id.btn_login_confirm);
        assertEquals("请输入正确的手机号", toast());
        type(old, R.id.et_phone_number, "13800000001");
        click(old, R.id.btn_login_confirm);
        AlterBindPhoneNewActivity alter = next(old, AlterBindPhoneNewActivity.class);
        click(alter, R.id.btn_login_confirm);
        assertEquals("请输入手机号", toast());

        type(alter, R.id.et_phone, "13700000007");
        // Sending the SMS code first opens a picture captcha dialog; captcha(alter) supplies the
        // text it expects.
        click(alter, R.id.tv_send_phone);
        Dialog picture = ShadowDialog.getLatestDialog();
        ((EditText) picture.findViewById(R.id.et_virefy)).setText(captcha(alter));
        sleep(850);
        picture.findViewById(R.id.tv_know).performClick();
        // The stub records the code it "sent" per number, and the test types that code back.
        until(() -> s.smsCodes.containsKey("13700000007"));
        type(alter, R.id.pass_edit, s.smsCodes.get("13700000007"));
        click(alter, R.id.btn_login_confirm);
        until(() -> alter.isFinishing());
        // The exchange request carries the old number as srcMobile and the new one as dstMobile.
        StubServer.Req ex = s.last("/customer/exbind");
        assertEquals("13800000001", ex.params.get("srcMobile"));
        assertEquals("13700000007", ex.params.get("dstMobile"));
        assertEquals("更换手机号成功", toast());
        assertEquals("13700000007", UserDao.getLoginUserInfo().getMobile());
        // A successful change closes the whole chain: the new-number, old-number and account
        // manager screens.
        assertTrue(old.isFinishing() && manager.isFinishing());
    }

    @Test
    public void j10_realNameFromMePage() throws Exception {
        StubServer s = server();
        logIn(s);
        MyPersonCenterFragment me = MeTest.mePage();
        until(() -> s.last("/ucenter/customerInfo/yjs") != null);
        // While credit verification is required, tapping the petal row opens a dialog whose "start
        // now" button leads to the real-name form.
        MeTest.rows(me).findViewById(R.id.ll_petal).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即开启");
        RealNameActivity a = next(me.getActivity(), RealNameActivity.class);
        // the harmless mistakes the screen checks, one at a time
        type(a, R.id.et_truename, "林花");
        click(a, R.id.submit_tv);
        assertEquals("请输入您的身份证号", toast());
        type(a, R.id.et_idcard, "110101199001011234");
        type(a, R.id.et_idcard_again, "110101199001011235");
        click(a, R.id.submit_tv);
        assertEquals("两次输入身份证号不一致", toast());
        type(a, R.id.et_idcard_again, "110101199001011234");
        click(a, R.id.submit_tv);
        assertEquals("请阅读并同意以上协议", toast());
        // None of the rejected submits reached the server.
        assertNull(s.last("/customer/submitCertification"));
        // the ID photo from the camera: it shoots into a file the app names and hands over
        shadowOf(a.getApplication()).grantPermissions(AppConfig.PERMISSIONS1);
        click(a, R.id.upload_idcard_iv);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera is handed an output uri, the file the app named for the photo.
        assertNotNull(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        a.findViewById(R.id.rb_agree_xy).performClick();
        click(a, R.id.submit_tv);
        until(() -> a.isFinishing());
        StubServer.Req sent = s.last("/customer/submitCertification");
        assertEquals("林花", sent.params.get("idCardName"));
        assertEquals("110101199001011234", sent.params.get("idCardNumber"));
        // Submitting clears the stored requirement, which changes what the petal row does below.
        assertFalse(UserDao.getRequireCreditVerified());
        next(a, RealNameSucceedActivity.class);

        // the me page asks the server again: 花瓣 opens the welfare, without asking for the real name
        s.requests.clear();
        MyPersonCenterFragment again = MeTest.mePage();
        until(() -> s.last("/ucenter/customerInfo/yjs") != null);
        MeTest.rows(again).findViewById(R.id.ll_petal).performClick();
        next(again.getActivity(), WelfareActivity.class);
    }

    @Test
    public void j09_editProfile() throws Exception {
        StubServer s = server();
        logIn(s);
        PersonInfoActivity a = profile();
        assertEquals("Lin", ((EditText) a.findViewById(R.id.et_nickname)).getText().toString());
        // a picker row tapped before any field has the focus opens its picker
        click(a, R.id.tv_birthday);
        // The birthday row opens a popup window, which the application's shadow records as its
        // latest.
        assertTrue(shadowOf(a.getApplication()).getLatestPopupWindow().isShowing());
        // the harmless mistake: an intro over 50 characters is flagged (and kept)
        StringBuilder intro = new StringBuilder();
        for (int n = 0; n < 51; n++) {
            intro.append('花');
        }
        // 51 characters, one over the 50 the intro allows; the toast fires while typing, before
        // any save.
        type(a, R.id.et_jianjie, intro.toString());
        assertEquals("达到最多字数", toast());
        type(a, R.id.et_jianjie, "喜欢插花");
        type(a, R.id.et_nickname, "林小花");
        type(a, R.id.tv_zhiye, "花艺师");
        // the region picker (the shipped region data), confirmed on its first entry
        click(a, R.id.tv_address);
        // Confirming without scrolling takes the region list's first entry, which gives the city
        // value checked below.
        clickText(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        clickText(a.getWindow().getDecorView(), "保存");
        until(() -> s.last("UserCustomerServlet:editInfo") != null);
        StubServer.Req sent = s.last("UserCustomerServlet:editInfo");
        assertEquals("林小花", sent.params.get("userName"));
        assertEquals("喜欢插花", sent.params.get("content"));
        assertEquals("花艺师", sent.params.get("occupation"));
        // Province and city are joined with a comma in the saved profile.
        assertEquals("北京市,市辖区", sent.params.get("city"));
        assertEquals("保存成功", toast());
        assertEquals("林小花", UserDao.getLoginUserInfo().getUserName());
        assertEquals("花艺师", UserDao.getLoginUserInfo().getOccupation());
    }

    /** The profile as the system message "个人资料" opens it (SystemMessageActivity's extras). */
    private static PersonInfoActivity profile() {
        // The ID and FLAG extras are those SystemMessageActivity puts on this intent; idle gives
        // the screen time to load the profile.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)
                .putExtra("ID", "m1").putExtra("FLAG", "true");
        PersonInfoActivity a = Robolectric.buildActivity(PersonInfoActivity.class, i).setup().get();
        idle(1000);
        return a;
    }

    /** Taps the action sheet's button and returns what the screen then started for a result. */
    private static ShadowActivity.IntentForResult sheet(PersonInfoActivity a, String button) {
        // The first idle lets the action sheet dialog show before its button is looked up; the
        // second lets the click start its activity. Returns null if nothing was started for a
        // result.
        idle(500);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        idle(500);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** The device's media store: the system has it index the camera's file (target SDK < 30) and hands the camera its uri. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so it holds the last path handed to call() across tests in the same JVM.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The argument is the path of the file the camera will write; the test later writes
            // into it.
            scanned = arg;
            Bundle out = new Bundle();
            // Always the same content uri; the avatar test checks that the camera intent's output
            // is exactly this uri.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Only call() is used by the tests, so the other operations return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void j09_changeAvatarWithCamera() throws Exception {
        StubServer s = server();
        logIn(s);
        // The provider must be registered before the profile screen exists, so that the camera
        // path reaches it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        PersonInfoActivity a = profile();
        // the harmless mistake: camera and storage refused
        click(a, R.id.tv_change_header_img);
        // The test answers the screen's permission request itself: all denied first, which should
        // only toast, then all granted.
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        int[] answers = new int[ask.requestedPermissions.length];
        Arrays.fill(answers, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, answers);
        assertEquals("您已拒绝此功能所需要的权限", toast());
        Arrays.fill(answers, PackageManager.PERMISSION_GRANTED);
        // Granting in the shadow before the second callback makes later permission checks see the
        // permissions as held.
        shadowOf(a.getApplication()).grantPermissions(ask.requestedPermissions);
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, answers);

        // a picture from the gallery, its crop cancelled: nothing is sent
        ShadowActivity.IntentForResult pick = sheet(a, "从相册中选择");
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The picked picture goes straight to the crop screen with the picked uri as its data.
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("content://media/external/images/media/7", crop.intent.getDataString());
        // Cancelling the crop sends nothing; this is confirmed by the changeHeadImg assert further
        // down, before the real crop result.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);

        // the camera shoots into the file it is given, the crop screen writes the square picture back
        click(a, R.id.tv_change_header_img);
        ShadowActivity.IntentForResult shot = sheet(a, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals("content://media/external/images/media/8", shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
        // The provider's recorded argument gives the photo's file path.
        File photo = new File(MediaStoreProvider.scanned);
        // The photo file must exist with some content before the camera result is delivered,
        // standing in for the shot.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        crop = shadowOf(a).getNextStartedActivityForResult();
        // After the camera, the crop is given the photo as a file uri, not the media store uri.
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        // Arbitrary bytes; the upload must carry exactly these, decoded back from base64 below.
        byte[] square = {(byte) 0xFF, (byte) 0xD8, 9, 9};
        // The crop's output extra is a file uri; the test writes the cropped picture there as the
        // crop app would.
        Files.write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), square);
        assertNull(s.last("UserCustomerServlet:changeHeadImg"));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The profile detail request follows the upload, so waiting for it means the upload
        // request has been recorded too.
        until(() -> s.last("/customer/detail") != null);
        StubServer.Req sent = s.last("UserCustomerServlet:changeHeadImg");
        // The MIME decoder tolerates line breaks inside the base64 text.
        assertArrayEquals(square, java.util.Base64.getMimeDecoder().decode(sent.params.get("base64")));
        assertEquals("jpg", sent.params.get("fileType"));
        assertEquals("上传成功", toast());
        // the stored profile carries the server's new address, and the screen loads the picture from it
        String head = UserDao.getLoginUserInfo().getHeadImg();
        // The stored head image becomes the address the stub returns; the message argument shows
        // the actual value if it differs.
        assertTrue(head, head.startsWith("http://static.example/head/1001-"));
        // The screen then fetches the picture from that address, which the stub records by its
        // path.
        until(() -> s.last(Uri.parse(head).getPath()) != null);
    }
}
