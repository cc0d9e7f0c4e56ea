/*
 * Drives the mall's coupon centre and gift-code page under Robolectric. shopper() supplies the
 * server `s`, and each test checks the requests `s` recorded, by path and parameter. The first
 * test loads the coupon list, refreshes it with a hand-built pull-up gesture, exchanges a typed
 * code and claims a coupon. The second deletes a claimed coupon, cancelling the confirmation once
 * before accepting it. The third goes from the exchange list into the gift-code WebView and checks
 * its link handling, error handling and JavaScript bridge.
 */
package com.telderex.life.mall;

import static com.telderex.life.mall.MallBrowseTest.shopper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.telderex.life.AppTestSupport;
import com.telderex.life.R;
import com.telderex.life.interf.JsOpenActivityInterface;
import com.telderex.life.ui.personal.activity.ExchangeActivity;
import com.telderex.life.ui.personal.activity.GiftExchangeActivity;
import com.telderex.life.ui.shop.activity.PreferentialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** J55-J56: coupons and the gift-code page. */
@RunWith(RobolectricTestRunner.class)
public class MallCouponTest extends AppTestSupport {

    @Test
    public void j55_couponsRedeemAndReceive() throws Exception {
        StubServer s = shopper();
        PreferentialActivity p = Robolectric.buildActivity(PreferentialActivity.class).setup().get();
        // Rows are read only after the first /coupon/list request has been recorded.
        until("/coupon/list", () -> s.last("/coupon/list") != null);
        ListView list = ((PullToRefreshListView2) p.findViewById(R.id.plv_swip_listview)).getRefreshableView();
        until("满100减10", () -> MallOrderTest.screen(p).contains("满100减10"));
        // With coupons listed, the empty-list prompt "去逛逛" must not be on screen.
        assertFalse(MallOrderTest.screen(p).contains("去逛逛"));
        // A pull-up fetches the same whole list, which replaces the rows instead of adding to them.
        View pull = p.findViewById(R.id.plv_swip_listview);
        // The three events share one down time `t`, which makes them a single gesture: a drag from
        // 90% to 10% of the list's height over 100 ms.
        long t = android.os.SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f, h = pull.getHeight();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 0.9f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, h * 0.1f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, h * 0.1f, 0));
        // Requiring exactly two /coupon/list requests shows that the gesture caused one more fetch
        // and no more.
        until("second /coupon/list", () -> s.requests.stream().filter(r -> r.key.equals("/coupon/list")).count() == 2);
        idle(500);
        String rows = MallOrderTest.screen(p);
        // The first and last index match only if "满100减10" appears once, so the refreshed rows
        // replaced the old ones. The whole screen text is the failure message.
        assertEquals(rows, rows.indexOf("满100减10"), rows.lastIndexOf("满100减10"));
        // With the code field empty, the tap gives a toast and sends no /coupon/exchange request.
        p.findViewById(R.id.mtv_get_code).performClick();
        assertEquals("请输入兑换码", toast());
        assertNull(s.last("/coupon/exchange"));
        ((EditText) p.findViewById(R.id.et_pre_code)).setText("GIFT2026");
        p.findViewById(R.id.mtv_get_code).performClick();
        // The typed code travels as exchangeCode, and the dialog's message view carries the
        // success text.
        until("兑换券", () -> MallOrderTest.screen(p).contains("兑换券"));
        assertEquals("GIFT2026", s.last("/coupon/exchange").params.get("exchangeCode"));
        assertEquals("兑换成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // An unclaimed coupon is claimed by tapping it.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, 0);
        until("领取成功", () -> "领取成功".equals(toast()));
        assertEquals("Q1", s.last("/coupon/receive").params.get("serialCode"));
    }

    @Test
    public void j55_deleteCoupon() throws Exception {
        StubServer s = shopper();
        PreferentialActivity p = Robolectric.buildActivity(PreferentialActivity.class).setup().get();
        ListView list = ((PullToRefreshListView2) p.findViewById(R.id.plv_swip_listview)).getRefreshableView();
        until("满50减5", () -> MallOrderTest.screen(p).contains("满50减5"));
        // A claimed coupon's row slides open on "删除"; the question comes first, "取消" keeps it.
        MallAddressTest.clickText(MallBrowseTest.row(list, "满50减5"), "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The first tap sequence was cancelled with the negative button, so this second one is the
        // only one confirmed.
        MallAddressTest.clickText(MallBrowseTest.row(list, "满50减5"), "删除");
        MallOrderTest.positive();
        until("no 满50减5", () -> !MallOrderTest.screen(p).contains("满50减5"));
        // A count of one proves the cancelled attempt sent nothing. Q2 is the serial of the
        // deleted coupon.
        assertEquals(1, s.requests.stream().filter(r -> r.key.equals("/coupon/delete")).count());
        assertEquals("Q2", s.last("/coupon/delete").params.get("serialCode"));
        assertEquals("删除成功", toast());
        // Deleting one coupon leaves the other coupon listed.
        assertTrue(MallOrderTest.screen(p).contains("满100减10"));
    }

    @Test
    public void j56_giftCodePageOpensWhatThePageAsks() throws Exception {
        shopper();
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        ListView rows = exchange.findViewById(R.id.plv);
        // The click uses position 1 and id 1 with no row view, which opens GiftExchangeActivity.
        rows.performItemClick(null, 1, 1);
        GiftExchangeActivity gift = next(exchange, GiftExchangeActivity.class);
        WebView web = gift.findViewById(R.id.webView);
        assertEquals("http://api.gardenapp.example/shop/PExchangeAction/exInput.do", shadowOf(web).getLastLoadedUrl());
        // A link to another site opens in the browser, not in this page that can reach the app.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/x.html");
        // The foreign link leaves the WebView's last loaded URL unchanged and starts an
        // ACTION_VIEW intent instead.
        assertEquals("http://api.gardenapp.example/shop/PExchangeAction/exInput.do", shadowOf(web).getLastLoadedUrl());
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(gift).getNextStartedActivity().getAction());
        // After the page finishes, an error for an image subresource must not hide the WebView.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onReceivedError(web, subresource("http://api.gardenapp.example/shop/a.png"), null);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The page calls jsOpenActivityInterface.javaFunction(type, url, text); type 5 is the coupon centre.
        ((JsOpenActivityInterface) shadowOf(web).getJavascriptInterface("jsOpenActivityInterface")).javaFunction("5", "", "优惠券");
        // next() expects the coupon centre to be the activity started from the gift page.
        next(gift, PreferentialActivity.class);
    }
}
