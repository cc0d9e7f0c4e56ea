/*
 * Runs the account journeys against the stub server: registering with an SMS code, logging in with
 * one, refusing wrong image and SMS codes, and binding a phone from three different screens. Each
 * test resets the server, sets the stored user state, opens a screen, then types and taps as a
 * person would. It then checks both the request parameters the server recorded and the state
 * UserDao keeps. sendCode holds the shared step: enter the phone and the captcha the server
 * issued, tap send, and read back the SMS code the server generated.
 */
package com.telderex.life.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.home.activity.BindMobileActivity;
import com.telderex.life.ui.login.activity.BindPhoneNewActivitySetting;
import com.telderex.life.ui.login.activity.BindReceiverCodeAcitvitySetting;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** J02 register, J03 log in, J04 (a) bind a phone, J08 forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    /** Opens the login page as BaseActivity.showLoginAppDialog does (type extra for binding). */
    private static LoginAndRegisterActivity open(int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class);
        // With type 0 no extra is added, which is the plain login case.
        if (type != 0) {
            i.putExtra("type", type);
        }
        return Robolectric.buildActivity(LoginAndRegisterActivity.class, i).setup().get();
    }

    /** Types the phone and the captcha shown, taps send and waits for the SMS code. */
    private static String sendCode(StubServer s, LoginAndRegisterActivity a, String mobile) throws Exception {
        type(a, R.id.et_mobile, mobile);
        // captcha waits until the server has issued a captcha for this screen.
        type(a, R.id.et_code_image, captcha(a));
        click(a, R.id.tv_send);
        // Waits on the server side, where the SMS code is recorded once the send request succeeds.
        until(() -> s.smsCodes.containsKey(mobile));
        return s.smsCodes.get(mobile);
    }

    @Test
    public void j02_registerWithSmsCode() throws Exception {
        StubServer s = server();
        // Clears any login left behind, so the screen starts signed out.
        UserDao.cleaAllLogininfo();
        LoginAndRegisterActivity a = open(0);
        // Switches the page to registration before anything is typed.
        click(a, R.id.tv_register);
        // the harmless mistake: a 3-character image code keeps "send" inert
        type(a, R.id.et_mobile, "13900000009");
        type(a, R.id.et_code_image, "abc");
        click(a, R.id.tv_send);
        idle(1500);
        // A null last request means the app never sent the registration code request.
        assertNull(s.last("/verifycode/reg_v1"));

        type(a, R.id.et_code, sendCode(s, a, "13900000009"));
        click(a, R.id.tv_confirm);
        // The logged-in state shows that the registration response was handled.
        until(() -> UserDao.isUserLogin());
        StubServer.Req reg = s.last("/customer/regist");
        assertEquals("13900000009", reg.params.get("mobile"));
        assertEquals("Android", reg.params.get("terminal"));
        assertEquals(JPushInterface.getRegistrationID(a), reg.params.get("jpc"));
        // The stored token maps back to the stored user id on the server.
        assertEquals(UserDao.getUserId(), s.tokens.get(UserDao.getUserToken()));
        assertEquals("注册成功", toast());
        // The user number is "U" plus the id, just as the seeded user 1001 has U1001.
        assertEquals("U" + UserDao.getUserId(), UserDao.getUserNo());
        // The page closes itself after success.
        assertTrue(a.isFinishing());
    }

    @Test
    public void j03_logInWithSmsCode() throws Exception {
        StubServer s = server();
        UserDao.cleaAllLogininfo();
        LoginAndRegisterActivity a = open(0);
        String code = sendCode(s, a, "13800000001");
        // The very last request is the login code send, which shows the page took the login path.
        assertEquals("/verifycode/login_v1", s.requests.get(s.requests.size() - 1).key);
        // the harmless mistake: five digits keep "log in" inert
        type(a, R.id.et_code, code.substring(1));
        click(a, R.id.tv_confirm);
        idle(1500);
        // No login request was made, so the short code was stopped on the device.
        assertNull(s.last("/customer/login"));

        type(a, R.id.et_code, code);
        click(a, R.id.tv_confirm);
        // The profile request after login is the last step awaited before the stored state is
        // checked.
        until(() -> s.last("/ucenter/customerInfo/yjs") != null);
        assertEquals("1001", UserDao.getUserId());
        assertEquals("U1001", UserDao.getUserNo());
        assertEquals("1001", s.tokens.get(UserDao.getUserToken()));
        assertEquals("登录成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void j03_wrongCodesAreRefused() throws Exception {
        StubServer s = server();
        UserDao.cleaAllLogininfo();
        LoginAndRegisterActivity a = open(0);
        // a wrong image code: refused, a new captcha is shown and the field emptied
        type(a, R.id.et_mobile, "13800000001");
        String shown = captcha(a);
        // Picks a code that differs from the one shown, so the code is wrong whatever the server
        // drew.
        type(a, R.id.et_code_image, shown.equals("ffff") ? "eeee" : "ffff");
        click(a, R.id.tv_send);
        // The send request does go out, and the server refuses it.
        until(() -> s.last("/verifycode/login_v1") != null);
        assertEquals("图形验证码错误", toast());
        assertFalse(s.smsCodes.containsKey("13800000001"));
        assertEquals("", ((EditText) a.findViewById(R.id.et_code_image)).getText().toString());
        assertNotEquals(shown, captcha(a));

        // a wrong SMS code: refused, nobody is logged in
        idle(1000);
        String code = sendCode(s, a, "13800000001");
        // Same trick as for the image code: a six-digit code that always differs from the one
        // sent.
        type(a, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        click(a, R.id.tv_confirm);
        until(() -> s.last("/customer/login") != null);
        assertEquals("短信验证码错误", toast());
        // Still signed out and still on the page.
        assertFalse(UserDao.isUserLogin());
        assertFalse(a.isFinishing());

        // after the 60 s countdown the button offers a resend that first asks for a new captcha
        idle(61000);
        assertEquals("重新发送", ((TextView) a.findViewById(R.id.tv_send)).getText().toString());
        StubServer.Req sent = s.last("/verifycode/login_v1");
        click(a, R.id.tv_send);
        idle(1000);
        assertEquals("", ((EditText) a.findViewById(R.id.et_code)).getText().toString());
        assertEquals("", ((EditText) a.findViewById(R.id.et_code_image)).getText().toString());
        // The same request object as before, so the tap sent nothing new; a fresh captcha must be
        // typed first.
        assertTrue(sent == s.last("/verifycode/login_v1"));
    }

    @Test
    public void j04_bindPhoneOnLoginPage() throws Exception {
        StubServer s = server();
        // Binding needs a signed-in user with the seeded profile.
        logIn(s);
        // a user without a phone is sent here as BaseActivity.showBindMobileDialog does (type 2)
        LoginAndRegisterActivity a = open(2);
        // A code typed without any code having been sent.
        type(a, R.id.et_code, "123456");
        click(a, R.id.tv_confirm);
        idle(1000);
        // No bind request is made without a sent code.
        assertNull(s.last("/customer/onbind"));

        type(a, R.id.et_code, sendCode(s, a, "13600000006"));
        // In binding mode the send goes to the bind code endpoint.
        assertEquals("/verifycode/bind_v1", s.requests.get(s.requests.size() - 1).key);
        click(a, R.id.tv_confirm);
        until(() -> s.last("/customer/onbind") != null);
        StubServer.Req bind = s.last("/customer/onbind");
        assertEquals("13600000006", bind.params.get("dstMobile"));
        // The bind request names the signed-in user.
        assertEquals("1001", bind.params.get("customerId"));
        assertEquals("绑定成功", toast());
        // The stored profile now holds the new phone.
        assertEquals("13600000006", UserDao.getLoginUserInfo().getMobile());
        assertTrue(a.isFinishing());
    }

    @Test
    public void j04_bindPhoneScreen() throws Exception {
        StubServer s = server();
        logIn(s);
        // opened as ConfirmCreateBureauActivity does for a user without a phone
        BindMobileActivity a = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        click(a, R.id.tv_send_verification);
        // Tapping send with an empty phone only shows a toast.
        assertEquals("请输入手机号码", toast());
        type(a, R.id.et_import_number, "13500000005");
        click(a, R.id.tv_send_verification);
        Dialog picture = ShadowDialog.getLatestDialog();
        ((EditText) picture.findViewById(R.id.et_virefy)).setText(captcha(a));
        // The dialog's button is tapped directly, so the tap guard is waited out here instead of
        // in click.
        sleep(850);
        picture.findViewById(R.id.tv_know).performClick();
        until(() -> s.smsCodes.containsKey("13500000005"));
        type(a, R.id.pass_edit, s.smsCodes.get("13500000005"));
        click(a, R.id.tv_next);
        // The screen finishing marks the bind as done.
        until(() -> a.isFinishing());
        assertEquals("13500000005", s.last("/customer/onbind").params.get("dstMobile"));
        assertEquals("绑定成功", toast());
        assertEquals("13500000005", UserDao.getLoginUserInfo().getMobile());
    }

    @Test
    public void j04_bindPhoneBeforeShopping() throws Exception {
        StubServer s = server();
        logIn(s);
        // Kept to check that binding does not replace the session token.
        String token = UserDao.getUserToken();
        // opened as ShopProductActivity does when a user without a phone adds to the cart
        BindPhoneNewActivitySetting a = Robolectric.buildActivity(BindPhoneNewActivitySetting.class).setup().get();
        click(a, R.id.btn_login_confirm);
        assertEquals("请输入手机号码", toast());
        type(a, R.id.et_phone, "13400000004");
        click(a, R.id.btn_login_confirm);
        Dialog picture = ShadowDialog.getLatestDialog();
        ((EditText) picture.findViewById(R.id.et_virefy)).setText(captcha(a));
        sleep(850);
        picture.findViewById(R.id.tv_know).performClick();
        // peek leaves the intent queued, so next can take it below.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        // with no country picked, the dialling code is China's
        assertEquals("86", s.last("/verifycode/bind_v1").params.get("cc"));
        BindReceiverCodeAcitvitySetting code = next(a, BindReceiverCodeAcitvitySetting.class);
        // The test only types the code and taps nothing, so the code screen must submit once the
        // code is entered.
        type(code, R.id.pass_edit, s.smsCodes.get("13400000004"));
        until(() -> code.isFinishing());
        assertEquals("13400000004", s.last("/customer/onbind").params.get("dstMobile"));
        assertEquals("13400000004", UserDao.getLoginUserInfo().getMobile());
        // Binding keeps the same session token.
        assertEquals(token, UserDao.getUserToken());
        // The phone screen closes as well.
        assertTrue(a.isFinishing());
    }
}
