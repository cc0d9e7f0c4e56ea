package com.telderex.life.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.PersonInfoActivity;
import com.telderex.life.ui.activity.RealNameActivity;
import com.telderex.life.ui.activity.RealNameSucceedActivity;
import com.telderex.life.ui.activity.SettingActivity;
import com.telderex.life.ui.login.activity.AccountManagerActivity;
import com.telderex.life.ui.login.activity.AlterBindPhoneNewActivity;
import com.telderex.life.ui.login.activity.ChangeBindPhoneNewActivity;
import com.telderex.life.ui.personal.fragment.MyPersonCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** J05 change the bound phone, J10 real name. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountTestBase {

    @Test
    public void j05_changeBoundPhone() throws Exception {
        StubServer s = server();
        logIn(s);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tv_account_manager);
        AccountManagerActivity manager = next(settings, AccountManagerActivity.class);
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
        click(alter, R.id.tv_send_phone);
        Dialog picture = ShadowDialog.getLatestDialog();
        ((EditText) picture.findViewById(R.id.et_virefy)).setText(captcha(alter));
        sleep(850);
        picture.findViewById(R.id.tv_know).performClick();
        until(() -> s.smsCodes.containsKey("13700000007"));
        type(alter, R.id.pass_edit, s.smsCodes.get("13700000007"));
        click(alter, R.id.btn_login_confirm);
        until(() -> alter.isFinishing());
        StubServer.Req ex = s.last("/customer/exbind");
        assertEquals("13800000001", ex.params.get("srcMobile"));
        assertEquals("13700000007", ex.params.get("dstMobile"));
        assertEquals("更换手机号成功", toast());
        assertEquals("13700000007", UserDao.getLoginUserInfo().getMobile());
        assertTrue(old.isFinishing() && manager.isFinishing());
    }

    @Test
    public void j10_realNameFromMePage() throws Exception {
        StubServer s = server();
        logIn(s);
        MyPersonCenterFragment me = MeTest.mePage();
        until(() -> s.last("/ucenter/customerInfo/yjs") != null);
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
        assertNull(s.last("/customer/submitCertification"));

        a.findViewById(R.id.rb_agree_xy).performClick();
        click(a, R.id.submit_tv);
        until(() -> a.isFinishing());
        StubServer.Req sent = s.last("/customer/submitCertification");
        assertEquals("林花", sent.params.get("idCardName"));
        assertEquals("110101199001011234", sent.params.get("idCardNumber"));
        assertFalse(UserDao.getRequireCreditVerified());
        next(a, RealNameSucceedActivity.class);
    }

    @Test
    public void j09_editProfile() throws Exception {
        StubServer s = server();
        logIn(s);
        // opened from the system message "个人资料" with the extras SystemMessageActivity passes
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)
                .putExtra("ID", "m1").putExtra("FLAG", "true");
        PersonInfoActivity a = Robolectric.buildActivity(PersonInfoActivity.class, i).setup().get();
        idle(1000);
        assertEquals("Lin", ((EditText) a.findViewById(R.id.et_nickname)).getText().toString());
        // the harmless mistake: an intro over 50 characters is flagged (and kept)
        StringBuilder intro = new StringBuilder();
        for (int n = 0; n < 51; n++) {
            intro.append('花');
        }
        type(a, R.id.et_jianjie, intro.toString());
        assertEquals("达到最多字数", toast());
        type(a, R.id.et_jianjie, "喜欢插花");
        type(a, R.id.et_nickname, "林小花");
        type(a, R.id.tv_zhiye, "花艺师");
        clickText(a.getWindow().getDecorView(), "保存");
        until(() -> s.last("UserCustomerServlet:editInfo") != null);
        StubServer.Req sent = s.last("UserCustomerServlet:editInfo");
        assertEquals("林小花", sent.params.get("userName"));
        assertEquals("喜欢插花", sent.params.get("content"));
        assertEquals("花艺师", sent.params.get("occupation"));
        assertEquals("林小花", UserDao.getLoginUserInfo().getUserName());
        assertEquals("花艺师", UserDao.getLoginUserInfo().getOccupation());
    }
}
