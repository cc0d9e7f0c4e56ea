/*
 * Lets a signed-in user with a bound phone name a new village, pick one badge from a horizontal
 * list, enter a real name and ID number, and submit it to be created. The bean passed in the
 * intent supplies the price and the badge images. The create button first checks login and phone
 * binding, then the form, and then asks the server for an identity code, which either submits the
 * creation request or opens the user's village list. The pay popup's click and success callbacks
 * are built in initListeners, attached again in onResume and detached in onStop.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.PaySuccessEvent;
import com.telderex.life.interf.ClickPayInterface;
import com.telderex.life.interf.PaySuccessInterface;
import com.telderex.life.mainbean.BureauBean;
import com.telderex.life.mainbean.PayBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.dialog.CreateBureauDialog;
import com.telderex.life.ui.home.adapter.ConfirmCreateBureauAdapter;
import com.telderex.life.ui.recycleview.RecyclerItemClickListener;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PayNewUtils;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfirmCreateBureauActivity extends BaseTitleActivity {
    private Activity act;
    private Intent intent;

    private RecyclerView recyclerView;
    private ConfirmCreateBureauAdapter adapter;
    private MyFzlthTextView tv_create;
    private EditText et_notice, et_name, et_truename, et_card_num;
    private BureauBean bean;
    private List<BureauBean> list;
    /**
     * Index of the selected badge in the adapter list, or -1 while nothing is chosen; both
     * validation paths refuse to submit while it is -1.
     */
    private int choosePosition = -1;
    private String price, bureauId;
    private CreateBureauDialog createBureauDialog;
    private boolean loginSuccess;
    private PayNewUtils payNewUtils;
    private String payMentType;
    private int total = 0;//输入的字节数
    /**
     * Byte budget for the village name: with Chinese characters at 2 and all others at 1, eight
     * bytes allow four Chinese characters or eight Latin ones.
     */
    private int maxTotal = 8;
    /**
     * Prefix of the name that fits within maxTotal; it is rebuilt on every edit.
     */
    private String str = "";
    private ClickPayInterface clickPayInterface;
    private PaySuccessInterface paySuccessInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        bean = (BureauBean) getIntent().getSerializableExtra("bean");
        setContentView(R.layout.activity_confirm_create_bureau);
    }

    @Override
    public void initView() {
        super.initView();
        tv_create = (MyFzlthTextView) findViewById(R.id.tv_create);
        et_notice = (EditText) findViewById(R.id.et_notice);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        et_name = (EditText) findViewById(R.id.et_name);
        et_truename = (EditText) findViewById(R.id.et_truename);
        et_card_num = (EditText) findViewById(R.id.et_card_num);
        // Reads bean.price directly, so the activity needs the "bean" extra before initView runs.
        tv_create.setText(bean.price + "学分 " + "创建村落");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ConfirmCreateBureauAdapter(act);
        recyclerView.setAdapter(adapter);
        createBureauDialog = new CreateBureauDialog(act);
        payNewUtils = new PayNewUtils(act);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Each watcher removes itself and adds a fresh one after rewriting the text, so only one
        // watcher is attached at any time.
        et_name.addTextChangedListener(setWatcher());

        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that follows the previous one too quickly, so one press cannot send
                // two identity and creation requests.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }

                if (!UserDao.checkUserIsLogin()) {
                    PopupUtil.toast("您尚未登录，请先登录");
                    showLoginDialog();
                    return;
                }

                // A missing phone binding opens the binding screen and stops there; the form is
                // checked only once a phone is bound.
                if (!UserDao.checkUserHasPhone()) {
                    startActivity(new Intent(act, BindMobileActivity.class));
                } else {
                    String trim = et_name.getText().toString().trim();
                    String trim1 = et_truename.getText().toString().trim();
                    String trim2 = et_card_num.getText().toString().trim();
                    if (!StringUtils.isNotBlank(trim)) {
                        MyToast.show(act, "村落名称不能为空");
                        return;
                    }
                    if (choosePosition == -1) {
                        MyToast.show(act, "请选择村落标志");
                        return;
                    }
                    if (!StringUtils.isNotBlank(trim1)) {
                        MyToast.show(act, "真实姓名不能为空");
                        return;
                    }

                    if (!StringUtils.isNotBlank(trim2)) {
                        MyToast.show(act, "身份证号码不能为空");
                        return;
                    }
                    // The form is complete here, but the server's identity code decides whether
                    // creation actually goes ahead.
                    getIdentityReq();
                }
            }
        });
        // Single-choice selection: tapping the chosen badge does nothing, and any other tap clears
        // every flag, marks the tapped item and records its position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(act, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                BureauBean itemBean = adapter.getItemBean(position);
                if (itemBean == null) {
                    return;
                }
                if (itemBean.choose) {
                    return;
                }
                List<BureauBean> list = adapter.getList();
                if (list == null) {
                    return;
                }
                for (BureauBean bureauBean : list) {
                    bureauBean.setChoose(false);
                }
                choosePosition = position;
                itemBean.setChoose(true);
                // A full refresh is needed because the previously selected item, whose position is
                // not stored, must be redrawn as unselected.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        createBureauDialog.setOnQuickOptionformClickListener(new CreateBureauDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int resource) {
                // tv_right submits the creation request directly, with the same checks
                // getCreateBureauReq runs itself; tv_life only closes the dialog.
                switch (resource) {
                    case R.id.tv_right:
                        getCreateBureauReq();
                        break;
                    case R.id.tv_life:
                        createBureauDialog.dismiss();
                        break;
                }
            }
        });
        setPayButtonListener();
    }

    @NonNull
    private TextWatcher setWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.e("count:" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Detaching first stops the setText below from calling this method again and
                // looping.
                et_name.removeTextChangedListener(this);

                Logger.e("mm", s.toString().trim());

                // Works on the trimmed text, so leading and trailing spaces are dropped from the
                // field even when they fit.
                String s1 = et_name.getText().toString().trim();

                total = 0;
                str = "";

                /*
                利用正则表达式 判断字符是否是中文
                 */
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                // Example with maxTotal 8 and "中文字词x": running totals are 2, 4, 6, 8, 9, so str
                // stops at "中文字词" and the "x" is cut. The total only grows, so no later prefix can
                // replace str once the budget is passed. Empty text leaves str as "".
                for (int i = 0; i < s1.length(); i++) {
                    Matcher matcher = pattern.matcher(s1.substring(i, i + 1));/*利用正则表达式截取字符串中的每一位进行判断及累加*/
                    if (matcher.matches()) {
                        total = total + 2;/* 如果是中文累加2个字节*/
                    } else {
                        total = total + 1;/* 如果是英文累加1个字节*/
                    }
                    if (maxTotal >= total) {
                        str = s1.substring(0, i + 1);/* 保留不超过 maxTotal 个字节的前缀*/
                    }

                }

                et_name.setText(str);

                // Puts the cursor at the end, because setText would otherwise reset it to the
                // start.
                et_name.setSelection(et_name.getText().toString().trim().length());

                et_name.addTextChangedListener(setWatcher());

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches the listeners again because onStop detaches them, for example when the user
        // returns from another screen.
        payNewUtils.setPaySuccessListener(paySuccessInterface);
        payNewUtils.setClickPayListener(clickPayInterface);
    }

    @Override
    protected void onStop() {
        super.onStop();
        payNewUtils.removePaySuccessListener();
        payNewUtils.removeClickPayListener();
    }

    private void setPayButtonListener() {
        clickPayInterface = new ClickPayInterface() {

            @Override
            public void onClickSuccess() {
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // 判断是否登录 未登录时登录
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();// 跳转到登录页
                    return;
                }
                if (!UserDao.checkUserHasPhone()) {// 判断是否绑定手机
                    Intent intent = new Intent();
                    intent.setClass(act,
                            BindMobileActivity.class);
                    startActivity(intent);
                    return;
                }
                // Only types 0 and 1 start a payment; any other value does nothing.
                int payType = payNewUtils.getAdapter().getPayType();
                switch (payType) {
                    case 0:
                        payMentType = getString(R.string.pay_zhifuhao);
                        payReq(0);
                        break;
                    case 1:
                        payMentType = getString(R.string.pay_weixin);
                        payReq(1);
                        break;
                }
            }
        };

        // After a successful payment, other subscribers are told through EventBus and the list
        // screen opens as type 1. The write flag is 1 when a notice was typed, and a stored
        // preference records that case.
        paySuccessInterface = new PaySuccessInterface() {
            @Override
            public void onPaySuccess() {
                EventBus.getDefault().post(new PaySuccessEvent(true));

                intent = new Intent(act, MyBureauListActivity.class);

                if (StringUtils.isNotBlank(et_notice.getText().toString().trim())) {
                    intent.putExtra("write", 1);
                    SharePreUtil.put("bureau_notice_no_pass", true);
                } else {
                    intent.putExtra("write", 0);
                }

                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            }
        };
        // Registers both callbacks once at setup so they are in place before the first onResume.
        payNewUtils.setPaySuccessListener(paySuccessInterface);
        payNewUtils.setClickPayListener(clickPayInterface);
    }


    @Override
    public void initData() {
        super.initData();
        setTopTxt(getString(R.string.create_bureau));
        fillData();
    }

    private void getIdentityReq() {
        MainPageTask.getBureauIdentity(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg data) {
                try {
                    // The payload must cast to double and is truncated to int. Codes 0 and 1 both
                    // submit the creation request and code 2 opens the village list. Any other
                    // code is ignored, and a payload of another type throws and is only logged.
                    double code = (double) data.getData();
                    int _code = (int) code;

                    if (_code == 1) {
                        getCreateBureauReq();

                    } else if (_code == 2) {
                        goBureauList();

                    } else if (_code == 0) {
                        getCreateBureauReq();

                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Checks the form again, in a different order, because the dialog can call this method without
     * going through the button's checks.
     */
    private void getCreateBureauReq() {
        String trim = et_name.getText().toString().trim();
        String notice = et_notice.getText().toString().trim();
        String trim1 = et_truename.getText().toString().trim();
        String trim2 = et_card_num.getText().toString().trim();
        String icon = "";
        if (!StringUtils.isNotBlank(trim)) {
            MyToast.show(act, "村落名称不能为空");
            return;
        }

        if (!StringUtils.isNotBlank(trim1)) {
            MyToast.show(act, "真实姓名不能为空");
            return;
        }

        if (!StringUtils.isNotBlank(trim2)) {
            MyToast.show(act, "身份证号码不能为空");
            return;
        }

        if (choosePosition == -1) {
            MyToast.show(act, "请选择村落社标");
            return;
        }
        if (adapter != null) {
            List<BureauBean> list = adapter.getList();
            if (list != null) {
                // The icon sent as "bedge" comes from the selected badge. It stays empty only when
                // the adapter or its list is null.
                BureauBean bureauBean = list.get(choosePosition);
                icon = bureauBean.icon;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserDao.getUserId());
        params.put("name", trim);
        params.put("bedge", icon);
        params.put("notice", notice);
        params.put("userName", trim1);
        params.put("cardNum", trim2);

        MainPageTask.getCreateBureau(params, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg data) {
                try {
                    // Stores the id returned by the server, shows the server's message and closes
                    // the screen.
                    bureauId = (String) data.getData();
                    MyToast.show(act, data.getText());
                    finish();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    private void showPayDialog() {
        payNewUtils.initPay();
        payNewUtils.showPopup(price);
    }

    private void goBureauList() {
        intent = new Intent(act, MyBureauListActivity.class);
        startActivity(intent);
    }

    /**
     * Without a bean the badge list stays empty and price stays null. Each badge string becomes
     * one unselected item, kept in the same order as in bean.bedges.
     */
    private void fillData() {
        if (bean == null) {
            return;
        }
        price = bean.price;
        List<String> bedges = bean.bedges;
        list = new ArrayList<>();
        for (int i = 0; i < bedges.size(); i++) {
            BureauBean bureauBean = new BureauBean(bedges.get(i), false);
            list.add(bureauBean);
        }
        adapter.setData(list);
    }

    private void payReq(final int type) {
        // Sends the payment request for bureauId. The type chosen in the pay popup picks the
        // handler: 0 passes the server's data to zfb and 1 passes it to payToWeiXin.
        MainPageTask.payBureau(bureauId, type, new ApiCallBack2<PayBean>() {
            @Override
            public void onMsgSuccess(PayBean data) {
                super.onMsgSuccess(data);
                try {
                    int code = (int) type;
                    if (code == 0) {
                        payNewUtils.zfb(data);
                    } else if (code == 1) {
                        payNewUtils.payToWeiXin(data);
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the login screen instead of a dialog; the create button shows a toast before calling
     * it.
     */
    private void showLoginDialog() {
        startActivity(new Intent(act, LoginAndRegisterActivity.class));
    }
}
