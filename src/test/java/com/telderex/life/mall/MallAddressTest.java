/*
 * Drives the address list and the add/edit form in Robolectric against the stub server from
 * shopper(), checking each validation toast and the parameters the server receives. The add test
 * fills one more field before each save, so every toast proves the earlier fields passed. The
 * region picker is reached through the form's private areaOptions field. The second test uses the
 * seeded addresses. It sets a default, then edits and deletes the second row, handing RESULT_OK
 * back to the list by hand so it reloads.
 */
package com.telderex.life.mall;

import static com.telderex.life.mall.MallBrowseTest.row;
import static com.telderex.life.mall.MallBrowseTest.shopper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /**
     * Depth-first walk that clicks every TextView whose text equals the given string, not only the
     * first. contentEquals compares the text's characters, so styling spans on the text do not
     * affect the match. When nothing matches, nothing is clicked and no error is raised, so a
     * caller must check the effect.
     */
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
        // Waits for the list's first fetch, so the list screen has its data before the add screen
        // opens.
        until("/address/receipt/all", () -> s.last("/address/receipt/all") != null);
        manage.findViewById(R.id.add_new_addr).performClick();
        NewAddAddressActivity add = next(manage, NewAddAddressActivity.class);
        View save = add.findViewById(R.id.right_txt);
        // The order of the toasts below is the order in which the form checks its fields on save.
        save.performClick();
        assertEquals("收货人不能为空", toast());
        ((EditText) add.findViewById(R.id.et_getMan)).setText("王芳");
        save.performClick();
        assertEquals("手机号不能为空", toast());
        EditText phone = add.findViewById(R.id.et_getPhone);
        // Ten digits is not empty, so the empty check passes and the format check rejects it
        // instead.
        phone.setText("2380000000");
        save.performClick();
        assertEquals("请输入有效的手机号！", toast());
        phone.setText("13900000002");
        save.performClick();
        assertEquals("地区不能为空", toast());
        // Region picker (AreaDao's provinces): a tap on the field opens it even with no view
        // focused; confirm the first choice.
        add.findViewById(R.id.et_getDiqu).performClick();
        // The picker popup has no view id to find it by, so it is read from the private field,
        // after the tap above has opened it.
        java.lang.reflect.Field f = NewAddAddressActivity.class.getDeclaredField("areaOptions");
        f.setAccessible(true);
        PopupWindow picker = (PopupWindow) f.get(add);
        clickText(picker.getContentView(), "确定");
        String area = ((TextView) add.findViewById(R.id.et_getDiqu)).getText().toString();
        // The picked area text is kept whole and compared later with what is sent, so only its
        // comma-joined shape is checked here.
        assertTrue(area, area.contains(","));
        save.performClick();
        assertEquals("详细地址不能为空", toast());
        // While any check fails, no add request reaches the server.
        assertNull(s.last("/address/receipt/add"));
        ((EditText) add.findViewById(R.id.et_getAddress)).setText("花园路2号");
        save.performClick();
        // The form finishes only after a successful save, so waiting on isFinishing also waits for
        // the server reply.
        until("add closed", () -> add.isFinishing());
        assertEquals("保存成功", toast());
        StubServer.Req r = s.last("/address/receipt/add");
        // The four sent fields are joined with spaces, so a single assertion shows all of them
        // when it fails.
        assertEquals("王芳 13900000002 " + area + " 花园路2号", r.params.get("consigneeName") + " " + r.params.get("mobile") + " "
                + r.params.get("consigneeArea") + " " + r.params.get("consigneeAddress"));
    }

    @Test
    public void j54_setDefaultEditAndDeleteAddress() throws Exception {
        StubServer s = shopper();
        ManageAddrListActivity manage = Robolectric.buildActivity(ManageAddrListActivity.class).setup().get();
        ViewGroup list = manage.findViewById(R.id.lv_goods_address_admin);
        until("周明", () -> MallOrderTest.screen(manage).contains("周明"));
        // Taps the row's default control; A2 is the id the stub server gives this seeded address.
        row(list, "周明").findViewById(R.id.rb_goods_address).performClick();
        until("设置成功", () -> "设置成功".equals(toast()));
        assertEquals("A2", s.last("/address/receipt/setDefault").params.get("addressId"));
        MallOrderTest.screen(manage);
        // After the change, the other seeded row's control reads unchecked, so only one address
        // shows as default.
        assertFalse(((android.widget.CheckBox) row(list, "林静").findViewById(R.id.rb_goods_address)).isChecked());
        // Edit: the form opens filled in; the change is stored and listed back.
        row(list, "周明").findViewById(R.id.tv_edit_addr).performClick();
        NewAddAddressActivity edit = next(manage, NewAddAddressActivity.class);
        EditText detail = edit.findViewById(R.id.et_getAddress);
        assertEquals("梧桐路8号", detail.getText().toString());
        detail.setText("梧桐路9号");
        edit.findViewById(R.id.right_txt).performClick();
        until("edit closed", () -> edit.isFinishing());
        assertEquals("修改成功", toast());
        // The edited address was just made default, so the update carries isDefault 1 along with
        // its id.
        assertEquals("A2 1", s.last("/address/receipt/update").params.get("addressId") + " "
                + s.last("/address/receipt/update").params.get("isDefault"));
        // Robolectric does not route the finished form's result back on its own, so it is
        // delivered here to make the list reload.
        shadowOf(manage).receiveResult(edit.getIntent(), android.app.Activity.RESULT_OK, null);
        until("梧桐路9号", () -> MallOrderTest.screen(manage).contains("梧桐路9号"));
        // Delete from the edit form.
        row(list, "周明").findViewById(R.id.tv_edit_addr).performClick();
        NewAddAddressActivity del = next(manage, NewAddAddressActivity.class);
        // Delete lives on the edit form, so the form is opened again for the same row.
        del.findViewById(R.id.linear_delete).performClick();
        until("del closed", () -> del.isFinishing());
        assertEquals("删除成功！", toast());
        assertEquals("A2", s.last("/address/receipt/delete").params.get("addressId"));
        shadowOf(manage).receiveResult(del.getIntent(), android.app.Activity.RESULT_OK, null);
        until("no 周明", () -> !MallOrderTest.screen(manage).contains("周明"));
    }
}
