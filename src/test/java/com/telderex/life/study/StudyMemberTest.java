/*
 * Exercises buying the membership card from a course page as a non-member, both as a single
 * purchase and as a group buy. cardScreen() reaches the priced card screen, groupBuy() pays
 * through the group popup, and popup() reports only a popup that is currently showing. Server
 * answers come from the routes in s, and the payment outcome is steered through PayTask's test
 * result. That result is static, so it is reset after use.
 */
package com.telderex.life.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonPrimitive;

import com.telderex.life.R;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.GroupSuccessActivity;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.ui.home.activity.VedioDetailActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J19 membership card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StudyMemberTest extends StudyTestBase {

    /** The card screen as a non-member opens it from a course page, with its prices shown. */
    private StudyCardPurchase cardScreen() throws Exception {
        // The course page shows 加入社员免费看 only to a non-member. Waiting for it ensures the card
        // screen opens in that state and its prices (365 among them) have loaded.
        MainActivity main = studyTab();
        clickItem(main.getWindow().getDecorView(), "婚礼花艺");
        VedioDetailActivity d = next(main, VedioDetailActivity.class);
        until(() -> shows(d.getWindow().getDecorView()).contains("加入社员免费看"));
        d.findViewById(R.id.tv_join_member).performClick();
        settle();
        StudyCardPurchase card = next(d, StudyCardPurchase.class);
        until(() -> shows(card.getWindow().getDecorView()).contains("365"));
        return card;
    }

    /** Taps the group buy and, once the server allows it, pays in the popup (Alipay, the first choice). */
    private void groupBuy(StudyCardPurchase card) {
        card.findViewById(R.id.groupbuy_btn_tv).performClick();
        // The popup appears only after the server has answered the group-buy check, so the test
        // waits for it instead of reading it at once.
        until(() -> popup() != null);
        assertEquals("¥299", ((TextView) popup().getContentView().findViewById(R.id.tv_zjshow)).getText().toString());
        popup().getContentView().findViewById(R.id.btn_pay).performClick();
        // Returns once the buyCardGroupApp request has been sent. The outcome of the payment is
        // left for the caller to check.
        until(() -> s.last("/researchCommunity/buyCardGroupApp") != null);
    }

    /**
     * A dismissed popup can still be the latest one, so it counts as absent. This lets until()
     * wait for a popup to show and assertNull() confirm that none is open.
     */
    private static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /**
     * A plain card purchase whose payment fails leaves the user a non-member on the same screen.
     */
    @Test
    public void j19_buyCardUnpaidStaysNonMember() throws Exception {
        StudyCardPurchase card = cardScreen();
        String page = shows(card.getWindow().getDecorView());
        assertTrue(page, page.contains("社员年卡 ¥365") && page.contains("¥598"));

        card.findViewById(R.id.tv_buy).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        // WeChat picked, the sheet closed and opened again: Alipay is checked again, and Alipay pays
        android.view.View sheet = pay.getContentView();
        // The sheet is given an exact 1080×1280 measure and layout before its tagged child is
        // looked up and tapped.
        sheet.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1280);
        sheet.findViewWithTag(1).performClick();
        pay.dismiss();
        forgetTaps();
        card.findViewById(R.id.tv_buy).performClick();
        pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        pay.getContentView().findViewById(R.id.btn_pay).performClick();
        until(() -> "支付失败".equals(toast()));
        // The request carries payType 2 and origin member. The failed payment shows the failure
        // toast, keeps the screen open and leaves getVip() false.
        assertEquals("2", s.last("/researchCommunity/buyCardApp").params.get("payType"));
        assertEquals("member", s.last("/researchCommunity/buyCardApp").params.get("origin"));
        assertEquals("支付失败", toast());
        assertFalse(card.isFinishing());
        assertFalse(UserDao.getVip());
    }

    /**
     * A member is turned away from a group buy. After that, a non-member's group buy that fails to
     * pay starts nothing and stays on the card screen.
     */
    @Test
    public void j19_groupBuyStaysUnpaid() throws Exception {
        StudyCardPurchase card = cardScreen();
        assertTrue(shows(card.getWindow().getDecorView()).contains("拼团价 ¥299"));
        // A member may not start a group buy: the server's text shows, no pay popup.
        s.routes.get("studyMembers").getAsJsonArray().add(new JsonPrimitive("1001"));
        card.findViewById(R.id.groupbuy_btn_tv).performClick();
        until(() -> "您已是社员，无需拼团".equals(toast()));
        assertNull(popup());

        // Dropping entry 0 undoes the add above when that was the list's only entry. The user is
        // then a non-member again for the payment path.
        s.routes.get("studyMembers").getAsJsonArray().remove(0);
        groupBuy(card);
        until(() -> "支付失败".equals(toast()));
        assertEquals("2", s.last("/researchCommunity/buyCardGroupApp").params.get("payType"));
        assertEquals("member", s.last("/researchCommunity/buyCardGroupApp").params.get("origin"));
        assertNull(shadowOf(card).getNextStartedActivity());
        assertFalse(card.isFinishing());
    }

    @Test
    public void j19_groupBuyPaidOpensGroupSuccess() throws Exception {
        StudyCardPurchase card = cardScreen();
        // With this test result in place, the flow ends in the success toast. The finally block
        // clears it so no later test inherits a paid result.
        PayTask.setTestResult(Collections.singletonMap("resultStatus", "9000"));
        try {
            groupBuy(card);
            until(() -> "支付成功".equals(toast()));
        } finally {
            PayTask.setTestResult(null);
        }
        GroupSuccessActivity group = next(card, GroupSuccessActivity.class);
        // The success screen receives the payment number from the server's answer and requests the
        // group detail with that same number. The card screen finishes behind it.
        assertEquals("G2026001", group.getIntent().getStringExtra("paymentNo"));
        until(() -> s.last("/researchCommunity/getGroupBuyDetail") != null);
        assertEquals("G2026001", s.last("/researchCommunity/getGroupBuyDetail").params.get("paymentNo"));
        assertEquals("3", ((TextView) group.findViewById(R.id.residue_cout_tv)).getText().toString());
        assertTrue(card.isFinishing());
    }
}
