/*
 * Drives the mall order flow under Robolectric against a StubServer. It covers buying a product
 * through its spec sheet, submitting with address and invoice checks, and paying with credits, or
 * with Alipay or WeChat when those payments don't go through. It then works orders on the
 * my-orders list and the order page, follows a delivery trace and sends a message to customer
 * service. The static helpers buyNow, details, screen, actions, positive and besideItsValue are
 * shared by the tests. Each test starts from shopper(), whose server records the requests read
 * back with last() and holds the routes that some tests edit. actions reduces a laid-out screen to
 * its order buttons and state labels, so one string captures an order's state.
 */
package com.telderex.life.mall;

import static com.telderex.life.mall.MallBrowseTest.product;
import static com.telderex.life.mall.MallBrowseTest.shopper;
import static com.telderex.life.mall.MallCartTest.ok;
import static com.telderex.life.mall.MallCartTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telderex.life.AppTestSupport;
import com.telderex.life.R;
import com.telderex.life.ui.shop.activity.ConfirmOrderActivity;
import com.telderex.life.ui.shop.activity.GoodsOrderDetailsActivity;
import com.telderex.life.ui.shop.activity.GoodsReceptAddrActivity;
import com.telderex.life.ui.shop.activity.LogisticsInfoActivity;
import com.telderex.life.ui.shop.activity.LxkfActivity;
import com.telderex.life.ui.shop.activity.ManageAddrListActivity;
import com.telderex.life.ui.shop.activity.MyOrderActivity;
import com.telderex.life.ui.shop.activity.ShopProductActivity;
import com.telderex.life.ui.shop.activity.SpeciShowSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** J50-J53: placing and paying an order, my orders, delivery tracking, messaging service. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest extends AppTestSupport {

    /** Buy-now from the product page: spec 0, count 1, up to the confirm-order screen. */
    static ConfirmOrderActivity buyNow(StubServer s, String goodsId) throws Exception {
        // product comes from MallBrowseTest and returns the opened product page for this goods id.
        ShopProductActivity p = product(goodsId);
        // Called before each tap in these tests whose following screen or toast is then checked.
        forgetTaps();
        p.findViewById(R.id.tv_buy).performClick();
        // The buy tap starts the spec sheet; next returns that started activity.
        SpeciShowSelectActivity sheet = next(p, SpeciShowSelectActivity.class);
        // The first spec row always takes option 0, which keeps the chosen spec the same in every
        // test.
        tag(sheet, R.id.tagview1, 0);
        // The second row is tapped only when it has children, since a product may have no second
        // spec dimension.
        if (((android.view.ViewGroup) sheet.findViewById(R.id.tagview2)).getChildCount() > 0) {
            tag(sheet, R.id.tagview2, 0);
        }
        // ok (from MallCartTest) confirms the sheet; the confirm screen isn't started at once,
        // hence the wait that follows.
        ok(sheet);
        until("next screen", () -> shadowOf(sheet).peekNextStartedActivity() != null);
        ConfirmOrderActivity c = next(sheet, ConfirmOrderActivity.class);
        // The confirm page is only returned once its layout holds et_message, so callers can set
        // the remark at once.
        until("confirm screen", () -> c.findViewById(R.id.et_message) != null);
        return c;
    }

    /**
     * Taps the positive button of the latest dialog, whichever AlertDialog class built it, the
     * support one or the framework one; any other dialog class would fail the cast.
     */
    static void positive() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** The text on the screen after a layout pass (list rows exist only once laid out). */
    static String screen(android.app.Activity a) {
        // Measures the whole window at exactly 1080x1920 and lays it out, so the adapter creates
        // list rows before shows reads the text; shows joins the pieces with "|", which actions
        // splits on.
        android.view.View v = a.getWindow().getDecorView();
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return shows(v);
    }

    @Test
    public void j50_placeCreditOrderAndPay() throws Exception {
        // The seeded data makes G1 a credits product and G2 a cash one, as the orderType checks in
        // the j50 tests show.
        StubServer s = shopper();
        ConfirmOrderActivity c = buyNow(s, "G1");
        // The confirm request's orderType tells the two kinds apart: "1" for this credits product,
        // "0" for G2 in the cash tests.
        assertEquals("1", s.last("/mall/v2/integral/confirmFromItem").params.get("orderType"));
        assertTrue(shows(c.getWindow().getDecorView()).contains("林静"));
        // Another address: the picker lists them and leads on to managing them; a tap brings one back.
        c.findViewById(R.id.rl_address).performClick();
        // The picker's right text opens address management; next only checks that screen was
        // started, while the picker stays open for the pick.
        GoodsReceptAddrActivity pick = next(c, GoodsReceptAddrActivity.class);
        until("周明", () -> screen(pick).contains("周明"));
        pick.findViewById(R.id.right_txt).performClick();
        next(pick, ManageAddrListActivity.class);
        ListView addresses = pick.findViewById(R.id.lv_goods_address);
        View zhou = MallBrowseTest.row(addresses, "周明");
        addresses.performItemClick(zhou, addresses.getPositionForView(zhou), 0);
        // Robolectric doesn't pass the picker's result back by itself, so its result code and
        // intent are handed to the confirm page by hand.
        shadowOf(c).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(shows(c.getWindow().getDecorView()).contains("周明"));
        // Invoice checks: personal needs the e-mail; company needs title, tax number, e-mail.
        c.findViewById(R.id.iv_invoice).performClick();
        forgetTaps();
        c.findViewById(R.id.tv_confirm).performClick();
        assertEquals("电子发票邮箱不能为空", toast());
        c.findViewById(R.id.iv_type_company).performClick();
        forgetTaps();
        c.findViewById(R.id.tv_confirm).performClick();
        assertEquals("发票抬头不能为空", toast());
        ((EditText) c.findViewById(R.id.et_name_invoice)).setText("花园公司");
        forgetTaps();
        c.findViewById(R.id.tv_confirm).performClick();
        assertEquals("纳税人识别号不能为空", toast());
        // None of the refused submits reached the server.
        assertNull(s.last("/mall/v2/integral/submitOrderFromItem"));
        // A second tap switches the invoice off again, so the order goes out without one.
        c.findViewById(R.id.iv_invoice).performClick();
        ((EditText) c.findViewById(R.id.et_message)).setText("周末送");
        forgetTaps();
        c.findViewById(R.id.tv_confirm).performClick();
        // The exchange dialog marks the end of the submission; the toast is only read after it.
        until("dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("订单已提交", toast());
        // The submit body is JSON. It must carry A2, the address picked above, the remark in the
        // first merchant entry, and the goods id.
        JsonObject sent = new JsonParser().parse(s.last("/mall/v2/integral/submitOrderFromItem").body).getAsJsonObject();
        assertEquals("A2", sent.get("receiptAddressId").getAsString());
        assertEquals("周末送", sent.getAsJsonArray("merchantList").get(0).getAsJsonObject().get("remark").getAsString());
        assertEquals("G1", sent.getAsJsonObject("goods").get("goodsId").getAsString());
        // Credits only: confirm the exchange, the order is paid with credits.
        positive();
        until("next screen", () -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals("兑换成功", toast());
        assertTrue(s.last("/order/payment/integral").params.get("orderId").startsWith("O"));
        // After paying, the stub's stored user holds 70 credits.
        assertEquals("70", s.routes.get("users").getAsJsonArray().get(0).getAsJsonObject().get("integral").getAsString());
        // My orders is opened on its type 0 tab.
        assertEquals(0, next(c, MyOrderActivity.class).getIntent().getIntExtra("type", -1));
        // Reopening the paid order shows only 提醒发货, so it is paid and waiting to ship.
        assertEquals("提醒发货", actions(details(s.last("/order/payment/integral").params.get("orderId"))));
    }

    @Test
    public void j50_cashOrderStaysUnpaidWhenAlipayCancels() throws Exception {
        StubServer s = shopper();
        ConfirmOrderActivity c = buyNow(s, "G2");
        // G2 is the cash product (orderType 0), so submitting brings up the pay popup instead of
        // the credits dialog.
        assertEquals("0", s.last("/mall/v2/integral/confirmFromItem").params.get("orderType"));
        forgetTaps();
        c.findViewById(R.id.tv_confirm).performClick();
        // The pay popup belongs to the application shadow, not the activity, so it is looked up
        // there.
        until("pay popup", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("订单已提交", toast());
        forgetTaps();
        // Pays with the default method, Alipay; the payment does not go through here and the toast
        // reports it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pay).performClick();
        until("支付失败", () -> "支付失败".equals(toast()));
        // The failed attempt still sent the new order's id to paymentAliApp.
        assertTrue(s.last("/mall/paymentAliApp").params.get("orderId").startsWith("O"));
        // A failed payment starts no screen and keeps the confirm page open, so the user can pay
        // again.
        assertNull(shadowOf(c).peekNextStartedActivity());
        assertFalse(c.isFinishing());
    }

    @Test
    public void j50_cashOrderStaysUnpaidWithoutWeChat() throws Exception {
        StubServer s = shopper();
        ConfirmOrderActivity c = buyNow(s, "G2");
        forgetTaps();
        c.findViewById(R.id.tv_confirm).performClick();
        until("pay popup", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.view.View pay = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup content is laid out first so its method rows exist; tag 1 is the WeChat row,
        // as the paymentWxApp request then shows.
        pay.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        pay.layout(0, 0, 1080, 1280);
        pay.findViewWithTag(1).performClick();
        forgetTaps();
        pay.findViewById(R.id.btn_pay).performClick();
        // The test waits for the request rather than a toast, then keeps the order id it sent for
        // the detail page.
        until("/mall/paymentWxApp", () -> s.last("/mall/paymentWxApp") != null);
        String orderId = s.last("/mall/paymentWxApp").params.get("orderId");
        assertTrue(orderId.startsWith("O"));
        // WeChat isn't installed: nothing is paid, the order still offers its pay button.
        assertNull(shadowOf(c).peekNextStartedActivity());
        assertFalse(c.isFinishing());
        // Reopens the unpaid order from its id to see what it offers afterwards.
        GoodsOrderDetailsActivity unpaid = details(orderId);
        assertEquals(android.view.View.VISIBLE, unpaid.findViewById(R.id.tv_order_payment).getVisibility());
        // A new order has its hour to pay: the page counts it down, not 00:00 from the start.
        assertFalse("time left to pay", "00:00".equals(((android.widget.TextView) unpaid.findViewById(R.id.tv_order_time)).getText().toString()));
    }

    /**
     * Builds the order page straight from an intent holding only orderId, and returns once
     * tv_orderNo has text, meaning the detail answer has been bound.
     */
    static GoodsOrderDetailsActivity details(String orderId) throws Exception {
        GoodsOrderDetailsActivity d = Robolectric.buildActivity(GoodsOrderDetailsActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        android.widget.TextView no = d.findViewById(R.id.tv_orderNo);
        until("loaded", () -> no.length() > 0);
        return d;
    }

    /** The order buttons and end-state labels the screen shows, in their order. */
    static String actions(android.app.Activity a) {
        // Only these words count; all other screen text is dropped.
        java.util.List<String> words = java.util.Arrays.asList("取消订单", "立即支付", "提醒发货", "查看物流", "确认收货", "删除订单", "再次购买",
                "订单已完成", "订单已取消", "订单已关闭");
        // Splits the laid-out text on "|" with any spaces around it and keeps the matches in
        // screen order. For example, "... | 查看物流 | 确认收货 | ..." becomes "查看物流 | 确认收货", which checks
        // both which buttons show and their order.
        return java.util.Arrays.stream(screen(a).split("\\s*\\|\\s*")).filter(words::contains).collect(java.util.stream.Collectors.joining(" | "));
    }

    @Test
    public void j51_myOrdersReceiveCancelDeletePay() throws Exception {
        StubServer s = shopper();
        // Tab type 3 holds orders waiting to be received; the list asks orderListUnreceive, as the
        // next check shows.
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", 3)).setup().get();
        until("茶具", () -> screen(list).contains("茶具"));
        assertTrue(s.last("/mall/v2/integral/orderListUnreceive") != null);
        // each order offers only its own state's buttons, in the list and on its page
        assertEquals("查看物流 | 确认收货", actions(list));
        // O1 is the shipped order numbered NO1001; the assert message prints the whole screen text
        // if the number is missing.
        GoodsOrderDetailsActivity d = details("O1");
        assertTrue(shows(d.getWindow().getDecorView()), shows(d.getWindow().getDecorView()).contains("NO1001"));
        assertEquals("查看物流 | 确认收货", actions(d));
        // Confirming receipt needs the dialog's positive button; the page then updates in place to
        // the finished order's buttons.
        d.findViewById(R.id.tv_order_yes).performClick();
        positive();
        until("确认收货成功", () -> "确认收货成功".equals(toast()));
        assertEquals("O1", s.last("/order/receive").params.get("orderId"));
        until("done", () -> actions(d).equals("查看物流 | 删除订单 | 再次购买 | 订单已完成"));
        // Buy the same again: the confirm screen opens with the cloned order.
        forgetTaps();
        // Buy again opens the confirm screen with the shop of the cloned order.
        d.findViewById(R.id.tv_order_again).performClick();
        until("next screen", () -> shadowOf(d).peekNextStartedActivity() != null);
        assertTrue(shows(next(d, ConfirmOrderActivity.class).getWindow().getDecorView()).contains("花园小铺"));
        // O2 is unpaid and holds two items.
        GoodsOrderDetailsActivity unpaid = details("O2");
        assertTrue(shows(unpaid.getWindow().getDecorView()).contains("共2件商品"));
        assertEquals("取消订单 | 立即支付", actions(unpaid));
        // Cancel has no confirm dialog, unlike receive and delete; the page then shows the
        // cancelled state.
        unpaid.findViewById(R.id.tv_order_cancel).performClick();
        until("取消订单成功", () -> "取消订单成功".equals(toast()));
        until("cancelled", () -> actions(unpaid).equals("删除订单 | 订单已取消"));
        // Delete asks first, then closes the order page.
        unpaid.findViewById(R.id.tv_order_delete).performClick();
        positive();
        until("unpaid closed", () -> unpaid.isFinishing());
        assertEquals("删除订单成功", toast());
        assertEquals("O2", s.last("/order/delete").params.get("orderId"));
        // an unpaid credits order is paid with credits and then waits for shipping
        GoodsOrderDetailsActivity credits = details("O4");
        assertEquals("取消订单 | 立即支付", actions(credits));
        credits.findViewById(R.id.tv_order_payment).performClick();
        positive();
        until("paid", () -> actions(credits).equals("提醒发货"));
        assertEquals("兑换成功", toast());
        // the rows an unpaid order hides come back: how it was paid
        assertEquals(View.VISIBLE, credits.findViewById(R.id.linear6).getVisibility());
    }

    @Test
    public void j51_cancellingTheLastUnpaidOrderEmptiesItsTab() throws Exception {
        shopper();
        // Tab type 1 holds the unpaid orders NO1004 and NO1002.
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", 1)).setup().get();
        until("NO1004", () -> screen(list).contains("NO1004"));
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.plv_dd)).getRefreshableView();
        // Each order is cancelled from its own row in turn until the tab is empty.
        for (String no : new String[] {"NO1004", "NO1002"}) {
            // Lays the list out again before each pass, so row finds the current row after the
            // previous cancel changed the list.
            screen(list);
            forgetTaps();
            MallBrowseTest.row(rows, no).findViewById(R.id.tv_order_cancel).performClick();
            until(no + " gone", () -> !screen(list).contains(no));
        }
    }

    @Test
    public void j51_remindShippingAndCopyOrderNumber() throws Exception {
        StubServer s = shopper();
        // Tab type 2 holds orders waiting to ship; only O3 is listed, so findViewById reaches its
        // remind button.
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", 2)).setup().get();
        until("台灯", () -> screen(list).contains("台灯"));
        list.findViewById(R.id.tv_order_remind).performClick();
        until("dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("O3", s.last("/order/alert").params.get("orderId"));
        // The reply comes as a dialog message, not a toast.
        assertEquals("已提醒卖家发货，请耐心等待",
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        forgetTaps();
        // Tapping the row body opens the order page.
        list.findViewById(R.id.ll_order).performClick();
        GoodsOrderDetailsActivity d = next(list, GoodsOrderDetailsActivity.class);
        until("loaded", () -> ((android.widget.TextView) d.findViewById(R.id.tv_orderNo)).length() > 0);
        // Copying puts the order number itself on the clipboard.
        d.findViewById(R.id.btn_check_code).performClick();
        assertEquals("订单号已复制", toast());
        assertEquals("NO1003", ((android.content.ClipboardManager) d.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        // 联系客服 has a size on the page, lies within the window once scrolled to, and opens the message page
        idle(100);
        View kf = d.findViewById(R.id.ll_lxkf);
        kf.requestRectangleOnScreen(new android.graphics.Rect(0, 0, kf.getWidth(), kf.getHeight()), true);
        assertOnScreen(kf);
        // shows joins pieces with " |", so removing that gives the bare label.
        assertEquals("联系客服", shows(kf).replace(" |", ""));
        kf.performClick();
        next(d, LxkfActivity.class);
    }

    /** The label lies on its value's row, left of the value. */
    static void besideItsValue(View label, View value) {
        // Compares window coordinates: the value's left edge must be at or past the label's right
        // edge, and the label's vertical middle must fall within the value's height. For example,
        // a label at x 40 and width 200 needs the value at x 240 or more; a label at top 500 and
        // height 60 has its middle at 530, which must lie in the value's top-to-bottom range. A
        // zero width or height fails, which catches views that were never laid out.
        int[] l = new int[2], v = new int[2];
        label.getLocationInWindow(l);
        value.getLocationInWindow(v);
        String which = ((android.widget.TextView) label).getText().toString();
        assertTrue(which + " right of its label", label.getWidth() > 0 && v[0] >= l[0] + label.getWidth());
        int middle = l[1] + label.getHeight() / 2;
        assertTrue(which + " on its value's row", value.getHeight() > 0 && v[1] <= middle && middle <= v[1] + value.getHeight());
    }

    @Test
    public void j52_j53_trackDeliveryAndMessageService() throws Exception {
        StubServer s = shopper();
        // another parcel's trace is kept too; the order shows its own
        s.routes.get("/order/express/query").getAsJsonObject().add("ZT200", new JsonParser().parse("{companyCode: 'zhongtong', com: '中通快递',"
                + " nu: 'ZT200', state: '3', data: [{context: '已签收，签收人：前台', time: '2026-12-03 09:00', ftime: '2026-12-03 09:00'}]}"));
        // 联系客服 tapped before the order has loaded opens nothing
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        // Keeps the real detail handler so it can be wrapped now and restored afterwards.
        StubServer.Handler detail = s.handlers.get("/mall/v2/integral/orderDetail");
        // The wrapped handler holds the detail answer on the latch for up to 5 s, so the service
        // tap below happens while the page has no order yet.
        s.handlers.put("/mall/v2/integral/orderDetail", (srv, r) -> {
            try {
                answer.await(5, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The handler lambda can't throw InterruptedException, so it is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
            return detail.handle(srv, r);
        });
        GoodsOrderDetailsActivity early = Robolectric.buildActivity(GoodsOrderDetailsActivity.class,
                new Intent().putExtra("orderId", "O1")).setup().get();
        early.findViewById(R.id.ll_lxkf).performClick();
        // Releases the held answer only after the early tap.
        answer.countDown();
        assertNull(shadowOf(early).peekNextStartedActivity());
        // Puts the plain handler back so details gets its answer without delay.
        s.handlers.put("/mall/v2/integral/orderDetail", detail);
        GoodsOrderDetailsActivity d = details("O1");
        d.findViewById(R.id.tv_order_look).performClick();
        LogisticsInfoActivity track = next(d, LogisticsInfoActivity.class);
        until("已到达北京转运中心", () -> screen(track).contains("已到达北京转运中心"));
        assertFalse(screen(track).contains("前台"));
        // The trace is asked for by the order's express number and company code.
        assertEquals("YT100 yuantong", s.last("/order/express/query").params.get("expressCode") + " "
                + s.last("/order/express/query").params.get("companyCode"));
        assertTrue(shows(track.getWindow().getDecorView()).contains("运输中..."));
        // Each label heads its own value's row: 运单号： YT100, 物流状态： 运输中...
        int[][] rows = {{R.id.tv_danhao1, R.id.tv_danhao}, {R.id.tv_zhuangtai1, R.id.tv_zhuangtai},
                {R.id.tv_laiyuan1, R.id.tv_laiyuan}, {R.id.tv_gfphone1, R.id.tv_gfphone}};
        // Each label and value pair is checked on the laid-out tracking page.
        for (int[] row : rows) {
            besideItsValue(track.findViewById(row[0]), track.findViewById(row[1]));
        }

        d.findViewById(R.id.ll_lxkf).performClick();
        LxkfActivity kf = next(d, LxkfActivity.class);
        EditText text = kf.findViewById(R.id.et_content);
        kf.findViewById(R.id.btn_tijiao).performClick();
        assertEquals("内容不能为空！", toast());
        // A new char array is all '\0', so replace yields 141 copies of one character; at that
        // length the submit is refused with the length toast.
        text.setText(new String(new char[141]).replace('\0', '花'));
        kf.findViewById(R.id.btn_tijiao).performClick();
        assertEquals("内容不能超过200个字！", toast());
        // Neither refused submit sent a message.
        assertNull(s.last("/information/saveCustomerSendMsg"));
        text.setText("请尽快发货");
        kf.findViewById(R.id.btn_tijiao).performClick();
        until("kf closed", () -> kf.isFinishing());
        assertEquals("发送成功", toast());
        StubServer.Req sent = s.last("/information/saveCustomerSendMsg");
        // The message carries the text together with the order's id and number, taken from the
        // open order page.
        assertEquals("请尽快发货 O1 NO1001", sent.params.get("content") + " " + sent.params.get("orderId") + " " + sent.params.get("orderNo"));
    }
}
