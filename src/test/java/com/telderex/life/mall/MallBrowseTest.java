/*
 * Tests browsing the credit mall and a product page, and holds helpers the other mall tests
 * import. shopper() signs in a user with a bound phone, row() picks a list child by its text, and
 * product() opens a product page and waits for it to load. j46 goes from the exchange list into
 * the category tabs and checks that a switch shows only that category's goods, even if a late page
 * answer arrives. It also checks search on the category screen. j47 checks the product page's web
 * description sizing and link handling. It then checks the sold-out, no-phone and signed-out
 * refusals, changing the stored user before each page is opened.
 */
package com.telderex.life.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telderex.life.AppTestSupport;
import com.telderex.life.R;
import com.telderex.life.bean.UserModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.login.activity.BindPhoneNewActivitySetting;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.personal.activity.ExchangeActivity;
import com.telderex.life.ui.shop.activity.GoodTowClassifyActivity;
import com.telderex.life.ui.shop.activity.GoodsThemeShopNewActivity;
import com.telderex.life.ui.shop.activity.IntergralActivity;
import com.telderex.life.ui.shop.activity.ShopProductActivity;
import com.telderex.life.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** J46-J47: browsing the credit mall and a product page. */
@RunWith(RobolectricTestRunner.class)
public class MallBrowseTest extends AppTestSupport {

    /** The seeded user, signed in with a bound phone. */
    static StubServer shopper() throws Exception {
        // Both the session and the stored profile are set; j47 removes the profile's mobile to
        // reach the bind-phone path.
        StubServer s = server();
        signIn(s, "1001", "U1001");
        UserDao.setLoginUserInfo(GsonUtil.fromJson("{\"id\":\"1001\",\"mobile\":\"13800000001\"}", UserModel.class));
        return s;
    }

    /** The first row under the list whose text holds the given words. */
    static View row(ViewGroup list, String text) {
        // Only direct children are searched, which in a ListView or RecyclerView are the rows
        // currently laid out, so a row that is off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // shows() gives the text of the whole subtree, so the words may sit in any nested view
            // of the row.
            if (shows(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message carries the whole list's text, showing what was on screen instead.
        throw new AssertionError("no row with " + text + " in " + shows(list));
    }

    static ShopProductActivity product(String goodsId) throws Exception {
        // The product id travels in the GOODID extra, the same extra the mall grid and the
        // description links use to open a product.
        ShopProductActivity p = Robolectric.buildActivity(ShopProductActivity.class,
                new Intent().putExtra("GOODID", goodsId)).setup().get();
        TextView title = p.findViewById(R.id.tv_title);
        // The title stays empty until the product reply is bound, so a non-zero length marks the
        // page as loaded.
        until("loaded", () -> title.length() > 0);
        return p;
    }

    @Test
    public void j46_browseCreditMall() throws Exception {
        StubServer s = shopper();
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class,
                new Intent().putExtra("countDesc", 120)).setup().get();
        ListView rows = exchange.findViewById(R.id.plv);
        // The first row of the exchange list opens the credit mall.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        IntergralActivity mall = next(exchange, IntergralActivity.class);
        TabLayout tabs = mall.findViewById(R.id.toolbar_tab);
        until("tabs", () -> tabs.getTabCount() > 0);
        assertEquals(3, tabs.getTabCount());
        // Before any tab is chosen, the first goods request asks for category 0.
        assertEquals("0", s.last("/mall/v2/integral/goods/list").params.get("categoryId"));
        ViewGroup list = mall.findViewById(R.id.recyclerView);
        assertTrue(shows(list), shows(list).contains("帆布袋 | 50学分"));
        // The grid's second row is laid out inside the list, below the first.
        MallOrderTest.screen(mall);
        View vase = row(list, "花瓶");
        // A top below the first item's and above the list height means the item sits on a lower
        // grid row but is still inside the list.
        assertTrue(vase.getTop() > row(list, "帆布袋").getTop() && vase.getTop() < list.getHeight());
        // Its last row showing asks for the next page of this category, whose answer may land after the switch.
        tabs.getTabAt(2).select();
        // Both conditions are awaited, so an answer for the earlier category that arrives after
        // the switch and adds its goods would fail this wait.
        until("only category c2's goods", () -> shows(list).contains("手账本") && !shows(list).contains("帆布袋"));
        assertEquals("c2", s.last("/mall/v2/integral/goods/list").params.get("categoryId"));
        tabs.getTabAt(1).select();
        until("category c1", () -> shows(list).contains("帆布袋"));
        // Tapping a good only records the start request; the intent is inspected without running
        // the product page.
        row(list, "帆布袋").performClick();
        Intent open = shadowOf(mall).getNextStartedActivity();
        assertEquals(ShopProductActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("G1", open.getStringExtra("GOODID"));

        // Category screen: an empty search is refused, a word opens the search results.
        GoodTowClassifyActivity classify = Robolectric.buildActivity(GoodTowClassifyActivity.class,
                new Intent().putExtra("itemId", "i0")).setup().get();
        EditText search = classify.findViewById(R.id.clearEditText);
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", toast());
        // A refused search starts no activity at all.
        assertNull(shadowOf(classify).getNextStartedActivity());
        search.setText("茶");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GoodsThemeShopNewActivity found = next(classify, GoodsThemeShopNewActivity.class);
        // Results come from a separate search request, so the test waits for them before checking
        // the sent key.
        until("茶具", () -> shows(found.getWindow().getDecorView()).contains("茶具"));
        assertEquals("茶", s.last("/index/goodsSearch").params.get("searchKey"));
        assertTrue(shows(found.getWindow().getDecorView()).contains("茶具"));
        assertTrue(shows(found.getWindow().getDecorView()).contains("¥30"));
    }

    @Test
    public void j47_productPageChecks() throws Exception {
        StubServer s = shopper();
        ShopProductActivity p = product("G1");
        String page = shows(p.getWindow().getDecorView());
        assertTrue(page, page.contains("帆布袋") && page.contains("50学分") && page.contains("立即兑换"));
        // The description page sizes itself through JS App.resize; a "call" link opens that product.
        p.resize(300);
        idle(100);
        WebView web = p.findViewById(R.id.webView);
        assertEquals((int) (300 * p.getResources().getDisplayMetrics().density), web.getLayoutParams().height);
        // The page's link is fed straight to the WebViewClient; the text after the question mark
        // is taken as the product id and opened as a product.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.bloomnet.example/call?G2");
        assertEquals("G2", shadowOf(p).getNextStartedActivity().getStringExtra("GOODID"));

        // Sold out: buying is refused.
        ShopProductActivity soldOut = product("G3");
        forgetTaps();
        soldOut.findViewById(R.id.tv_buy).performClick();
        assertEquals("商品售罄", toast());
        assertNull(shadowOf(soldOut).getNextStartedActivity());
        // No phone bound: the bind-phone screen opens instead of the cart sheet.
        UserDao.setLoginUserInfo(GsonUtil.fromJson("{\"id\":\"1001\"}", UserModel.class));
        idle(1000);
        ShopProductActivity noPhone = product("G2");
        forgetTaps();
        noPhone.findViewById(R.id.tv_join_car).performClick();
        next(noPhone, BindPhoneNewActivitySetting.class);
        // Signed out: cart and buy ask for log-in.
        UserDao.setUserId("");
        idle(1000);
        ShopProductActivity guest = product("G2");
        forgetTaps();
        guest.findViewById(R.id.tv_buy).performClick();
        assertEquals("您尚未登录，请先登录", toast());
        next(guest, LoginAndRegisterActivity.class);
    }
}
