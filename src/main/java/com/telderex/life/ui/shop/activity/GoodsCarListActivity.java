/*
 * Shows the user's shopping cart: it loads the cart from the server into a pull-to-refresh list
 * whose rows can be swiped to delete, and lets the user tick items, change their specifications,
 * delete them, or move on to order confirmation. The adapter reports every checkbox change to
 * onCkListener, which rebuilds the shared selection state (cartIdsdelete, listPosition, sizeDt)
 * and the price total. The bottom button reads that state to either delete the selection or
 * request an order preview, depending on isEdit. A successful reload in getCarList clears the
 * selection and leaves edit mode. EventBus events trigger reloads, and a login event makes
 * onResume refresh the list if the account changed.
 */
package com.telderex.life.ui.shop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.app.AppContext;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.DtailRemerBean;
import com.telderex.life.bean.GoodDtailBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ShopCarListBean;
import com.telderex.life.bean.ShopSureOrderBean;
import com.telderex.life.eventbus.LoginSuccessEvent;
import com.telderex.life.eventbus.RefreshGoodCar;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.dialog.NormalDialog;
import com.telderex.life.ui.shop.adapter.GoodCarItemAdapter;
import com.telderex.life.util.DateUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.MyTextViewBlack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 购物车页面
 */
public class GoodsCarListActivity extends BaseTitleActivity {

    /**
     * Pull-to-refresh wrapper around the list; its refreshable view is the same SwipeMenuListView
     * held in swiRefreshListview.
     */
    private PullToRefreshListView2 mCarListView;
    private TextView tv_car_totaljq, tv_car_surepay;
    private CheckBox cbTotalAll;
    private Intent intent;
    private MyTextViewBlack tvHeijiText;
    private MyTextView tvYunfei;
    private View lineView;
    private LinearLayout linear;
    private LinearLayout llCarNull;
    private Typeface faceBlack;
    private SwipeMenuListView swiRefreshListview;
    private GoodCarItemAdapter adapter;
    /**
     * Flipped only by the right title text and cleared by a successful reload; it decides whether
     * tv_car_surepay deletes or checks out, and whether pull-down refresh is enabled.
     */
    private boolean isEdit;//true现在是编辑 fasle是完成状态
    private android.support.v7.app.AlertDialog.Builder builder;
    private NormalDialog normalDialog;//提示对话框
    private DtailRemerBean dtailRemerBean;
    /**
     * Rebuilt on every check change and used for both deletion and checkout; it stays null until
     * the first onChack call, while sizeDt stays 0, so the sizeDt checks in onClick keep it from
     * being read early.
     */
    private List<String> cartIdsdelete;// 记录购物车id
    /**
     * Filled in the same loop iteration as cartIdsdelete, so index i of both lists refers to the
     * same row.
     */
    private List<Integer> listPosition;//记录购物车数组里的位置
    /**
     * Number of selected rows from the last onChack call; shown in the checkout label and used to
     * block empty delete or checkout actions.
     */
    private int sizeDt;
    private String userId;//记录上次登录的用户id
    /**
     * Set by LoginSuccessEvent and read once in onResume, which then clears it.
     */
    private boolean loginSuccess;

    /**
     * Filled by judgeGoodsNormal with each blocked name followed by a full-width comma; onClick
     * cuts off the last character before showing it.
     */
    String string = "";//错误商品名称拼接

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole life of
        // the activity, including while it is paused.
        EventBus.getDefault().register(this);
        // Snapshot of the account that opened the page, compared after a later login.
        userId = UserDao.getUserId();
        setContentView(R.layout.activity_car_list);
    }

    //更新购物车界面刷新的广播
    public void onEventMainThread(RefreshGoodCar event) {
        Logger.e("收到更新购物车刷新通知");
        // Reloads the whole list, which also clears any current selection through the success
        // handler.
        getCarList();
    }

    //登录成功的广播
    public void onEventMainThread(LoginSuccessEvent event) {
        // Only records the flag; the refresh waits for onResume, when the page is in front again.
        loginSuccess = event.loginSuccess();
        Logger.e("收到登录成功通知");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginSuccess) {
            // userId is never reassigned, so the comparison is always against the account from
            // onCreate.
            if (!userId.equals(UserDao.getUserId())) {
                // Shows the refresh header and fires the listener set in initListeners, which
                // calls getCarList.
                mCarListView.setRefreshing();
            }
            // Cleared even when the user is the same, so later resumes do not check again.
            loginSuccess = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        super.initView();

        faceBlack = AppConfig.FACE_FANG_BLACK;
        mCarListView = (PullToRefreshListView2) findViewById(R.id.lv_carList);
        // The swipe menu, adapter and click listeners all attach to this inner list, not to the
        // wrapper.
        swiRefreshListview = (SwipeMenuListView) mCarListView.getRefreshableView();


        tv_car_totaljq = (TextView) findViewById(R.id.tv_car_totaljq);
        tv_car_surepay = (TextView) findViewById(R.id.tv_car_surepay);
        tvHeijiText = (MyTextViewBlack) findViewById(R.id.tv_heiji_text);
        tvYunfei = (MyTextView) findViewById(R.id.tv_yunfei);
        cbTotalAll = (CheckBox) findViewById(R.id.cb_total_all);

        lineView = (View) findViewById(R.id.line_view);
        linear = (LinearLayout) findViewById(R.id.linear);
        llCarNull = (LinearLayout) findViewById(R.id.ll_car_null);


        // One dialog instance is reused for the unavailable-goods message at checkout.
        normalDialog = new NormalDialog(this);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("购物车");
        setRightTxtSize(12);
        setRightTxtFace(faceBlack);
        // Builds a single red delete item, 50 dp wide, for every row, so onMenuItemClick only ever
        // sees index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {


            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(com.pickerview.lib.DensityUtil.dp2px(AppContext.getInstance(), 50));
                // set item title
                deleteItem.setTitle("删除");

                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                // set item title fontsize
                deleteItem.setTitleSize(12);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        swiRefreshListview.setMenuCreator(creator);


        // Starts with a null list; getCarList fills it. position is the row, while position1 and
        // position2 are stored in DtailRemerBean so the result from request 4 can be applied back
        // to the same row.
        adapter = new GoodCarItemAdapter(this, null, new onCkListener(), new GoodCarItemAdapter.OnSpeciClickListener() {

            @Override
            public void onSpeciClick(GoodDtailBean bean, int position, int position1, int position2) {
                Object object = adapter.getItem(position);
                if (null != object && null != bean) {
                    ShopCarListBean shopCarListBean = (ShopCarListBean) object;
                    // Paired with setRleInvisble, which onActivityResult calls for every result.
                    setRleVisble();
                    intent = new Intent(GoodsCarListActivity.this, SpeciShowSelectActivity.class);
                    intent.putExtra("falgs", 1);
                    intent.putExtra("GoodDtailBean", bean);

                    dtailRemerBean = new DtailRemerBean();
                    dtailRemerBean.setPosition1(position1);
                    dtailRemerBean.setPosition2(position2);
                    dtailRemerBean.setPosition(position);
                    dtailRemerBean.setCartIds(shopCarListBean.cartId);

                    intent.putExtra("GoodDtailRemer", dtailRemerBean);
                    // Request code 4 is the one handled in onActivityResult.
                    startActivityForResult(intent, 4);
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                }

            }
        });

        swiRefreshListview.setAdapter(adapter);

        // First load of the cart; further loads come from pull-down, the refresh event and
        // onResume.
        getCarList();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Both clicks go to this activity's onClick below.
        cbTotalAll.setOnClickListener(this);
        tv_car_surepay.setOnClickListener(this);
        // 绑定滑动删除的监听
        swiRefreshListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                // index表示的是创建时按钮的顺序
                Logger.e("删除:" + position);
                // index is ignored because there is only one menu item; deleteCartShop asks for
                // confirmation before anything is removed.
                deleteCartShop(position);
                // Returning false lets the swipe menu close after the tap.
                return false;
            }

        });


        mCarListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down reloads the cart; pull-up does nothing.
                getCarList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }
        });


        swiRefreshListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the row up by the item id rather than position, so this relies on the
                // adapter's item id matching the row index.
                Object object = adapter.getItem((int) id);
                if (null != object) {
                    ShopCarListBean shopCarListBean = (ShopCarListBean) object;
                    // Only rows with isShowList set open the product page; other rows ignore the
                    // tap.
                    boolean isShowList = shopCarListBean.isShowList;
                    if (isShowList) {
                        String goodsId = shopCarListBean.goodsId;
                        intent = new Intent(GoodsCarListActivity.this, ShopProductActivity.class);
                        intent.putExtra("GOODID", goodsId);

                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void onFinishLoad() {
        // Called from getCarList's onFinish, so the label is stamped and the refresh indicator
        // stops on both success and failure.
        mCarListView.getLoadingLayoutProxy()
                .setLastUpdatedLabel("更新时间:" + DateUtil.getCurrentTime());
        mCarListView.onRefreshComplete();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.right_txt:

                if (adapter != null) {
                    if (isEdit) {
                        // Leaving edit mode: hides the spec editors, restores the checkout label
                        // from sizeDt, shows the price fields again and re-enables pull-down.
                        adapter.goneAllSpeciMore();

                        setRightTxt("编辑");
                        tv_car_surepay.setText("结算(" + sizeDt + ")");
                        tv_car_totaljq.setVisibility(View.VISIBLE);
                        tvHeijiText.setVisibility(View.VISIBLE);
                        tvYunfei.setVisibility(View.VISIBLE);

                        mCarListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        // Entering edit mode: INVISIBLE keeps the space of the price fields, the
                        // button becomes delete, and manual-only mode stops a pull from reloading
                        // the list and wiping the selection.
                        adapter.showAllSpeciMore();

                        setRightTxt("完成");
                        tv_car_surepay.setText("删除");
                        tv_car_totaljq.setVisibility(View.INVISIBLE);
                        tvHeijiText.setVisibility(View.INVISIBLE);
                        tvYunfei.setVisibility(View.INVISIBLE);

                        mCarListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
                    }
                    // Flipped after the branches, so each branch tested the old state.
                    isEdit = !isEdit;
                }
                break;
            case R.id.cb_total_all:
                CheckBox cb = (CheckBox) v;
                adapter.updateCheckbox(cb.isChecked());
                break;
            case R.id.tv_car_surepay:

                // In edit mode the button deletes the whole selection after confirmation; with
                // nothing selected it only shows a toast.
                if (isEdit) {
                    if (sizeDt <= 0) {
                        PopupUtil.toast(getString(R.string.isdeleteshop));
                    } else {
                        builder = new android.support.v7.app.AlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.isdeleteok));
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The fields are read when the confirm button is tapped, so any
                                // selection change made before that tap is what gets deleted.
                                deleCarShop(cartIdsdelete, listPosition);


                            }
                        });

                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                } else {
                    // Checkout needs at least one selected row, ignores rapid double taps, and
                    // stops if any selected item is blocked.
                    if (sizeDt <= 0) {
                        PopupUtil.toast(getString(R.string.no_select_comm));
                        return;
                    }
                    if (NetUtil.isFastDoubleClick()) {
                        return;
                    }

                    if (!judgeGoodsNormal(cartIdsdelete)) {
                        normalDialog.show();
                        // Cuts the trailing comma, e.g. "A，B，" becomes "A，B"; the string cannot be
                        // empty here because judgeGoodsNormal returned false only when a name was
                        // added.
                        string = string.substring(0, string.length() - 1);
                        normalDialog.setContent(string);
                        return;
                    }

                    // Asks the server for an order preview of the selected cart ids.
                    goodSureorderCar(cartIdsdelete);

                }

                break;
            default:

                break;

        }
    }

    //判断选中商品 是否符合 最新商品状态
    private boolean judgeGoodsNormal(List<String> cartIds) {
        // Returns true when the list is null or empty, and also when no selected row has a
        // blocking flag.
        List<ShopCarListBean> list = adapter.getList();
        if (list != null && list.size() != 0) {
            string = "";
            for (int i = 0; i < list.size(); i++) {
                ShopCarListBean bean = list.get(i);
                if (cartIds.contains(bean.cartId)) {
                    // goodsFlag values 1 and 2 block checkout; each blocked row's name is added to
                    // the message.
                    if (1 == bean.goodsFlag || 2 == bean.goodsFlag) {
                        if (StringUtils.isNotBlank(string)) {
                            string += bean.goodsName + "，";
                        } else {
                            string = bean.goodsName + "，";
                        }
                    }

                }

            }
            if (StringUtils.isNotBlank(string)) {
                return false;
            } else {
                return true;
            }
        }else {
            return true;
        }
    }

    //购物车 商品 选择确定订单
    public void goodSureorderCar(final List<String> cartIds) {

        // On success opens ConfirmOrderActivity with the preview and the cart ids; the list from
        // onClick is the ArrayList built in onCkListener, which is Serializable.
        MessageTask.goodSureOrderCart(cartIds, new ApiCallBack2<ShopSureOrderBean>() {


            @Override
            public void onMsgSuccess(ShopSureOrderBean bean) {
                super.onMsgSuccess(bean);

                if (null != bean) {
                    try {

                        intent = new Intent(GoodsCarListActivity.this, ConfirmOrderActivity.class);
                        intent.putExtra("GoodSureOrderbean", bean);
                        intent.putExtra("cartIds", (Serializable) cartIds);
                        startActivity(intent);
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            }


        });

    }


    //删除单个商品
    private void deleteCartShop(final int position) {
        // Wraps the single row into one-element lists so deleCarShop handles single and multiple
        // deletes the same way.
        builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.isdeleteok));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The row is read when the user confirms, not when the swipe menu was tapped.
                Object object = adapter.getItem((int) position);
                if (null != object) {
                    ShopCarListBean carBean = (ShopCarListBean) object;
                    List<String> strings = new ArrayList<String>();
                    strings.add(carBean.cartId);
                    List<Integer> ints = new ArrayList<Integer>();
                    ints.add(position);
                    deleCarShop(strings, ints);

                }

            }
        });

        builder.setNegativeButton("取消", null);
        builder.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result, including a cancel, to undo setRleVisble from onSpeciClick.
        setRleInvisble();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    Logger.e("界面返回");
                    // The returned bean carries the positions set in onSpeciClick, so the adapter
                    // updates the row the user edited.
                    dtailRemerBean = (DtailRemerBean) data.getSerializableExtra("GoodDtailRemer");
                    if (null != adapter) {
                        adapter.updateListview(dtailRemerBean);
                    }
                    break;

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    public void getCarList() {


        // Success rebuilds the list and resets selection and edit mode; an empty or null result
        // shows the empty-cart layout; onFinish stops the refresh indicator in every case.
        MessageTask.getShopCarListReq(new ApiCallBack2<List<ShopCarListBean>>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(List<ShopCarListBean> list) {
                super.onMsgSuccess(list);

                try {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    // All rows are unchecked after filling, so the old selection never carries
                    // over into the new data.
                    cbTotalAll.setChecked(false);
                    adapter.addList(list);
                    adapter.updateCheckbox(false);

                    lineView.setVisibility(View.VISIBLE);
                    linear.setVisibility(View.VISIBLE);
                    llCarNull.setVisibility(View.GONE);

                    // Puts back the edit label and its click listener, which the empty-result
                    // branch hides.
                    setRightTxt("编辑", GoodsCarListActivity.this);
                    // A reload during edit mode leaves edit mode and restores the checkout fields
                    // and pull-down refresh.
                    if (isEdit) {
                        isEdit = false;
                        tv_car_totaljq.setVisibility(View.VISIBLE);
                        tvHeijiText.setVisibility(View.VISIBLE);
                        tvYunfei.setVisibility(View.VISIBLE);
                        mCarListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    // Totals go back to zero because the selection was just cleared.
                    tv_car_totaljq.setText("¥0");
                    tv_car_surepay.setText("结算(0)");
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }

            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<ShopCarListBean>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    //空，刷新！
                    if (adapter != null)
                        adapter.clear();
                    // The list is cleared so rows from an earlier load do not stay behind the
                    // empty-state layout.
                    adapter.updateCheckbox(false);

                    lineView.setVisibility(View.GONE);
                    linear.setVisibility(View.GONE);
                    llCarNull.setVisibility(View.VISIBLE);

                    // Hides the edit button while the cart is empty; isEdit itself is not changed
                    // here.
                    setRightTextInvisible();

                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    onFinishLoad();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }

            }
        });
    }


    //删除购物车
    public void deleCarShop(List<String> cartIds, final List<Integer> lists) {

        // Rows are removed locally only after the server reports success, using the positions
        // captured when the delete started; a failure leaves the list as it was.
        MessageTask.deleteFromCarList(cartIds, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                try {
                    PopupUtil.toast("删除成功");
                    if (adapter != null) {
                        adapter.remove(lists);
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * Receives a map from row position to bean on every check change and recomputes the selection,
     * total, select-all box and labels.
     */
    private class onCkListener implements GoodCarItemAdapter.OnCheckChangeListener {

        @Override
        public void onChack(Map<Integer, ShopCarListBean> cklist) {

            Logger.e("执行oncheck");

            // New lists each time, so they hold only the rows that are ticked right now.
            cartIdsdelete = new ArrayList<String>();
            listPosition = new ArrayList<Integer>();

            Set<Map.Entry<Integer, ShopCarListBean>> entrySet = cklist.entrySet();
            sizeDt = 0;
            double total_jq = 0;

            for (Map.Entry<Integer, ShopCarListBean> entry : entrySet) {
                int key = entry.getKey();
                ShopCarListBean shopCarBean = entry.getValue();
                if (shopCarBean.isSelect) {
                    sizeDt++;

                    // Example: 2 × 12.5 plus 1 × 3 gives 28.0, shown as "¥28"; 2 × 12.25 gives
                    // 24.5, shown as "¥24.50".
                    total_jq = total_jq + shopCarBean.goodsPrice * shopCarBean.quantity;
                    listPosition.add(key);
                    cartIdsdelete.add(shopCarBean.cartId);
                }
            }
            DecimalFormat df = new DecimalFormat("######0.00");
            String format = df.format(total_jq);
            // A whole total is shown without decimals; any other total is shown with exactly two
            // decimals.
            if (total_jq % 1 == 0) {
                tv_car_totaljq.setText("¥" + new Double(total_jq).intValue());
            } else {
                tv_car_totaljq.setText("¥" + format);
            }

            //获取购物车总数
            int count = adapter.getCount();
            // Select-all is ticked only when every adapter row is selected and the cart is not
            // empty; with 0 rows it stays unticked.
            if (sizeDt != 0 && sizeDt == count) {
                cbTotalAll.setChecked(true);
            } else {
                cbTotalAll.setChecked(false);
            }

            // After the last row is deleted, count drops to 0 and the empty-cart layout replaces
            // the list.
            if (count > 0) {
                lineView.setVisibility(View.VISIBLE);
                linear.setVisibility(View.VISIBLE);
                llCarNull.setVisibility(View.GONE);

                setRightTextVisible();


            } else {
                lineView.setVisibility(View.GONE);
                linear.setVisibility(View.GONE);
                llCarNull.setVisibility(View.VISIBLE);

                setRightTextInvisible();
            }
            // In edit mode the button keeps its delete label instead of showing the checkout
            // count.
            if (!isEdit) {
                tv_car_surepay.setText("结算(" + sizeDt + ")");
            }

        }
    }

}
