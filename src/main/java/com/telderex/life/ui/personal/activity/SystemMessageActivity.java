/*
 * Shows the user's system messages in a pull-to-refresh, load-more list, and turns a tap on a
 * message into the matching action. A pull or a load-more calls getContentListReq, which fetches
 * one page and either replaces or extends the shared list, depending on the refresh flag. Tapping
 * a message picks a target from phrases in its content and from its type: a detail screen, a
 * credit red-packet popup, or a lottery result check. Claiming a red packet from the popup goes
 * through chaiHB and then deleHongBao, and deleting a row by swipe also goes through deleHongBao.
 */
package com.telderex.life.ui.personal.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.LotteryInfo;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.UserUnReadMessageBean;
import com.telderex.life.net.CommunityTask;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.DRRZActivity;
import com.telderex.life.ui.activity.MXRZActivity;
import com.telderex.life.ui.activity.MonthGJActivity;
import com.telderex.life.ui.activity.PersonInfoActivity;
import com.telderex.life.ui.activity.RegSucessActivity;
import com.telderex.life.ui.activity.SJSRZActivity;
import com.telderex.life.ui.activity.WebViewActivity;
import com.telderex.life.ui.activity.WeekGJActivity;
import com.telderex.life.ui.activity.YearGJActivity;
import com.telderex.life.ui.dialog.LiveZhongJiangDialog;
import com.telderex.life.ui.empty.EmptyLayout1;
import com.telderex.life.ui.home.activity.ActivityAppraiseActivity;
import com.telderex.life.ui.home.activity.HomeworkDetailActivity;
import com.telderex.life.ui.personal.adapter.SystemMessageAdapter;
import com.telderex.life.ui.popwindow.HBPopupWindow;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists system messages and dispatches each tapped message to a detail screen, popup
 * or dialog.
 */
public class SystemMessageActivity extends BaseTitleActivity {

    /**
     * Inflated with no parent and attached only through setEmptyView when a page fails or comes
     * back empty.
     */
    private EmptyLayout1 emptyLayout;
    private LRecyclerView recyclerView;
    private SystemMessageAdapter adapter;
    /**
     * Wraps adapter so the LRecyclerView can add its own refresh header and load-more footer
     * around the message rows.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private Activity act;
    /**
     * True when the pending request came from a pull, so its result replaces list; false when it
     * came from load-more, so its result is appended.
     */
    private boolean refresh;
    /**
     * One request code shared by every detail screen started from a tap; any result that comes
     * back with it reloads the list.
     */
    private static final int  REG_SUCCESS=101;
    /**
     * Reset to 0 by a pull and advanced only after a successful non-empty page, so after a failed
     * or empty load-more the next load-more asks for the same index again.
     */
    private int index;//分页索引
    /**
     * Created on the first request and kept for the life of the screen; the server pages are
     * gathered here and handed to the adapter.
     */
    private ArrayList<UserUnReadMessageBean> list;
    private HBPopupWindow mHw;
    /**
     * Credit amount text taken from the tapped red-packet message, parsed to an int only when the
     * claim is made.
     */
    private String  mJf;
    /**
     * Id of the last tapped message, used after a successful claim to delete that message on the
     * server.
     */
    private String itemId;
    /**
     * Kept in a field so the click listener built in the same call can dismiss this dialog.
     */
    private Dialog dialog;
    /**
     * Value cut from the red-packet message's url, sent with the claim request.
     */
    private String hisId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_system_message);
    }

    @Override
    public void initView() {
        super.initView();
        emptyLayout = (EmptyLayout1) getLayoutInflater().inflate(R.layout.view_empty1, null);
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        // The recycler and both listeners must be set up before refresh, because refresh runs the
        // pull listener, which makes the first page request.
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        recyclerView.refresh();
    }

    private void initRecycler() {
        LinearLayoutManager layout = new LinearLayoutManager(act);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layout);
        adapter = new SystemMessageAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        //布局加载样式
        recyclerView.setPullRefreshEnabled(true);//刷新
        recyclerView.setLoadMoreEnabled(true);//上拉加载
        recyclerView.setLoadingMoreProgressStyle(22);
        //设置底部加载颜色
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);

        //下拉刷新监听
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh = true;
                        index = 0;
                        getContentListReq();
                    }
                }, 200L);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {//加载

                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more leaves index as it is, so the request asks for the page after
                        // the last one that loaded.
                        refresh = false;
                        getContentListReq();
                    }
                }, 200L);
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        setTopTxt(getString(R.string.system_message));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // adapter must already exist, which means initRecycler has to have run before this method.
        adapter.setOnItemContentListener(new SystemMessageAdapter.OnItemContentListener() {
            @Override
            public void OnItemContentListener(View view, UserUnReadMessageBean bean) {
                itemId = bean.getId();
                String content = bean.getContent();
                int type = bean.getType();

                // The checks are separate ifs and are not chained, so every phrase and every type
                // that matches one message runs its own branch on the same tap.
                if (content.contains("注册成功")){
                    Intent intent = new Intent(act, RegSucessActivity.class);
                    intent.putExtra("ID", itemId);
                    // Started for a result with REG_SUCCESS, so onActivityResult reloads the list
                    // when this screen closes.
                    startActivityForResult(intent,REG_SUCCESS);
                }
                if (content.contains("官方个人")){
                    Intent intent = new Intent(act, MXRZActivity.class);
                    intent.putExtra("ID", itemId);
                    startActivityForResult(intent,REG_SUCCESS);
                }
                if(content.contains("官方企业")){
                    Intent intent = new Intent(act, DRRZActivity.class);
                    intent.putExtra("ID", itemId);
                    startActivityForResult(intent,REG_SUCCESS);
                }
                if(content.contains("官方特殊身份")){
                    Intent intent = new Intent(act, SJSRZActivity.class);
                    intent.putExtra("ID", itemId);
                    startActivityForResult(intent,REG_SUCCESS);
                }
                if(content.contains("周冠军")){
                    Intent intent = new Intent(act, WeekGJActivity.class);
                    intent.putExtra("ID", itemId);
                    startActivityForResult(intent,REG_SUCCESS);
                }
                if(content.contains("月冠军")){
                    Intent intent = new Intent(act, MonthGJActivity.class);
                    intent.putExtra("ID", itemId);
                    startActivityForResult(intent, REG_SUCCESS);
                }
                if(content.contains("年冠军")){
                    Intent intent = new Intent(act, YearGJActivity.class);
                    intent.putExtra("ID", itemId);
                    startActivityForResult(intent,REG_SUCCESS);
                }
                if(content.contains("个人资料")){
                    Intent intent = new Intent(act, PersonInfoActivity.class);
                    intent.putExtra("ID", itemId);
                    intent.putExtra("FLAG","true");
                    startActivityForResult(intent,REG_SUCCESS);
                }
                if(content.contains("您获得了一个")){
                    //学分红包
                    List<String> stringArr = StringUtils.getNumString(content);
                    mJf = stringArr.get(0);
                    String url = bean.getUrl();
                    // The hisId comes from the url's second '&' piece, after its '='; for example
                    // "x?a=1&hid=42" gives "hid=42", and then "42".
                    String id = url.split("&")[1];
                    hisId = id.split("=")[1];
                    // The popup gets this activity as well, and this activity's onClick handles
                    // img_close_hb, img_btn_lq and tv_ck_gz, using mHw, mJf and hisId as they were
                    // set here.
                    mHw = new HBPopupWindow(act, SystemMessageActivity.this, bean.getObjId(),mJf + "学分");
                    mHw.showAtLocation(view, Gravity.CENTER, 0, 0);
                    mHw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Reloads the list 500 ms after the popup closes, whether or not a
                            // claim was made.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.refresh();
                                }
                            }, 500);
                        }
                    });
                }
                // Type 9 opens the appraise screen and passes objId through StringUtils.getString;
                // the screen is not started for a result.
                if(type == 9){//跳转评价界面
                    String objId = bean.getObjId();
                    Intent evaIntent = new Intent();
                    evaIntent.setClass(act, ActivityAppraiseActivity.class);
                    evaIntent.putExtra("trainClassId", StringUtils.getString(objId));
                    startActivity(evaIntent);
                }
                if (type == 10){
                    //作业详情
                    String objId = bean.getObjId();
                    Intent intent = new Intent(act, HomeworkDetailActivity.class);
                    intent.putExtra("id", Integer.parseInt(objId)); // HomeworkDetailActivity reads an int
                    startActivity(intent);
                }
                if (type == 11) {
                    String extras = bean.getExtras();
                    try {
                        // extras must be a JSON object text; a parse failure goes to the catch
                        // below, and nothing is shown.
                        JSONObject jsonObject = new JSONObject(extras);
                        if(jsonObject != null){
                            JSONObject drawResult = jsonObject.optJSONObject("drawResult");
                            if(drawResult != null){
                                final boolean isWin = drawResult.optBoolean("isWin");//是否中奖  true中奖
                                if(isWin){
                                    final String serial = drawResult.optString("serial");
                                    final String prizeTitle = drawResult.optString("prizeTitle");//礼品名
                                    final String prizeImage = drawResult.optString("prizeImage"); //礼品图片
                                    final String title = drawResult.optString("title");
                                    final String winnerImage = drawResult.optString("WinnerImage");//中奖用户头像
                                    //查看是否领取过中奖数据
                                    MainPageTask.getIsWriteAddress(serial, new ApiCallBack2<Map<String,Object>>(){
                                        @Override
                                        public void onMsgSuccess(Map<String,Object> data) {
                                            super.onMsgSuccess(data);
                                            if(data != null){
                                                // Unboxes the isWrite value from the response map as
                                                // a boolean.
                                                boolean isWrite = (boolean) data.get("isWrite");
                                                if(isWrite){
                                                    MyToast.show(act, "您已经领取过了");
                                                }else{
                                                    LotteryInfo lotteryInfo = new LotteryInfo(prizeTitle,
                                                            prizeImage,isWin,serial,title,winnerImage);

                                                    new LiveZhongJiangDialog(act, lotteryInfo).show();
                                                }
                                            }
                                        }
                                    });

                                }
                                else{
                                    String title = drawResult.optString("title");
                                    // A lost draw only shows its title in a one-button confirm
                                    // dialog.
                                    dialog = DialogUtil.showConfirmDialog(act, "[center]"+title, "知道了",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        adapter.setOnDelListener(new SystemMessageAdapter.onSwipeListener() {
            @Override
            public void onDel(UserUnReadMessageBean bean, int pos) {
                String id = bean.getId();
                // pos comes from the adapter's swipe callback and is used to remove that same row
                // once the server confirms the delete.
                deleHongBao(id,pos);
            }

        });
    }


    @Override
    public void requestDataFromNet() {
        // Adds nothing to the base class; the first load starts from initView instead.
        super.requestDataFromNet();
    }


    private void getContentListReq() {
        if (list == null)
            list = new ArrayList<UserUnReadMessageBean>();
        // index is sent as the page to fetch, with 3 as the second argument; each callback body
        // below is wrapped so an exception is logged and does not propagate out of the callback.
        CommunityTask.getUserUnReadMessageList(index,3,new ApiCallBack2<List<UserUnReadMessageBean>>() {

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Ends the pull or load-more indicator, whatever the outcome of the request.
                    recyclerView.refreshComplete(0);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                try {
                    // A failed request shows the server message in the empty view and leaves list
                    // and index unchanged.
                    addEmptyLayout(msg);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<UserUnReadMessageBean>> originalResult) {
                super.onResultNullOrEmptyList(originalResult);
                try {
                    // An empty page shows the empty view, including when it comes from load-more
                    // after earlier pages; an empty refresh also drops the rows held.
                    if (refresh) {
                        list.clear();
                        adapter.setData(list);
                    }
                    addEmptyLayout(getString(R.string.no_comment));
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(List<UserUnReadMessageBean> userUnReadMessagesList) {
                super.onMsgSuccess(userUnReadMessagesList);
                try {
                    // The index is advanced before the rows are merged, so a successful page moves
                    // paging on even if the merge below throws.
                    index++;
                    if (refresh) {
                        list.clear();
                    }
                    // After a pull, the new page replaces every row; after a load-more, it is
                    // appended to the rows already held.
                    list.addAll(userUnReadMessagesList);
                    adapter.setData(list);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    private void addEmptyLayout(String msg) {
        emptyLayout.setNoDataContent(msg);
        // The message is set first, so the empty view shows this text when it is attached.
        recyclerView.setEmptyView(emptyLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored; coming back from any screen started with REG_SUCCESS is
        // enough to reload.
        if (requestCode == REG_SUCCESS) {
            recyclerView.refresh();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_close_hb:
                // mHw is only set once a red-packet message has been tapped.
                mHw.dismiss();
                break;
            case R.id.img_btn_lq:
                if (NetUtil.checkNetworkAvailable(this)){
                    // mJf holds the number taken from the message text; the claim is sent only
                    // when a network is available.
                    int mjf = Integer.parseInt(mJf);
                    chaiHB(mjf,hisId);
                }else {
                    PopupUtil.toast("请检查网络是否链接");
                }
                break;
            case R.id.tv_ck_gz:
                // Opens a fixed web page in WebViewActivity, titled with the jifenguize_web
                // string.
                WebViewActivity.start(this, getString(R.string.jifenguize_web),
                        "http://app.sample-host.example/servlet/SysContentServlet?action=getDetail&id=309356e8-6bde-40f4-98aa-6d745e804b1f");
                break;
        }
    }

    /**
     * Claims the red packet with the amount and the id taken from the tapped message, showing the
     * wait dialog from start to finish of the request. On success it closes the popup and deletes
     * the message with position -1, so the list reloads from the server.
     */
    public void chaiHB(int jf, String hisId){
        MessageTask.chaiHongBao(jf, hisId, new ApiCallBack2<Msg>() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                mHw.dismiss();
                deleHongBao(itemId,-1);
                // Shows the server's own message text as the success toast.
                PopupUtil.toast(msg.getMsg());
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                PopupUtil.toast(msg);
            }
        });
    }


    /**
     * Deletes a message on the server; postion -1 reloads the list, any other value removes only
     * that row, from the list and the adapter.
     */
    public void deleHongBao(final String id, final int postion) {
        MessageTask.deleHongBao(id, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                if (postion == -1){
                    recyclerView.refresh();
                }else {
                    // The row is taken out of list and out of the adapter at the same position, so
                    // both keep the same order.
                    list.remove(postion);
                    adapter.removeItem(postion);
                    MyToast.show(act, "删除成功");
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                // On failure the row stays in place and the server message is shown as a toast.
                PopupUtil.toast(msg);
            }
        });
    }
}
