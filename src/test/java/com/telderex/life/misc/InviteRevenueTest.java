/*
 * Tests the invite and revenue features reached from the me page, using MiscSupport's server() and
 * openFromMePage. j57 follows invite friends to the share panel and checks the outcome with WeChat
 * missing and with it installed. It also checks the bind reminder, which a "don't remind" choice
 * stored in SharePreUtil turns off for later shares. j58 binds an Alipay account for revenue:
 * first with AuthTask giving no authorisation, then with a set test result and a server reporting
 * the account is bound elsewhere. It ends by checking where 收益 leads and what the income page
 * shows. AuthTask's test result is global, so it is cleared in finally whatever the outcome.
 */
package com.telderex.life.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.JsonParser;
import com.telderex.life.R;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.activity.PersonInviteFriendsActivity;
import com.telderex.life.ui.activity.WebViewJumpActivity;
import com.telderex.life.ui.home.activity.BindRevenueAccountActivity;
import com.telderex.life.ui.home.activity.InviteFriendsActivity;
import com.telderex.life.ui.home.activity.PromotionAccountActivity;
import com.telderex.life.util.SharePreUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** J57 invite friends, J58 bind Alipay for revenue and see the income: from the me page. */
@RunWith(RobolectricTestRunner.class)
public class InviteRevenueTest extends MiscSupport {

    @Test
    public void j57_inviteFriendsSharesTheServersInvitation() throws Exception {
        StubServer s = server();
        MainActivity main = openFromMePage(s, "邀请好友");
        PersonInviteFriendsActivity invite = next(main, PersonInviteFriendsActivity.class);
        // Opening the share panel asks the server for the share data of user 1001.
        invite.findViewById(R.id.invite_tv_3).performClick();
        until("share panel", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.imgbtn_share_weixin) != null);
        assertNotNull(s.last("/ucenter/share/1001"));
        // No WeChat on the phone: the app says so.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgbtn_share_weixin).performClick();
        assertEquals("请安装手机微信后分享", toast());
        // WeChat installed, but the share does not go through: the app says so.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(invite.getPackageManager()).installPackage(wx);
        ShadowDialog.getLatestDialog().findViewById(R.id.imgbtn_share_weixin).performClick();
        assertEquals("分享出错", toast());

        invite.findViewById(R.id.invite_tv_2).performClick();
        InviteFriendsActivity card = next(invite, InviteFriendsActivity.class);
        // The card screen is ready once it has asked for the user's invite share info.
        until("invitation card", () -> s.last("/researchCommunity/getUserInviteShareInfo") != null);
        // Not bound yet: sharing first offers to bind; "don't remind me" then shares straight away.
        card.getRightImg().performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(shows(ask.getWindow().getDecorView()).contains("马上绑定 | 我要邀请好友"));
        // Ticking the box and then choosing to invite stores no_notify_again_invite as true and
        // opens the share dialog in place of the reminder.
        ask.findViewById(R.id.checkbox).performClick();
        ask.findViewById(R.id.tv_invite).performClick();
        assertTrue(SharePreUtil.getBoolean("no_notify_again_invite"));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share != ask && share.isShowing());
        share.dismiss();
        card.getRightImg().performClick();
        // With the flag set, the next share tap opens a new dialog straight away, neither the
        // dismissed share nor the reminder.
        assertTrue(ShadowDialog.getLatestDialog() != share && ShadowDialog.getLatestDialog() != ask);
        // The promotion entry leads to binding the Alipay account.
        assertEquals("我的收益", shows(card.findViewById(R.id.ll_promotion)).replace(" |", ""));
        card.findViewById(R.id.ll_promotion).performClick();
        BindRevenueAccountActivity bind = next(card, BindRevenueAccountActivity.class);
        // The extra defaults to true here, so false means the page was opened as not yet bound.
        assertFalse(bind.getIntent().getBooleanExtra("bind", true));
    }

    @Test
    public void j58_bindAlipayOnlyWhenAlipayAuthorises() throws Exception {
        StubServer s = server();
        // The yjs route is keyed by user 1001: profit shown and no account bound, so 收益 leads to
        // the bind page.
        s.routes.put("/ucenter/customerInfo/yjs", new JsonParser().parse(
                "{\"1001\":{\"displayProfit\":true,\"accountBindStatus\":false}}"));
        MainActivity main = openFromMePage(s, "收益");
        BindRevenueAccountActivity bind = next(main, BindRevenueAccountActivity.class);
        until("terms", () -> shows(bind.getWindow().getDecorView()).contains("绑定后可领取邀请收益"));
        // 绑定支付宝账户 lies on the phone's screen below the terms, where a person can tap it
        View button = bind.findViewById(R.id.tv_bind);
        assertEquals("绑定支付宝账户", ((TextView) button).getText().toString());
        assertOnScreen(button);
        try {
            // The Alipay stand-in does not authorise: nothing is bound.
            bind.findViewById(R.id.tv_bind).performClick();
            // With no test result set, the sign request goes out but no bind query follows;
            // idle(500) gives a late query time to show up before the null check.
            until("sign", () -> s.last("/alipay/sign/auth") != null);
            idle(500);
            assertNull(s.last("/researchCommunity/queryIsBindProfitAccount"));
            assertFalse(UserDao.getAccountBindStatus());

            // The result handed to AuthTask carries auth code A77 and user id 2088001, which the
            // next requests must echo.
            Map<String, String> ok = new HashMap<>();
            ok.put("resultStatus", "9000");
            ok.put("result", "success=true&result_code=200&auth_code=A77&user_id=2088001");
            AuthTask.setTestResult(ok);
            // The account is bound to someone else: the app asks first and binds only on "continue".
            s.routes.put("/researchCommunity/queryIsBindProfitAccount", new JsonParser().parse(
                    "{\"status\":true,\"message\":\"该支付宝账号已绑定其他账户，是否更换\"}"));
            bind.findViewById(R.id.tv_bind).performClick();
            until("ask to replace", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_continue) != null);
            // The user id from the auth result is sent as alipayUserId when asking whether the
            // account is already bound.
            assertEquals("2088001", s.last("/researchCommunity/queryIsBindProfitAccount").params.get("alipayUserId"));
            // Nothing is bound before the user chooses to continue.
            assertNull(s.last("/researchCommunity/bindShareInviteAlipayAccount"));
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(shows(ask.getWindow().getDecorView()).contains("是否更换"));
            ask.findViewById(R.id.tv_bind_continue).performClick();
            until("bound", () -> "绑定成功".equals(toast()));
            StubServer.Req r = s.last("/researchCommunity/bindShareInviteAlipayAccount");
            assertEquals("2088001", r.params.get("alipayUserId"));
            assertEquals("A77", r.params.get("authCode"));
            // Binding stores the bound state in UserDao and closes the bind page.
            assertTrue(UserDao.getAccountBindStatus());
            assertTrue(bind.isFinishing());
        } finally {
            AuthTask.setTestResult(null);
        }

        // The me page asks the server again: 收益 now opens the income page, not the binding.
        s.requests.clear();
        MainActivity again = openFromMePage(s, "收益");
        // getNextStartedActivity also removes that start from the queue.
        Intent page = shadowOf(again).getNextStartedActivity();
        assertEquals(WebViewJumpActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("我的收益", page.getStringExtra("title"));

        // The income page (nothing in the app opens it now), with the revenue by month.
        PromotionAccountActivity income = Robolectric.buildActivity(PromotionAccountActivity.class).setup().get();
        until("income", () -> shows(income.getWindow().getDecorView()).contains("120.00")
                && shows(income.getWindow().getDecorView()).contains("2026年11月"));
        // The details tab lists each revenue with who brought it.
        income.findViewById(R.id.rb_details).performClick();
        // The details tab lists each revenue with its source and the user who brought it.
        until("details", () -> shows(income.getWindow().getDecorView()).contains("邀请入社 Wu"));
    }
}
