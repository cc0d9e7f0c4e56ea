package com.telderex.life.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.telderex.life.R;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.ui.home.activity.VedioDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J19 membership card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StudyMemberTest extends StudyTestBase {

    @Test
    public void j19_buyCardUnpaidStaysNonMember() throws Exception {
        MainActivity main = studyTab();
        clickItem(main.getWindow().getDecorView(), "婚礼花艺");
        VedioDetailActivity d = next(main, VedioDetailActivity.class);
        until(() -> shows(d.getWindow().getDecorView()).contains("加入社员免费看"));
        d.findViewById(R.id.tv_join_member).performClick();
        settle();
        StudyCardPurchase card = next(d, StudyCardPurchase.class);
        until(() -> shows(card.getWindow().getDecorView()).contains("365"));
        String page = shows(card.getWindow().getDecorView());
        assertTrue(page, page.contains("社员年卡 ¥365") && page.contains("¥598"));

        card.findViewById(R.id.tv_buy).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        pay.getContentView().findViewById(R.id.btn_pay).performClick();
        until(() -> "支付失败".equals(toast()));
        assertEquals("2", s.last("/researchCommunity/buyCardApp").params.get("payType"));
        assertEquals("member", s.last("/researchCommunity/buyCardApp").params.get("origin"));
        assertEquals("支付失败", toast());
        assertFalse(card.isFinishing());
        assertFalse(UserDao.getVip());
    }
}
