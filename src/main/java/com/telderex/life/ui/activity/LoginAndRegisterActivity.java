/*
 * Runs one screen that serves phone login, registration and phone binding with the same fields,
 * switching among them through LoginOrReg and the type field. Text watchers copy the mobile
 * number, image code and SMS code into fields and recompute two flags that gate the send and
 * confirm buttons. A send request carries a verification value built from the mobile, the image
 * code and the uuid of the captcha image, and a successful send starts a one-second countdown that
 * a Runnable reports through a Handler. Confirm calls the login, register or bind request for the
 * current type; login and register successes store the user through UserDao and log into the
 * Hyphenate chat client, and each success path closes the screen.
 */
package com.telderex.life.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.app.AppManager;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.UserInfoBean;
import com.telderex.life.bean.UserModel;
import com.telderex.life.eventbus.LoginSuccessEvent;
import com.telderex.life.eventbus.RegisterXGEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.LoginVirefyUtils;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.PrintTextView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import de.greenrobot.event.EventBus;

import java.util.UUID;

/**
 * 登录与注册
 */
public class LoginAndRegisterActivity extends BaseNoTitleActivity {

    private RelativeLayout top_view;
    private ImageView iv_close;
    private PrintTextView title1, title2;
    private MyFzlthTextView tv_register;
    private EditText et_mobile;
    private ImageView iv_delete;
    private EditText et_code_image;
    private ImageView imageView;
    private EditText et_code;
    private MyTextView tv_send;
    private MyFzlthTextView tv_confirm;
    private TextView tv_login_other;
    private MyTextView tv_service;

    /**
     * The leading plus is stripped before every request, so "+86" is sent as area code "86".
     */
    private String code_country = "+86";
    private String mobile = "";   //用户手机号
    private String code_image = "";   //图片验证码
    private String code = "";    //验证码
    private Activity act;
    /**
     * Passed unchanged with every code and login request; nothing on this screen changes it.
     */
    private String mcc = "460";     //移动国家码
    /**
     * Decides the titles and buttons set by LoginOrReg and which request sendCode and the confirm
     * branch of onClick call; a value outside 0 to 2 makes both do nothing.
     */
    private int type = 0;    // 0  登录   1 注册   2  绑定手机号
    /**
     * Seconds left in the resend countdown; each send success sets it back to 60 and the runnable
     * lowers it once per second.
     */
    private int timecount = 60;
    /**
     * Written by changeSendStatus (0 or 1) and by the handler (0 on each tick, 2 when the
     * countdown ends); value 2 makes the next send tap reset the codes instead of sending.
     */
    private int tvSendClick = 0;        //0:不可点，1：点击获取验证码     2：点击重新发送
    private int tvConfirmClick = 0;    //0：不可点，1：点击登录
    private int coloreA78B72;
    private int color_77777;
    /**
     * Key of the captcha image on display; loadImageCode replaces it, so the image code the user
     * types only matches the newest uuid.
     */
    private String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set because initView hands this field to LoginOrReg; a missing
        // extra falls back to login mode.
        type = getIntent().getIntExtra("type", 0);
        this.act = this;
        // Registration is needed for onEventMainThread to receive UserModel events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_login_app);
    }

    @Override
    public void initView() {
        super.initView();
        // Cached so changeSendStatus can switch the send text between these two colours without
        // resource lookups on each keystroke.
        coloreA78B72 = getResources().getColor(R.color.coloreA78B72);
        color_77777 = getResources().getColor(R.color.renzheng_color);

        top_view = findViewById(R.id.top_view);
        mImmersionBar.titleBar(top_view).transparentStatusBar();
        iv_close = findViewById(R.id.iv_close);
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        tv_register = findViewById(R.id.tv_register);
        et_mobile = findViewById(R.id.et_mobile);
        iv_delete = findViewById(R.id.iv_delete);

        et_code_image = findViewById(R.id.et_code_image);
        imageView = findViewById(R.id.imageView);
        et_code = findViewById(R.id.et_code);
        tv_send = findViewById(R.id.tv_send);
        et_mobile.setTypeface(AppConfig.FACE_FANGZHENG);
        et_code_image.setTypeface(AppConfig.FACE_FANGZHENG);
        et_code.setTypeface(AppConfig.FACE_FANGZHENG);

        tv_confirm = findViewById(R.id.tv_confirm);
        tv_login_other = findViewById(R.id.tv_login_other);
        tv_service = findViewById(R.id.tv_service);

        // Character offsets below index this text of 21 characters: 8 to 14 is the first bracketed
        // title with its brackets and 15 to 21 is the second, which get the plain colour spans.
        SpannableString ss = new SpannableString("注册即表示我同意《服务条款》和《隐私政策》");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_default_color)), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_default_color)), 15, "注册即表示我同意《服务条款》和《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //SpannableString对象设置setSpan首先需要创建一个ClickableSpan对象，设置它的属性，重写它的updateDrawState设置字体属性，如下
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View arg0) {
                WebViewActivity.start(act, "服务条款", "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.text_default_color));
                ds.setUnderlineText(true);
            }
        }, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range 16 to 20 (length minus one) covers the four characters inside the second pair
        // of brackets, so the closing bracket is not clickable.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebViewActivity.start(act, "隐私政策", "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.text_default_color));
                ds.setUnderlineText(true);
            }
        }, 16, "注册即表示我同意《服务条款》和《隐私政策》".length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_service.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tv_service.setMovementMethod(LinkMovementMethod.getInstance());

        //设置下划线
        SpannableString content = new SpannableString(tv_register.getText());
        content.setSpan(new UnderlineSpan(), 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.coloreA78B72)), 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_register.setText(content);
        tv_register.setMovementMethod(LinkMovementMethod.getInstance());

        // Runs the full mode setup, which also clears the inputs and loads the first captcha, so a
        // uuid exists before any send.
        LoginOrReg(type);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        iv_close.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        imageView.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_login_other.setOnClickListener(this);
        tv_register.setOnClickListener(this);

        // The numbers tell the watcher which field it updates: 0 mobile, 1 image code, 2 SMS code.
        et_mobile.addTextChangedListener(getWatcher(0));
        et_code_image.addTextChangedListener(getWatcher(1));
        et_code.addTextChangedListener(getWatcher(2));
    }

    @NonNull
    private TextWatcher getWatcher(final int type) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text is stored, so spaces never count toward the 4- and 6-character
                // lengths checked later.
                String text = editable.toString().trim();
                switch (type) {
                    case 0:
                        if (StringUtils.isNotBlank(text)) {        //手机号
                            iv_delete.setVisibility(View.VISIBLE);
                        } else {
                            iv_delete.setVisibility(View.GONE);
                        }
                        mobile = text;
                        // Both button states depend on the mobile, so both are recomputed; the SMS
                        // code branch only touches confirm because sending does not need that
                        // code.
                        changeSendStatus();
                        changeConfirmStatus();
                        break;
                    case 1:
                        code_image = text;
                        changeSendStatus();
                        changeConfirmStatus();
                        break;
                    case 2:
                        code = text;
                        changeConfirmStatus();
                        break;
                }
            }
        };
    }

    /**
     * 改变登录按钮状态
     */
    private void changeConfirmStatus() {
        // Confirm becomes active only with a non-blank mobile, an image code of exactly 4
        // characters and an SMS code of exactly 6; for example 4 and 5 characters keep
        // tvConfirmClick at 0.
        if (!StringUtils.isNotBlank(mobile) || !StringUtils.isNotBlank(code_image)
                || code_image.length() != 4
                || !StringUtils.isNotBlank(code) || code.length() != 6) {
            tv_confirm.setBackgroundResource(R.drawable.shape_login_app);
            tvConfirmClick = 0;
        } else {
            tv_confirm.setBackgroundResource(R.drawable.shape_my_favorite_bg);
            tvConfirmClick = 1;
        }

    }

    /**
     * 改变验证码按钮状态
     */
    private void changeSendStatus() {
        // Sending needs a non-blank mobile and a 4-character image code; any other input sets
        // tvSendClick to 0 and greys the text.
        if (!StringUtils.isNotBlank(mobile) || !StringUtils.isNotBlank(code_image) || code_image.length() != 4) {
            tv_send.setTextColor(color_77777);
            tvSendClick = 0;
        } else {
            tv_send.setTextColor(coloreA78B72);
            tvSendClick = 1;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Register mode tags the button "1", so it goes back to login there; login tag "0"
                // and bind tag "2" close the screen.
                if (iv_close.getTag().equals("1")) {
                    LoginOrReg(0);
                } else {
                    finishActivity();
                }
                break;
            case R.id.tv_register:
                LoginOrReg(1);
                break;
            case R.id.iv_delete:
                et_mobile.setText("");
                break;
            case R.id.imageView:        //重新刷新图片验证码
                clearImageCode();
                break;
            case R.id.tv_send:
                sendCode();
                break;
            case R.id.tv_confirm:
                // A quick second tap is dropped before any check, so one tap sends at most one
                // request.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (tvConfirmClick == 0) {
                    return;
                }
                // These repeat the checks behind tvConfirmClick; with the flag at 1 they pass, but
                // they keep blank values from reaching the request.
                if (!StringUtils.isNotBlank(code_country)) {
                    return;
                }
                if (!StringUtils.isNotBlank(mobile)) {
                    return;
                }
                if (!StringUtils.isNotBlank(code_image)) {
                    return;
                }
                if (!StringUtils.isNotBlank(code)) {
                    return;
                }
                String code_pa = code_country.replace("+", "");
                if (type == 0) {            //登录
                    getUserLogin(mobile, code_pa, code);
                } else if (type == 1) {    //注册
                    getUserRegister(mobile, code_pa, code);
                } else if (type == 2) {  //绑定手机号
                    getBindPhone(mobile, code_pa, code);
                }
                break;
            case R.id.tv_login_other:        //其他账号登录
                showOtherLoginDialog();
                break;
        }
    }

    //关闭页面
    private void finishActivity() {
        // Dropping queued callbacks stops the countdown runnable, so it no longer reschedules
        // itself or updates tv_send once the screen is closing.
        handler.removeCallbacksAndMessages(null);
        hintKeyboard();
        // The animation and finish act on the activity AppManager reports as current, not on this
        // reference directly.
        AppManager.getAppManager().currentActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out); //参数1 进入的动画 ，参数2 退出时的动画
        AppManager.getAppManager().currentActivity().finish();
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        if (NetUtil.isFastDoubleClick()) {
            return;
        }
        if (tvSendClick == 0) {
            return;
        }
        // After a countdown, a tap only clears both codes and loads a new captcha; clearing the
        // image code drops tvSendClick to 0, so the user must type the new image code before the
        // next tap sends.
        if (tvSendClick == 2) {     //重新发送，先清楚图形验证码
            clearImageCode();
            et_code.setText("");
            return;
        }
        if (!StringUtils.isNotBlank(code_country)) {
            return;
        }
        if (!StringUtils.isNotBlank(mobile)) {
            return;
        }
        if (!StringUtils.isNotBlank(code_image)) {
            return;
        }
        // The uuid joins mobile and image code here, so the value is only valid for the captcha
        // loaded with that uuid.
        String verifyParame = LoginVirefyUtils.getVirefyParame(mobile, uuid, code_image);
        String code_pa = code_country.replace("+", "");
        if (type == 0) {            //登录验证码
            getLoginCode(mobile, code_pa, mcc, verifyParame);
        } else if (type == 1) {    //注册验证码
            getRegisterCode(mobile, code_pa, mcc, verifyParame);
        } else if (type == 2) {    //绑定验证码
            getBindcode(mobile, code_pa, mcc, verifyParame);
        }
    }

    public void loadImageCode() {
        // A fresh UUID with the hyphens removed (32 hex characters) keys both the image request
        // and the later verification value.
        uuid = UUID.randomUUID().toString().replace("-", "");
        LoadImageViewUtils.LoadImageView(act, "http://api.captcha.example/cactus/captchas/apply_v1/" + uuid, R.drawable.transparent_bg, imageView);
    }


    private void getLoginCode(String phone, String areacode, String mcc, String verifyParam) {
        UserTask.getLoginChackCode(phone, areacode, mcc, verifyParam, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg taskBean) {
                super.onMsgSuccess(taskBean);
                try {
                    et_code.requestFocus();
                    PopupUtil.toast(act.getString(R.string.receiver_code_success));
                    timecount = 60;
                    handler.postDelayed(runnable, 1000);  //倒计时
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg, String errorCode) {
                super.onMsgFailure(msg, errorCode);
                try {
                    // For error code "100001" only the image code is reset; for "100003" the SMS
                    // code is cleared as well; other codes leave the inputs as they are.
                    if ("100001".equals(errorCode)) {
                        clearImageCode();//清除图形验证码
                    } else if ("100003".equals(errorCode)) {
                        clearImageCode();//清除图形验证码
                        et_code.setText("");//清除验证码
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Clearing the text fires the image-code watcher, which resets code_image and both button
     * flags before a new captcha and uuid load.
     */
    private void clearImageCode() {
        et_code_image.setText("");  //清除图形验证码
        et_code_image.requestFocus();
        loadImageCode();
    }

    /**
     * Same flow as getLoginCode, sending the request through the register endpoint.
     */
    private void getRegisterCode(final String phone, String areacode, String mcc, String verifyParam) {
        UserTask.getRegeditChackCode(phone, areacode, mcc, verifyParam, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                try {
                    et_code.requestFocus();
                    PopupUtil.toast(act.getString(R.string.receiver_code_success));
                    timecount = 60;
                    handler.postDelayed(runnable, 1000);  //倒计时
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg, String errorCode) {
                super.onMsgFailure(msg, errorCode);
                try {
                    if ("100001".equals(errorCode)) {
                        clearImageCode();//清除图形验证码
                    } else if ("100003".equals(errorCode)) {
                        clearImageCode();//清除图形验证码
                        et_code.setText("");//清除验证码
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Same flow as getLoginCode through the bind endpoint, except the toast comes after the
     * countdown is scheduled.
     */
    private void getBindcode(final String phone, String areacode, String mcc, String verifyParam) {
        UserTask.getBindChackCode(phone, areacode, mcc, verifyParam, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                try {
                    et_code.requestFocus();
                    timecount = 60;
                    handler.postDelayed(runnable, 1000);  //倒计时
                    PopupUtil.toast(act.getString(R.string.receiver_code_success));
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg, String errorCode) {
                super.onMsgFailure(msg, errorCode);
                try {
                    if ("100001".equals(errorCode)) {
                        clearImageCode();//清除图形验证码
                    } else if ("100003".equals(errorCode)) {
                        clearImageCode();//清除图形验证码
                        et_code.setText("");//清除验证码
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * The code_pa and code parameters are the area code without its plus and the SMS code; mcc
     * comes from the field.
     */
    private void getUserLogin(String mobile, String code_pa, String code) {
        UserTask.getUserLogin(mobile, code_pa, mcc, code, new ApiCallBack2<UserModel>() {

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onMsgSuccess(UserModel user) {
                super.onMsgSuccess(user);
                // When isGag() returns true, MainActivity opens with extras JF 0 and exit 4 and
                // the screen closes without storing the user or logging into chat.
                if (user.isGag()) {
                    //跳转到首页
                    Intent intent = new Intent(act, MainActivity.class);
                    intent.putExtra("JF", 0);
                    intent.putExtra("exit", 4);
                    act.startActivity(intent);
                    finishActivity();
                } else {
                    try {
                        MyToast.show(act, "登录成功");
                        //触发信鸽注册
                        EventBus.getDefault().post(new RegisterXGEvent(user.getId(), user.getToken()));
                        //登录环信   easemobName,easemobPassWord
                        String name = user.easemobName;
                        String pass = user.easemobPassWord;
                        loginIM(name, pass);

                        // All identity fields are stored before LoginSuccessEvent is posted, so
                        // its subscribers can read the new user from UserDao.
                        UserDao.setLoginUserInfo(user);
                        UserDao.setUserId(user.getId());
                        UserDao.setScanQrCode(user.isScanQrCode());
                        UserDao.setUserNo(user.no);
                        UserDao.setUserToken(user.getToken());
                        SharePreUtil.put("integral", user.getIntegral());
                        EventBus.getDefault().post(new LoginSuccessEvent(true));
                        // Reads the previously recorded user id before it is replaced, so it must
                        // run before any other call that sets the history id.
                        loginOtherAccount(user.getId());   //切换其他账号
                        // Runs as a separate request whose result only updates the VIP and credit
                        // flags in UserDao; the screen closes without waiting for it.
                        getUserInfo();        //获取账户其它信息

                        finishActivity();//登陆成功，然后关闭登录页面
                    } catch (Exception e) {
                        // An exception in any step leaves later steps undone, including
                        // finishActivity, so the screen stays open.
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * A null bean is ignored, leaving the stored membership and credit flags as they were.
     */
    public void getUserInfo() {
        UserTask.getCustomerInfo(new ApiCallBack2<UserInfoBean>() {
            @Override
            public void onMsgSuccess(UserInfoBean bean) {
                super.onMsgSuccess(bean);
                try {
                    if (bean != null) {
                        UserDao.setVip(bean.isMembership);
                        UserDao.setRequireCreditVerified(bean.requireCreditVerified);
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    private void getUserRegister(String mobile, String code_pa, String code) {
        // Same success handling as getUserLogin, but it stores no QR-scan flag or integral and
        // does not fetch the extra account info.
        UserTask.getUserRegedit(mobile, code_pa, mcc, code, new ApiCallBack2<UserModel>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(UserModel user) {
                super.onMsgSuccess(user);
                if (user.isGag()) {
                    //跳转到首页
                    Intent intent = new Intent(act, MainActivity.class);
                    intent.putExtra("JF", 0);
                    intent.putExtra("exit", 4);
                    act.startActivity(intent);
                    finishActivity();
                } else {
                    try {
                        MyToast.show(act, "注册成功");
                        //触发信鸽注册
                        EventBus.getDefault().post(new RegisterXGEvent(user.getId(), user.getToken()));
                        //登录环信   easemobName,easemobPassWord
                        String name = user.easemobName;
                        String pass = user.easemobPassWord;
                        loginIM(name, pass);

                        UserDao.setLoginUserInfo(user);
                        UserDao.setUserId(user.getId());
                        UserDao.setUserNo(user.no);
                        UserDao.setUserToken(user.getToken());
                        EventBus.getDefault().post(new LoginSuccessEvent(true));
                        loginOtherAccount(user.getId());   //切换其他账号
                        finishActivity();//注册成功，然后关闭登录页面
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    private void getBindPhone(String mobile, String code_pa, String code) {
        // This call takes the SMS code before the area code, in the reverse order of the UserTask
        // calls above.
        MainPageTask.bindPhoneNew(mobile, code, code_pa, mcc, new ApiCallBack2<UserModel>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(UserModel user) {
                super.onMsgSuccess(user);
                // Binding only replaces the stored login info and records the user id; it posts no
                // login event and does not log into chat.
                try {
                    MyToast.show(act, "绑定成功");
                    UserDao.setLoginUserInfo(user);
                    loginOtherAccount(user.getId());   //切换其他账号
                    finishActivity();//绑定成功，然后关闭登录页面
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 切换其他用户
     */
    private void loginOtherAccount(String userId) {
        //记录登录用户
        String pre_userId = UserDao.getHistoryUserId();
        // A different, non-blank earlier id opens MainActivity with exit 0; for example a stored
        // "a1" and a new "b2" starts it, while a blank or matching history only gets overwritten.
        if (StringUtils.isNotBlank(pre_userId) && !pre_userId.equals(userId)) {
            Intent intent = new Intent(act, MainActivity.class);
            intent.putExtra("JF", 0);
            intent.putExtra("exit", 0);
            act.startActivity(intent);
        }

        UserDao.setHistoryUserId(userId);
    }


    /**
     * 登录或注册切换
     *
     * @param type 0  登录   1 注册   2  绑定手机号
     */
    public void LoginOrReg(int type) {
        this.type = type;
        // Stops any running countdown, so switching mode never leaves an old seconds label on
        // tv_send.
        handler.removeCallbacksAndMessages(null);
        if (type == 0) {
            iv_close.setImageResource(R.drawable.login_close);
            // The tag is what onClick reads to choose between going back to login and closing.
            iv_close.setTag("0");
            tv_register.setVisibility(View.VISIBLE);
            title1.setText(getString(R.string.login_title1));
            title2.setText(getString(R.string.login_title2));
            tv_confirm.setText(getString(R.string.btn_login));

            tv_login_other.setVisibility(View.GONE);
            tv_service.setVisibility(View.GONE);
        } else if (type == 1) {
            iv_close.setImageResource(R.drawable.reg_back);
            iv_close.setTag("1");
            tv_register.setVisibility(View.GONE);
            title1.setText(getString(R.string.reg_title1));
            title2.setText(getString(R.string.reg_title2));
            tv_confirm.setText(getString(R.string.btn_reg));

            tv_service.setVisibility(View.VISIBLE);
            tv_login_other.setVisibility(View.GONE);
        } else if (type == 2) {
            iv_close.setImageResource(R.drawable.reg_back);
            iv_close.setTag("2");
            tv_register.setVisibility(View.GONE);
            title1.setText(getString(R.string.bind_title1));
            title2.setText(getString(R.string.bind_title2));
            tv_confirm.setText(getString(R.string.btn_bind));

            tv_service.setVisibility(View.VISIBLE);
            tv_login_other.setVisibility(View.GONE);
        }

        //清除数据
        et_mobile.setText("");
        et_code_image.setText("");
        et_code.setText("");
        et_mobile.requestFocus();
        // Each mode switch loads a new captcha and uuid, so an image code typed in a previous mode
        // no longer applies.
        loadImageCode();
        tv_send.setText("获取验证码");
        tv_send.setTextColor(color_77777);
        tv_confirm.setBackgroundResource(R.drawable.shape_login_app);

        tvSendClick = 0;
        tvConfirmClick = 0;
    }


    /**
     * Example: after a send, timecount is 60; the first run sets 59 and sends message 4, and the
     * sixtieth run reaches 0, sends message 5 and stops rescheduling.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timecount--;
            if (timecount <= 0) {
                handler.sendEmptyMessage(5);        //倒计时结束
            } else {
                handler.sendEmptyMessage(4);
                handler.postDelayed(this, 1000);
            }
        }
    };

    //4,正在倒计时,5,倒计时结束重新启动
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:     //计时器
                    // Resetting the flag on each tick keeps the send button inactive until the
                    // countdown ends and sets it to 2.
                    tvSendClick = 0;
                    tv_send.setText(String.valueOf(timecount) + "秒");
                    break;
                case 5:
                    tvSendClick = 2;
                    tv_send.setText("重新发送");
                    tv_send.setEnabled(true);
                    break;
            }
        }
    };

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without the implicit or forced options.
        imm.showSoftInput(et_mobile, 0);     //显示键盘
    }

    /**
     * 隐藏软键盘
     */
    private void hintKeyboard() {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(act.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window holding the currently focused view.
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Result only reaches the log; an error leaves the app login in place and is not shown to the
     * user.
     */
    public void loginIM(String name, String pass) {
        //登录环信
        Logger.d("EMClient.getInstance().login");
        EMClient.getInstance().login(name, pass, new EMCallBack() {
            @Override
            public void onSuccess() {
                Logger.e("login: onSuccess");
                // After a successful chat login, groups and conversations are loaded into the
                // client's memory.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                com.huawei.android.hms.a.a().a(act);
            }

            @Override
            public void onProgress(int progress, String status) {
                Logger.d("login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Logger.d("login: onError: " + code);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the handler is not cleared here, only in
        // finishActivity and LoginOrReg.
        EventBus.getDefault().unregister(this);
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int quickFormOption);
    }

    /**
     * Forwards span taps to the given listener; since updateDrawState does not call super, the
     * text gets the renzheng_color with no underline from this span.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(act.getResources().getColor(R.color.renzheng_color));
        }
    }

    /**
     * EventBus delivers any posted UserModel on the main thread, and each one switches the screen
     * to phone binding and clears the inputs.
     */
    public void onEventMainThread(UserModel userModel) {
        //type设置为绑定手机号页面
        LoginOrReg(2);
    }

}
