/*
 * Lists the user's delivery addresses with swipe-to-delete and hands the tapped address back to
 * the activity that launched this one. initView binds the list to a GoodsReceptAdapter and fills
 * it through getClassAddrNew; initData sets the title, adds the "管理" action and builds the delete
 * swipe item; initListeners wires the taps. A tap returns the AddressEntity under "ENTITY" with
 * RESULT_OK, and a swipe goes to deleAddr, which removes the row only after the server confirms.
 * initView must run before initListeners, because the listeners use the views it looks up.
 */
package com.telderex.life.ui.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.telderex.life.R;
import com.telderex.life.app.AppContext;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.AddressEntity;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.RecordAddressIdEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.shop.adapter.GoodsReceptAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 收货地址列表
 */

public class GoodsReceptAddrActivity extends BaseTitleActivity {
    /**
     * Request code for the manage screen; onActivityResult reloads the list when that screen
     * returns RESULT_OK.
     */
    public static final int      DEFAULT_CODE = 200;
    /**
     * Request code that onActivityResult handles the same way as DEFAULT_CODE, with a full reload.
     */
    public static final int      EDIT_ADDR    = 220;
    /**
     * Shared slot: it holds the manage-screen launch intent, or the launching intent that is sent
     * back as the result.
     */
    private Intent               intent;
    private GoodsReceptAdapter   adapter;
    private SwipeMenuListView    lv_goods_address;
    private RelativeLayout       rlMangeAddr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_addr);
    }

    @Override
    public void initView() {
        super.initView();
        lv_goods_address = (SwipeMenuListView) findViewById(R.id.lv_goods_address);
        rlMangeAddr = (RelativeLayout) findViewById(R.id.rl_mange_addr);
        // 记录是否曾进入过该页面
        if (UserDao.getFirstIntoComm() <= 0) {
            UserDao.setFirstIntoComm(1);
        }
        // Starts with no data so the list shows empty until getClassAddrNew's callback fills it;
        // the adapter exists before the request, so the callbacks' null checks pass.
        adapter = new GoodsReceptAdapter(this, null);
        lv_goods_address.setAdapter(adapter);
        getClassAddrNew();
    }

    @Override
    public void initData() {
        setTopTxt("收货地址");
        super.initData();
        String str = "管理";
        setRightTxt(str, new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //管理收货地址
                intent = new Intent(GoodsReceptAddrActivity.this, ManageAddrListActivity.class);
                // Uses DEFAULT_CODE so that coming back with RESULT_OK refreshes the list, picking
                // up any edits made there.
                startActivityForResult(intent, DEFAULT_CODE);
            }
        });


        // 侧滑删除按钮
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF5, 0, 0)));
                // set item width
                deleteItem.setWidth(com.pickerview.lib.DensityUtil.dp2px(AppContext.getInstance(), 78.0F));
                // set item title
                deleteItem.setTitle("删除");
                // set item title font color
                deleteItem.setTitleColor(
                        GoodsReceptAddrActivity.this.getResources().getColor(R.color.white));
                // set item title fontsize
                deleteItem.setTitleSize(12);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // The creator adds a single item per row, so the menu index passed to onMenuItemClick is
        // always 0.
        lv_goods_address.setMenuCreator(creator);


    }


    @Override
    public void initListeners() {
        super.initListeners();
        rlMangeAddr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the overlay for the rest of this activity's life; nothing in this class
                // makes it visible again.
                rlMangeAddr.setVisibility(View.GONE);

            }
        });
        lv_goods_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The null check skips positions that have no backing item.
                Object object = lv_goods_address.getItemAtPosition(position);
                if (object != null) {
                    AddressEntity entity = (AddressEntity) object;
                    // Reuses the launching intent, so any extras the caller sent come back
                    // alongside "ENTITY".
                    intent=getIntent();
                    intent.putExtra("ENTITY", entity);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // 侧滑删除按钮监听
        lv_goods_address.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                Logger.e("删除" + position);
                Logger.e("index:" + index);
                Object object = lv_goods_address.getItemAtPosition(position);
                if (object != null) {
                    AddressEntity entity = (AddressEntity) object;
                    String addrid = entity.addressId;
                    // This one hard-coded address id is refused with a toast that calls it the
                    // self-pickup address; no request is sent.
                    if ("bb15b706-10de-11e6-8fdb-288023a06360".equals(addrid)) {
                        PopupUtil.toast("自提地址不能删除");
                        return false;
                    }
                    // Deletion is asynchronous; the row stays visible until onMsgSuccess removes
                    // it.
                    deleAddr(addrid, position);
                }

                // Returning false lets the swipe list close the open menu; it makes no difference
                // whether deletion was started.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
    }

    /**
     * 删除收货地址
     *
     * @param addrId 地址ID
     */
    public void deleAddr(String addrId, final int position) {

        MessageTask.deleteAddress(addrId, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgFailure(String message) {
                super.onMsgFailure(message);
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast("删除成功！");
                // Removes the row at the swiped position locally instead of reloading the whole
                // list.
                adapter.remove(position);
                // If the deleted id equals either id stored in UserDao, an event carrying that id
                // is posted so other screens can drop the stale reference.
                if (addrId.equals(UserDao.getAddr())
                        || addrId.equals(UserDao.getFPAddr())) {
                    EventBus.getDefault().post(new RecordAddressIdEvent(addrId));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 获取所有收货地址 有就显示
     */
    public void getClassAddrNew() {

        // Full reload: clear first, then add, so repeated calls after returning from other screens
        // do not duplicate rows.
        MessageTask.getAddrListNew(new ApiCallBack2<List<AddressEntity>>() {
            @Override
            public void onMsgFailure(String message) {
                super.onMsgFailure(message);
            }

            @Override
            public void onMsgSuccess(List<AddressEntity> list) {
                super.onMsgSuccess(list);
                if (adapter != null) {
                    adapter.clear();
                    adapter.addList(list);
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<AddressEntity>> result) {
                // A null or empty result empties the list, so addresses deleted elsewhere also
                // disappear here.
                super.onResultNullOrEmptyList(result);
                if (adapter != null) {
                    adapter.clear();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the current list untouched.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case DEFAULT_CODE:
                getClassAddrNew();
                break;
            case EDIT_ADDR:
                getClassAddrNew();
                break;
        }
    }
}
