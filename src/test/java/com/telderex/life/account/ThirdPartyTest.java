/*
 * Drives the account-binding, third-party log-in, phone log-in, register and bind-phone screens
 * with Robolectric. Each test starts its own StubServer with server() and then checks three
 * things: the toasts, the requests the server recorded, and what UserDao holds afterwards. Before
 * a tap, Platform.setTestAnswer decides what the sign-in platform hands back. The @After method
 * clears that answer so it never carries into the next test. Requests finish off the main thread,
 * so each assert about their outcome comes after an until(...) on a visible result.
 */
package com.telderex.life.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telderex.life.R;
import com.telderex.life.bean.Msg;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.login.activity.BindAccountActivity;
import com.telderex.life.ui.login.activity.BindPhoneNewActivityLogin;
import com.telderex.life.ui.login.activity.BindReceiverCodeAcitvityLogin;
import com.telderex.life.ui.login.activity.CheckCodeAcitvityLogin;
import com.telderex.life.ui.login.activity.LoginActivity;
import com.telderex.life.ui.login.activity.LoginActivityNew;
import com.telderex.life.ui.login.activity.OtherActivityLogin;
import com.telderex.life.ui.login.activity.RegeditCheckCodeAcitvity;
import com.telderex.life.util.LoginVirefyUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Handlers;
import server.StubServer;

/** J07 bind / unbind third-party accounts; J06 third-party log-in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest extends AccountTestBase {

    @After
    public void noAnswer() {
        // With both answers null, a sign-in tap ends as a cancellation. Each test therefore starts
        // in the cancelled case, which the first tap in j07 and the second in j06 rely on.
        Platform.setTestAnswer(null, null);
    }

    @Test
    public void j07_bindAndUnbindWechat() throws Exception {
        StubServer s = server();
        // The bind screen works on the stored log-in user, so one must exist before the activity
        // is built.
        logIn(s);
        BindAccountActivity a = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        CheckBox wechat = a.findViewById(R.id.cbx_weixin);
        // The freshly logged-in user has no WeChat id, so the box starts unchecked.
        assertFalse(wechat.isChecked());
        // the sign-in app answers "cancelled" (not installed): nothing is bound
        click(a, R.id.cbx_weixin);
        assertEquals("登录取消", toast());
        assertFalse(wechat.isChecked());
        // A null last request proves that a cancelled answer sends nothing to the server, not
        // merely that the box stayed unchecked.
        assertNull(s.last("UserCustomerServlet:thirdAppBind"));

        // res carries profile fields and db carries the platform's user id and name. The openId in
        // the bind request is the db "userId", as the assert on the openId parameter shows.
        HashMap<String, Object> res = new HashMap<>();
        res.put("headimgurl", "http://static.example/h.png");
        HashMap<String, String> db = new HashMap<>();
        db.put("userId", "wx-openid-1");
        db.put("userName", "林");
        Platform.setTestAnswer(res, db);
        click(a, R.id.cbx_weixin);
        // The success toast only appears once the bind request has returned, so the request
        // parameters are read after this wait.
        until(() -> "绑定成功".equals(toast()));
        StubServer.Req bind = s.last("UserCustomerServlet:thirdAppBind");
        assertEquals("WEIXIN", bind.params.get("app"));
        assertEquals("wx-openid-1", bind.params.get("openId"));
        // The bind request must also carry this device's push registration id.
        assertEquals(JPushInterface.getRegistrationID(a), bind.params.get("jpushCode"));
        // After a successful bind the WeChat id is written into the stored user info, and the
        // checkbox follows that state.
        assertEquals("wx-openid-1", UserDao.getLoginUserInfo().getImWeixin());
        assertTrue(wechat.isChecked());

        // A tap on the now-checked box goes the other way and sends cancelBind for the same app.
        click(a, R.id.cbx_weixin);
        until(() -> "取消绑定成功".equals(toast()));
        assertEquals("WEIXIN", s.last("UserCustomerServlet:cancelBind").params.get("app"));
        // Unbinding clears the stored WeChat id to null rather than to an empty value.
        assertNull(UserDao.getLoginUserInfo().getImWeixin());
        assertFalse(wechat.isChecked());
    }

    @Test
    public void j06_wechatLogInOnOlderScreen() throws Exception {
        StubServer s = server();
        // Starts logged out, so UserDao.isUserLogin() can only turn true through this screen.
        UserDao.cleaAllLogininfo();
        OtherActivityLogin a = Robolectric.buildActivity(OtherActivityLogin.class).setup().get();
        // the check the code makes: no WeChat on the phone
        click(a, R.id.btn_login_weixin);
        // Without the WeChat package installed the screen refuses at once and never asks the
        // platform.
        assertEquals("请安装手机微信后登录", toast());
        assertFalse(UserDao.isUserLogin());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package with this name in the shadow package manager is enough to pass the
        // installed check.
        shadowOf(a.getPackageManager()).installPackage(wechat);
        // WeChat answers "cancelled": the screen says so, nobody is logged in
        click(a, R.id.btn_login_weixin);
        // The package check now passes, but the platform answer is still null, so the screen
        // reports a cancellation.
        assertEquals("登录取消", toast());
        assertFalse(UserDao.isUserLogin());
        HashMap<String, Object> res = new HashMap<>();
        res.put("headimgurl", "http://static.example/h.png");
        HashMap<String, String> db = new HashMap<>();
        db.put("userId", "wx-openid-9");
        db.put("userName", "小林");
        Platform.setTestAnswer(res, db);
        click(a, R.id.btn_login_weixin);
        // The log-in finishes off the main thread, so the wait is on the stored log-in state
        // rather than on a toast.
        until(() -> UserDao.isUserLogin());
        StubServer.Req tp = s.last("/customer/tplogin");
        assertEquals("WEIXIN", tp.params.get("app"));
        assertEquals("wx-openid-9", tp.params.get("openId"));
        // The server's token map sends the token stored on the device back to the stored user id.
        // This ties the saved session to the account the server created.
        assertEquals(UserDao.getUserId(), s.tokens.get(UserDao.getUserToken()));
        // a new account without a phone is asked to bind one (J04)
        Intent bind = shadowOf(a).getNextStartedActivity();
        // The new account from this log-in has no phone, so the screen sends the user on to bind
        // one.
        assertEquals(LoginAndRegisterActivity.class.getName(), bind.getComponent().getClassName());
        // The default of 0 makes a missing "type" extra fail the check instead of passing by
        // chance.
        assertEquals(2, bind.getIntExtra("type", 0));
    }

    @Test
    public void j06_olderPhoneLogIn() throws Exception {
        StubServer s = server();
        UserDao.cleaAllLogininfo();
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(start, R.id.bt_login);
        // next returns the activity that the given screen started, built as the class asked for.
        LoginActivityNew phone = next(start, LoginActivityNew.class);
        click(phone, R.id.btn_login_confirm);
        // An empty phone number is refused before any picture-code dialog opens.
        assertEquals("请输入手机号码", toast());
        type(phone, R.id.et_phone, "13800000001");
        click(phone, R.id.btn_login_confirm);
        // The picture-code dialog is the latest dialog shown after confirming a filled-in number.
        Dialog picture = ShadowDialog.getLatestDialog();
        ((EditText) picture.findViewById(R.id.et_virefy)).setText(captcha(phone));
        sleep(850);
        picture.findViewById(R.id.tv_know).performClick();
        // The code screen only starts once the SMS-code request has come back, so this waits for
        // it before taking the next activity.
        until(() -> shadowOf(phone).peekNextStartedActivity() != null);
        CheckCodeAcitvityLogin code = next(phone, CheckCodeAcitvityLogin.class);
        // The server keeps the code it "sent" per phone number. Typing that code completes the
        // log-in without any confirm tap.
        type(code, R.id.pass_edit, s.smsCodes.get("13800000001"));
        until(() -> UserDao.isUserLogin());
        // The number 13800000001 belongs to the seeded user 1001 on this server.
        assertEquals("1001", UserDao.getUserId());
        assertEquals("1001", s.tokens.get(UserDao.getUserToken()));
        // All three screens close after the log-in, so going back never returns to the log-in
        // flow.
        assertTrue(code.isFinishing() && phone.isFinishing() && start.isFinishing());
    }

    @Test
    public void j06_olderRegisterAndBindPhoneScreens() throws Exception {
        StubServer s = server();
        UserDao.cleaAllLogininfo();
        // register: nothing opens this screen today; its host (behind LoginActivity's "register") asks for the
        // code with the picture code, as LoginAndRegisterActivity does, then passes phoneNum, mcc and cc
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seeds the picture-code key "reg1" with its answer, so the parameters built from that
        // pair pass the server's picture check.
        Handlers.captchas.put("reg1", "a1b2");
        // Asks for the register code directly, with cc "86" before mcc "460" in the call. The
        // intent below carries the same values by name.
        UserTask.getRegeditChackCode("13900000019", "86", "460",
                LoginVirefyUtils.getVirefyParame("13900000019", "reg1", "a1b2"), new ApiCallBack2<Msg>());
        // The screen must not open before the server holds a code for this number, because the
        // code is read from smsCodes right after.
        until(() -> s.smsCodes.containsKey("13900000019"));
        Intent i = new Intent().putExtra("phoneNum", "13900000019").putExtra("mcc", "460").putExtra("cc", "86");
        RegeditCheckCodeAcitvity reg = Robolectric.buildActivity(RegeditCheckCodeAcitvity.class, i).setup().get();
        String code = s.smsCodes.get("13900000019");
        // the check it makes: a wrong code is refused and the boxes emptied for another try
        type(reg, R.id.pass_edit, code.equals("111111") ? "222222" : "111111");
        // The wrong code is still sent to the server. The refusal comes from the regist answer, so
        // the wait is for that request.
        until(() -> s.last("/customer/regist") != null);
        assertEquals("短信验证码错误", toast());
        // The refused code is wiped from the input, so the right code can be typed fresh.
        assertEquals("", ((EditText) reg.findViewById(R.id.pass_edit)).getText().toString());
        type(reg, R.id.pass_edit, code);
        until(() -> UserDao.isUserLogin());
        assertEquals("13900000019", s.last("/customer/regist").params.get("mobile"));
        assertEquals(UserDao.getUserId(), s.tokens.get(UserDao.getUserToken()));
        // Registering logs in and closes both the code screen and the start screen.
        assertTrue(reg.isFinishing() && start.isFinishing());

        // bind a phone after a third-party log-in without one; LoginDao.MyHandler's flow passes "setting" on
        logIn(s);
        // The "setting" extra is the one the flow after a third-party log-in passes. It decides
        // where the screen goes once the phone is bound.
        BindPhoneNewActivityLogin bind = Robolectric.buildActivity(BindPhoneNewActivityLogin.class,
                new Intent().putExtra("setting", true)).setup().get();
        click(bind, R.id.btn_login_confirm);
        // As on the log-in screen, an empty number is refused before the picture-code dialog.
        assertEquals("请输入手机号码", toast());
        type(bind, R.id.et_phone, "13700000017");
        click(bind, R.id.btn_login_confirm);
        Dialog picture = ShadowDialog.getLatestDialog();
        ((EditText) picture.findViewById(R.id.et_virefy)).setText(captcha(bind));
        sleep(850);
        picture.findViewById(R.id.tv_know).performClick();
        // The SMS-code screen starts only after the bind code request returns, so the request
        // parameters are checked after this wait.
        until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        // The bind code request sends the number as "m", not as "mobile".
        assertEquals("13700000017", s.last("/verifycode/bind_v1").params.get("m"));
        BindReceiverCodeAcitvityLogin sms = next(bind, BindReceiverCodeAcitvityLogin.class);
        type(sms, R.id.pass_edit, s.smsCodes.get("13700000017"));
        // The SMS screen finishes once the onbind request succeeds, so the wait is on its
        // finishing.
        until(() -> sms.isFinishing());
        assertEquals("13700000017", s.last("/customer/onbind").params.get("dstMobile"));
        // The bound number is written into the stored user info as well as sent to the server.
        assertEquals("13700000017", UserDao.getLoginUserInfo().getMobile());
        assertTrue(bind.isFinishing());
        // With "setting" true, the screen goes on to MainActivity after binding.
        assertEquals(MainActivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
    }
}
