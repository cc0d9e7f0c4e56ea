package com.telderex.life.mall;

import static com.telderex.life.mall.MallBrowseTest.shopper;
import static com.telderex.life.mall.MallBrowseTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telderex.life.AppTestSupport;
import com.telderex.life.R;
import com.telderex.life.ui.shop.activity.ManageAddrListActivity;
import com.telderex.life.ui.shop.activity.NewAddAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** J54: delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class MallAddressTest extends AppTestSupport {

    static void clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    @Test
    public void j54_addAddressWithChecks() throws Exception {
        StubServer s = shopper();
        ManageAddrListActivity manage = Robolectric.buildActivity(ManageAddrListActivity.class).setup().get();
        waitFor(() -> s.last("/address/receipt/all") != null);
        manage.findViewById(R.id.add_new_addr).performClick();
        NewAddAddressActivity add = next(manage, NewAddAddressActivity.class);
        View save = add.findViewById(R.id.right_txt);
        save.performClick();
        assertEquals("收货人不能为空", toast());
        ((EditText) add.findViewById(R.id.et_getMan)).setText("王芳");
        save.performClick();
        assertEquals("手机号不能为空", toast());
        EditText phone = add.findViewById(R.id.et_getPhone);
        phone.setText("2380000000");
        save.performClick();
        assertEquals("请输入有效的手机号！", toast());
        phone.setText("13900000002");
        save.performClick();
        assertEquals("地区不能为空", toast());
        // Region picker (AreaDao's provinces): confirm the first choice.
        // (Tapping the field first hides the keyboard of the focused field; Robolectric gives the
        // window no focus, so the picker is opened the way that tap opens it.)
        add.showCityDialog();
        java.lang.reflect.Field f = NewAddAddressActivity.class.getDeclaredField("areaOptions");
        f.setAccessible(true);
        PopupWindow picker = (PopupWindow) f.get(add);
        clickText(picker.getContentView(), "确定");
        String area = ((TextView) add.findViewById(R.id.et_getDiqu)).getText().toString();
        assertTrue(area, area.contains(","));
        save.performClick();
        assertEquals("详细地址不能为空", toast());
        assertNull(s.last("/address/receipt/add"));
        ((EditText) add.findViewById(R.id.et_getAddress)).setText("花园路2号");
        save.performClick();
        waitFor(() -> add.isFinishing());
        assertEquals("保存成功", toast());
        StubServer.Req r = s.last("/address/receipt/add");
        assertEquals("王芳 13900000002 " + area + " 花园路2号", r.params.get("consigneeName") + " " + r.params.get("mobile") + " "
                + r.params.get("consigneeArea") + " " + r.params.get("consigneeAddress"));
    }
}
