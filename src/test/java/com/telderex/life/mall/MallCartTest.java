/*
 * Tests the spec sheet that adds a product to the cart, and the cart list itself. It covers
 * quantity edits, changing a line's specs, choosing lines for check-out and deleting. tag() and
 * ok() tap a spec option and the sheet's confirm. cart() opens the cart from a product page and
 * waits for prices. row() lays out the cart ListView by hand so its rows exist. The checks on
 * request bodies and counts assume the stub server's seeded cart holds one line, C1.
 */
package com.telderex.life.mall;

import static com.telderex.life.mall.MallBrowseTest.product;
import static com.telderex.life.mall.MallBrowseTest.shopper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.telderex.life.AppTestSupport;
import com.telderex.life.R;
import com.telderex.life.eventbus.RefreshGoodCar;
import com.telderex.life.ui.shop.activity.ConfirmOrderActivity;
import com.telderex.life.ui.shop.activity.GoodsCarListActivity;
import com.telderex.life.ui.shop.activity.ShopProductActivity;
import com.telderex.life.ui.shop.activity.SpeciShowSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import de.greenrobot.event.EventBus;

import server.StubServer;

/** J48-J49: adding goods to the cart and managing the cart. */
@RunWith(RobolectricTestRunner.class)
public class MallCartTest extends AppTestSupport {

    /**
     * Taps the option at the given index in the tag list with the given id. In these tests
     * tagview1 holds the first spec and tagview2 the second.
     */
    static void tag(SpeciShowSelectActivity sheet, int list, int index) {
        ((ViewGroup) sheet.findViewById(list)).getChildAt(index).performClick();
    }

    /**
     * Every confirm in these tests runs forgetTaps first, then taps the sheet's ok area.
     */
    static void ok(SpeciShowSelectActivity sheet) throws Exception {
        forgetTaps();
        sheet.findViewById(R.id.ll_detail_ok).performClick();
    }

    @Test
    public void j48_addGoodsToCart() throws Exception {
        StubServer s = shopper();
        ShopProductActivity p = product("G2");
        forgetTaps();
        p.findViewById(R.id.tv_join_car).performClick();
        SpeciShowSelectActivity sheet = next(p, SpeciShowSelectActivity.class);
        ok(sheet);
        // With nothing chosen, the sheet asks for the first spec, and picking the second spec
        // before the first is refused.
        assertEquals("请选择颜色", toast());
        tag(sheet, R.id.tagview2, 0);
        assertEquals("请先选择颜色", toast());
        tag(sheet, R.id.tagview1, 0);
        ok(sheet);
        assertEquals("请选择包装", toast());
        tag(sheet, R.id.tagview2, 0);
        EditText count = sheet.findViewById(R.id.et_count);
        // 9 is above this product's limit, so the box is reset to 5 and a toast is shown; the
        // bound is enforced as the text changes, not on confirm.
        count.setText("9");
        assertEquals("数量超出范围", toast());
        assertEquals("5", count.getText().toString());
        // a leading 0 puts 1 in the box, and 1 is what is sent
        count.setText("03");
        assertEquals("1", count.getText().toString());
        // Nothing is sent before the confirm.
        assertEquals(null, s.last("/mall/addGoodsToCart"));
        ok(sheet);
        until("sheet closed", () -> sheet.isFinishing());
        StubServer.Req add = s.last("/mall/addGoodsToCart");
        // specOneId and specTwoId are the ids of the options tapped, the first option of each
        // list.
        assertEquals("G2 1 S21 T21", add.params.get("goodsId") + " " + add.params.get("quantity") + " "
                + add.params.get("specOneId") + " " + add.params.get("specTwoId"));
        assertEquals("已加入购物车", toast());
        // The product page counts the cart again: one seeded line plus this one.
        TextView num = p.findViewById(R.id.tv_num_car);
        // The count is fetched again after the sheet closes, so the test waits for it rather than
        // reading it at once.
        until("quantity 2", () -> "2".contentEquals(num.getText()));
    }

    static GoodsCarListActivity cart(ShopProductActivity p) throws Exception {
        p.findViewById(R.id.rl_car).performClick();
        GoodsCarListActivity c = next(p, GoodsCarListActivity.class);
        // A price in the first line means the cart reply has been bound to the rows.
        until("¥", () -> row(c, 0) != null && shows(row(c, 0)).contains("¥"));
        return c;
    }

    static ListView list(GoodsCarListActivity c) {
        // The pull-to-refresh wrapper holds the real ListView, which owns the rows and the header
        // count.
        return ((PullToRefreshListView2) c.findViewById(R.id.lv_carList)).getRefreshableView();
    }

    /** The row view of the cart line at the position (the list has a header row first). */
    static View row(GoodsCarListActivity c, int position) {
        ListView l = list(c);
        // The list is measured and laid out at a fixed 1080 by 1920 so its rows are created;
        // without a layout it has no children and getChildAt returns null.
        l.measure(0, 0);
        l.layout(0, 0, 1080, 1920);
        // Position plus header count is a child index, so only lines that fit in the laid-out area
        // can be reached.
        return l.getChildAt(position + l.getHeaderViewsCount());
    }

    @Test
    public void j49_manageCartAndCheckOut() throws Exception {
        StubServer s = shopper();
        GoodsCarListActivity c = cart(product("G2"));
        View line = row(c, 0);
        assertTrue(shows(line), shows(line).contains("茶具 | 颜色:白;包装:礼盒 | ¥35"));
        // Nothing chosen: no check-out.
        c.findViewById(R.id.tv_car_surepay).performClick();
        assertEquals("您还没有选择商品", toast());
        // Quantity: plus, then minus down to the lower bound 1.
        line.findViewById(R.id.tv_bianji).performClick();
        line = row(c, 0);
        line.findViewById(R.id.ib_add_count_single).performClick();
        until("/mall/updateCartGoodsQuantity", () -> s.last("/mall/updateCartGoodsQuantity") != null);
        // The new quantity is sent as the request body, with the cart line id as a parameter.
        assertEquals("2", s.last("/mall/updateCartGoodsQuantity").body);
        assertEquals("C1", s.last("/mall/updateCartGoodsQuantity").params.get("cartId"));
        line = row(c, 0);
        line.findViewById(R.id.ib_jian_count_single).performClick();
        until("/mall/updateCartGoodsQuantity", () -> "1".equals(s.last("/mall/updateCartGoodsQuantity").body));
        row(c, 0).findViewById(R.id.ib_jian_count_single).performClick();
        // Minus at quantity 1 is refused with the range toast.
        assertEquals("数量超出范围", toast());
        row(c, 0).findViewById(R.id.ib_add_count_single).performClick();
        until("/mall/updateCartGoodsQuantity", () -> "2".equals(s.last("/mall/updateCartGoodsQuantity").body));
        // Spec change: the sheet opens on the line's specs; another package is sent for this line.
        forgetTaps();
        row(c, 0).findViewById(R.id.ll_speci_single).performClick();
        // The sheet is started from a callback, so the test waits for the start before taking the
        // activity.
        until("next screen", () -> shadowOf(c).peekNextStartedActivity() != null);
        SpeciShowSelectActivity sheet = next(c, SpeciShowSelectActivity.class);
        // The sheet opens on the line's current price, 35.
        assertEquals("¥35", ((TextView) sheet.findViewById(R.id.tv_sale_price)).getText().toString());
        tag(sheet, R.id.tagview2, 1);
        ok(sheet);
        until("sheet closed", () -> sheet.isFinishing());
        assertEquals("T22", s.last("/mall/updateCartGoods").params.get("specTwoId"));
        // The sheet's own result intent is handed back to the cart, as the platform would do on
        // return.
        shadowOf(c).receiveResult(sheet.getIntent(), android.app.Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
        // A reload drops the selection: nothing is checked out.
        TextView pay = c.findViewById(R.id.tv_car_surepay);
        // Checking a line makes the button count 1. The RefreshGoodCar event then reloads the
        // cart, and the count reads 0 again.
        row(c, 0).findViewById(R.id.cb_checkbox).performClick();
        assertEquals("结算(1)", pay.getText().toString());
        EventBus.getDefault().post(new RefreshGoodCar());
        until("reload", () -> "结算(0)".contentEquals(pay.getText()));
        forgetTaps();
        ShadowToast.reset();
        pay.performClick();
        assertEquals("您还没有选择商品", toast());
        idle(500);
        // Even after time passes, no check-out request was sent.
        assertEquals(null, s.last("/mall/confirmFromCart"));
        // A reload in edit mode leaves it, so 结算 checks out again instead of deleting.
        c.findViewById(R.id.right_txt).performClick();
        assertEquals("删除", pay.getText().toString());
        EventBus.getDefault().post(new RefreshGoodCar());
        until("reload", () -> "结算(0)".contentEquals(pay.getText()));
        // Check out the chosen line.
        row(c, 0).findViewById(R.id.cb_checkbox).performClick();
        assertEquals("结算(1)", pay.getText().toString());
        forgetTaps();
        c.findViewById(R.id.tv_car_surepay).performClick();
        until("next screen", () -> shadowOf(c).peekNextStartedActivity() != null);
        // The chosen line ids are sent as a JSON array body.
        assertEquals("[\"C1\"]", s.last("/mall/confirmFromCart").body);
        ConfirmOrderActivity confirm = next(c, ConfirmOrderActivity.class);
        // the new specs start again at one, as the cart showed the line
        assertTrue(shows(confirm.getWindow().getDecorView()), shows(confirm.getWindow().getDecorView()).contains("茶具 | 规格：白 | ¥30.0 | X 1"));
        // Delete in edit mode.
        c.findViewById(R.id.right_txt).performClick();
        c.findViewById(R.id.tv_car_surepay).performClick();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("/mall/removeCartGoods", () -> s.last("/mall/removeCartGoods") != null);
        assertEquals("[\"C1\"]", s.last("/mall/removeCartGoods").body);
        assertEquals("删除成功", toast());
    }
}
