/*
 * Lets the user link a payment account for their earnings through the Alipay SDK's authorization
 * flow, or change an account already linked. On load the server sends the instruction lines and
 * the current binding, which fillData draws. Tapping the bind button fetches a signed auth string,
 * runs AuthTask on a worker thread and hands the result to mHandler, which parses the user id and
 * asks the server whether that account is already bound. If it is, ChangeBindDialog asks for
 * confirmation. Otherwise, or once the user confirms, getAliPayAccreditReq submits the id and auth
 * code. The fields authResult and alipayUserId carry state between these asynchronous steps.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ResearchInviteBean;
import com.telderex.life.eventbus.ALiPayBindEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.WebViewJumpActivity;
import com.telderex.life.ui.dialog.ChangeBindDialog;
import com.telderex.life.util.AuthResult;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.view.MyTextView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 绑定个人收益账户
 */
public class BindRevenueAccountActivity extends BaseTitleActivity {
    /**
     * Context used for the toast, the inflater, AuthTask and the web page start; it is set in
     * onCreate.
     */
    private Activity act;


    private ChangeBindDialog changeBindDialog;


    /**
     * Taken from the intent with a default of -1, so after a successful bind the earnings page
     * opens unless the caller passed exactly 0.
     */
    private int type=0;

    //是否已绑定
    private Boolean bind;

    /**
     * Holds the latest SDK result so getAliPayAccreditReq can read the auth code later; it stays
     * null until an authorization has finished.
     */
    private AuthResult authResult;

    /**
     * Parsed in mHandler and then sent to both the bind-check request and the final bind request.
     */
    private String alipayUserId;

    //拓展信息
    private LinearLayout ll_content;

    /**
     * Color applied to the text between "##" markers in fillData.
     */
    private int highlightColor;

    private TextView tv_name;//原绑定账号

    private MyTextView tv_bind;
    private View view_divide;

    /**
     * Tags messages from the auth thread so handleMessage can tell them apart.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Built while the activity is created, so its messages run on that thread, which lets the
     * server calls and dialog work below happen off the auth worker thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    BindRevenueAccountActivity.this.authResult = authResult;
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 取结果中最后一个“=”之后的值作为支付宝用户id
                        String result = authResult.getResult();
                        // Example: "a=1&b=2" becomes "a=1b=2", and splitting on "=" leaves "2" as
                        // the last piece.
                        result = result.replace("&", "");
                        String[] split = result.split("=");
                        alipayUserId = split[split.length - 1];

                        // This only runs when both codes match, so a cancelled or failed
                        // authorization ends the flow silently.
                        getJudgeBindReq();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        highlightColor = this.getResources().getColor(R.color.d9b765);


        // Decides in fillData whether the screen shows the change-account layout with the old
        // account name, or the plain bind layout.
        bind = getIntent().getBooleanExtra("bind", false);
        type = getIntent().getIntExtra("type",-1);
        setContentView(R.layout.activity_bind_revenue_account);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断支付宝账户是否已被绑定
     */
    private void getJudgeBindReq() {
        // The server answers whether this payment account is already bound; status true means the
        // user must confirm a change first.
        MainPageTask.getJudgeBind(alipayUserId, new ApiCallBack2<ResearchInviteBean>() {
            @Override
            public void onMsgSuccess(ResearchInviteBean researchInviteBean) {
                super.onMsgSuccess(researchInviteBean);
                try {
                    Boolean status = researchInviteBean.status;
                    String message = researchInviteBean.message;
                    // The message is set before the check so the dialog already holds the server's
                    // text whenever it is shown.
                    changeBindDialog.setContent(message);
                    if(status != null && status){
                        changeBindDialog.show();
                    }else{
                        getAliPayAccreditReq();
                    }
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));

                }
            }
        });
    }



    /**
     * 提交支付宝授权信息，完成绑定
     */
    private void getAliPayAccreditReq() {
        // Guards the dialog path, which can be reached before any authorization result exists.
        if(authResult == null){
            return ;
        }
        String authCode = authResult.getAuthCode();
        // Sends the id and auth code that come from the same authResult, completing the binding on
        // the server.
        MainPageTask.getAliPayAccredit(alipayUserId,authCode, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                try {
                    // Other screens learn about the new binding through the event bus and the
                    // stored flag, so they need not reload it.
                    EventBus.getDefault().post(new ALiPayBindEvent(true));

                    UserDao.setAccountBindStatus(true);//是否绑定了支付宝信息

                    MyToast.show(act,"绑定成功");
                    // The page URL carries the user id and token from UserDao as query parameters.
                    if(type!=0) {
                        WebViewJumpActivity.start(act, "我的收益", "https://api.floral.example/h5/institute/html/income.html?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken());
                    }
                    finish();
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }

            }
        });
    }

    /**
     * 获取支付宝sdk版本
     */
    public void getSDKVersion() {
        // Only shows the SDK's version string in a toast; nothing else in this class calls it.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initView() {
        super.initView();
        TextView tv_promotional_statement = findViewById(R.id.tv_promotional_statement);//标题

        ll_content = findViewById(R.id.ll_content);
        view_divide = findViewById(R.id.view_divide);
        tv_name = findViewById(R.id.tv_name);
        tv_bind = findViewById(R.id.tv_bind);

        // Both views start hidden and are shown again by fillData only in the change-account case.
        view_divide.setVisibility(View.GONE);
        tv_name.setVisibility(View.GONE);

        tv_promotional_statement.setTypeface(AppConfig.FACE_FZLTH);
        tv_name.setTypeface(AppConfig.FACE_FZLTH);

        // Must exist before initListeners attaches its click listener and before any bind check
        // calls setContent on it.
        changeBindDialog = new ChangeBindDialog(act);


    }

    @Override
    public void initData() {
        super.initData();

        // Loads the instruction lines and the binding info from the server; the result is drawn by
        // fillData.
        getReq();
    }

    /**
     * 获取支付宝授权签名信息
     */
    private void getAliPaySign() {
        MainPageTask.getALiPaySign(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                // The payload is the signed auth string that AuthTask needs, so authorization can
                // only start after this request succeeds.
                String alipyInfo = (String) msg.getData();
                //先授权
                authV2(alipyInfo);
            }
        });
    }

    private void getReq() {
        MainPageTask.getBindRevenueAccount(new ApiCallBack2<ResearchInviteBean>() {
            @Override
            public void onMsgSuccess(ResearchInviteBean researchInviteBean) {
                super.onMsgSuccess(researchInviteBean);
                try {
                    fillData(researchInviteBean);
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }

            }
        });
    }

    private void fillData(ResearchInviteBean researchInviteBean) {
        List<String> contents = researchInviteBean.contents;
        List<String> bindInfo = researchInviteBean.bindInfo;

        // Clears the rows from any earlier call so the list is not added twice.
        ll_content.removeAllViews();

        for (String content:contents) {
            View view = LayoutInflater.from(act).inflate(R.layout.item_bind_revenue_account, null);
            TextView tv_item = view.findViewById(R.id.tv_item);

            tv_item.setTypeface(AppConfig.FACE_FANGZHENG);
            // Example: "Earn ##10%## more" splits into "Earn ", "10%" and " more", which gives
            // lengths 5 and 3, the text "Earn 10% more" and a highlight over characters 5 to 8.
            if(content.contains("##")){
                String[] split = content.split("##");

                int oneLength = split[0].length();
                int twoLength = split[1].length();
                content = content.replace("##","");
                SpannableString spannableString = new SpannableString(content);
                // The offsets are counted on the pieces from the split, which line up with the
                // text once the markers are removed, because the first "##" comes right after the
                // first piece.
                spannableString.setSpan(new ForegroundColorSpan(highlightColor), oneLength, oneLength+twoLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_item.setText(spannableString);
            }else{
                tv_item.setText(content);
            }

            ll_content.addView(view);
        }
        // Boolean.FALSE and null both fall to the plain bind layout.
        if(bind != null && bind ){//修改
            view_divide.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            setTopTxt(getResources().getString(R.string.change_account));
            tv_bind.setText(getResources().getString(R.string.change_alipay_account));
            // The first entry holds the old account name with the same "##" marking as the
            // instruction lines, so it is highlighted the same way.
            String bindName = bindInfo.get(0);//原绑定账号

            String[] split = bindName.split("##");

            int oneLength = split[0].length();
            int twoLength = split[1].length();
            bindName = bindName.replace("##","");
            SpannableString spannableString = new SpannableString(bindName);
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), oneLength, oneLength+twoLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_name.setText(spannableString);

        }else{
            setTopTxt(getResources().getString(R.string.bind_account));
            tv_bind.setText(getResources().getString(R.string.bind_alipay_account));
            view_divide.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
        }



    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Each tap starts a fresh sign request and authorization, which replaces authResult and
        // alipayUserId.
        tv_bind .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAliPaySign();
            }
        });

        changeBindDialog.setOnQuickOptionformClickListener(new ChangeBindDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int id) {
                // Other buttons in the dialog get no handling here; only continue submits the
                // binding and then closes the dialog.
                if(id == R.id.tv_bind_continue){
                    getAliPayAccreditReq();
                    changeBindDialog.dismiss();
                }
            }
        });


    }

    /**
     * 支付宝账户授权业务
     *
     * @param info 调用授权接口的参数信息
     */
    public void authV2(final String info) {

        // AuthTask.authV2 blocks until the user finishes in the SDK, so it runs on a new thread
        // instead of the UI thread.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(act);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(info, true);

                // The result map goes back through mHandler so that parsing and the follow-up
                // requests happen on the handler's thread.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

}
