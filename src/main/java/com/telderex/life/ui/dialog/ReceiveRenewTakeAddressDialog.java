/*
 * Collects a prize winner's name, phone and address and sends them through
 * MainPageTask.submitWinnerAddr, under a header filled from a CheckLiveDialog bean. The confirm
 * button checks that all three trimmed fields are non-blank before sending. On success it closes
 * the other Dialog given to the constructor, shows a toast, hides the keyboard and runs the
 * SubmitCallback. Every click on the close icon or confirm button is also reported by id to the
 * OnQuickOptionformClick listener, right after the local handling starts.
 */
package com.telderex.life.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.CheckLiveDialog;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

/**
 * 填写收货信息Dialog
 */
public class ReceiveRenewTakeAddressDialog extends Dialog implements View.OnClickListener {

    private OnQuickOptionformClick mListener;
    private int width;//宽度

    private CheckLiveDialog bean;

    private ImageView imageView;//图片
    private ImageView iv_close;//关闭按钮
    private TextView tv_title;//标题
    private TextView tv_date;//时间
    private TextView tv_confirm;//提交
    private EditText et_name;//收货人
    private EditText et_phone;//电话
    private EditText et_address;//地址

    /**
     * A separate dialog supplied by the caller, closed only after a successful submission; it may
     * be null.
     */
    private Dialog dialog;


    /**
     * Optional hook run after a successful submission. This dialog does not close itself on
     * success, so the hook or the listener has to close it.
     */
    private SubmitCallback submitCallback;

    public void setSubmitCallback(SubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    public ReceiveRenewTakeAddressDialog(Context context, CheckLiveDialog bean, Dialog dialog) {
        this(context, R.style.video_detail_dialog, bean,dialog);
        width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90);
    }

    @SuppressLint("InflateParams")
    private ReceiveRenewTakeAddressDialog(Context context, int themeResId, CheckLiveDialog bean,Dialog dialog) {
        super(context, themeResId);
        this.bean = bean;
        // Both fields are assigned before initView, which reads the bean to fill the title, date
        // and image.
        this.dialog = dialog;
        View view = getLayoutInflater().inflate(R.layout.dialog_receive_renew_takeinfo, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_address = (EditText) view.findViewById(R.id.et_address);

        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_title.setText("恭喜您获得" + StringUtils.getString(bean.getEventTitle()));
        tv_date.setText("领取有效期至：" + StringUtils.getString(bean.getEventEndTimestamp()));
        //加载图片
        LoadImageViewUtils.LoadRoundImageView(getContext(), StringUtils.getString(bean.getCoverImage()), R.drawable.transparent_bg, imageView, 4);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    /**
     * For confirm, the listener runs as soon as the request is started, before any server reply,
     * so the click alone does not tell it whether the submission succeeded.
     */
    public void onClick(View v) {
        final int id = v.getId();
        if(R.id.iv_close == id){//关闭
            dismiss();
        }else if(R.id.tv_confirm == id){
            //提交
            submitAddress(et_name.getText().toString().trim(),et_phone.getText().toString().trim(),et_address.getText().toString().trim());
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
    }


    /**
     * 提交收货信息
     */
    public void submitAddress(String winnerName,String winnerPhone,String winnerAddrDetail){
        // Callers pass trimmed values, so input made only of spaces counts as missing. If any of
        // the three is blank, nothing is sent and a toast asks the user to complete the form.
        if(StringUtils.isNotBlank(winnerName) && StringUtils.isNotBlank(winnerPhone) && StringUtils.isNotBlank(winnerAddrDetail)){
            // The winner is identified by bean.getWinnerId(); the result arrives asynchronously in
            // the callbacks below.
            MainPageTask.submitWinnerAddr(bean.getWinnerId(),winnerName, winnerPhone, winnerAddrDetail, new ApiCallBack2<Msg>() {
                @Override
                public void onMsgSuccess(Msg msg) {
                    super.onMsgSuccess(msg);
                    // The other dialog is closed only while it is still showing, so a caller may
                    // pass one that was already dismissed.
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    MyToast.showLong(getContext(),"提交成功！");
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden through the address field's window token, which
                    // belongs to this dialog's window.
                    imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);

                    if(submitCallback != null) submitCallback.onSubmitCallback();
                }

                @Override
                public void onMsgFailure(String errorMsg) {
                    // A failure is left to the base callback; this dialog stays open with the
                    // typed input, ready for another try.
                    super.onMsgFailure(errorMsg);
                }
            });
        }else{
            MyToast.showLong(getContext(),"请检查收货信息是否填写完整！");
        }
    }


    public interface SubmitCallback{
        void onSubmitCallback();
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int which);

    }


}
