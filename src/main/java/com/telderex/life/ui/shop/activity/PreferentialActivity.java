/*
 * Lists the user's coupons in a pull-to-refresh swipe list, and redeems, claims and deletes
 * coupons through MainPageTask. initData attaches an empty PreferentialAdapter and starts a
 * refresh after 500 ms. The refresh listener registered in initListeners then fetches the list,
 * which replaces the adapter contents and toggles the empty panel llShowNull. Redeeming a code
 * shows the server's message and reloads the list when the returned code is "000000". Tapping an
 * unclaimed row claims it, and swiping a row of view type 1 offers a confirmed delete. The two
 * browse buttons open MainActivity with an "JF" extra of 1 or 3.
 */
package com.telderex.life.ui.shop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.app.AppContext;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.PreferentialBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.shop.adapter.PreferentialAdapter;
import com.telderex.life.util.DateUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.MyTextViewBlack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;

import java.util.List;

public class PreferentialActivity extends BaseTitleActivity {

    private PullToRefreshListView2 plvSwipListview;
    private EditText etPreCode;
    private MyTextView mtvGetCode;
    private LinearLayout llShowNull;
    private MyTextViewBlack mtvGoComm;
    private MyTextViewBlack tvGoShop;
    /**
     * Shared by fetch, claim and delete. The indexes passed to claim and delete address rows in
     * this adapter.
     */
    PreferentialAdapter adapter;
    SwipeMenuListView lv;
    private Intent intent;
    /**
     * Reused by the delete confirmation and the redeem result. Each use builds a fresh builder
     * before showing it.
     */
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefertial);
        setTopTxt("优惠券");
    }

    @Override
    public void initView() {
        super.initView();
        plvSwipListview = (PullToRefreshListView2) findViewById(R.id.plv_swip_listview);
        etPreCode = (EditText) findViewById(R.id.et_pre_code);
        etPreCode.setTypeface(AppConfig.FACE_FANGZHENG);
        mtvGetCode = (MyTextView) findViewById(R.id.mtv_get_code);
        llShowNull = (LinearLayout) findViewById(R.id.ll_show_null);
        mtvGoComm = (MyTextViewBlack) findViewById(R.id.mtv_go_comm);
        tvGoShop = (MyTextViewBlack) findViewById(R.id.tv_go_shop);
        // Hidden at start. It is shown only when a refresh comes back empty or the last row is
        // deleted.
        llShowNull.setVisibility(View.GONE);
        // The inner SwipeMenuListView takes the adapter and swipe menu. Refresh and item clicks
        // are registered on the wrapper instead.
        lv = plvSwipListview.getRefreshableView();

    }

    @Override
    public void initData() {
        super.initData();
        // Starts with a null list. Rows arrive only through getPreferentialList.
        adapter = new PreferentialAdapter(this, null);
        lv.setAdapter(adapter);
        plvSwipListview.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新时间:");
        // The delay lets the view lay out first. setRefreshing shows the header and fires the
        // refresh listener, which triggers the first fetch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                plvSwipListview.setRefreshing();
            }
        }, 500);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mtvGetCode.setOnClickListener(this);
        mtvGoComm.setOnClickListener(this);
        tvGoShop.setOnClickListener(this);
        plvSwipListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is found by the click id cast to int, not by position. The same value is
                // passed to the claim call so that the update reaches that row.
                PreferentialBean item = adapter.getItem((int) id);
                // Coupons already claimed do nothing when tapped.
                if (!item.isReceived) {
                    getPreferentialDole(item.serialCode, (int) id);
                }

            }
        });
        plvSwipListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down and pull-up both replace the list. Both fetch through the same call,
                // and no page or offset is sent.
                getPreferentialList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                getPreferentialList(true);
            }
        });

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only view type 1 gets a menu item. Other view types get an empty menu.
                switch (menu.getViewType()) {
                    case 1:
                        SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                        // A red delete item, 78 dp wide after conversion to pixels, with 12-size
                        // white title text.
                        openItem.setBackground(new ColorDrawable(Color.rgb(0xF5, 0, 0)));
                        openItem.setWidth(com.pickerview.lib.DensityUtil.dp2px(AppContext.getInstance(), 78));
                        openItem.setTitle("删除");
                        openItem.setTitleColor(getResources().getColor(R.color.white));
                        openItem.setTitleSize(12);
                        menu.addMenuItem(openItem);
                        break;
                }
            }
        };
        lv.setMenuCreator(creator);
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu swipeMenu, int index) {
                // Index 0 is the single delete item added by the creator above.
                switch (index) {
                    case 0:
                        final PreferentialBean item = adapter.getItem(position);
                        builder = new AlertDialog.Builder(PreferentialActivity.this);
                        builder.setMessage("是否删除");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position was captured when the menu was clicked. The delete runs
                                // only after the user confirms.
                                deletePreferentialDole(item.serialCode, position);
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                        break;
                }
                // Returning false lets the swipe list close the open menu after the click.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mtv_get_code:
                // The code is trimmed first, so input of only spaces counts as empty and is
                // rejected.
                String code = etPreCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    PopupUtil.toast("请输入兑换码");
                    return;
                }
                getPreferential(code);
                break;
            case R.id.mtv_go_comm:// 点击逛逛换一些
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("JF", 1);
                startActivity(intent);
                break;
            case R.id.tv_go_shop://去逛逛
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("JF", 3);
                startActivity(intent);
                break;
        }
    }

    /**
     * When isRefresh is true, the adapter is cleared before the new rows are added. When false,
     * rows would be appended. Both refresh directions pass true.
     */
    public void getPreferentialList(final boolean isRefresh) {
        MainPageTask.getPreferentialList(new ApiCallBack2<List<PreferentialBean>>() {

            @Override
            public void onMsgSuccess(List<PreferentialBean> list) {
                super.onMsgSuccess(list);
                // A non-empty result hides the empty panel before the rows are added.
                llShowNull.setVisibility(View.GONE);
                if (isRefresh) {
                    adapter.clear();
                }
                adapter.addList(list);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The refresh is ended here, not in the success branch, so the header is reset on
                // whatever path reaches onFinish.
                onFinishLoad();
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<PreferentialBean>> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
                // An empty result clears the rows and shows the empty panel only for a refresh. An
                // append would leave the existing rows in place.
                if (isRefresh) {
                    adapter.clear();
                    llShowNull.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onFinishLoad() {
        // Stamps the label with the current time, then ends the pull-to-refresh state.
        plvSwipListview.getLoadingLayoutProxy().setLastUpdatedLabel("更新时间:" + DateUtil.getCurrentTime());
        plvSwipListview.onRefreshComplete();
    }

    //兑换
    public void getPreferential(String code) {
        MainPageTask.getPreferential(code, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                // The server's text is shown in a dialog whatever the outcome. Only the "000000"
                // code also reloads the list.
                builder = new AlertDialog.Builder(PreferentialActivity.this);
                builder.setMessage(msg.getText());
                builder.setPositiveButton("确定", null);
                builder.show();
                if ("000000".equals(msg.getCode())) {
                    getPreferentialList(true);
                }
            }
        });
    }

    //领取优惠卷
    public void getPreferentialDole(final String serialCode, final int position) {
        MainPageTask.getPreferenDole(serialCode, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast(msg.getText());
                // The row at the clicked index is updated in place, without refetching the list.
                adapter.updateItemOrdernary(position);
            }
        });
    }

    //删除优惠卷
    public void deletePreferentialDole(final String serialCode, final int position) {
        MainPageTask.deletePreferenDole(serialCode, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast(msg.getText());
                // Removal is by the position captured when the swipe menu was clicked. Once the
                // count reaches zero, the empty panel is shown.
                adapter.removeItem(position);
                if (adapter.getCount() == 0) {
                    llShowNull.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
